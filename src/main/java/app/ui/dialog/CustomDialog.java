/*
 * Builds a Dialog whose content view is inflated from a layout resource and filled in through
 * chained Builder calls before the dialog exists. The Builder inflates the view and lets callers
 * set text, style and click listeners on TextViews inside it by id. create() then copies the view
 * and the outside-touch flag into a CustomDialog, choosing the themed constructor when a theme was
 * set. The copied view and flag are applied only in onCreate, when the dialog is first shown.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    public View contentView;
    public boolean canceledOnTouchOutside;
    public CustomDialog(Builder builder) {
        super(builder.context);
        contentView = builder.contentView;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    /**
     * Because content is applied here rather than in the constructors, setContentView and the
     * outside-touch flag take effect on first show, using the view the Builder held at create
     * time.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public CustomDialog(Builder builder, int themeResId) {
        super(builder.context, themeResId);
        contentView = builder.contentView;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    public static class Builder{
        public Context context;
        public int themeResId;
        public View contentView;
        public boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }
        public Builder setThemeResId(int themeResId){
            this.themeResId = themeResId;
            return this;
        }

        /**
         * Inflates with a null root, so layout params on the layout's root element are not
         * attached. Every text setter below looks up views in this view, so this must be called
         * first or they throw NullPointerException.
         */
        public Builder setContentView(int view){
            this.contentView = LayoutInflater.from(context).inflate(view, null);
            return this;
        }
        public Builder setCanceledOnTouchOutside(boolean touchOutside){
            this.canceledOnTouchOutside = touchOutside;
            return this;
        }
        /**
         * The id must name a TextView inside the content view: a missing id gives null and a
         * crash, and a different view type gives a ClassCastException.
         */
        public Builder setText(int id,String text){
            TextView titleText = (TextView) contentView.findViewById(id);
            titleText.setText(text);
            return this;
        }

        public Builder setTextScrollable(int id,String text){
            TextView titleText = (TextView) contentView.findViewById(id);
            titleText.setText(text);
            titleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            return this;
        }
        public Builder setTextWithClick(int id,String text,View.OnClickListener listener){
            TextView encryptView = (TextView) contentView.findViewById(id);
            encryptView.setText(text);
            encryptView.setOnClickListener(listener);
            return this;
        }
        /**
         * Unlike setTextStyleWithClick, this also makes the text scrollable. textSize goes to
         * TextView.setTextSize, which reads it as scaled pixels, and a false isbold leaves the
         * current typeface as it is rather than resetting it.
         */
        public Builder setTextStyle(int id,String text,int textSize,int textColor,boolean isbold){
            TextView titleText = (TextView) contentView.findViewById(id);
            titleText.setText(text);
            titleText.setMovementMethod(ScrollingMovementMethod.getInstance());
            titleText.setTextSize(textSize);
            titleText.setTextColor(textColor);
            if(isbold) titleText.setTypeface(Typeface.DEFAULT_BOLD);
            return this;
        }
        public Builder setTextStyleWithClick(int id,String text,int textSize,int textColor,boolean isbold ,View.OnClickListener listener){
            TextView titleText = (TextView) contentView.findViewById(id);
            titleText.setText(text);

            titleText.setTextSize(textSize);
            titleText.setTextColor(textColor);
            if(isbold) titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setOnClickListener(listener);
            return this;
        }
        public Builder setClickableText(int id,String text,View.OnClickListener listener){
            TextView encryptView = (TextView) contentView.findViewById(id);
            encryptView.setText(text);
            encryptView.setOnClickListener(listener);
            return this;
        }
        public Builder setStyledClickableText(int id,String text,int textSize,int textColor,boolean isbold ,View.OnClickListener listener){
            TextView titleText = (TextView) contentView.findViewById(id);
            titleText.setText(text);

            titleText.setTextSize(textSize);
            titleText.setTextColor(textColor);
            if(isbold) titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setOnClickListener(listener);
            return this;
        }
        /**
         * A themeResId of 0, the default when setThemeResId is never called, selects the
         * platform's default dialog theme through the one-argument constructor.
         */
        public CustomDialog create(){
            if(this.themeResId != 0){
                return new CustomDialog(this,themeResId);
            }else {
                return new CustomDialog(this);
            }
        }

    }
}
