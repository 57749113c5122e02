package app.dao;

import com.wangjing.dbhelper.model.ForumQiNiuKeyEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ForumQiNiuKeyEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ForumQiNiuKeyDao extends BaseDao<ForumQiNiuKeyEntity, Long> {
    public ForumQiNiuKeyDao(a_2 daoSession) {
        super(daoSession);
    }
}
