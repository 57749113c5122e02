/*
 * Binds ForumViewStateEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session, declaring only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.ForumViewStateEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ForumViewStateDao extends BaseDao<ForumViewStateEntity, Long> {
    public ForumViewStateDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
