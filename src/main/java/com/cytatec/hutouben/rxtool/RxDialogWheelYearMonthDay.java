/*
 * Year–month–day picker dialog made of three WheelViews. Year is limited to [beginYear, endYear],
 * and all three start at today. Changing the year or the month recomputes how many days the day
 * wheel offers. Callers read the choice through the getters and attach the confirm and cancel
 * handlers themselves.
 */
package com.cytatec.hutouben.rxtool;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytatec.hutouben.R;

import java.util.Calendar;

/**
 * 年月日滚轮对话框：年份在 [beginYear, endYear] 内，日数随年月变化；确定/取消的点击由调用者设置
 */
public class RxDialogWheelYearMonthDay extends Dialog {
    private WheelView wheelYear, wheelMonth, wheelDay;
    private CheckBox checkBoxDay;
    private TextView tvSure, tvCancle;

    public RxDialogWheelYearMonthDay(Context context, int beginYear, int endYear) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel_year_month_day);
        wheelYear = findViewById(R.id.wheel_year);
        wheelMonth = findViewById(R.id.wheel_month);
        wheelDay = findViewById(R.id.wheel_day);
        checkBoxDay = findViewById(R.id.checkbox_day);
        tvSure = findViewById(R.id.tv_sure);
        tvCancle = findViewById(R.id.tv_cancel);
        Calendar now = Calendar.getInstance();
        wheelYear.setMinValue(beginYear);
        wheelYear.setMaxValue(endYear);
        wheelYear.setValue(now.get(Calendar.YEAR));
        wheelMonth.setMinValue(1);
        wheelMonth.setMaxValue(12);
        // Calendar months run 0–11, so 1 is added to show 1–12.
        wheelMonth.setValue(now.get(Calendar.MONTH) + 1);
        wheelDay.setMinValue(1);
        // The day maximum is set from the chosen year and month before today's day is applied, so
        // a value such as 31 is only taken in a 31-day month.
        updateDays();
        wheelDay.setValue(now.get(Calendar.DAY_OF_MONTH));
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        // Only year and month changes trigger a recount. Day changes need none.
        wheelYear.addChangingListener(listener);
        wheelMonth.addChangingListener(listener);
    }

    // 当前年月的天数
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Pinning day 1 keeps the set from rolling over. With day 31 left in place, choosing
        // February would spill into March. Month minus 1 converts back to Calendar's 0-based
        // months.
        calendar.set(getSelectorYear(), getSelectorMonth() - 1, 1);
        // In a leap year February gives 29. Lowering the maximum pulls a larger current day down
        // to it.
        wheelDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getSelectorYear() {
        return wheelYear.getValue();
    }

    public int getSelectorMonth() {
        return wheelMonth.getValue();
    }

    public int getSelectorDay() {
        return wheelDay.getValue();
    }

    public CheckBox getCheckBoxDay() {
        return checkBoxDay;
    }

    public TextView getSureView() {
        return tvSure;
    }

    public TextView getCancleView() {
        return tvCancle;
    }
}
