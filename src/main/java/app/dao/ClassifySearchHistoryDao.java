package app.dao;

import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ClassifySearchHistoryEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ClassifySearchHistoryDao extends BaseDao<ClassifySearchHistoryEntity, Long> {
    public ClassifySearchHistoryDao(a_2 daoSession) {
        super(daoSession);
    }
}
