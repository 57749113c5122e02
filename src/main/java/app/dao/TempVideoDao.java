/*
 * Binds TempVideoEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.TempVideoEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class TempVideoDao extends BaseDao<TempVideoEntity, Long> {
    public TempVideoDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
