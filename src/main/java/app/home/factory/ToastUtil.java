/*
 * Singleton that shows a short, centered toast with a custom text layout.
 */
package app.home.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.magapp.binyangba.R;

public class ToastUtil {

    public Toast toast;
    /**
     * Created on the first getInstance call and shared after that.
     */
    public static ToastUtil instance;

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(Context context, String msg) {
        // Each call inflates a fresh view and builds a new Toast, replacing the field. The earlier
        // toast is not cancelled and runs out on its own.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView text = (TextView) view.findViewById(R.id.mytoastTv);
        text.setText(msg);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

}
