package app.dao;

import com.wangjing.dbhelper.model.StatisticsEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for StatisticsEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class StatisticsDao extends BaseDao<StatisticsEntity, Long> {
    public StatisticsDao(a_2 daoSession) {
        super(daoSession);
    }
}
