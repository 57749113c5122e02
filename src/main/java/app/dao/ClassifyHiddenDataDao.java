/*
 * Binds ClassifyHiddenDataEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session; it declares only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.ClassifyHiddenDataEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ClassifyHiddenDataDao extends BaseDao<ClassifyHiddenDataEntity, Long> {
    public ClassifyHiddenDataDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
