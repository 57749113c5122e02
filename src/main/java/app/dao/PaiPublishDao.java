/*
 * Binds Pai_PublishEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.Pai_PublishEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class PaiPublishDao extends BaseDao<Pai_PublishEntity, Long> {
    public PaiPublishDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
