/*
 * Binds TypesBean, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.TypesBean;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class TypesDao extends BaseDao<TypesBean, Long> {
    public TypesDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
