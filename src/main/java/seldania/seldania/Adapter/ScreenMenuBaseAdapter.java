/*
 * Builds a three-tab screening menu for ListPopuScreenMenuView (subject, conditions, sort) and
 * reports each choice through ScreenLisenter.screen, whose int argument is 0, 1 or 2 for the menu
 * that sent it. The constructor inflates the tab views and the three menu views once, and
 * getTabView and getMenuView hand out those same instances by position. Each time a tab opens,
 * setMenuData binds that menu's adapters and click listeners. The condition tags, the check boxes
 * and onClick all write into shared fields (sellType, teacherId, the three state flags, isFree,
 * isBargainIng). Those fields are read later when a choice is sent, so what is sent depends on the
 * order in which the user touched these controls.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Entity.CourseEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.ListPopuScreenMenuView;

/**
 * ListPopuScreenMenuView菜单选项适配器
 */
public class ScreenMenuBaseAdapter<T> extends MenuBaseAdapter implements View.OnClickListener{

    private View mCondition;
    private View mCourseView;
    private View mSortView;
    private ListView mLvCourse;
    private TagFlowLayout mLvCourse_son;
    private ListView mLvSort;
    private Context mContext;
    private TagAdapter tagAdapter;
    private CheckBox cb_baragin;
    private CheckBox cb_free;
    private Button bt_reset;
    private Button bt_determine;
    private ArrayList<String> freeList;

    /**
     * Id of the selected teacher tag; 0 means none, and is what reset and tag deselection write
     * back.
     */
    private int teacherId = 0;
    /**
     * Type code from index 0 of the selected sell type entry, or "" when no type tag is selected;
     * the all-courses text and reset set it to COURSE.
     */
    private String sellType = "";
    /**
     * Holds either "true" or "" and is computed from the boxes only when the confirm button runs;
     * it is passed as the name argument of the condition callback.
     */
    private String isFree = "";
    private String isBargainIng = "";
    /**
     * These three flags follow rb_audition, rb_live and rb_start through onClick, and are cleared
     * by hand wherever the boxes are unchecked from code.
     */
    private boolean  queryAudition        ;
    private boolean  isLiveing ;
    private boolean queryNotStarted ;
    private int LastPosition = 0;
    boolean is =false;

    /**
     * Index of the highlighted parent subject, with 555 meaning none yet; it is a field, so it
     * carries over when the subject menu is rebound on the next open.
     */
    int selectPosition =555;
    private ImageView iv_free_green;
    private ImageView iv_package_green;
    private ImageView iv_audition_green;
    private ImageView iv_live_green;
    private ImageView iv_start_green;

    /**
     * Receives every choice. name carries the subject id on menu 0, the isFree string or "0" on
     * menu 1, and the sort label on menu 2; screen tells which menu sent it.
     */
    public interface ScreenLisenter{
        public void screen(String name, String sellType, int screen, int teacherId, boolean queryAudition,
                           boolean isLiveing, boolean queryNotStarted,String isBargainIng);
    }
    /**
     * May be null; every send checks it, and some field updates (sellType set to COURSE) happen
     * only inside that check.
     */
    private ScreenMenuBaseAdapter.ScreenLisenter mLisenter;
    /**
     * The constructor's list read as parent subjects, each entry carrying a select flag, a subject
     * id and an optional child subject list.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private TagFlowLayout flowLayout;
    private TagFlowLayout fl_state_type;
    private TagFlowLayout flProductType;
    private List<String> stateArray;
    private CheckBox rb_audition;
    private CheckBox rb_live;
    private CheckBox rb_start;
    LayoutInflater mInflater;
    private TextView tv_all_course;
    private ArrayList<View> menuViews;
    private ArrayList<View> tabViews;
    private int screen;
    private TextView textView;
    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    /**
     * Each entry is a pair of strings: index 0 is the type code stored in sellType (LIVE is
     * handled specially), index 1 is the tag label.
     */
    private List<List<String>> sellTypeList;
    /**
     * Index of the sell type tag to preselect; any value below 0 preselects nothing.
     */
    private int sellTypeOne;

