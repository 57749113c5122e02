package app.dao;

import com.wangjing.dbhelper.model.ImagePathEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ImagePathEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ImagePathDao extends BaseDao<ImagePathEntity, Long> {
    public ImagePathDao(a_2 daoSession) {
        super(daoSession);
    }
}
