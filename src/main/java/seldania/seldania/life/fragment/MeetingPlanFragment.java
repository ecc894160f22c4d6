/*
 * Shows the meeting plan as a vertical list and opens a screen suited to each item's file type
 * when the item is tapped. initView builds the RecyclerView. initData reads the fragment arguments
 * and attaches an adapter over the shared planList. Data is pushed in from outside through
 * setPlanDatas, which refills that same list in place so the adapter sees it. setPlanDatas has to
 * run after initData, because it notifies the adapter created there.
 */
package seldania.seldania.life.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Activity.CourseDetailsActivity;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.R;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.LifeInfoEntity;
import seldania.seldania.life.activity.ShowPDFActivity;
import seldania.seldania.life.activity.ShowWebActivity;
import seldania.seldania.life.adapter.MeetingPlanAdapter;

/**
 * 组织活动-----会议计划界面
 */

public class MeetingPlanFragment extends BaseFragment {
    private int courseId;
    private int queryState;
    private boolean isAdamin;

    private RecyclerView mMeetingPlanRv;

    private MeetingPlanAdapter meetinggPlanAdapter;
    /**
     * Handed to the adapter once in initData and never reassigned, only cleared and refilled, so
     * the adapter and this fragment always share the same items.
     */
    private ArrayList<LifeInfoEntity.EntityBean.CourseKpointListBean> planList = new ArrayList<>();


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_plan, null);
        mMeetingPlanRv = (RecyclerView) view.findViewById(R.id.rv_meeting_plan);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        mMeetingPlanRv.setLayoutManager(manager);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getArguments();
        // Missing keys fall back to 0 or false; courseId is forwarded only for PDF items.
        courseId = bundle.getInt("courseId", 0);
        queryState = bundle.getInt("queryState", 0);
        isAdamin = bundle.getBoolean("isAdamin", false);
        LogUtil.v("查询签到信息courseId：" + courseId + "  queryState:" + queryState);


        meetinggPlanAdapter = new MeetingPlanAdapter(mContext, planList);
        mMeetingPlanRv.setAdapter(meetinggPlanAdapter);
        meetinggPlanAdapter.setOnClickPlanListener(new MeetingPlanAdapter.clickPlanListener() {
            @Override
            public void clickPlan(int position) {
                // The adapter reports positions in planList, the same list it was built over.
                final LifeInfoEntity.EntityBean.CourseKpointListBean bean = planList.get(position);

                // The item is marked read and the list redrawn before the type check, so an item
                // with no file type still shows as read.
                bean.setItemPlanRead(true);
                meetinggPlanAdapter.notifyDataSetChanged();
                // A switch on a null String throws a NullPointerException, so a missing type is
                // handled here with a toast instead.
                if (bean.getFileType() == null) {
                    Toast.makeText(mContext, "没有相关内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A type that matches none of the four cases opens nothing, though the item stays
                // marked read.
                switch (bean.getFileType()) {
                    // Course items carry their content under key_free, with key_zhibo fixed at 0,
                    // and are started through mContext rather than the fragment.
                    case "COURSE":   //课程
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, CourseDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_zhibo", 0);
                        bundle.putString("key_free", bean.getContent());

                        intent1.putExtras(bundle);
                        mContext.startActivity(intent1);
                        break;

                    case "TXT":  //文档
                        String Content = bean.getContent();
                        Intent intent2 = new Intent();
                        intent2.setClass(mContext, ShowWebActivity.class);
                        intent2.putExtra("TYPE", "TXT");
                        intent2.putExtra("Content", Content);
                        intent2.putExtra("name", bean.getName());
                        startActivity(intent2);
                        break;

                    // PDF items take their link from the video URL field, together with the file
                    // name and this fragment's courseId.
                    case "PDF":
                        Intent intent3 = new Intent();
                        intent3.setClass(mContext, ShowPDFActivity.class);
                        intent3.putExtra("TITLE", "会议议程文件");
                        intent3.putExtra("TYPE", "PDF");
                        intent3.putExtra("courseId", courseId);
                        intent3.putExtra("PDFURL", bean.getVideoUrl());
                        intent3.putExtra("fileName", bean.getFileName());
                        startActivity(intent3);
                        break;
                    // Exercise items pass their content under "Name" and their exam URL to the web
                    // screen.
                    case "EXERCISES":// 测试
                        Intent intent4 = new Intent();
                        intent4.setClass(mContext, ShowWebActivity.class);
                        intent4.putExtra("TYPE", "EXERCISES");
                        intent4.putExtra("Name", bean.getContent());
                        intent4.putExtra("ExamUrl", bean.getExamUrl());
                        startActivity(intent4);
                        break;
                }
            }


        });

    }


    @Override
    public void addOnClick() {

    }

    /**
     * A null list is ignored and the current items stay; an empty list clears the display.
     */
    public void setPlanDatas(List<LifeInfoEntity.EntityBean.CourseKpointListBean> datas) {
        if (datas != null) {
            planList.clear();
            planList.addAll(datas);

            meetinggPlanAdapter.notifyDataSetChanged();
        }

    }
}
