/*
 * Sets the pager's height from one page. reMeasureCurrentPage stores an index and asks for layout,
 * and onMeasure then measures that fragment's view and forces the pager to exactly that height.
 * ViewPager measures as usual in three cases: the adapter isn't a FragmentPagerAdapter, the index
 * is out of range, or the fragment from getItem has no view.
 */
package seldania.seldania.View;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as tall as the page given to reMeasureCurrentPage, within the height it is given (unbounded only when the
 * parent gives none); -1 keeps the height it is given.
 */
public class MyViewPage extends ViewPager {
    private int measurePosition = -1;

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reMeasureCurrentPage(int position) {
        measurePosition = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = null;
        if (measurePosition >= 0 && getAdapter() instanceof FragmentPagerAdapter
                && measurePosition < getAdapter().getCount()) {
            Fragment fragment = ((FragmentPagerAdapter) getAdapter()).getItem(measurePosition);
            page = fragment.getView();
        }
        if (page != null) {
            // UNSPECIFIED lets the page report its full natural height.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight();
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                // A 1200 px page under an 800 px EXACTLY or AT_MOST spec gives 800; under
                // UNSPECIFIED it stays 1200.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
