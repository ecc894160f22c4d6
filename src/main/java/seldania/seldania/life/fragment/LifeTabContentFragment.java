/*
 * Holds the page for one tab of the life section: it inflates a layout with a tab strip and a view
 * pager and keeps the single string argument it was created with. Instances must come from
 * newInstance, because onAttach reads the arguments Bundle unconditionally and getArguments() is
 * null on a fragment built any other way.
 */
package seldania.seldania.life.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import seldania.seldania.R;

public class LifeTabContentFragment extends Fragment {
    private Activity mActivity;
    private TextView mTestContent;
    private static String ARG_PARAM = "param_key";
    private String mParam;
    private TabLayout mTlTitle;
    private ViewPager mVpContent;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is always hosted by an Activity; any other Context type
        // throws ClassCastException here.
        mActivity = (Activity) context;
        // Runs before onCreateView, so mParam is already set by the time the views exist.
        mParam=getArguments().getString(ARG_PARAM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false inflates with the container's layout params but leaves attaching the view
        // to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_1ifetab_content, container,false);
        initView(view);
        return view;
    }

    // 获得实例需要的参数
    public static LifeTabContentFragment newInstance(String param) {
        // Packs param under ARG_PARAM so that onAttach can read it back, and so it survives the
        // fragment being recreated.
        LifeTabContentFragment fragment = new LifeTabContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM,param);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view){
        // Only looks the tab strip and pager up; nothing in this class gives the pager an adapter
        // or links it to the tabs.
        mTlTitle = view.findViewById(R.id.tl_title);
        mVpContent = view.findViewById(R.id.vp_content);
    }
}
