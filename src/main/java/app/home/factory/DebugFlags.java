/*
 * Builds a FrameLayout that fills its parent and holds one tab at the end edge, vertically
 * centred. Tapping the tab lists the names of the DebugFunctions in debugTool in an AlertDialog
 * and runs the one chosen, showing its result or error as a toast. Callers add functions to the
 * public list. isDebugEnabled reads the debuggable flag from the application info.
 */
package app.home.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.util.AppContext;
import app.util.DebugFunction;

/**
 * The debug panel of a debuggable build: a small "DEBUG" tab over the screen that lists the
 * screen's debug functions and runs the one picked.
 */
public class DebugFlags extends FrameLayout {

    public final List<DebugFunction> debugTool = new ArrayList<>();

    public DebugFlags(final Activity activity) {
        super(activity);
        TextView tab = new TextView(activity);
        tab.setText("DEBUG");
        tab.setTextColor(Color.WHITE);
        tab.setBackgroundColor(0x80000000);
        tab.setPadding(12, 6, 12, 6);
        addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFunctions(activity);
            }
        });
    }

    public static boolean isDebugEnabled() {
        // Reads FLAG_DEBUGGABLE through AppContext's context; isLogEnabled returns this same
        // value.
        return (AppContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLogEnabled() {
        return isDebugEnabled();
    }

    public List<DebugFunction> getDebugTool() {
        return debugTool;
    }

    public void showFunctions(final Activity activity) {
        // Names are read on each tap, so functions added later appear; an empty list shows a
        // dialog with no items.
        String[] names = new String[debugTool.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = debugTool.get(i).name;
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            try {
                // which is the row index, and rows follow list order, so this runs the function
                // whose name was tapped.
                String result = debugTool.get(which).call();
                // A null result shows no toast.
                if (result != null) {
                    Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception from call() is shown as its toString and goes no further than this
                // handler.
                Toast.makeText(activity, String.valueOf(e), Toast.LENGTH_SHORT).show();
            }
            }
        }).show();
    }
}
