// Stand-in for the app's local pull-to-refresh module: a ScrollView that can be pulled at its ends
// (not the real module).
package com.example.mypulltorefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {
    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The content is measured with no height hint, so lists inside it lay out all their rows. */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
