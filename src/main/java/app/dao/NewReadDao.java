package app.dao;

import com.wangjing.dbhelper.model.NewReadEntify;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for NewReadEntify rows keyed by Long; behavior comes from BaseDao.
 */
public class NewReadDao extends BaseDao<NewReadEntify, Long> {
    public NewReadDao(a_2 daoSession) {
        super(daoSession);
    }
}
