/*
 * Binds ForumQiNiuKeyEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session, declaring only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ForumQiNiuKeyDao extends BaseDao<ForumQiNiuKeyEntity, Long> {
    public ForumQiNiuKeyDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
