/*
 * Binds ForumImagePathEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session, declaring only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.ForumImagePathEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ForumImagePathDao extends BaseDao<ForumImagePathEntity, Long> {
    public ForumImagePathDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
