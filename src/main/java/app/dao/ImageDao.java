package app.dao;

import com.wangjing.dbhelper.model.ImageEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ImageEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ImageDao extends BaseDao<ImageEntity, Long> {
    public ImageDao(a_2 daoSession) {
        super(daoSession);
    }
}
