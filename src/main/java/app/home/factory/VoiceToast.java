/*
 * Builds a centered toast with a fixed voice-message layout. makeText creates a plain Toast,
 * inflates the layout into it, and sets gravity and duration; the caller must call show().
 */
package app.home.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.R;

public class VoiceToast extends Toast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast result = new Toast(context);
        initView(result, context, text);
        result.setGravity(Gravity.CENTER, 0, 0);
        result.setDuration(duration);
        return result;
    }
    
    public static void initView(Toast toast, Context context, CharSequence text) {
        LayoutInflater inflate = LayoutInflater.from(context);
        // The view is inflated without a parent and then given to the toast as its whole content.
        View v = inflate.inflate(R.layout.toast_voice_short, null, false);
        toast.setView(v);
    }

    protected VoiceToast() {
        super(null);
    }
    
}
