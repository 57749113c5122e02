/*
 * Binds AddImgTextEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.AddImgTextEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class AddImgTextDao extends BaseDao<AddImgTextEntity, Long> {
    public AddImgTextDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
