/*
 * Base activity that shows one reusable long toast from any thread, builds a centered
 * confirm/cancel dialog whose buttons report back through DialogCallBack, and hides the soft
 * keyboard when a touch lands outside the focused EditText. dispatchTouchEvent asks
 * isShouldHideInput whether to hide the keyboard. That check also stores the focused EditText in
 * the editText field, which dispatchTouchEvent then clears focus on, so the field is only
 * meaningful right after the check returned true. The dialog view fields are reassigned on every
 * SendAllowNoticeDialog call and always refer to the latest dialog.
 */
package seldania.seldania.life.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import seldania.seldania.R;

/**
 * Activity基类
 */
public class LifeBaseActivity extends AppCompatActivity {
    /**
     * Receives the user's choice after the dialog is already dismissed: AllowDetermine from either
     * confirm button, AllowCancel only from the cancel button of the two-button layout.
     */
    public interface DialogCallBack {
        void AllowDetermine();

        void AllowCancel();
    }

    /**
     * Created lazily on the first showToast call and then reused, so a new message replaces the
     * text of the existing toast instead of queuing another one.
     */
    protected Toast mToast;
    /**
     * These view fields hold the views of the most recently built dialog and are overwritten on
     * each SendAllowNoticeDialog call.
     */
    private TextView tvAllowTitle;
    private TextView tvPrompt;
    private TextView btAllowDetermine;
    private TextView btAllowCancel;
    private TextView btAllowDetermine1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 静态Toast提示
     *
     * @param text
     */
    public void showToast(final String text) {
        // Uses the application context and LENGTH_LONG; the text given here is set again below, so
        // the first call and later calls behave the same.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
        }
        // The toast must be updated and shown on the main thread, so from a worker thread the work
        // is posted with runOnUiThread; text is final so the Runnable can capture it.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) { // 如果不在主线程
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mToast.setText(text);
                    mToast.show();
                }
            });
        } else {
            mToast.setText(text);
            mToast.show();
        }
    }

    /**
     * 公告会议通知对话框
     *
     * @param title
     * @param prompt
     * @param btAllow
     * @param btCancle
     * @param MarkNotice
     * @param dialogCallBack
     */
    public void SendAllowNoticeDialog(String title, String prompt, String btAllow, String btCancle, int MarkNotice,
                                      DialogCallBack dialogCallBack) {
        // 创建Dialog
        final Dialog dialog = new Dialog(this, R.style.my_dialog);

        // 加载视图
        LayoutInflater inflater = LayoutInflater.from(this);
        // 获得contactView
        RelativeLayout noticeView = (RelativeLayout) inflater.inflate(R.layout.allow_notice_dialog, null);
        // 设置内容视图
        dialog.setContentView(noticeView);
        // 设置不能触碰取消
        dialog.setCanceledOnTouchOutside(false);

        tvAllowTitle = (TextView) dialog.findViewById(R.id.tv_tilte_papa);
        tvAllowTitle.setText(title);

        tvPrompt = (TextView) dialog.findViewById(R.id.tv_prompt);
        tvPrompt.setText(prompt);

        btAllowDetermine = (TextView) dialog.findViewById(R.id.bt_allow_determine);
        btAllowDetermine.setText(btAllow);

        btAllowCancel = (TextView) dialog.findViewById(R.id.bt_allow_cancel);
        btAllowCancel.setText(btCancle);

        btAllowDetermine1 = (TextView) dialog.findViewById(R.id.bt_allow_determine1);
        btAllowDetermine1.setText(btAllow);

        // A positive MarkNotice shows the two-button layout; zero or a negative value shows only
        // btAllowDetermine1, with the same btAllow label, so no button can reach AllowCancel in
        // that case.
        if (MarkNotice > 0) {
            btAllowDetermine.setVisibility(View.VISIBLE);
            btAllowCancel.setVisibility(View.VISIBLE);
            btAllowDetermine1.setVisibility(View.GONE);
        } else {
            btAllowDetermine.setVisibility(View.GONE);
            btAllowCancel.setVisibility(View.GONE);
            btAllowDetermine1.setVisibility(View.VISIBLE);
        }
        // 获得window窗口
        final Window window = dialog.getWindow();
        // 设置布局位置
        window.setGravity(Gravity.CENTER);
        // 设置动画
        window.setWindowAnimations(R.style.select_anim);
        // 设置属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 获取屏幕宽度

        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Passing 0, 0 gives unspecified measure specs, so the view reports its natural content
        // height, which becomes the window height; the width is set to the full screen width
        // above.
        noticeView.measure(0, 0);
        layoutParams.height = noticeView.getMeasuredHeight();
        // The whole dialog window is drawn at 90 percent opacity.
        layoutParams.alpha = 0.9f;
        window.setAttributes(layoutParams);
        // 显示对话框
        dialog.show();

        // Listeners are attached after show(); each one dismisses before calling back, and
        // dialogCallBack must be non-null or the click throws.
        btAllowCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogCallBack.AllowCancel();
            }
        });

        btAllowDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogCallBack.AllowDetermine();
            }
        });

        // The single-button layout routes to AllowDetermine exactly like the two-button confirm.
        btAllowDetermine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogCallBack.AllowDetermine();
            }
        });
    }

    /**
     * 监听手指触摸
     * 判断点击的区域是不是editText所在区域，
     * 是，相应输入区域的editText显示输入法，
     * 否，隐藏输入法
     *
     * @param event
     * @return
     */
    EditText editText = null;

    /**
     * On ACTION_DOWN the keyboard may be hidden, and the event is still passed on normally so the
     * tapped view gets its click; every other action goes straight to the window and falls back to
     * onTouchEvent when nothing consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            // This returns true only when the focused view is an EditText and the touch is outside
            // it, and it also sets editText to that view, so the clearFocus below targets the
            // right field.
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    editText.clearFocus();
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     * 因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // A null or non-EditText focus returns false, so the keyboard is left alone.
        boolean canClearFocus = false;
        if (v != null && (v instanceof EditText)) {
            //清除焦点的条件
            editText = (EditText) v;
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: for a field at left 100 with width 200 (right 300), a touch at
            // x 100 or x 300 counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                canClearFocus = false;
            } else {
                canClearFocus = true;
            }
        }
        return canClearFocus;
    }

    /**
     * 判断EditText是否为空
     *
     * @param edit
     * @return
     */
    public boolean isEditEmpty(EditText edit) {
        // TextUtils.isEmpty is true for null or zero-length text; whitespace-only text counts as
        // non-empty, and edit itself must not be null.
        return TextUtils.isEmpty(edit.getText());
    }

}
