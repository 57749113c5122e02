package app.dao;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ColumnEditEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ColumnEditDao extends BaseDao<ColumnEditEntity, Long> {
    public ColumnEditDao(a_2 daoSession) {
        super(daoSession);
    }
}
