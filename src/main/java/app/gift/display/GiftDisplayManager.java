package app.gift.display;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import net.duohuo.magapp.binyangba.entity.gift.GiftDialogEntity;

/**
 * Lazily created shared holder of the selected gift and its count. Selection listeners hear about
 * selection changes; the count listener hears about count changes.
 */
public class GiftDisplayManager {

    public static GiftDisplayManager instance;
    public GiftDialogEntity entity;
    public int count = 1;

    public CountListener countListener;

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
     * Null input changes nothing. Listeners are called before entity is updated, so getEntity
     * still returns the previous selection inside a callback. Count goes back to 1 on every call
     * that is not ignored.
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
        setCount(1);
    }

    /**
     * Clears the selection and listeners without calling onClear. The count listener is kept.
     */
    public void reset() {
        entity = null;
        count = 1;
        listeners.clear();
    }

    public GiftDialogEntity getEntity() {
        return entity;
    }

    public int getCount() {
        return count;
    }

    /**
     * This path never takes count below 1. At 1, only onLimitReached fires.
     */
    public void decrease() {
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

    /**
     * No range check is done; the listener gets the value exactly as passed.
     */
    public void setCount(int c) {
        count = c;
        if (countListener != null) {
            countListener.onCountChanged(c);
        }
    }

    /**
     * Reusing an id replaces the earlier listener.
     */
    public void addListener(int listenerId, GiftSelectionListener listener) {
        listeners.put(listenerId, listener);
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
}
