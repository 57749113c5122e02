/*
 * Binds ClassifyPhotoEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session, declaring only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.ClassifyPhotoEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ClassifyPhotoDao extends BaseDao<ClassifyPhotoEntity, Long> {
    public ClassifyPhotoDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
