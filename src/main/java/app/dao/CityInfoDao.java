package app.dao;

import com.wangjing.dbhelper.model.CityInfoEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for CityInfoEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class CityInfoDao extends BaseDao<CityInfoEntity, Long> {
    public CityInfoDao(a_2 daoSession) {
        super(daoSession);
    }
}
