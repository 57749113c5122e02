/*
 * Binds CityInfoEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.CityInfoEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class CityInfoDao extends BaseDao<CityInfoEntity, Long> {
    public CityInfoDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
