/*
 * Failure toast with a custom layout. initView inflates the layout into the toast passed in and
 * stores its text view in a static field. setText writes into that field, so initView must run
 * before setText.
 */
package app.home.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.R;

public class FailToast extends Toast {

    public FailToast(Context context) {
        super(context);
    }

    /**
     * Static, so the last initView call on any instance decides which view setText changes.
     */
    public static TextView numText;
    
    public void initView(Toast toast, Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.toast_fail, null, false);

        numText = (TextView) v.findViewById(R.id.num_add_experience);

        toast.setView(v);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    }
    
    @Override
    public void setText(CharSequence text) {
    	numText.setText(text);
    }
    
}
