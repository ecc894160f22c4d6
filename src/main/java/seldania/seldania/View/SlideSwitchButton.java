/*
 * Each click flips a private open flag, redraws, then tells the listener, so the listener sees the
 * new state. onDraw reads only that flag and the view's size.
 */
package seldania.seldania.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import seldania.seldania.R;

/**
 * An on/off switch. Each click flips it and tells the SlideListener the new state.
 */
public class SlideSwitchButton extends View {

    public interface SlideListener {
        void openState(boolean sOpen, View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean open;
    private SlideListener listener;

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so taps reach performClick even when no OnClickListener is set.
        setClickable(true);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        open = !open;
        invalidate();
        if (listener != null) {
            listener.openState(open, this);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Asks for 50×28 dp, which is 100×56 px at density 2; an EXACTLY spec or a smaller AT_MOST
        // size wins.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track keeps the end of a wider view.
        float h = getHeight(), w = getWidth(), r = h / 2, left = w - Math.min(w, h * 2);
        paint.setColor(ContextCompat.getColor(getContext(), open ? R.color.views_accent : R.color.views_track));
        // A 200×56 view gives r 28 and left 88, so the track covers x 88 to 200.
        canvas.drawRoundRect(left, 0, w, h, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // For that view the knob centre is at x 172 when open and 116 when closed; the radius r -
        // 2 leaves a 2 px rim of track.
        canvas.drawCircle(open ? w - r : left + r, r, r - 2, paint);
    }
}
