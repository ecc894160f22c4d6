// Stand-in for Android-PickerView 4.x's TimePickerView (not the real library): a dialog with the
// platform DatePicker and TimePicker as spinners, like the library's wheels, so the dialog and its
// buttons fit a phone's screen; the submit button gives the chosen time to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final AlertDialog dialog;

    public TimePickerView(final TimePickerBuilder b) {
        Calendar start = b.date != null ? b.date : Calendar.getInstance();
        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        Context wheels = new ContextThemeWrapper(b.context, android.R.style.Theme_Holo_Light_Dialog);   // Holo's pickers are spinners
        final DatePicker datePicker = new DatePicker(wheels);
        datePicker.setCalendarViewShown(false);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        if (b.startDate != null) datePicker.setMinDate(b.startDate.getTimeInMillis());
        if (b.endDate != null) datePicker.setMaxDate(b.endDate.getTimeInMillis());
        final TimePicker timePicker = new TimePicker(wheels);
        timePicker.setIs24HourView(true);
        timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(start.get(Calendar.MINUTE));
        // Unlike the library, which shows one wheel per field, any of type[0] to type[2] adds the
        // whole year, month and day picker. type[5], the library's seconds wheel, is never read,
        // and seconds are always set to 0 below.
        if (b.type[0] || b.type[1] || b.type[2]) box.addView(datePicker);
        if (b.type[3] || b.type[4]) box.addView(timePicker);
        ScrollView scroll = new ScrollView(b.context);
        scroll.addView(box);
        dialog = new AlertDialog.Builder(b.context)
                .setView(scroll)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, (d, which) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    c.set(Calendar.MILLISECOND, 0);
                    b.listener.onTimeSelect(c.getTime(), (View) null);
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
