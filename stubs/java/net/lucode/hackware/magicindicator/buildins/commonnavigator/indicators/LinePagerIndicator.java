// Stand-in for MagicIndicator's LinePagerIndicator (not the real library): a line under the current
// title that slides to the next one as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> titles = new ArrayList<>();
    private int mode = MODE_MATCH_EDGE, position;
    private float yOffset, lineHeight, positionOffset;
    private Interpolator startInterpolator = new LinearInterpolator(), endInterpolator = new LinearInterpolator();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library's indicator blends from one title's colour to
        // the next as the pager scrolls.
        paint.setColor(colors[0]);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        invalidate();
    }

    private float edge(int i, boolean left) {
        View t = titles.get(Math.max(0, Math.min(i, titles.size() - 1)));
        float half = (t.getRight() - t.getLeft()) / 2f;
        if (mode == MODE_WRAP_CONTENT && t instanceof TextView) {
            TextView tv = (TextView) t;
            half = Math.min(half, tv.getPaint().measureText(tv.getText().toString()) / 2f);
        }
        float centre = (t.getLeft() + t.getRight()) / 2f;
        return left ? centre - half : centre + half;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        float l = edge(position, true), r = edge(position, false);
        float left = l + (edge(position + 1, true) - l) * startInterpolator.getInterpolation(positionOffset);
        float right = r + (edge(position + 1, false) - r) * endInterpolator.getInterpolation(positionOffset);
        float bottom = getHeight() - yOffset;
        canvas.drawRect(left, bottom - lineHeight, right, bottom, paint);
    }
}
