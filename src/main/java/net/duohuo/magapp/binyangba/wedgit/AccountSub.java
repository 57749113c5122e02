/*
 * A quantity picker made of a minus button, a number field and a plus button, inflated from
 * add_sub_layout, that keeps the count between min and the lower of buyMax and inventory. Styled
 * XML attributes set sizes, colours and drawables once, in the constructor. Button clicks change
 * number by step and write it into the field. Every text change, typed or set in code, runs
 * checkNumber, which re-parses the field, clamps it and informs numberListener. Hitting a bound
 * reports to stepListener and limitListener; setters return this so calls can be chained.
 */
package net.duohuo.magapp.binyangba.wedgit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;

import net.duohuo.magapp.binyangba.R;

public class AccountSub extends LinearLayout implements View.OnClickListener, TextWatcher {

    public ImageView reduceButton, addButton;
    /**
     * Per-purchase cap; with inventory it forms the upper bound Math.min(buyMax, inventory). Both
     * start at Integer.MAX_VALUE, so without the setters there is no upper limit.
     */
    public int buyMax = Integer.MAX_VALUE;
    public TextView numberText;
    /**
     * Last accepted count. onClick steps from this value rather than from the field text, and
     * checkNumber updates it after each text change unless the text exceeds the upper bound.
     */
    public int number = 1;//默认购买数量
    public int inventory = Integer.MAX_VALUE;

    /**
     * Lower bound. getNumber falls back to it when the field does not parse, and checkNumber
     * rewrites the field to it when the text is lower.
     */
    public int min = 1;

    public int step = 1;

    /**
     * Passed back unchanged to onNumberChanged so one listener can tell several pickers apart.
     */
    public int position = 0;

    public AccountSub(Context context) {
        this(context, null);
    }

    public AccountSub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout, listeners and attributes are set up before any
     * setter can be called.
     */
    public AccountSub(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Focusable plus a DigitsKeyListener lets the user type digits only. With no key listener the
     * field is display-only, and changes come from the buttons or setNumber.
     */
    private void setEditable(boolean editable){
        if(editable){
            numberText.setFocusable(true);
            numberText.setKeyListener(new DigitsKeyListener());
        }else{
            numberText.setFocusable(false);
            numberText.setKeyListener(null);
        }
    }

    //初始化xml中的属性
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes the styled defaults are used and the layout is still inflated.
        {
            // Each read below passes a fallback: -1 for sizes, Color.BLACK for the colour, and
            // null for drawables not given. The later checks test for these fallbacks.
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    attrs, R.styleable.AccountSub);
            boolean editable = typedArray.getBoolean(6, true);
            int buttonWidth = typedArray
                    .getDimensionPixelSize(0,
                            -1);
            int editWidth = typedArray
                    .getDimensionPixelSize(5,
                            -1);
            int textSize = typedArray.getDimensionPixelSize(
                    4, -1);
            int textColor = typedArray
                    .getColor(3,
                            Color.BLACK);
            Drawable background = typedArray
                    .getDrawable(1);
            Drawable reduceButtonBackground = typedArray
                    .getDrawable(7);
            Drawable addButtonBackground = typedArray
                    .getDrawable(9);
            Drawable editTextBackground = typedArray
                    .getDrawable(2);
            Drawable reduceButtonImage = typedArray
                    .getDrawable(8);
            Drawable addButtonImage = typedArray
                    .getDrawable(10);
            //重复利用typedArray
            typedArray.recycle();

            //组件
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with this as root attaches the layout's children to the picker itself, so
            // the findViewById calls below search them.
            inflater.inflate(R.layout.add_sub_layout, this);
            numberText = (TextView) this.findViewById(R.id.tv_buy_num);
            addButton = (ImageView) this.findViewById(R.id.iv_add);
            reduceButton = (ImageView) this.findViewById(R.id.iv_reduce);
            // Default icons are set first so the optional drawables further down can replace them.
            addButton.setImageResource(R.mipmap.icon_gift_add);
            reduceButton.setImageResource(R.mipmap.icon_gift_reduce);
            //设置点击事件
            reduceButton.setOnClickListener(this);
            addButton.setOnClickListener(this);
            // The watcher is attached before setEditable and any setText, so from here on every
            // text change goes through checkNumber.
            numberText.addTextChangedListener(this);
            setEditable(editable);
            numberText.setTextColor(textColor);

            //设置属性值
            if (buttonWidth > 0) {
                LayoutParams params = new LayoutParams(buttonWidth,
                        LayoutParams.MATCH_PARENT);
                addButton.setLayoutParams(params);
                reduceButton.setLayoutParams(params);
            }
            if (editWidth > 0) {
                LayoutParams params = new LayoutParams(editWidth,
                        LayoutParams.MATCH_PARENT);
                numberText.setLayoutParams(params);
            }
            if (textColor > 0) {
                numberText.setTextSize(textColor);//文字颜色
            }
            if (textSize > 0) {
                // COMPLEX_UNIT_PX because getDimensionPixelSize already returned the size in
                // pixels.
                numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (background != null) {
                this.setBackgroundDrawable(background);
            } else {
                // Without a background attribute the picker falls back to the white colour
                // resource.
                setBackgroundResource(R.color.white);
            }
            if (editTextBackground != null) {
                numberText.setBackground(editTextBackground);
            }
            if (reduceButtonBackground != null) {
                reduceButton.setBackground(reduceButtonBackground);
            }
            if (addButtonBackground != null) {
                addButton.setBackground(addButtonBackground);
            }
            if (reduceButtonImage != null) {
                reduceButton.setImageDrawable(reduceButtonImage);
            }
            if (addButtonImage != null) {
                addButton.setImageDrawable(addButtonImage);
            }
        }
    }

