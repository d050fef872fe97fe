package com.renvenix.x431pro.widget.dialog;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * 时间设置监听器
 * 实现OnTimeSetListener接口，用于处理时间选择事件
 * 当用户在时间选择对话框中选择时间后，会调用此监听器的onTimeSet方法
 */
final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    /**
     * CompanyInfoDialog对话框实例
     * 用于访问对话框中的相关组件和方法
     */
    final CompanyInfoDialog dialog;

    /**
     * 文本视图实例
     * 用于显示用户选择的时间结果
     */
    final TextView textView;

    /**
     * 构造函数
     * @param dialog CompanyInfoDialog对话框实例
     * @param textView 用于显示时间结果的文本视图
     */
    TimeSetListener(CompanyInfoDialog dialog, TextView textView) {
        this.dialog = dialog;
        // Writes zero-padded 24-hour text; for example, 9 and 5 become "09:05". showTimePicker
        // splits this on ':' to reopen at the same time, and confirm saves it unchanged as
        // business hours.
        this.textView = textView;
    }

    /**
     * 当时间被选择后的回调方法
     * 用户选择时间后，此方法被调用
     * @param timePicker 时间选择器视图
     * @param hourOfDay 选择的小时（24小时制）
     * @param minute 选择的分钟
     */
    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // 格式化小时显示，如果小时小于10，在前面补0
        String hour = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        // 格式化分钟显示，如果分钟小于10，在前面补0
        String min = minute < 10 ? "0" + minute : String.valueOf(minute);
        // 将格式化后的时间显示在文本视图中
        textView.setText(hour + ":" + min);
    }
}
