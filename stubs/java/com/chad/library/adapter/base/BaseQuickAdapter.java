// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not the real library): one
// row layout, convert() per row, item and child clicks, and load-more when the last row is bound.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    OnItemChildClickListener itemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreView;
    private boolean loadMoreEnabled = true, loading;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Every caller's holder type is BaseViewHolder itself.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        // The library adds its own load-more row and shows loading, fail and end views in it. This
        // stub has no such row: the request rides on binding the last data row, and nothing is
        // shown while it runs.
        if (position == data.size() - 1 && loadMoreListener != null && loadMoreEnabled && !loading) {
            loading = true;
            loadMoreView.post(loadMoreListener::onLoadMoreRequested);
        }
    }

    @Override
    public int getItemCount() {
        // Only data rows count here, since this stub makes none of the library's header, footer,
        // empty or load-more rows.
        return data.size();
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loadMoreEnabled = true;
        loading = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreView = recyclerView;
    }

    /** This page came; the next may be asked for. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** No more pages: load-more stops until setNewData. */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnabled = false;
    }

    /** The page failed; binding the last row again asks again. */
    public void loadMoreFail() {
        loading = false;
    }
}
