/*
 * Binds NewReadEntify, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.NewReadEntify;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class NewReadDao extends BaseDao<NewReadEntify, Long> {
    public NewReadDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
