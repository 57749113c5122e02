package app.dao;

import com.wangjing.dbhelper.model.MyDraftEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for MyDraftEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class MyDraftDao extends BaseDao<MyDraftEntity, Long> {
    public MyDraftDao(a_2 daoSession) {
        super(daoSession);
    }
}
