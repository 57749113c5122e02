package app.dao;

import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for ViewHistoryItemEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ViewHistoryItemDao extends BaseDao<ViewHistoryItemEntity, Long> {
    public ViewHistoryItemDao(a_2 daoSession) {
        super(daoSession);
    }
}
