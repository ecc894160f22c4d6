/*
 * Abstract fragment that keeps its host activity in a public field and calls four subclass hooks
 * from the fragment lifecycle callbacks.
 */
package seldania.seldania.Course96k.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the download screens: initView builds the view; once the activity exists,
 * initComponent, addListener and initData run in that order.
 */
public abstract class Base96KFragmen extends Fragment {
    /**
     * Assigned in onCreate, so it is still null if a subclass reads it before that callback.
     */
    public Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view from initView becomes the fragment's view; returning null leaves the fragment
        // with no view.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated comes after onCreateView, so these hooks can use the view that
        // initView built.
        initComponent();
        addListener();
        initData();
    }

    public abstract View initView();

    protected abstract void initComponent();

    protected abstract void addListener();

    protected abstract void initData();
}
