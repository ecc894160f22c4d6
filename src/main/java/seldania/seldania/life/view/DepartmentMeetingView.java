/*
 * Drives a four-level department picker for meeting filters, with a list that walks down from the
 * signed-in user's own level. The constructor seeds departmentBean with the user's four department
 * ids and picks a starting level. getLayoutView builds the list and wires the handlers. Each tap
 * on a row records a choice and steps one level deeper. Back steps up, and "all" or a fourth-level
 * pick hands the bean and a display name to the listener. After each report initInquiryId restores
 * the starting state, and SelectDepartementDatas refills the shared list for the current level.
 */
package seldania.seldania.life.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.DepartmentEntity;
import seldania.seldania.life.Entity.DepartmentListEntity;
import seldania.seldania.life.adapter.LifeDepartmentAdapter;

/**
 * 组织生活子界面
 * <p>
 * 内容：部门选择框
 */

public class DepartmentMeetingView {
    /**
     * 选择组织架构
     * <p>
     * level代表：当前登陆人
     * <p>
     * currentLevelId：代表当前在哪一层
     */
    private int level,currentLevelId;
    /**
     * Must be set through setDepartmentDataListener before the user taps "all" or a fourth-level
     * row, because both handlers call it without a null check.
     */
    DepartmentDataListener departmentDataListener;

    private TextView tv_back_level,tv_all;
    private ListView lv_department;


    /**
     * Holds the current path, one id and one name per level. An id of 0 means no choice at that
     * level, and SelectDepartementDatas reads parent ids from here to filter the list.
     */
    private DepartmentEntity departmentBean;
    private LifeDepartmentAdapter departmentAdapter;
    /**
     * The same instance backs the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<DepartmentListEntity.EntityBean> departmentListData;

    private int parentId=0;


    private Context mContext;

    /**
     * Takes the user's level from Constants.IS_ADMIN_ID and seeds the bean with the user's four
     * ids, so the first list is filtered within the user's own branch.
     */
    public DepartmentMeetingView(Context mContext) {
        parentId=0;
        level=Constants.IS_ADMIN_ID;

        this.mContext = mContext;
        departmentBean = new DepartmentEntity();
        departmentListData=new ArrayList<>();

        currentLevelId = level;
        // Level 0 starts at the fourth level, where the case 4 filter also restricts rows to
        // FOUR_DEPARTMENTID.
        if (currentLevelId == 0) {
            currentLevelId = 4;
        }

        // Nonzero values other than 1 to 4 match no branch and leave parentId at 0.
        if (Constants.IS_ADMIN_ID != 0) {
            if (Constants.IS_ADMIN_ID == 1) {
                parentId = Constants.ONE_DEPARTMENTID;
            } else if (Constants.IS_ADMIN_ID == 2) {
                parentId = Constants.TWO_DEPARTMENTID;
            } else if (Constants.IS_ADMIN_ID == 3) {
                parentId = Constants.THREE_DEPARTMENTID;
            } else if (Constants.IS_ADMIN_ID == 4) {
                parentId = Constants.FOUR_DEPARTMENTID;
            }
        } else {
            parentId = Constants.FOUR_DEPARTMENTID;
        }

        departmentBean.setOneDepartmentId(Constants.ONE_DEPARTMENTID);
        departmentBean.setTwoDepartmentId(Constants.TWO_DEPARTMENTID);
        departmentBean.setThreeDepartmentId(Constants.THREE_DEPARTMENTID);
        departmentBean.setFourDepartmentId(Constants.FOUR_DEPARTMENTID);

        LogUtil.e("组织架构：parentId----" + parentId + ";level-------" + level );
    }

    /**
     * Must run before any refill, since SelectDepartementDatas calls notifyDataSetChanged on the
     * adapter created here. Each call inflates a new view and adapter over the same list.
     */
    public View getLayoutView() {

        View view =View.inflate(mContext, R.layout.tab_department,null);

        tv_back_level = (TextView) view.findViewById(R.id.tv_back_level);
        tv_all= (TextView) view.findViewById(R.id.tv_all);
        lv_department = (ListView) view.findViewById(R.id.lv_department);


        departmentAdapter=new LifeDepartmentAdapter(mContext,departmentListData);
        lv_department.setAdapter(departmentAdapter);
        SelectDepartementDatas(departmentListData);

        OnClickEvent();

        return view;
    }


