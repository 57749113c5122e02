package app.dao;

import com.wangjing.dbhelper.model.SearchHistoryItemEntity;

import app.common.db.BaseDao;

import p.a.a.a_2;

/**
 * DAO for SearchHistoryItemEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class SearchHistoryItemDao extends BaseDao<SearchHistoryItemEntity, Long> {
    public SearchHistoryItemDao(a_2 daoSession) {
        super(daoSession);
    }
}
