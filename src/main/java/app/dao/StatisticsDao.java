/*
 * Binds StatisticsEntity, keyed by Long, to the generic BaseDao over the given greenDAO session.
 */
package app.dao;

import com.wangjing.dbhelper.model.StatisticsEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class StatisticsDao extends BaseDao<StatisticsEntity, Long> {
    public StatisticsDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