    private void OnClickEvent() {
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only once the user has gone below their own level. For example, with level
                // 2 it works at currentLevelId 3 but does nothing at 2.
                if(currentLevelId>level) {
                    LogUtil.v("点击全部： 一：" + departmentBean.getOneDepartmentId() + " 二：" + departmentBean.getTwoDepartmentId() + " 三：" + departmentBean.getThreeDepartmentId() + " 四：" + departmentBean.getFourDepartmentId());
                    departmentDataListener.closeMenu();
                    tv_back_level.setVisibility(View.GONE);
                    // The name string is built before initInquiryId runs, but the bean passed is
                    // the same object that initInquiryId then overwrites with the starting ids.
                    departmentDataListener.getDepartmentData(departmentBean,getDepartmentName());
                    initInquiryId();
                    SelectDepartementDatas(departmentListData);
                }
            }
        });

        tv_back_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.v("返回上一级！离开 currentLevelId:"+currentLevelId);

                // Steps up one, then clears the choice made at the level returned to. The list for
                // that level is filtered by the id one level above it, which is kept.
                currentLevelId--;
                switch (currentLevelId) {
                    case 1:
                        departmentBean.setOneDepartmentId(0);
                        departmentBean.setOneDepartmentName("");
                        break;
                    case 2:
                        departmentBean.setTwoDepartmentId(0);
                        departmentBean.setTwoDepartmentName("");
                        break;
                    case 3:
                        departmentBean.setThreeDepartmentId(0);
                        departmentBean.setThreeDepartmentName("");
                        break;
                    case 4:
                        departmentBean.setFourDepartmentId(0);
                        departmentBean.setFourDepartmentName("");
                        break;
                }
                SelectDepartementDatas(departmentListData);

                // Back hides once the list is again at or above the user's own level, so it cannot
                // climb past it through the button.
                if(currentLevelId<=level){
                    tv_back_level.setVisibility(View.GONE);
                }
            }
        });
        lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.v("点击了 position："+i);
                // Position i indexes departmentListData directly; this matches the rows because
                // the adapter was built on that list.
                DepartmentListEntity.EntityBean item= departmentListData.get(i);

                switch (currentLevelId) {
                    case 1:
                        departmentBean.setOneDepartmentId(item.getDepartmentId());
                        departmentBean.setOneDepartmentName(item.getDepartmentName());
                        tv_back_level.setVisibility(View.VISIBLE);

                        //当选择一级的时候：其他的Id为0
                        departmentBean.setTwoDepartmentId(0);
                        departmentBean.setThreeDepartmentId(0);
                        departmentBean.setFourDepartmentId(0);
                        break;
                    case 2:
                        departmentBean.setTwoDepartmentId(item.getDepartmentId());
                        departmentBean.setTwoDepartmentName(item.getDepartmentName());
                        tv_back_level.setVisibility(View.VISIBLE);


                        //当选择二级的时候：其他的Id为0
                        departmentBean.setThreeDepartmentId(0);
                        departmentBean.setFourDepartmentId(0);
                        break;
                    case 3:
                        departmentBean.setThreeDepartmentId(item.getDepartmentId());
                        departmentBean.setThreeDepartmentName(item.getDepartmentName());
                        tv_back_level.setVisibility(View.VISIBLE);
                        departmentBean.setFourDepartmentId(0);
                        break;
                    // Fourth level is the leaf: picking here ends the selection, reports it, and
                    // resets instead of descending.
                    case 4:
                        departmentBean.setFourDepartmentId(item.getDepartmentId());
                        departmentBean.setFourDepartmentName(item.getDepartmentName());

                        departmentDataListener.closeMenu();
                        tv_back_level.setVisibility(View.GONE);

                        departmentDataListener.getDepartmentData(departmentBean,getDepartmentName());
                        initInquiryId();
                        SelectDepartementDatas(departmentListData);
                        return;
                }
                // Only levels 1 to 3 reach here. For example, a pick at level 2 moves to 3, and
                // the list is refilled with the level-3 children of the chosen id.
                if(currentLevelId<=4){
                    currentLevelId++;
                    SelectDepartementDatas(departmentListData);
                }else {
                    currentLevelId=1;
                }
            }
        });
    }

    /**
     * Finds the first level whose id is 0 and joins the names above it with "--", with null names
     * treated as empty. For example, one "A", two "B" and three id 0 give "A--B", and an empty
     * one-name gives just "B". At the third and fourth levels the first-level name is dropped, so
     * a full path yields "B--C--D".
     */
    private String getDepartmentName(){
        String name="";
        if(departmentBean.getOneDepartmentId()==0){
            name="";
        }else if(departmentBean.getTwoDepartmentId()==0){
            name=departmentBean.getOneDepartmentName()!=null?departmentBean.getOneDepartmentName():"";
        }else if(departmentBean.getThreeDepartmentId()==0){
           String one=departmentBean.getOneDepartmentName()==null?"":departmentBean.getOneDepartmentName();
           String two=departmentBean.getTwoDepartmentName()!=null?departmentBean.getTwoDepartmentName():"";
            two=one.isEmpty()?two:"--"+two;
            name=one+two;
        }else if(departmentBean.getFourDepartmentId()==0){
            String two=departmentBean.getTwoDepartmentName()==null?"":departmentBean.getTwoDepartmentName();
            String three=departmentBean.getThreeDepartmentName()!=null?departmentBean.getThreeDepartmentName():"";
            three=two.isEmpty()?three:"--"+three;
            name=two+three;
        }else
        {
            name = (departmentBean.getTwoDepartmentName()==null?"":departmentBean.getTwoDepartmentName())
                    + (departmentBean.getThreeDepartmentName()==null?"":"--"+departmentBean.getThreeDepartmentName())
                    + (departmentBean.getFourDepartmentName()!=null?"--"+departmentBean.getFourDepartmentName():"");
        }
        return  name;
    }
    
    /**
     * 根据currentLevelId，查询数据集
     */
    private void SelectDepartementDatas(ArrayList<DepartmentListEntity.EntityBean> list){
        list.clear();
        for (int i=0;i<Constants.DEPARTMENT_LIST.size();i++) {
            DepartmentListEntity.EntityBean item=Constants.DEPARTMENT_LIST.get(i);
            switch (currentLevelId) {
                case 1:
                    if (item.getLevel() == currentLevelId) {
                        // At the user's own level only their own department is listed, so a
                        // level-1 user sees a single row. Any other level lists every matching
                        // row.
                        if(level==1) {
                            if(item.getDepartmentId()==Constants.ONE_DEPARTMENTID){
                                list.add(item);
                            }
                        }else {
                            list.add(item);
                        }
                    }
                    break;
                case 2:
                    // Level-2 rows must have the chosen level-one id as parent. After a back step
                    // clears that id to 0, only rows whose parent is 0 match.
                    if (item.getLevel() == currentLevelId && item.getParentId() == departmentBean.getOneDepartmentId()) {
                        if(level==2) {
                            if(item.getDepartmentId()==Constants.TWO_DEPARTMENTID){
                                list.add(item);
                            }
                        }else {
                            list.add(item);
                        }
                    }
                    break;
                case 3:
                    if (item.getLevel() == currentLevelId && item.getParentId() == departmentBean.getTwoDepartmentId()) {
                        if(level==3) {
                            if(item.getDepartmentId()==Constants.THREE_DEPARTMENTID){
                                list.add(item);
                            }
                        }else {
                            list.add(item);
                        }
                    }
                    break;
                case 4:
                    if (item.getLevel() == currentLevelId && item.getParentId() == departmentBean.getThreeDepartmentId()) {
                        // Level 0 is restricted here too, matching the constructor's choice to
                        // start such users at the fourth level.
                        if(level==4 || level==0) {
                            if(item.getDepartmentId()==Constants.FOUR_DEPARTMENTID){
                                list.add(item);
                            }
                        }else {
                            list.add(item);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Needs the adapter from getLayoutView; called earlier this would fail on a null adapter.
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化四级
     */
    private void initInquiryId(){
        departmentBean.setOneDepartmentId(Constants.ONE_DEPARTMENTID);
        departmentBean.setTwoDepartmentId(Constants.TWO_DEPARTMENTID);
        departmentBean.setThreeDepartmentId(Constants.THREE_DEPARTMENTID);
        departmentBean.setFourDepartmentId(Constants.FOUR_DEPARTMENTID);
        departmentBean.setOneDepartmentName("");
        departmentBean.setTwoDepartmentName("");
        departmentBean.setThreeDepartmentName("");
        departmentBean.setFourDepartmentName("");
        currentLevelId = level;
        if (currentLevelId == 0) {
            currentLevelId = 4;
        }
    }

    /**
     * 设置回调事件
     * @param departmentDataListener
     */
    public void setDepartmentDataListener(DepartmentDataListener departmentDataListener) {
        this.departmentDataListener = departmentDataListener;
    }

    /**
     * 接口
     * 回调监听参数
     */
    public  interface DepartmentDataListener {
        /**
         * Receives the selected bean together with the display name from getDepartmentName;
         * closeMenu is always called just before it.
         */
        void getDepartmentData(DepartmentEntity data,String name);
        void closeMenu();
    }

}
