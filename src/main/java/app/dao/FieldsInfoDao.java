/*
 * Binds FieldsInfoEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.FieldsInfoEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class FieldsInfoDao extends BaseDao<FieldsInfoEntity, Long> {
    public FieldsInfoDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
