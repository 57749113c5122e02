/*
 * Binds DiscoverViewStateEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session; it declares only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.DiscoverViewStateEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class DiscoverViewStateDao extends BaseDao<DiscoverViewStateEntity, Long> {
    public DiscoverViewStateDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