    /**
     * Each report method passes the bound that was hit to limitListener and does nothing when no
     * listener is set.
     */
    public final void reportBuyMaxReached() {
        if (limitListener != null) {
            limitListener.onBuyMaxReached(buyMax);
        }
    }

    public final void reportMinReached() {
        if (limitListener != null) {
            limitListener.onMinReached(min);
        }
    }

    public final void reportInventoryReached() {
        if (limitListener != null) {
            limitListener.onInventoryReached(inventory);
        }
    }

    /**
     * 设置步长。
     * @param step
     * @return
     */
    public AccountSub setStep(int step){
        // Only the click handlers read step, so setting it does not change the current number.
        this.step = step;
        return this;
    }

    /** Width of the minus and plus buttons, in dp. */
    public void setButtonWidth(int dp) {
        // dp is turned into pixels with the display density and rounded: 30 dp at density 2.75
        // gives 82.5, rounded to 83 px. The existing LayoutParams are changed in place, so
        // requestLayout is needed to apply them.
        int width = Math.round(dp * getResources().getDisplayMetrics().density);
        addButton.getLayoutParams().width = width;
        reduceButton.getLayoutParams().width = width;
        requestLayout();
    }

    /** Width of the number field, in dp. */
    public void setInputWidth(int dp) {
        numberText.getLayoutParams().width = Math.round(dp * getResources().getDisplayMetrics().density);
        requestLayout();
    }

    /** Gap between the number field and each button, in dp. */
    public void setSpacing(int dp) {
        int gap = Math.round(dp * getResources().getDisplayMetrics().density);
        // The cast to LinearLayout.LayoutParams throws ClassCastException if the field holds
        // params of another type. setLayoutParams below applies the margins itself.
        LayoutParams params = (LayoutParams) numberText.getLayoutParams();
        params.leftMargin = gap;
        params.rightMargin = gap;
        numberText.setLayoutParams(params);
    }

    public AccountSub setMin(int min){
        // Only the bound changes; the shown number is checked against it at the next text change
        // or setNumber call.
        this.min = min;
        return this;
    }

    public int getBuyMax() {
        return buyMax;
    }

    public int getInventory() {
        return inventory;
    }

    /**
     * 设置库存数。
     * @param inventory
     * @return
     */
    public AccountSub setInventory(int inventory) {
        // Like setBuyMax, this leaves the displayed number alone, so a value above the new cap
        // stays until the next setNumber or text change.
        this.inventory = inventory;
        return this;
    }

    /**
     * 设置购买上限数
     *
     * @param buyMax
     */
    public AccountSub setBuyMax(int buyMax) {
        this.buyMax = buyMax;
        return this;
    }
    public int getNumber(){
        try{
            // Reads the field rather than number, so typed text counts. Empty, non-numeric or
            // out-of-int-range text is replaced by min, and that setText re-enters onTextChanged
            // through the watcher.
            return Integer.parseInt(numberText.getText().toString());
        }catch (NumberFormatException e){
            numberText.setText(min + "");
            return min;
        }
    }


