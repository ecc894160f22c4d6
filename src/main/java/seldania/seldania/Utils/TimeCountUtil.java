/*
 * Drives a countdown on a button. Each tick shows the remaining whole seconds and keeps the button
 * unclickable with a grey style, and the finish restores white text, the normal background and
 * clickability. The constructor only configures the timer, so the caller must still call start().
 */
package seldania.seldania.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.Button;
import android.widget.TextView;

import seldania.seldania.R;


public class TimeCountUtil extends CountDownTimer {

	private TextView bt_zc_huquyzm;
	private Activity mActivity;
	
	/**
	 * millisInFuture is the total duration and countDownInterval the spacing between ticks, both
	 * in milliseconds.
	 */
	public TimeCountUtil(Activity activity, long millisInFuture,
			long countDownInterval, Button mbButton) {
		super(millisInFuture, countDownInterval);	
		mActivity = activity;
		bt_zc_huquyzm = mbButton;
	}

	@Override
	@SuppressLint("NewApi") 
	public void onTick(long millisUntilFinished) {	
		// Integer division truncates, so 59,400 ms left shows as 59.
		long second = millisUntilFinished / 1000;
		String stringSecond = String.valueOf(second);
		bt_zc_huquyzm.setClickable(false);
		bt_zc_huquyzm.setText(second + "");
		bt_zc_huquyzm.setBackgroundResource(R.drawable.button_hui);
		bt_zc_huquyzm.setTextColor(ContextCompat.getColor(mActivity, R.color.color_99));
	}

	@Override
	@SuppressLint("NewApi") 
	public void onFinish() {
		bt_zc_huquyzm.setText("重新获取");
		bt_zc_huquyzm.setClickable(true);
		bt_zc_huquyzm.setTextColor(ContextCompat.getColor(mActivity, R.color.White));
		bt_zc_huquyzm.setBackgroundResource(R.drawable.bt_validation);
	}

}