    /**
     * The fields read by addMenuViews (context, teacherList, sellTypeList, sellTypeOne) are
     * assigned first, because the tag rows are built and preselected there.
     */
    public ScreenMenuBaseAdapter(List<T> mobileSubjecs, Context context, int screen,
                                 List<CourseEntity.EntityBean.TeacherListBean> teacherList, List<List<String>> sellTypeList, int sellTypeOne){
        mContext = context;
        this.mobileSubjecs = (List<CourseEntity.EntityBean.ParentSubjectListBean>) mobileSubjecs;
        this.courseList = (List<CourseEntity.EntityBean.CourseListBean>) mobileSubjecs;
        this.screen = screen;
        this.teacherList = teacherList;
        this.sellTypeList = sellTypeList;
        this.sellTypeOne = sellTypeOne;
        stateArray = new ArrayList<>();
        stateArray.add("正在直播");
        stateArray.add("即将开始");
        // Tabs are built before menus; getCount reports the tab count, so both lists must keep the
        // same three positions.
        addTabViews();
        addMenuViews();
    }

    private void addMenuViews() {
        menuViews = new ArrayList<View>();
        // mInflater has to be set here, before the tag rows below are attached, since their
        // getView methods inflate with it.
        mInflater = LayoutInflater.from(mContext);
        //初始化第一个菜单
        mCourseView = View.inflate(mContext, R.layout.item_course_professional, null);
        tv_all_course = (TextView) mCourseView.findViewById(R.id.tv_all_course);
        mLvCourse = (ListView) mCourseView.findViewById(R.id.mLvCourse);
        mLvCourse_son = (TagFlowLayout) mCourseView.findViewById(R.id.mLvCourse_son);
        menuViews.add(mCourseView);



        mCondition = View.inflate(mContext, R.layout.item_course_condition, null);
        flProductType = (TagFlowLayout) mCondition.findViewById(R.id.fl_product_type);
        flowLayout = (TagFlowLayout) mCondition.findViewById(R.id.fl_product_hot);
        textView = (TextView) mCondition.findViewById(R.id.textView);
        rb_live = (CheckBox) mCondition.findViewById(R.id.rb_live);
        rb_start = (CheckBox) mCondition.findViewById(R.id.rb_start);
        rb_audition = (CheckBox) mCondition.findViewById(R.id.rb_audition);
        iv_audition_green = (ImageView) mCondition.findViewById(R.id.iv_audition_green);
        iv_live_green = (ImageView) mCondition.findViewById(R.id.iv_live_green);
        iv_start_green = (ImageView) mCondition.findViewById(R.id.iv_start_green);
        cb_baragin = (CheckBox) mCondition.findViewById(R.id.cb_baragin);
        cb_free = (CheckBox) mCondition.findViewById(R.id.cb_free);
        iv_package_green = (ImageView) mCondition.findViewById(R.id.iv_package_green);
        iv_free_green = (ImageView) mCondition.findViewById(R.id.iv_free_green);
        // These five boxes share this class's onClick, which keeps each matching flag and green
        // mark in step with its box.
        rb_audition.setOnClickListener(this);
        rb_live.setOnClickListener(this);
        rb_start.setOnClickListener(this);
        cb_free.setOnClickListener(this);
        cb_baragin.setOnClickListener(this);
        textView.setVisibility(View.VISIBLE);
        // The teacher and sell type rows get an adapter only when their list is non-empty;
        // otherwise flowLayout or flProductType stays without one and tagAdapter stays null.
        if(teacherList != null && teacherList.size() > 0){
            textView.setVisibility(View.VISIBLE);
            FlowLayoutLecturer("all");
        }
        if(sellTypeList != null && sellTypeList.size() > 0){
            FlowLayoutsellTypeList("all");
        }

        // The two buttons get their click listeners only when the condition tab is opened, in
        // setMenuData case 1.
        bt_reset = (Button) mCondition.findViewById(R.id.bt_reset);
        bt_determine = (Button) mCondition.findViewById(R.id.bt_determine);


        //初始化第三个菜单
        mSortView = View.inflate(mContext, R.layout.item_course_sort, null);
        // mLvSort gets its adapter only when the sort tab is opened.
        mLvSort = (ListView) mSortView.findViewById(R.id.mLvSort);
        // Menu order (0 course, 1 condition, 2 sort) must match the case numbers in setMenuData
        // and the tab order in addTabViews.
        menuViews.add(mCondition);
        menuViews.add(mSortView);
    }

