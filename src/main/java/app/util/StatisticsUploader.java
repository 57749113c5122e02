/*
 * Queues item ids with timestamps and rewrites the whole queue to the database after every change.
 * Once the queue holds 20 entries it is sent in one batch. getInstance lazily creates a single
 * shared instance. The first addStatistic loads any saved entries, so leftovers from earlier
 * sessions count toward the threshold. A successful upload drops only the entries that were sent.
 */
package app.util;

import com.wangjing.dbhelper.model.StatisticsEntity;

import java.util.ArrayList;
import java.util.List;

import app.api2.SiteToolApi;
import app.database.DaoManager;
import app.network.ApiClient;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import retrofit2.Call;

/**
 * 统计数据上报管理类
 * 记录条目id和时间戳，累计到一定数量后批量上报
 */
public class StatisticsUploader {
    /**
     * volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    public volatile static StatisticsUploader instance;

    public static StatisticsUploader getInstance() {
        if (instance == null) {
            synchronized (StatisticsUploader.class) {
                if (instance == null) {
                    instance = new StatisticsUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 待上报的统计数据
     * 每次新增都会持久化到数据库，达到20条时批量上报
     */
    public List<StatisticsEntity> statistics;

    /**
     * Blocks overlapping uploads. It is reset on success, on a non-success return and on failure,
     * but not in onAfter.
     */
    private boolean uploading;

    public void addStatistic(int id) {
        if (statistics == null) {
            statistics = DaoManager.getInstance().queryAllStatistics();
            if (statistics == null) {
                statistics = new ArrayList<>();
            }
        }
        statistics.add(new StatisticsEntity(id, System.currentTimeMillis()));
        persistStatistics();
        // Checked after every add, so while a request is pending the 21st and later adds call
        // uploadStatistics, which returns at once.
        if (statistics.size() >= 20) {
            uploadStatistics();
        }
    }

    /**
     * Expects statistics to be already loaded by addStatistic; it reads the list's size
     * immediately.
     */
    public final void uploadStatistics() {
        if (uploading) {
            return;
        }
        uploading = true;
        // Counts entries at send time. For example, if 20 are sent and 3 arrive meanwhile, the
        // success handler leaves those 3.
        final int sentCount = statistics.size();
        ApiClient.createService(SiteToolApi.class).uploadCardItems(statistics).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onSuc(BaseEntity<Void> data) {
                // Removes only the entries that were sent; any added while the request was running
                // are kept for the next upload.
                statistics.subList(0, sentCount).clear();
                persistStatistics();
                uploading = false;
            }

            @Override
            public void onOtherRet(BaseEntity<Void> data, int errCode) {
                uploading = false;
            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                uploading = false;
            }
        });
    }

    public final void persistStatistics() {
        List<StatisticsEntity> temp = new ArrayList<>();
        // Copies every entry into new objects, clears the table, then inserts each copy. This
        // leaves the database matching the list, and the field then points to the copies.
        for (StatisticsEntity entity : statistics) {
            temp.add(new StatisticsEntity(entity.getItem_id(), entity.getTimestamp()));
        }
        DaoManager.getInstance().clearStatistics();
        for (StatisticsEntity entity : temp) {
            DaoManager.getInstance().insertStatistic(entity);
        }
        statistics = temp;
    }
}
