package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's TimePickerView: the framework's DatePickerDialog when year,
 * month or day is asked, then its TimePickerDialog when hours or minutes are asked.
 */
public class TimePickerView {

    private Context context;
    private OnTimeSelectListener listener;
    private boolean[] type;
    private Calendar calendar = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public void show() {
        // Any of year, month or day brings up a full date dialog, unlike the library, whose wheels
        // show only the columns asked for.
        if (type[0] || type[1] || type[2]) {
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    showTime(view);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else {
            showTime(null);
        }
    }

    private void showTime(View view) {
        if (type[3] || type[4]) {
            new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    // v is the TimePicker here; the library passes the view given to show(View),
                    // or null.
                    listener.onTimeSelect(calendar.getTime(), view);
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        } else {
            listener.onTimeSelect(calendar.getTime(), view);
        }
    }
}
