/*
 * Shows incoming gift dialogs in up to five slots at once, each dismissed three seconds after it
 * appears. show takes the lowest free slot, tells the dialog its slot index and schedules a
 * runnable on the handler that frees the slot and dismisses the dialog; a gift that arrives while
 * all slots are taken is dropped.
 */
package app.gift.display;

import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import net.duohuo.magapp.binyangba.entity.gift.GiftDisplayEntity;
import net.duohuo.magapp.binyangba.wedgit.dialog.gift.GiftDisplayDialog;

public class GiftDisplayQueue {

    public static GiftDisplayQueue instance;

    public Handler handler;
    public GiftDisplayDialog[] dialogs;

    public GiftDisplayQueue() {
        dialogs = new GiftDisplayDialog[5];
        // Built in getInstance, so the handler posts to the looper of the thread that first asks
        // for the instance.
        handler = new Handler();
    }

    public static GiftDisplayQueue getInstance() {
        if (instance == null) {
            synchronized (GiftDisplayQueue.class) {
                if (instance == null) {
                    instance = new GiftDisplayQueue();
                }
            }
        }
        return instance;
    }

    public void show(GiftDisplayEntity entity, FragmentManager fm) {
        int i = 0;
        final GiftDisplayDialog dialog = new GiftDisplayDialog();
        // Find a free slot; nothing is shown when all slots are taken
        while (i < dialogs.length) {
            if (dialogs[i] == null) {
                break;
            }
            i++;
        }
        if (i >= dialogs.length) {
            return;
        }
        final int position = i;
        dialog.setGift(entity, position);
        dialog.show(fm);
        dialogs[i] = dialog;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the captured slot index, so slot 2 from the example becomes free for the
                // next show 3000 ms later.
                dialogs[position] = null;
                dialog.dismiss();
            }
        }, 3000);
    }
}
