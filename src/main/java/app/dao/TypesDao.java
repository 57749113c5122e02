package app.dao;

import com.wangjing.dbhelper.model.TypesBean;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for TypesBean rows keyed by Long; behavior comes from BaseDao.
 */
public class TypesDao extends BaseDao<TypesBean, Long> {
    public TypesDao(a_2 daoSession) {
        super(daoSession);
    }
}
