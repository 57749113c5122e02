package app.dao;

import com.wangjing.dbhelper.model.AddImgTextEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for AddImgTextEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class AddImgTextDao extends BaseDao<AddImgTextEntity, Long> {
    public AddImgTextDao(a_2 daoSession) {
        super(daoSession);
    }
}