    /**
     * 筛选框
     * @param flag
     */
    public void ScreenMenuTagAdapter(int flag) {
        // Only the sell type row is affected, and only if it was built, that is if sellTypeList
        // was non-empty at construction; flag is the index of the tag to mark as selected.
        if(tagAdapter != null){
            Log.i("TAG", "。。。。。。。。。。。。。。。"+flag);
            tagAdapter.setSelectedList(flag);
        }
    }
    /**
     * 流布局
     *
     */
    private void FlowLayoutsellTypeList(String all) {
        // Every tag view here is a FrameLayout whose child 0 is the label TextView and child 1 the
        // check mark ImageView; onSelected and unSelected restyle the tag through those indexes.
        tagAdapter = new TagAdapter<List<String>>(sellTypeList) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The loop body depends only on position, so the outcome equals a single pass.
                // Selecting LIVE shows the live and not-started boxes; any other type stores its
                // code and hides both boxes and their marks. For example, an entry whose index 0
                // is LIVE sets sellType to LIVE.
                for (int i = 0; i < sellTypeList.size(); i++) {
                    if(TextUtils.equals(sellTypeList.get(position).get(0),"LIVE")){
                        rb_start.setVisibility(View.VISIBLE);
                        rb_live.setVisibility(View.VISIBLE);
                        sellType = "LIVE";
                    }else{
                        sellType = String.valueOf(sellTypeList.get(position).get(0));
                        rb_start.setVisibility(View.INVISIBLE);
                        rb_live.setVisibility(View.INVISIBLE);
                        iv_start_green.setVisibility(View.INVISIBLE);
                        iv_live_green.setVisibility(View.INVISIBLE);
                    }
                    // setChecked does not run the click listener, so isLiveing and queryNotStarted
                    // are cleared here along with the boxes.
                    rb_start.setChecked(false);
                    rb_live.setChecked(false);
                    isLiveing = false;
                    queryNotStarted = false;
                }
                FrameLayout fl = (FrameLayout) view;
                TextView tv = (TextView) fl.getChildAt(0);
                ImageView imageView = (ImageView) fl.getChildAt(1);
                imageView.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.item_screen_bg_yes);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                FrameLayout fl = (FrameLayout) view;
                TextView tv = (TextView) fl.getChildAt(0);
                ImageView imageView = (ImageView) fl.getChildAt(1);
                imageView.setVisibility(View.INVISIBLE);
                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));

                // Deselecting always sets sellType to "". Deselecting LIVE hides the live and
                // not-started boxes; deselecting any other type shows them again, as in the
                // starting state.
                for (int i = 0; i < sellTypeList.size(); i++) {
                    if(TextUtils.equals(sellTypeList.get(position).get(0),"LIVE")){
                        sellType = "";
                        rb_start.setVisibility(View.INVISIBLE);
                        rb_live.setVisibility(View.INVISIBLE);
                        iv_start_green.setVisibility(View.INVISIBLE);
                        iv_live_green.setVisibility(View.INVISIBLE);
                    }else{
                        sellType = "";
                        rb_start.setVisibility(View.VISIBLE);
                        rb_live.setVisibility(View.VISIBLE);
                    }
                }
                rb_start.setChecked(false);
                rb_live.setChecked(false);
                isLiveing = false;
                queryNotStarted = false;
            }


            @Override
            public View getView(FlowLayout parent, int position, List<String> o) {
                // mLvCourse_son is passed only to supply layout params; with attachToRoot false
                // the view is not added to it.
                FrameLayout o1 = (FrameLayout) mInflater.inflate(R.layout.tv_fragment, mLvCourse_son, false);
                TextView o2 = (TextView) o1.getChildAt(0);
                o2.setText(sellTypeList.get(position).get(1));
                o2.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                o2.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
                return o1;
            }
        };
        // For example, sellTypeOne 0 marks the first tag. The selection is set before the adapter
        // is attached to flProductType.
        if(sellTypeOne >- 1){
            tagAdapter.setSelectedList(sellTypeOne);
        }

        flProductType.setAdapter(tagAdapter);
    }

    /**
     * Teacher tags map a tag position to that teacher's id in teacherId; the condition menu's
     * confirm button later sends it.
     */
    private void FlowLayoutLecturer(String all) {
        flowLayout.setAdapter(new TagAdapter<CourseEntity.EntityBean.TeacherListBean>(teacherList) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                teacherId = teacherList.get(position).getId();
                FrameLayout fl = (FrameLayout) view;
                TextView tv = (TextView) fl.getChildAt(0);
                ImageView imageView = (ImageView) fl.getChildAt(1);
                imageView.setVisibility(View.VISIBLE);
                tv.setBackgroundResource(R.drawable.item_screen_bg_yes);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                teacherId = 0;
                FrameLayout fl = (FrameLayout) view;
                TextView tv = (TextView) fl.getChildAt(0);
                ImageView imageView = (ImageView) fl.getChildAt(1);
                imageView.setVisibility(View.INVISIBLE);
                tv.setBackgroundResource(R.drawable.item_screen_select_bg_no);
                tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));

            }
            @Override
            public View getView(FlowLayout parent, int position, CourseEntity.EntityBean.TeacherListBean o) {
                FrameLayout o1 = (FrameLayout) mInflater.inflate(R.layout.tv_fragment, mLvCourse_son, false);
                TextView o2 = (TextView) o1.getChildAt(0);
                o2.setText(teacherList.get(position).getName());
                o2.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
                return o1;
            }


        });

        // This click listener only returns true and changes no state; teacherId changes only
        // through onSelected and unSelected above.
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {


            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                return true;
            }
        });

    }
    /**
     * Fills the child subject row from the subjectList field. The caller assigns subjectList just
     * before this call, and getView reads the field rather than the list handed to the adapter, so
     * the two must be the same list.
     */
    private void FlowLayoutScreen(final View tabView) {
        mLvCourse_son.setAdapter(new TagAdapter<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean>(subjectList) {

            @Override
            public View getView(FlowLayout parent, int position, CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean o) {
                TextView o1 = (TextView) mInflater.inflate(R.layout.tv, mLvCourse_son, false);
                o1.setText(subjectList.get(position).getSubjectName());
                return o1;
            }


        });
        mLvCourse_son.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {


            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A child subject sends its own id with the current sellType, teacherId and state
                // flags, whereas a parent with no children sends teacherId 0.
                if(mLisenter != null){
                    mLisenter.screen(String.valueOf(subjectList.get(position).getSubjectId()),
                            sellType,0,teacherId,queryAudition,isLiveing,queryNotStarted,isBargainIng);
                }
                closeScreenMenu(tabView);
                return true;
            }
        });


    }
    /**
     * Children of the last tapped parent subject that had any; assigned only in the subject menu's
     * item click.
     */
    List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjectList;
    //添加三个菜单标签
    private void addTabViews(){
        // Every tab layout must hold a tv_tv TextView, because the open, close and switch handlers
        // look it up on whichever tab they get and use it without a null check.
        tabViews = new ArrayList<View>();
        View view1 = View.inflate(mContext, R.layout.item_menu1, null);
        TextView menu1 = (TextView) view1.findViewById(R.id.tv_tv);
        menu1.setText("课程专业");
        tabViews.add(view1);
        View view2 = View.inflate(mContext, R.layout.item_menu2, null);

        tabViews.add(view2);
        View view3 = View.inflate(mContext, R.layout.item_menu3, null);
        tabViews.add(view3);
    }

    /**
     * Restores the closed text color on the tab's label.
     */
    @Override
    public void overrideCloseMenu(View tabView) {
        TextView menu1 = (TextView) tabView.findViewById(R.id.tv_tv);
        menu1.setTextColor(Utils.getColor(R.color.color_33));
    }

    /**
     * Going by the colors set here, fromView gets the open color and toView the closed one, and
     * fromView with oldTabPosition is the menu that is rebound.
     */
    @Override
    public void overrideExchangeLayout(View fromView, View toView, int oldTabPosition, int newTabPosition) {
        TextView menuFrom = (TextView) fromView.findViewById(R.id.tv_tv);
        TextView menuTo = (TextView) toView.findViewById(R.id.tv_tv);
        menuFrom.setTextColor(Utils.getColor(R.color.color_53));
        menuTo.setTextColor(Utils.getColor(R.color.color_33));
        //可以选择给出相关的回调接口
        setMenuData(fromView,oldTabPosition);
    }

    /**
     * Highlights the label, then rebinds the opened menu so its listeners capture this tabView.
     */
    @Override
    public void overrideOpenMenu(View tabView, int tabPosition) {
        TextView menu1 = (TextView) tabView.findViewById(R.id.tv_tv);
        menu1.setTextColor(Utils.getColor(R.color.color_53));
        setMenuData(tabView, tabPosition);
    }

    /**
     * This runs on every open, and on a tab switch for the tab being opened. Each run creates new
     * adapters and replaces the listeners rather than adding to them.
     */
    private void setMenuData(final View tabView, final int tabPosition) {
        // Position 0 binds the subject menu, 1 the condition menu's two buttons and 2 the sort
        // list; any other position binds nothing.
        switch (tabPosition) {
            case 0:
                // The list adapter is recreated on each open; the select flags live in the subject
                // entries, so the highlight survives.
                ScreenCourseListViewAdapter mCourseGridView = new ScreenCourseListViewAdapter(mContext,mobileSubjecs,"Course");
                mLvCourse.setAdapter(mCourseGridView);
                // The all-courses text sends "0" with sellType COURSE and all state flags false,
                // but keeps the current isBargainIng.
                tv_all_course.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView menu1 = (TextView) tabView.findViewById(R.id.tv_tv);
                        menu1.setText("全部");
                        closeScreenMenu(tabView);
                        if(mLisenter != null){
                            sellType = "COURSE";
                            mLisenter.screen("0",
                                    sellType,0,0,false,false,false,isBargainIng);
                        }
                    }
                });
                mLvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // selectPosition 555 means no earlier pick. Trace: tapping 2 marks entry
                        // 2; tapping 4 clears 2 and marks 4; tapping 4 again just marks 4 again,
                        // so one entry is marked at a time.
                        if(selectPosition != 555){
                            if(selectPosition == position){
                                selectPosition = position;
                                mobileSubjecs.get(selectPosition).setSelect(true);
                                mCourseGridView.notifyDataSetChanged();
                            }else{
                                mobileSubjecs.get(selectPosition).setSelect(false);
                                mobileSubjecs.get(position).setSelect(true);
                                selectPosition = position;
                                mCourseGridView.notifyDataSetChanged();
                            }
                        }else{
                            selectPosition = position;
                            mobileSubjecs.get(selectPosition).setSelect(true);
                            mCourseGridView.notifyDataSetChanged();
                        }

                        // A parent with children keeps the menu open and shows its children as
                        // tags; one without children closes the menu and sends its own id, with
                        // teacherId 0 and the current sellType and flags.
                        if(mobileSubjecs.get(position).getSubjectList() != null && mobileSubjecs.get(position).getSubjectList().size() > 0 ){
                            subjectList = mobileSubjecs.get(position).getSubjectList();
                            FlowLayoutScreen(tabView);
                        }else {
                            closeScreenMenu(tabView);
                            if(mLisenter != null){
                                mLisenter.screen(String.valueOf(mobileSubjecs.get(position).getSubjectId()),
                                        sellType,0,0,queryAudition,isLiveing,queryNotStarted,isBargainIng);
                            }
                        }
                    }
                });
                break;
            case 1:
                bt_determine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // onClick keeps the two boxes exclusive, but if both were checked, the
                        // bargain check runs second and wins: isBargainIng is "true" and isFree
                        // "".
                        if(cb_free.isChecked()){
                            isFree = "true";
                            isBargainIng = "";
                        }
                        if(cb_baragin.isChecked()){
                            isBargainIng = "true";
                            isFree = "";
                        }
                        // With neither box checked, both strings become "", so the callback's name
                        // is "".
                        if(!cb_free.isChecked() && !cb_baragin.isChecked()){
                            isFree = "";
                            isBargainIng = "";
                        }
                        if(mLisenter != null){
                            // Picking live or not-started sends LIVE, whatever type tag is
                            // selected; sellType keeps the tag's type for the next confirm.
                            String sentSellType = sellType;
                            if (isLiveing || queryNotStarted) {
                                sentSellType = "LIVE";
                            }
                            mLisenter.screen(isFree,sentSellType,
                                    1,teacherId,queryAudition,isLiveing,queryNotStarted,isBargainIng);
                        }
                        TextView menu1 = (TextView) tabView.findViewById(R.id.tv_tv);

                        closeScreenMenu(tabView);
                    }
                });
                // Reset sends a fixed all-off query rather than the current fields: name "0",
                // sellType COURSE, screen 1, teacherId 0, all flags false and an empty bargain
                // string.
                bt_reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView menu1 = (TextView) tabView.findViewById(R.id.tv_tv);
                        menu1.setText("筛选条件");
                        if(mLisenter != null){
                            sellType = "COURSE";
                            mLisenter.screen("0",
                                    sellType,1,0,false,false,false,"");
                        }
                        //重置讲师
                        stateReset();
                        // stateReset unchecks boxes with setChecked, which does not run onClick,
                        // so queryAudition, isLiveing, queryNotStarted and teacherId are cleared here.
                        queryAudition = false;
                        isLiveing = false;
                        queryNotStarted = false;
                        teacherId = 0;
                        // Each tag row is redrawn only when its list is non-empty (only then has
                        // it an adapter).
                        if(teacherList != null && teacherList.size() > 0){
                            flowLayout.onChanged();
                        }
                        if(sellTypeList != null && sellTypeList.size() > 0){
                            flProductType.onChanged();
                        }
                        // isFree and isBargainIng keep their old values here; the next confirm
                        // recomputes them from the boxes that stateReset unchecked, which gives ""
                        // for both.
                        closeScreenMenu(tabView);
                    }
                });
                break;
            case 2:
                // The three labels are rebuilt on each open; the tapped label itself becomes both
                // the new tab title and the name sent to the listener.
                freeList = new ArrayList<String>();
                freeList.add("排序");
                freeList.add("最新课程");
                freeList.add("热门课程");

                // Local class, visible only inside this case, showing freeList with one TextView
                // per row.
                class mMenu3Adapter extends BaseAdapter {

                    @Override
                    public int getCount() {
                        return freeList == null ? 0 : freeList.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        // Returns the position boxed as a Long, not the label.
                        return getItemId(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        // Rows are reused through the holder kept in the view's tag, so only new
                        // rows are inflated.
                        ViewFreeHolder holder = null;
                        if(view == null){
                            holder = new ViewFreeHolder();
                            view = View.inflate(mContext,R.layout.item_text_bygone,null);
                            holder.tv_course_professional = (TextView) view.findViewById(R.id.tv_course_professional);
                            view.setTag(holder);
                        }else{
                            holder = (ViewFreeHolder) view.getTag();
                        }
                        holder.tv_course_professional.setText(freeList.get(i));
                        return view;
                    }

                    public class ViewFreeHolder {
                        TextView tv_course_professional;
                    }
                }

                mLvSort.setAdapter(new mMenu3Adapter());
                mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView menu3 = (TextView) tabView.findViewById(R.id.tv_tv);
                        menu3.setText(freeList.get(position));
                        closeScreenMenu(tabView);
                        if(mLisenter != null){

                            // Sort choices send screen 2 and teacherId 0, with the current
                            // sellType and state flags.
                            mLisenter.screen(freeList.get(position), sellType,2,0,queryAudition,isLiveing,queryNotStarted,isBargainIng);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Puts the condition boxes back to their starting look: live and not-started shown, all five
     * unchecked, all marks hidden. It changes no fields and leaves the tag rows to the caller.
     */
    private void stateReset() {
        rb_live.setVisibility(View.VISIBLE);
               rb_start.setVisibility(View.VISIBLE);
               iv_free_green.setVisibility(View.INVISIBLE);
               iv_package_green.setVisibility(View.INVISIBLE);
               cb_free.setChecked(false);
               cb_baragin.setChecked(false);
               rb_start.setChecked(false);
               rb_audition.setChecked(false);
               rb_live.setChecked(false);
               iv_audition_green.setVisibility(View.INVISIBLE);
               iv_live_green.setVisibility(View.INVISIBLE);
               iv_start_green.setVisibility(View.INVISIBLE);
    }


    /**
     * Always three, one per tab built in addTabViews.
     */
    @Override
    public int getCount() {
        return tabViews.size();
    }

    /**
     * Returns the same prebuilt view on every call; parentContainer and menuFor are not used.
     */
    @Override
    public View getMenuView(int position, FrameLayout parentContainer, ListPopuScreenMenuView menuFor) {
        return menuViews.get(position);
    }

    @Override
    public View getTabView(int position, LinearLayout parentContainer, ListPopuScreenMenuView menuFor) {
        return tabViews.get(position);
    }


    /**
     * Can be set at any time; listeners bound in setMenuData read mLisenter when they fire, not
     * when they are bound.
     */
    public void setOnScreenLisenter(ScreenLisenter lisenter) {
        mLisenter = lisenter;
    }

    /**
     * CompoundButton toggles itself before calling this listener, so isChecked already gives the
     * new state; views other than the five boxes fall through the switch untouched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rb_start:
                if(rb_start.isChecked()){
                    queryNotStarted = true;
                    iv_start_green.setVisibility(View.VISIBLE);

                }else{
                    queryNotStarted = false;
                    iv_start_green.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rb_audition:
                if(rb_audition.isChecked()){
                    queryAudition = true;
                    iv_audition_green.setVisibility(View.VISIBLE);
                }else{
                    queryAudition = false;
                    iv_audition_green.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.rb_live:
                if(rb_live.isChecked()){
                    isLiveing = true;
                    iv_live_green.setVisibility(View.VISIBLE);

                }else{
                    isLiveing = false;
                    iv_live_green.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.cb_free:
                // Unchecking the other box with setChecked does not run this method for it, so the
                // other box's mark is hidden here by hand when this box becomes checked.
                cb_baragin.setChecked(false);
                if(cb_free.isChecked()){
                    iv_package_green.setVisibility(View.INVISIBLE);
                    iv_free_green.setVisibility(View.VISIBLE);
                }else{
                    iv_free_green.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.cb_baragin:
                // Mirror of the free case: a checked bargain box clears the free box and swaps the
                // free mark for the package mark.
                cb_free.setChecked(false);
                if(cb_baragin.isChecked()){
                    iv_free_green.setVisibility(View.INVISIBLE);
                    iv_package_green.setVisibility(View.VISIBLE);
                }else{
                    iv_package_green.setVisibility(View.INVISIBLE);
                }

                break;
        }

    }

    /**
     * Styles the three state boxes as a single choice: the named one ("audition", "live" or
     * "start") gets the selected background, color and mark, and the other two get the unselected
     * ones; any other string changes nothing.
     */
    private void audition(String audition) {

        if(TextUtils.equals(audition,"audition")){
            rb_audition.setBackgroundResource(R.drawable.item_screen_bg_yes);
            rb_audition.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
            rb_live.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_live.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
            rb_start.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_start.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
            iv_audition_green.setVisibility(View.VISIBLE);
            iv_live_green.setVisibility(View.INVISIBLE);
            iv_start_green.setVisibility(View.INVISIBLE);

        }else if(TextUtils.equals(audition,"live")){
            rb_start.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_start.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
            rb_live.setBackgroundResource(R.drawable.item_screen_bg_yes);
            rb_live.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
            rb_audition.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_audition.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
            iv_audition_green.setVisibility(View.INVISIBLE);
            iv_live_green.setVisibility(View.VISIBLE);
            iv_start_green.setVisibility(View.INVISIBLE);

        }else if(TextUtils.equals(audition,"start")){
            rb_audition.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_audition.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
            rb_live.setBackgroundResource(R.drawable.item_screen_select_bg_no);
            rb_live.setTextColor(ContextCompat.getColor(mContext,R.color.color_66));
            rb_start.setBackgroundResource(R.drawable.item_screen_bg_yes);
            rb_start.setTextColor(ContextCompat.getColor(mContext,R.color.color_53));
            iv_audition_green.setVisibility(View.INVISIBLE);
            iv_live_green.setVisibility(View.INVISIBLE);
            iv_start_green.setVisibility(View.VISIBLE);

        }
    }
}
