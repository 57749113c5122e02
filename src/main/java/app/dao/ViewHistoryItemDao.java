package app.dao;

import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import app.common.db.BaseDao;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * DAO for ViewHistoryItemEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ViewHistoryItemDao extends BaseDao<ViewHistoryItemEntity, Long> {
    public ViewHistoryItemDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }
}
