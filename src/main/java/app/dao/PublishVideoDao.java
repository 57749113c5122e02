/*
 * Binds PublishVideoEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session, declaring only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.PublishVideoEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class PublishVideoDao extends BaseDao<PublishVideoEntity, Long> {
    public PublishVideoDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
