/*
 * Logs the bargaining countdown: the remaining milliseconds are cut to whole seconds, e.g. 59500
 * ms is logged as 59, and the finish callback logs a fixed line.
 */
package seldania.seldania.Utils;

import seldania.seldania.View.BargainingCountDownView;

/**
 * 砍价倒计时的监听：倒计时每走一秒和结束时由倒计时控件调用，这里只记日志
 */
public class MyOnTimeChangeListener implements BargainingCountDownView.OnTimeChangeListener {

    @Override
    public void onTimeChange(long millisUntilFinished) {
        LogUtil.v("砍价倒计时剩余：" + millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onTimeFinish() {
        LogUtil.v("砍价倒计时结束");
    }
}
