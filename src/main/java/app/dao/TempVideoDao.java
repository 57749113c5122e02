package app.dao;

import com.wangjing.dbhelper.model.TempVideoEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for TempVideoEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class TempVideoDao extends BaseDao<TempVideoEntity, Long> {
    public TempVideoDao(a_2 daoSession) {
        super(daoSession);
    }
}
