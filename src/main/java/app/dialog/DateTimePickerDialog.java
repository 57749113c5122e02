/*
 * Shows a dialog with a date picker, a 24-hour time picker and a text line that echoes the choice
 * as year/month/day HH:mm. The constructor inflates the views. setDateTime then seeds both
 * pickers, attaches their listeners and shows the dialog. The five public date and time fields are
 * shared state: each listener updates its own part and rebuilds the text from all five, so
 * changing the date keeps the chosen time. Callers read the result with getDateTimeText and wire
 * up the cancel and confirm views themselves.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import net.duohuo.magapp.binyangba.R;

public class DateTimePickerDialog extends Dialog {
    public TextView cancelView;
    public TextView confirmView;
    public TextView dateTimeView;
    public DatePicker datePicker;
    public TimePicker timePicker;

    /**
     * Month is 1-based here (1-12), although DatePicker uses 0-11; hour runs 0-23.
     */
    public int year, month, day, hour, minute;

    /**
     * Expects a 1-based month. Only hour and minute are zero-padded, so hour 9 and minute 7 become
     * 09:07, while month and day stay unpadded.
     */
    public void setDateTime(int year0, int month0, int day0, int hour0, int minute0) {
        final String hourString = hour0 < 10 ? "0" + hour0 : String.valueOf(hour0);
        final String minuteString = minute0 < 10 ? "0" + minute0 : String.valueOf(minute0);
        final String dateTime = year0 + "/" + month0 + "/" + day0 + " " + hourString + ":" + minuteString;
        dateTimeView.setText(dateTime);

        year = year0;
        month = month0;
        day = day0;
        hour = hour0;
        minute = minute0;

        // 设置日期、时间
        datePicker.init(year0, month0 - 1, day0, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int selectedYear, int selectedMonth, int dayOfMonth) {
                year = selectedYear;
                month = selectedMonth + 1;
                day = dayOfMonth;
                String changedDateTime = year + "/" + month + "/" + day + " " + (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
                dateTimeView.setText(changedDateTime);
            }
        });

        // setHour and setMinute exist from API 23 on; older releases only have the setCurrent
        // variants.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour0);
            timePicker.setMinute(minute0);
        } else {
            timePicker.setCurrentHour(hour0);
            timePicker.setCurrentMinute(minute0);
        }
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int selectedMinute) {
                hour = hourOfDay;
                minute = selectedMinute;
                String theHour = hour < 10 ? "0" + hour : String.valueOf(hour);
                String theMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
                String changedTimeStr = year + "/" + month + "/" + day + " " + theHour + ":" + theMinute;
                dateTimeView.setText(changedTimeStr);
            }
        });

        show();
    }

    /**
     * Being final, this method cannot be overridden, so the constructor's call always runs this
     * version. The 24-hour mode matches the 0-23 hour shown in the text.
     */
    public final void initViews() {
        setContentView(R.layout.item_classify_timepicker);
        datePicker = findViewById(R.id.dp_day);
        timePicker = findViewById(R.id.tp_time);

        dateTimeView = (TextView) findViewById(R.id.tv_time);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        timePicker.setIs24HourView(true);
    }

    public DateTimePickerDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public TextView getConfirmView() {
        return confirmView;
    }

    public String getDateTimeText() {
        return dateTimeView.getText().toString();
    }
}
