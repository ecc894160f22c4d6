/*
 * Horizontal ProgressBar that writes the bargained amount, centred, over the bar. onMeasure makes
 * the bar at least tall enough for one line of text plus padding, and onDraw draws the text after
 * the bar itself. SetSumMoney stores the amount and invalidates, so the text changes on the next
 * draw.
 */
package seldania.seldania.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar of a bargain, with the money bargained so far written over it.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double sumMoney;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives the horizontal
        // bar look without a style in the layout XML.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels, so the label follows the user's font size setting.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void SetSumMoney(double sumMoney) {
        this.sumMoney = sumMoney;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // descent minus ascent is the full line height of the text, because ascent is negative.
        int textHeight = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the result within the parent's height constraint while asking for the
        // taller of the bar and the text.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(Math.max(getMeasuredHeight(), textHeight), heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The double is joined into the text as Java prints it, so 12.5 shows as "已砍12.5元" and 10
        // as "已砍10.0元"; subtracting (descent + ascent) / 2 from the centre puts the text's
        // vertical middle on the bar's middle, for example ascent −11 and descent 3 give a
        // baseline 4 px below centre.
        canvas.drawText("已砍" + sumMoney + "元", getWidth() / 2f,
                getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
