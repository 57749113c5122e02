/*
 * A bottom-sheet dialog that builds three rows of text choices at runtime and remembers one pick
 * per row. fillRow adds an equally wide TextView per option, each storing its position into chosen
 * on a click. showChosen recolors that row to mark the pick. The confirm button passes the three
 * stored positions to the listener and closes; cancel closes without calling it.
 */
package net.duohuo.magapp.binyangba.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.duohuo.magapp.binyangba.R;

/**
 * The filter of the people-nearby lists: gender, age range and distance range, each a row of
 * choices (the first "不限"). Confirming hands the chosen positions to the listener.
 */
public class NearbyDialog extends Dialog {

    public interface OnConfirmListener {
        /** @param sex 0 any, 1 male, 2 female; the others are positions in their rows */
        void onConfirm(int sex, int ageRangePosition, int distanceRangePosition);
    }

    private static final String[] SEXES = {"不限", "男", "女"};
    private static final String[] AGES = {"不限", "18-22岁", "23-26岁", "27-35岁", "35岁以上"};
    private static final String[] DISTANCES = {"不限", "1km内", "3km内", "5km内", "10km内"};

    /**
     * The chosen position per row: index 0 is gender, 1 is age and 2 is distance, each starting at
     * 0 (不限). Picks are kept for the dialog's life, so a reopened dialog shows and reports the
     * last ones, including picks made before a cancel.
     */
    private final int[] chosen = new int[3];
    private OnConfirmListener listener;

    public NearbyDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per dialog, so the rows are filled only once and later shows reuse
        // them.
        setContentView(R.layout.dialog_nearby);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fillRow((LinearLayout) findViewById(R.id.ll_sex), SEXES, 0);
        fillRow((LinearLayout) findViewById(R.id.ll_age), AGES, 1);
        fillRow((LinearLayout) findViewById(R.id.ll_distance), DISTANCES, 2);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Positions are reported as they stand. The gender position doubles as the sex
                    // code because SEXES is ordered any, male, female.
                    listener.onConfirm(chosen[0], chosen[1], chosen[2]);
                }
                dismiss();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    private void fillRow(final LinearLayout row, String[] options, final int group) {
        // 8dp converted to pixels: at density 3 this is 24px on each side.
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < options.length; i++) {
            final int position = i;
            TextView option = new TextView(getContext());
            option.setText(options[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(padding, padding, padding, padding);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the pick for this row only, then recolors just this row.
                    chosen[group] = position;
                    showChosen(row, position);
                }
            });
            // Width 0 with weight 1 splits the row evenly, so each of five options gets a fifth.
            row.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Marks the stored pick, which is 0 on the first fill.
        showChosen(row, chosen[group]);
    }

    private void showChosen(LinearLayout row, int position) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView option = (TextView) row.getChildAt(i);
            // Each child is cast to TextView, which holds because fillRow adds only those. The
            // chosen option is selected and takes the first color; the others are unselected and
            // take the second.
            option.setSelected(i == position);
            option.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.color_4ca2ff : R.color.color_666666));
        }
    }
}
