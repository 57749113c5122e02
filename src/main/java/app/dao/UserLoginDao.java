package app.dao;

import com.wangjing.dbhelper.model.UserLoginEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for UserLoginEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class UserLoginDao extends BaseDao<UserLoginEntity, Long> {
    public UserLoginDao(a_2 daoSession) {
        super(daoSession);
    }
}
