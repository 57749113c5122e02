package app.dao;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for UserDataEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class UserDataDao extends BaseDao<UserDataEntity, Long> {
    public UserDataDao(a_2 daoSession) {
        super(daoSession);
    }
}
