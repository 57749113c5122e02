/*
 * Binds UserDataEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class UserDataDao extends BaseDao<UserDataEntity, Long> {
    public UserDataDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
