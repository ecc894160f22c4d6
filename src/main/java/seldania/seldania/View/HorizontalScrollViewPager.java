/*
 * Decides per gesture whether the parent may take the touch. A down blocks the parent, and each
 * move decides again from the distance travelled since that down.
 */
package seldania.seldania.View;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager inside a vertical scroller: it keeps the touch while the user swipes sideways.
 */
public class HorizontalScrollViewPager extends ViewPager {
    /**
     * Start of the current gesture; every move measures from it.
     */
    private float downX, downY;

    public HorizontalScrollViewPager(Context context) {
        super(context);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving 30 px right and 10 down keeps the block; 10 right and 30 down, or 20 and
                // 20, lifts it.
                getParent().requestDisallowInterceptTouchEvent(Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY));
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
