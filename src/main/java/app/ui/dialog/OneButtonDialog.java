/*
 * Single-button dialog with a title and content text. Its setters return the dialog, so calls can
 * be chained, e.g. create(ctx).setTitleText(t).setOkListener(l).show(). Every setter relies on the
 * view fields that initViews fills in, and both constructors run initViews.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.duohuo.magapp.binyangba.R;

public class OneButtonDialog extends Dialog{
    public Button okButton;
    public TextView titleView;
    public TextView contentView;
    public static OneButtonDialog create(Context context) {
        return new OneButtonDialog(context);
    }
    /**
     * The content view must be set before the lookups, because findViewById searches the dialog's
     * current content.
     */
    public final void initViews() {
        setContentView(R.layout.dialog_custom_one_button);
        contentView = findViewById(R.id.content);
        okButton = findViewById(R.id.ok);
        titleView = findViewById(R.id.title);

    }

    /**
     * The ok button has no listener until this is called, and nothing in this class dismisses the
     * dialog on a tap.
     */
    public OneButtonDialog setOkListener(View.OnClickListener listener){
        okButton.setOnClickListener(listener);
        return this;
    }

    public OneButtonDialog setOkText ( String text){
        okButton.setText(text);
        return this;
    }

    public OneButtonDialog setOkTextColor(int color){
        okButton.setTextColor(color);
        return this;
    }

    public OneButtonDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }
    public OneButtonDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }
    public OneButtonDialog setContentColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    /**
     * The delegated constructor has already run initViews; running it again replaces the content
     * view and repoints the fields, so setters called afterwards act on the newest views.
     */
    public OneButtonDialog (Context context) {
        this(context, R.style.DialogTheme);
        initViews();
    }
    public OneButtonDialog (Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }


}
