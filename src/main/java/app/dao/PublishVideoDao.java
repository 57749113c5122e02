package app.dao;

import com.wangjing.dbhelper.model.PublishVideoEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for PublishVideoEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class PublishVideoDao extends BaseDao<PublishVideoEntity, Long> {
    public PublishVideoDao(a_2 daoSession) {
        super(daoSession);
    }
}
