package app.dao;

import com.wangjing.dbhelper.model.Pai_PublishEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for Pai_PublishEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class PaiPublishDao extends BaseDao<Pai_PublishEntity, Long> {
    public PaiPublishDao(a_2 daoSession) {
        super(daoSession);
    }
}
