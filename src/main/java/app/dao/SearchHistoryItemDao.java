/*
 * Binds SearchHistoryItemEntity, keyed by Long, to the generic BaseDao over the supplied greenDAO
 * session; it declares only a constructor.
 */
package app.dao;

import com.wangjing.dbhelper.model.SearchHistoryItemEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

public class SearchHistoryItemDao extends BaseDao<SearchHistoryItemEntity, Long> {
    public SearchHistoryItemDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
