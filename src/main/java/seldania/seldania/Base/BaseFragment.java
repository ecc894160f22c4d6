/*
 * Base fragment whose lifecycle drives subclass hooks: onCreate keeps the host activity as
 * mContext, onCreateView returns the view built by initView, and onActivityCreated wires clicks
 * through addOnClick before initData loads content. It also carries public position and id fields
 * for subclasses to use.
 */
package seldania.seldania.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 文件描述：fragment基类
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener
{
    public Context mContext;
    public int position;
    /**
     * These ids start at -1 and nothing here changes them, so subclasses or callers assign them;
     * position starts at 0.
     */
    public int qstId=-1;
    public int favoritesId = -1;
    //问卷编号
    public int  questionnumber = -1;
    public int  questionsort  = -1;
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The inflater and container are not passed on, so initView must inflate or build its own
        // view. mContext is already set, because onCreate runs before this.
        return initView();
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        //设置点击事件
        addOnClick();
        //初始化数据
        initData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 设置点击事件
     */
    public abstract void addOnClick();
    /**
     * 初始化布局
     */
    public abstract View initView();
    /**
     * 初始化数据
     */
    public void initData(){};
}
