/*
 * Binds UserLoginEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.UserLoginEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class UserLoginDao extends BaseDao<UserLoginEntity, Long> {
    public UserLoginDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
