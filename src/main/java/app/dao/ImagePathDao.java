/*
 * Binds ImagePathEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.ImagePathEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ImagePathDao extends BaseDao<ImagePathEntity, Long> {
    public ImagePathDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
