/*
 * Builds a vertically centered toast showing the experience gained. makeText creates a plain
 * Toast, inflates the custom layout into it, puts the text in the number view, and sets gravity
 * and duration. The caller still has to call show().
 */
package app.home.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.R;

/**
 * 描述:领取经验时弹出的toast
 */
public class ExperienceToast extends Toast {

    /**
     * Shared across calls; it holds the view from the most recent makeText only.
     */
    public static TextView num;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // A plain Toast is returned, not an ExperienceToast instance.
        Toast result = new Toast(context);
        ExperienceToast.initView(result, context, text);
        result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(duration);
        return result;
    }


    public static void initView(Toast toast, Context context, CharSequence text) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_experience_up, null, false);

        num = (TextView) v.findViewById(R.id.num_add_experience);
        num.setText(text);

        toast.setView(v);
    }

    protected ExperienceToast() {
        super(null);
    }

}
