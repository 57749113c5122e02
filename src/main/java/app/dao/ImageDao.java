/*
 * Binds ImageEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.ImageEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ImageDao extends BaseDao<ImageEntity, Long> {
    public ImageDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
