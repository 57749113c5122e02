package app.dao;

import com.wangjing.dbhelper.model.ForumImagePathEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ForumImagePathEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ForumImagePathDao extends BaseDao<ForumImagePathEntity, Long> {
    public ForumImagePathDao(a_2 daoSession) {
        super(daoSession);
    }
}
