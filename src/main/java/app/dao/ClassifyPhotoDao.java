package app.dao;

import com.wangjing.dbhelper.model.ClassifyPhotoEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ClassifyPhotoEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ClassifyPhotoDao extends BaseDao<ClassifyPhotoEntity, Long> {
    public ClassifyPhotoDao(a_2 daoSession) {
        super(daoSession);
    }
}
