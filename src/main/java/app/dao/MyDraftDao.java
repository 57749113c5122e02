/*
 * Binds MyDraftEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.MyDraftEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class MyDraftDao extends BaseDao<MyDraftEntity, Long> {
    public MyDraftDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
