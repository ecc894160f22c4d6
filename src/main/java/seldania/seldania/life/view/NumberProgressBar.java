/*
 * Draws a thin horizontal progress bar for a value held in the range 0 to 100, with the percentage
 * text placed just after the reached part. setProgress clamps the value and asks for a redraw,
 * onMeasure takes its height from the text, and onDraw splits the width into the reached line, the
 * label and the remaining track.
 */
package seldania.seldania.life.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import seldania.seldania.R;

/**
 * Thin progress bar (0-100) with the percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped rather than rejected: setProgress(150) stores 100 and
        // setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one line of text (descent minus the negative ascent) plus vertical
        // padding; resolveSize lets an exact or smaller parent height win over it.
        int h = (int) (paint.descent() - paint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // The label's width is taken out of the line's span so that at 100% the text ends at the
        // right padding. For example, with a 300px width, no padding and a 30px label, the span is
        // 270; at 50% the reached line ends at 135, the text runs from 135 to 165, and the track
        // runs from 165 to 300.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reached = getPaddingLeft() + width * progress / 100f;
        float y = getHeight() / 2f;
        paint.setStrokeWidth(4);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.views_track));
        canvas.drawLine(reached + textWidth, y, getWidth() - getPaddingRight(), y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.views_accent));
        canvas.drawLine(getPaddingLeft(), y, reached, y, paint);
        // The baseline sits half of (descent + ascent) below the centre line, which centres the
        // glyphs vertically on the bar.
        canvas.drawText(text, reached, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
