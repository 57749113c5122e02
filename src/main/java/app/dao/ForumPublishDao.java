/*
 * Binds Forum_PublishEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session, declaring only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.Forum_PublishEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class ForumPublishDao extends BaseDao<Forum_PublishEntity, Long> {
    public ForumPublishDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
