package app.dao;

import com.greendao.ViewHistoryItemEntityDao;
import com.wangjing.dbhelper.model.ViewHistoryItemEntity;

import app.account.UserSession;
import app.common.db.BaseDao;
import app.util.DateTimeUtil;

import org.greenrobot.greendao.AbstractDaoSession;

/**
 * DAO for ViewHistoryItemEntity rows keyed by Long; behavior comes from BaseDao.
 */
public class ViewHistoryItemDao extends BaseDao<ViewHistoryItemEntity, Long> {
    public ViewHistoryItemDao(AbstractDaoSession daoSession) {
        super(daoSession);
    }

    /**
     * Writes an item (type 0 a pai, 1 a thread) that the signed-in user read, at the time read; the
     * row kept for the same user, type and id is updated, so each item has one row.
     */
    public void saveRead(int type, int sideId, String content, String userName, int numLike, int numReply) {
        if (!UserSession.getInstance().isLogin()) {
            return;
        }
        ViewHistoryItemEntity item = queryBuilder().where(ViewHistoryItemEntityDao.Properties.Uid.eq(UserSession.getInstance().getUid()),
                ViewHistoryItemEntityDao.Properties.Type.eq(type), ViewHistoryItemEntityDao.Properties.Side_id.eq(sideId)).limit(1).unique();
        if (item == null) {
            item = new ViewHistoryItemEntity();
        }
        item.setUid(UserSession.getInstance().getUid());
        item.setType(type);
        item.setSide_id(sideId);
        item.setContent(content);
        item.setUser_name(userName);
        item.setNum_like(numLike);
        item.setNum_replay(numReply);
        item.setTime(DateTimeUtil.formatNow("yyyy-MM-dd HH:mm"));
        save(item);
    }
}
