/*
 * Shows date and time picker dialogs that write the chosen value into a TextView as plain text.
 * getInstance refreshes static fields with the current date and time on every call, and both
 * pickers open at those values, so they start at the moment of the last getInstance call.
 * buildDialogDatePicker chains into buildDialogTimePicker, producing text shaped as
 * "year-month-day hour:minute".
 */
package com.telvabex.fsw.uitls;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telvabex.fsw.R;

import java.util.Calendar;

/**
 * 选时间和日期对话框工具类
 */
public class DialogDatePickerUtil {
    private static DialogDatePickerUtil dialogDatePickerUtil;
    /**
     * Shared by all calls and written only by getInstance; month keeps Calendar's zero-based
     * value.
     */
    private static int year, month, day, hour, minute;

    //懒汉模式，每次获取时刷新当前日期时间
    public static DialogDatePickerUtil getInstance() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        if (dialogDatePickerUtil == null) {
            dialogDatePickerUtil = new DialogDatePickerUtil();
        }
        return dialogDatePickerUtil;
    }

    //构建日期选择dialog,titleStr:dialog的title
    public void buildDialogDatePicker(final Context context, String titleStr, final TextView textView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.AppThemeTimeDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear,
                                          final int dayOfMonth) {
                        //使用Handler使得日期先消失，然后显示时间
                        Handler handler = new Handler();
                        // The 300 ms delay lets the date dialog close before the time dialog opens
                        // with the same context and TextView.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // monthOfYear is zero-based, hence +1: monthOfYear 0 and
                                // dayOfMonth 7 give "-1-7", with no zero padding.
                                buildDialogTimePicker(context, "拜访时间", textView, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, 300);
                    }
                }, year, month, day);
        datePickerDialog.setTitle(titleStr);
        datePickerDialog.show();
    }

    //构建时间选择的dialog
    public void buildDialogTimePicker(final Context context, String titleStr, final TextView textView, final String year) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, R.style.AppThemeTimeDialog,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Hour and minute are not padded, so 9 and 5 give "9:5"; this minute
                        // parameter shadows the static field.
                        textView.setText(year + " " + hourOfDay + ":" + minute);
                    }
                }, hour, minute, true);
        timePickerDialog.setTitle(titleStr);
        timePickerDialog.show();
    }

    //日期选择器
    public void dataPicker(Context context,String titleStr,final TextView textView) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.AppThemeTimeDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, final int year, final int monthOfYear,
                                          final int dayOfMonth) {
                        textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, year, month, day);
        datePickerDialog.setTitle(titleStr);
        datePickerDialog.show();
    }
}
