package app.dao;

import com.wangjing.dbhelper.model.ForumViewStateEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ForumViewStateEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ForumViewStateDao extends BaseDao<ForumViewStateEntity, Long> {
    public ForumViewStateDao(a_2 daoSession) {
        super(daoSession);
    }
}
