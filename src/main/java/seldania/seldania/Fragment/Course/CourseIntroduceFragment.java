/*
 * Shows a course's introduction: its HTML body in a WebView, an optional teacher list and a list
 * of recommended items, all built from one course bean passed in the fragment arguments. initView
 * inflates the layout and binds views with ButterKnife, and initData then reads the bean and fills
 * each view from it. The bound views must be in place before initData runs, because it writes to
 * them directly. onDestroyView releases the bindings.
 */
package seldania.seldania.Fragment.Course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Adapter.GoodTeacher;
import seldania.seldania.Adapter.RecommendBaseAdapter;
import seldania.seldania.Base.BaseFragment;
import seldania.seldania.Entity.CoursePlayEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.MyWebViewClient;
import seldania.seldania.View.NoScrollListView;

/**
 * 课程详情-简介
 */
public class CourseIntroduceFragment extends BaseFragment {

    @BindView(R.id.wb_course_introduce)
    WebView wbCourseIntroduce;
    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;
    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;

    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;
    Unbinder unbinder;
    private GoodTeacher goodTeacher;
    private RecommendBaseAdapter liveBaseAdapter;
    @BindView(R.id.ll_fabu)
    LinearLayout ll_fabu;

    /**
     * Course bean read from the arguments in initData; it supplies the HTML body, the teacher list
     * and the data for the recommend adapter.
     */
    private CoursePlayEntity.EntityBean entity;

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects the arguments bundle to hold a Serializable course bean under
        // "courseIntroduceID"; the casts and later getters assume it is present.
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");
        WebSettings settings = wbCourseIntroduce.getSettings();

        settings.setJavaScriptEnabled(true);

        wbCourseIntroduce.setWebViewClient(new MyWebViewClient(wbCourseIntroduce));
        // The course context is treated as an HTML string, not a URL, and the base URL makes its
        // relative links and image paths resolve against the course server.
        wbCourseIntroduce.loadDataWithBaseURL("http://course-server.example/",entity.getCourse().getContext(),"text/html","utf-8",null);
        // With no teachers, both the header and the list are hidden. The teacher list must be
        // non-null, because size() is called on it directly.
        if (entity.getTeacherList().size() == 0) {
            tvGoodTeacher.setVisibility(View.GONE);
            lvGoodTeacher.setVisibility(View.GONE);
        } else {
            tvGoodTeacher.setVisibility(View.VISIBLE);
            lvGoodTeacher.setVisibility(View.VISIBLE);
            goodTeacher = new GoodTeacher(mContext, entity);
            lvGoodTeacher.setAdapter(goodTeacher);

        }
        // The recommend list is set up whether or not there are teachers, and it takes the same
        // course bean with the fixed tag "RECOMMEND".
        liveBaseAdapter = new RecommendBaseAdapter(mContext, entity, "RECOMMEND");
        lvRecommend.setAdapter(liveBaseAdapter);

    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


}
