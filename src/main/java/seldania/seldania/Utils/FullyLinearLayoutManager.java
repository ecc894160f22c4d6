/*
 * Uses RecyclerView's auto-measure pass instead of custom measuring: the constructor fixes a
 * vertical, non-reversed layout and turns auto-measure on.
 */
package seldania.seldania.Utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 竖直列表，高度按全部条目测量(wrap_content时整表显示，可放进另一个列表的条目里)
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
        setAutoMeasureEnabled(true);
    }

    /** 无父布局inflate的条目与列表同宽 */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
