package app.dao;

import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for DiscoverViewStateEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class DiscoverViewStateDao extends BaseDao<DiscoverViewStateEntity, Long> {
    public DiscoverViewStateDao(a_2 daoSession) {
        super(daoSession);
    }
}
