package seldania.seldania.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out left to right and wraps to a new row when a row is full, keeping each
 * child's margins: flowlayout-lib's FlowLayout under the app's own name.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
