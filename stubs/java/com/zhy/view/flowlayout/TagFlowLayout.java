// Stand-in for flowlayout-lib 1.1.x's TagFlowLayout (not the real library): the adapter's tags in a
// FlowLayout; a click selects the tag (one at a time, as every caller uses it) or unselects it,
// then tells the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        onChanged();
    }

    /** Redraws the tags; the adapter's selected list is selected again. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
            view.setOnClickListener(v -> {
                toggle(position, v);
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            if (adapter.checked.contains(i)) {
                selected.add(i);
                adapter.onSelected(i, view);
            }
        }
    }

    private void toggle(int position, View view) {
        if (selected.remove(position)) {
            adapter.unSelected(position, view);
            return;
        }
        for (int old : selected) adapter.unSelected(old, getChildAt(old));
        selected.clear();
        selected.add(position);
        adapter.onSelected(position, view);
    }
}
