/*
 * Binds ColumnEditEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.ColumnEditEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ColumnEditDao extends BaseDao<ColumnEditEntity, Long> {
    public ColumnEditDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
