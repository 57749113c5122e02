/*
 * Pairs one object of each imported type behind plain getters and setters with no validation, so
 * either may be null.
 */
package net.duohuo.magapp.binyangba.entity.home;

import java.io.Serializable;
import net.duohuo.magapp.binyangba.entity.InitIndexEntity;
import net.duohuo.magapp.binyangba.entity.UserInfoEntity;

/**
 * Writing an instance through Java serialization only succeeds if both referenced types are
 * Serializable too; otherwise a NotSerializableException is thrown.
 */
public class BaseSettingDataEntity implements Serializable {
    public InitIndexEntity initIndexEntity;
    public UserInfoEntity userInfoEntity;

    public InitIndexEntity getInitIndexEntity() {
        return initIndexEntity;
    }

    public void setInitIndexEntity(InitIndexEntity initIndexEntity) {
        this.initIndexEntity = initIndexEntity;
    }

    public UserInfoEntity getUserInfoEntity() {
        return userInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
