/*
 * Binds ClassifySearchHistoryEntity, keyed by Long, to the generic BaseDao over the supplied
 * greenDAO session; it declares only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.ClassifySearchHistoryEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ClassifySearchHistoryDao extends BaseDao<ClassifySearchHistoryEntity, Long> {
    public ClassifySearchHistoryDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
