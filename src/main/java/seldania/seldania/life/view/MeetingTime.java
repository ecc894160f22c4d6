/*
 * Shows a date-and-time picker and records the time range the user picks, in two steps. The
 * constructor opens the picker for a begin time. Confirming it opens a second picker for the end
 * time. Each confirmed value is formatted as text, appended to a shared buffer that is mirrored
 * into the given TextView, and passed to the TimeDatasListener.
 */
package seldania.seldania.life.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import seldania.seldania.Utils.LogUtil;

public class MeetingTime {
    private Context mContext;
    private TextView textView;
    private TimePickerView pvTime;
    /**
     * Must be set with setLifeInfoEditDelListener before the user confirms a time, because
     * onTimeSelect calls it without a null check.
     */
    TimeDatasListener timeDatasListener;
    /**
     * Shared by both pickers and never cleared, so calling selectMeetingTime(0) again appends a
     * second begin/end pair after the first.
     */
    private StringBuffer timeStr = new StringBuffer();

    public MeetingTime(Context context, TextView textView) {
        mContext = context;
        this.textView = textView;
        selectMeetingTime(0);
    }

    /**
     * type 0 picks the begin time; any positive type picks the end time and does not open another
     * picker.
     */
    public void selectMeetingTime(final int type) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last months of the year.
        startDate.set(2019, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 11, 28);
        //时间选择器
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 0) {
                    timeStr.append("开始：" + getTimes(date));
                    LogUtil.v("时间：" + date.getTime());
                    timeDatasListener.getBeginTimedatas(getTimes(date));

                    // Chaining here is what opens the end-time picker, and it happens only after a
                    // begin time is confirmed.
                    selectMeetingTime(1);
                } else if (type > 0) {
                    timeStr.append(" 结束：" + getTimes(date));
                    timeDatasListener.getEndTimedatas(getTimes(date));
                }
                // Runs for both types, so the TextView shows the begin time first and then "begin
                // end" together.
                textView.setText(timeStr);
            }
        }).setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, true, false})//"年月日时分秒" 的显示与否
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime.show();
    }

    private String getTimes(Date date) {
        // A new formatter is built on each call, which keeps this method free of shared mutable
        // SimpleDateFormat state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public void setLifeInfoEditDelListener(TimeDatasListener timeDatasListener) {
        this.timeDatasListener = timeDatasListener;
    }

    public interface TimeDatasListener {
        void getBeginTimedatas(String time);

        void getEndTimedatas(String time);
    }

}
