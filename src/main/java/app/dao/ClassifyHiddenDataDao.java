package app.dao;

import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ClassifyHiddenDataEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ClassifyHiddenDataDao extends BaseDao<ClassifyHiddenDataEntity, Long> {
    public ClassifyHiddenDataDao(a_2 daoSession) {
        super(daoSession);
    }
}
