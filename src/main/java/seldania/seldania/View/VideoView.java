/*
 * Subclasses the platform VideoView to add sizing from code; all three constructors funnel into
 * the full super constructor, so XML inflation and direct creation share one setup.
 */
package seldania.seldania.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置自身的宽度和高度
     *
     * @param height 视频高度
     * @param width  视频宽度
     */
    public void setVieoViewSize(int height, int width) {
        // Call only once the view has layout params, for example after it is added to a parent,
        // because they are edited in place; note that height comes before width.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        //设置视频宽度
        layoutParams.width = width;
        //设置视频高度
        layoutParams.height = height;

        // Reassigning the params triggers a new layout pass; changing the fields alone would not.
        setLayoutParams(layoutParams);
    }
}
