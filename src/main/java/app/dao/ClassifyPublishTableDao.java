/*
 * Adds nothing to BaseDao except fixing its type arguments.
 */
package app.dao;

import com.wangjing.dbhelper.model.ClassifyPublishTableEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * DAO for ClassifyPublishTableEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ClassifyPublishTableDao extends BaseDao<ClassifyPublishTableEntity, Long> {
    /**
     * The type arguments on the extends clause are what BaseDao's constructor reads to find this
     * entity's DAO in the session.
     */
    public ClassifyPublishTableDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