    public int getPosition() {
        return position;
    }

    public int getStep() {
        return step;
    }

    public AccountSub setNumber(int number) {
        // Clamps before display: with min 1, buyMax 5 and inventory 3, setNumber(0) shows 1 and
        // setNumber(8) shows 3. The setText then runs checkNumber, which also informs
        // numberListener.
        if(number < min){
            this.number = min;
        }else{
            this.number = Math.min(Math.min(buyMax, inventory), number);
        }
        numberText.setText(this.number+"");
        return this;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add) {
            // The step is added and clamped, so with step 2, number 9 and a limit of 10 the
            // result is 10.
            if(number < Math.min(buyMax,inventory)) {
                number = Math.min(number + step, Math.min(buyMax, inventory));
                numberText.setText(number + "");
                if (stepListener != null) {
                    stepListener.onAdd(number);
                }
            }else{
                if (stepListener != null) {
                    // At the cap, onLimit gets the cap itself. The inventory report is chosen only
                    // when inventory is strictly smaller, so equal limits report buyMax.
                    stepListener.onLimit(Math.min(buyMax, inventory));
                }
                if(inventory<buyMax){
                    reportInventoryReached();
                }else{
                    reportBuyMaxReached();
                }

            }
        } else if (id == R.id.iv_reduce) {
            if(number>min){
                // The subtraction is not clamped here. The setText below runs checkNumber, which
                // raises a result under min back to min before onReduce reads number.
                number-=step;
                numberText.setText(number+"");
                if (stepListener != null) {
                    stepListener.onReduce(number);
                }
            }else{
                if (stepListener != null) {
                    stepListener.onLimit(min);
                }
                reportMinReached();
            }
        }
    }

    //输入情况
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // checkNumber declares ParseException, which a TextWatcher callback cannot throw, so it is
        // caught and printed here; that includes one thrown by onNumberChanged.
        try {
            checkNumber();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public final void checkNumber() throws ParseException {
        int newNumber = getNumber();
        // The minus button is disabled and greyed only when the parsed value is zero or negative,
        // not when it equals min.
        if(newNumber <=0){
            reduceButton.setEnabled(false);
            reduceButton.setImageResource(R.mipmap.icon_gift_reduce_grey);
        }else{
            reduceButton.setEnabled(true);
            reduceButton.setImageResource(R.mipmap.icon_gift_reduce);
        }
        // Below min the field is rewritten, which re-enters this method through the watcher with
        // the corrected text.
        if(newNumber < min){
            number = min;
            numberText.setText(number+"");
            if(numberListener != null){
                numberListener.onNumberChanged(number, position);
            }
        }else if(newNumber > Math.min(buyMax,inventory)){
            if(inventory<buyMax){
                reportInventoryReached();
            }else{
                reportBuyMaxReached();
            }
        }else{
            number = newNumber;
            if(numberListener != null){
                numberListener.onNumberChanged(number, position);
            }
        }
    }

    //数量变化
    public interface OnNumberChangeListener {
        void onNumberChanged(int number, int position) throws ParseException;
    }

    //数量限定值达到
    public interface OnLimitListener {
        void onMinReached(int min);
        void onBuyMaxReached(int buyMax);
        void onInventoryReached(int inventory);
    }


    //加减按钮
    public interface StepListener {
        /**
         * onAdd and onReduce get the count after the click. onLimit gets the bound that blocked
         * it: min for the minus button, the lower cap for plus.
         */
        void onAdd(int num);
        void onReduce(int num);
        void onLimit(int num);
    }

    public OnNumberChangeListener numberListener;

    public StepListener stepListener;

    public AccountSub setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
        return this;
    }

    public OnLimitListener limitListener;

    public AccountSub setLimitListener(OnLimitListener limitListener) {
        this.limitListener = limitListener;
        return this;
    }

    public AccountSub setNumberListener(OnNumberChangeListener numberListener) {
        this.numberListener = numberListener;
        return this;
    }

    /**
     * Only onTextChanged does work for this TextWatcher; this callback and afterTextChanged are
     * left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
