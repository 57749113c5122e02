/*
 * Holds one process-wide gift selection and a send count, and passes selection changes on to
 * registered listeners. Pages register a GiftSelectionListener under an id, then call show or
 * toggleGift; each change notifies every listener, stores the new entity and resets the count to 1
 * through setCount, which reports to the single CountListener. increase and decrease move the
 * count and report onLimitReached when they refuse. loadGift fetches a gift list over the API and
 * hands the first gift back through a DataCallback, which callers may pass on to show.
 */
package app.gift.display;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import app.api2.GiftApi;
import app.network.ApiClient;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogApiEntity;
import net.duohuo.magapp.binyangba.entity.gift.GiftDialogEntity;

import retrofit2.Call;

public class GiftDisplayManager {

    /**
     * Created lazily by getInstance; reset clears its state but keeps the instance.
     */
    public static GiftDisplayManager instance;
    public GiftDialogEntity entity;
    public int count = 1;

    public CountListener countListener;

    /**
     * Keyed by the id given to addListener, so a second listener under the same id replaces the
     * first.
     */
    public SparseArray<GiftSelectionListener> listeners = new SparseArray<>();

    public static final GiftDialogEntity EMPTY_ENTITY = null;

    public static GiftDisplayManager getInstance() {
        if (instance == null) {
            synchronized (GiftDisplayManager.class) {
                if (instance == null) {
                    instance = new GiftDisplayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Listeners are told before entity is assigned, so getEntity inside onSelect or onClear still
     * returns the previous gift. Null input changes nothing, the count included.
     */
    public void toggleGift(GiftDialogEntity newEntity) {
        if (newEntity == null) {
            return;
        }
        // Selecting the already selected gift clears the selection
        if (newEntity.equals(entity)) {
            for (int i = 0; i < listeners.size(); i++) {
                GiftSelectionListener listener = listeners.get(listeners.keyAt(i));
                listener.onClear();
            }
            entity = EMPTY_ENTITY;
        } else {

            for (int i = 0; i < listeners.size(); i++) {
                GiftSelectionListener listener = listeners.get(listeners.keyAt(i));
                listener.onSelect(newEntity);
            }
            entity = newEntity;
        }
        // Any change of selection, clearing included, starts the count again at 1 and notifies the
        // count listener.
        setCount(1);
    }

    public void reset() {
        entity = null;
        count = 1;
        // countListener is not cleared here, so it survives a reset.
        listeners.clear();
    }

    public GiftDialogEntity getEntity() {
        return entity;
    }

    public int getCount() {
        return count;
    }

    public void decrease() {
        // Keeps the count at least 1: from 3 it goes to 2 and reports 2, while from 1 it only
        // reports onLimitReached.
        if (count > 1) {
            setCount(--count);
        } else {
            if (countListener != null) {
                countListener.onLimitReached();
            }
        }
    }

    public void increase() {
        if (count >= 0) {
            setCount(++count);
        } else {
            if (countListener != null) {
                countListener.onLimitReached();
            }
        }
    }

    public void setCount(int c) {
        count = c;
        if (countListener != null) {
            countListener.onCountChanged(c);
        }
    }

    public void addListener(int listenerId, GiftSelectionListener listener) {
        listeners.put(listenerId, listener);
    }


    /**
     * Selects the gift a page shows first; a gift already selected stays selected.
     */
    public void show(GiftDialogEntity newEntity) {
        // Compared by reference, whereas toggleGift compares with equals.
        if (newEntity != entity) {
            toggleGift(newEntity);
        }
    }

    /**
     * Loads the gifts of the given type and reports the first one (null when there is none), or
     * the failure.
     */
    public void loadGift(int type, final DataCallback callback) {
        ApiClient.create(GiftApi.class).getGiftDialog(type).enqueue(new QfCallback<BaseEntity<GiftDialogApiEntity>>() {
            @Override
            public void onSuc(BaseEntity<GiftDialogApiEntity> response) {
                GiftDialogApiEntity data = response.getData();
                boolean empty = data == null || data.getGifts() == null || data.getGifts().isEmpty();
                // Only the first gift is passed on; a missing body or empty list yields null, and
                // handing that null to show leaves the selection as it is, because toggleGift
                // ignores null.
                callback.onLoaded(empty ? null : data.getGifts().get(0));
            }

            @Override
            public void onOtherRet(BaseEntity<GiftDialogApiEntity> response, int ret) {
                // A response with a non-success ret is reported the same way as a transport
                // failure.
                callback.onLoadFailed();
            }

            @Override
            public void onFail(Call<BaseEntity<GiftDialogApiEntity>> call, Throwable t, int errCode) {
                callback.onLoadFailed();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    public interface GiftSelectionListener {
        void onSelect(@Nullable GiftDialogEntity entity);

        void onClear();
    }

    public interface CountListener {
        void onCountChanged(int newCount);

        void onLimitReached();
    }

    public interface DataCallback {
        void onLoaded(@Nullable GiftDialogEntity entity);

        void onLoadFailed();
    }
}
