package app.dao;

import com.wangjing.dbhelper.model.FieldsInfoEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for FieldsInfoEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class FieldsInfoDao extends BaseDao<FieldsInfoEntity, Long> {
    public FieldsInfoDao(a_2 daoSession) {
        super(daoSession);
    }
}
