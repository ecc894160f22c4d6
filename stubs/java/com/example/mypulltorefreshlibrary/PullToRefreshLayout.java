// Stand-in for the app's local pull-to-refresh module (not the real module): children in order
// header (id head_view), pullable content, footer (id loadmore_view); a layout that gives only the
// content gets a header and footer made here. Dragging down at the top past the header's height
// calls onRefresh, dragging up at the bottom past the footer's height calls onLoadMore;
// refreshFinish/loadmoreFinish(0 succeed, 1 fail, 2 no more) show the result and close.
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seldania.seldania.R;

public class PullToRefreshLayout extends RelativeLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2, DONE = 3;
    private View header, content, footer;
    private TextView headerText, footerText;
    private OnRefreshListener listener;
    private int state = IDLE;
    private boolean releasePull = true, dragging, pullDown;
    private float downY, lastY, offset;
    private final int slop;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** false: no pulling up (no load-more). */
    public void setReleasePull(boolean releasePull) {
        this.releasePull = releasePull;
    }

    public void refreshFinish(int result) {
        finish(REFRESHING, headerText, result == 0 ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(LOADING, footerText, result == 0 ? "加载成功" : result == 2 ? "没有更多数据了" : "加载失败");
    }

    private void finish(int from, TextView text, String message) {
        if (state != from) return;
        state = DONE;
        setText(text, message);
        postDelayed(() -> {
            state = IDLE;
            offset = 0;
            requestLayout();
        }, 500);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 3) {
            header = getChildAt(0);
            content = getChildAt(1);
            footer = getChildAt(2);
        } else {
            content = getChildAt(0);
            header = bar(R.id.head_view);
            footer = bar(R.id.loadmore_view);
            addView(header, 0);
            addView(footer);
        }
        headerText = findText(header);
        footerText = findText(footer);
    }

    private View bar(int id) {
        RelativeLayout bar = new RelativeLayout(getContext());
        bar.setId(id);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (60 * getResources().getDisplayMetrics().density)));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.DKGRAY);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        text.setGravity(Gravity.CENTER);
        bar.addView(text, lp);
        return bar;
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void setText(TextView text, String s) {
        if (text != null) text.setText(s);
    }

    private boolean canPull(boolean down) {
        if (content instanceof Pullable) {
            return down ? ((Pullable) content).canPullDown() : ((Pullable) content).canPullUp();
        }
        return !content.canScrollVertically(down ? -1 : 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null) return super.dispatchTouchEvent(ev);
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && state == IDLE) {
                    float d = y - downY;
                    if ((d > slop && canPull(true)) || (d < -slop && releasePull && canPull(false))) {
                        dragging = true;
                        pullDown = d > 0;
                        lastY = y;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    offset += (y - lastY) / 2;
                    lastY = y;
                    offset = pullDown ? Math.max(0, offset) : Math.min(0, offset);
                    if (pullDown) {
                        setText(headerText, offset >= header.getHeight() ? "释放立即刷新" : "下拉刷新");
                    } else {
                        setText(footerText, -offset >= footer.getHeight() ? "释放立即加载" : "上拉加载更多");
                    }
                    requestLayout();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullDown && offset >= header.getHeight()) {
                        state = REFRESHING;
                        offset = header.getHeight();
                        setText(headerText, "正在刷新...");
                        if (listener != null) listener.onRefresh(this);
                    } else if (!pullDown && -offset >= footer.getHeight()) {
                        state = LOADING;
                        offset = -footer.getHeight();
                        setText(footerText, "正在加载...");
                        if (listener != null) listener.onLoadMore(this);
                    } else {
                        offset = 0;
                    }
                    requestLayout();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int w = r - l, o = (int) offset, h = content.getMeasuredHeight();
        header.layout(0, o - header.getMeasuredHeight(), w, o);
        content.layout(0, o, w, o + h);
        footer.layout(0, o + h, w, o + h + footer.getMeasuredHeight());
    }
}
