// Stand-in for flowlayout-lib 1.1.x's TagAdapter (not the real library): a tag view per item, the
// selection hooks, and the positions to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> checked = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Shows these positions selected (redraws the tags if the adapter is set already). */
    public void setSelectedList(int... positions) {
        checked.clear();
        for (int p : positions) checked.add(p);
        if (layout != null) layout.onChanged();
    }
}
