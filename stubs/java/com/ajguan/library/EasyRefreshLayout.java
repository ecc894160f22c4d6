// Stand-in for EasyRefreshLayout (com.ajguan.library; not the real library): the Support Library's
// SwipeRefreshLayout gives the pull-down refresh; scrolling its RecyclerView to the end asks for
// more.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * No load-more footer is drawn here: loading only holds back further onLoadMore calls until
 * loadMoreComplete or loadMoreFail is called, whereas the library shows its own footer view while
 * more loads.
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {
    private EasyEvent event;
    private LoadModel loadModel = LoadModel.COMMON_MODEL;
    private boolean loading;

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (event != null) event.onRefreshing();
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        if (dy > 0 && !loading && loadModel != LoadModel.NONE && event != null
                                && !rv.canScrollVertically(1)) {
                            loading = true;
                            event.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void addEasyEvent(EasyEvent event) {
        this.event = event;
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        this.loadModel = loadModel;
    }

    public void setEnablePullToRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreFail() {
        loading = false;
    }
}
