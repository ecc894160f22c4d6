/*
 * Runs a self-reposting tick on the main looper. Each tick advances index, shows that line, slides
 * it in when animTime is positive, and schedules the next tick after stillTime. startAutoScroll
 * cancels a pending tick before running one, so repeated calls don't stack loops, and detaching
 * stops the loop.
 */
package seldania.seldania.View;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Ticker that shows a list of lines one at a time, each scrolling in from below. A click reports
 * the index of the line on show.
 */
public class VerticalTextview extends TextView {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Ms between ticks, counted from the start of each slide, so it includes animTime.
     */
    private long stillTime = 3000L;
    private long animTime;
    /**
     * -1 means no line has been shown yet; the first tick moves it to 0.
     */
    private int index = -1;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!textList.isEmpty()) {
                // With 3 lines, index goes 0, 1, 2, 0.
                index = (index + 1) % textList.size();
                setText(textList.get(index));
                if (animTime > 0) {
                    // Starts one view height below, so the line rises into place.
                    TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
                    in.setDuration(animTime);
                    startAnimation(in);
                }
            }
            // Reposts even for an empty list, so a list set later shows without another start.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setOnClickListener(v -> {
            if (itemClickListener != null && index >= 0 && index < textList.size()) {
                itemClickListener.onItemClick(index);
            }
        });
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        animTime = animDuration;
    }

    public void setTextList(ArrayList<String> list) {
        textList = list;
        // Going back to -1 makes the next tick show the new list's first line.
        index = -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(next);
        next.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }
}
