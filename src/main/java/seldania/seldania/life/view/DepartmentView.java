/*
 * Offers a simpler four-level department picker that starts at the deepest level for which
 * Constants holds a nonzero department id. The constructor derives that level and seeds
 * departmentBean with those ids. getLayoutView builds the list and wires the handlers, and each
 * row tap records a choice and steps deeper. Back steps up, while "all" or a fourth-level pick
 * reports the bean to the listener and then resets through initInquiryId. Unlike the other view,
 * the list is not narrowed to the user's own department, and no display name is passed.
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
 * 组织生活子界面抽取
 * <p>
 * 内容：部门选择框
 */

public class DepartmentView {
    /**
     * 选择组织架构
     * <p>
     * level代表：当前登陆人
     * <p>
     * currentLevelId：代表当前在哪一层
     */
    private int level = 0, currentLevelId = 1;
    /**
     * Both "all" and a fourth-level pick call this without a null check, so it must be set before
     * the view is used.
     */
    DepartmentDataListener departmentDataListener;

    private TextView tv_back_level, tv_all;
    private ListView lv_department;


    private DepartmentEntity departmentBean;
    private LifeDepartmentAdapter departmentAdapter;
    private ArrayList<DepartmentListEntity.EntityBean> departmentListData;

    private int parentId = 0;


    private Context mContext;

    /**
     * The level is the deepest nonzero Constants id. For example, FOUR_DEPARTMENTID 0 with
     * THREE_DEPARTMENTID nonzero gives level 3 and parentId TWO_DEPARTMENTID.
     */
    public DepartmentView(Context mContext) {
        this.mContext = mContext;
        departmentBean = new DepartmentEntity();
        departmentListData = new ArrayList<>();


        if (Constants.FOUR_DEPARTMENTID != 0) {
            parentId = Constants.THREE_DEPARTMENTID;
            level = 4;

        } else if (Constants.THREE_DEPARTMENTID != 0) {
            parentId = Constants.TWO_DEPARTMENTID;
            level = 3;

        } else if (Constants.TWO_DEPARTMENTID != 0) {
            parentId = Constants.ONE_DEPARTMENTID;
            level = 2;

        } else if (Constants.ONE_DEPARTMENTID != 0) {
            parentId = 0;
            level = 1;

        } else {
            parentId = 0;
            level = 0;
        }

        // When all four ids are 0 this is 0, which matches no case in SelectDepartementDatas, so
        // the list stays empty.
        currentLevelId = level;

        departmentBean.setOneDepartmentId(Constants.ONE_DEPARTMENTID);
        departmentBean.setTwoDepartmentId(Constants.TWO_DEPARTMENTID);
        departmentBean.setThreeDepartmentId(Constants.THREE_DEPARTMENTID);
        departmentBean.setFourDepartmentId(Constants.FOUR_DEPARTMENTID);

        LogUtil.e("组织架构：parentId----" + parentId + ";level-------" + level );
    }

    /**
     * Must be called before any refill, because SelectDepartementDatas notifies the adapter
     * created here.
     */
    public View getLayoutView() {

        View view = View.inflate(mContext, R.layout.tab_department, null);

        tv_back_level = (TextView) view.findViewById(R.id.tv_back_level);
        tv_all = (TextView) view.findViewById(R.id.tv_all);
        lv_department = (ListView) view.findViewById(R.id.lv_department);


        departmentAdapter = new LifeDepartmentAdapter(mContext, departmentListData);
        lv_department.setAdapter(departmentAdapter);
        SelectDepartementDatas(departmentListData);

        OnClickEvent();

        return view;
    }


    private void OnClickEvent() {
        // There is no level guard here, so a tap reports the bean at whatever depth the user has
        // reached, even at the starting level.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.v("点击全部： 一：" + departmentBean.getOneDepartmentId() + " 二：" + departmentBean.getTwoDepartmentId() + " 三：" + departmentBean.getThreeDepartmentId() + " 四：" + departmentBean.getFourDepartmentId());
                departmentDataListener.closeMenu();
                tv_back_level.setVisibility(View.GONE);
                currentLevelId=level;
                // The bean passed here is the same object that initInquiryId overwrites right
                // after with the seeded ids.
                departmentDataListener.getDepartmentData(departmentBean);
                initInquiryId();
                SelectDepartementDatas(departmentListData);
            }
        });

        tv_back_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.v("返回上一级！离开 currentLevelId:" + currentLevelId);

                // Steps up one, then clears the choice made at the level returned to. The upper list is
                // filtered by the id above it.
                currentLevelId--;
                // After stepping up, the choice at that level is cleared, so the list it shows is
                // filtered by the id kept one level above.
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

                // Hides back once the list is at or above the starting level.
                if (currentLevelId<=level) {
                    tv_back_level.setVisibility(View.GONE);
                }
            }
        });
        // Deeper ids are not cleared on a pick. They keep the seeded Constants values or earlier
        // picks until a deeper pick overwrites them or back clears them.
        lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtil.v("点击了 position：" + i);
                DepartmentListEntity.EntityBean item = departmentListData.get(i);

                switch (currentLevelId) {
                    case 1:
                        departmentBean.setOneDepartmentId(item.getDepartmentId());
                        departmentBean.setOneDepartmentName(item.getDepartmentName());
                        tv_back_level.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        departmentBean.setTwoDepartmentId(item.getDepartmentId());
                        departmentBean.setTwoDepartmentName(item.getDepartmentName());
                        tv_back_level.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        departmentBean.setThreeDepartmentId(item.getDepartmentId());
                        departmentBean.setThreeDepartmentName(item.getDepartmentName());
                        tv_back_level.setVisibility(View.VISIBLE);
                        break;
                    // Fourth level is the leaf: the pick is reported, then everything resets to
                    // the starting level.
                    case 4:
                        departmentBean.setFourDepartmentId(item.getDepartmentId());
                        departmentBean.setFourDepartmentName(item.getDepartmentName());
                        departmentDataListener.closeMenu();
                        tv_back_level.setVisibility(View.GONE);
                        departmentDataListener.getDepartmentData(departmentBean);
                        initInquiryId();
                        SelectDepartementDatas(departmentListData);
                        return;
                }
                // Only levels 1 to 3 reach here. A pick at level 3 moves to 4 and lists the
                // children of the chosen id.
                if (currentLevelId <= 4) {
                    currentLevelId++;
                    SelectDepartementDatas(departmentListData);
                } else {
                    currentLevelId = 1;
                }
            }
        });
    }

    /**
     * 根据currentLevelId，查询数据集
     */
    private void SelectDepartementDatas(ArrayList<DepartmentListEntity.EntityBean> list) {
        // Rows are matched only by level and by the parent id held in the bean. For example, at
        // level 3 every level-3 row whose parent is the two-level id is shown, not just the user's
        // own.
        list.clear();
        for (int i = 0; i < Constants.DEPARTMENT_LIST.size(); i++) {
            DepartmentListEntity.EntityBean item = Constants.DEPARTMENT_LIST.get(i);
            switch (currentLevelId) {
                case 1:
                    if (item.getLevel() == currentLevelId) {
                        list.add(item);
                    }
                    break;
                case 2:
                    if (item.getLevel() == currentLevelId && item.getParentId() == departmentBean.getOneDepartmentId()) {
                        list.add(item);
                    }
                    break;
                case 3:
                    if (item.getLevel() == currentLevelId && item.getParentId() == departmentBean.getTwoDepartmentId()) {
                        list.add(item);
                    }
                    break;
                case 4:
                    if (item.getLevel() == currentLevelId && item.getParentId() == departmentBean.getThreeDepartmentId()) {
                        list.add(item);
                    }
                    break;
                default:
                    break;
            }
        }
        // Refreshes the adapter over the list that was refilled in place.
        departmentAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化四级
     */
    private void initInquiryId() {
        departmentBean.setOneDepartmentId(Constants.ONE_DEPARTMENTID);
        departmentBean.setTwoDepartmentId(Constants.TWO_DEPARTMENTID);
        departmentBean.setThreeDepartmentId(Constants.THREE_DEPARTMENTID);
        departmentBean.setFourDepartmentId(Constants.FOUR_DEPARTMENTID);
        departmentBean.setOneDepartmentName("");
        departmentBean.setTwoDepartmentName("");
        departmentBean.setThreeDepartmentName("");
        departmentBean.setFourDepartmentName("");
        currentLevelId = level;
    }

    /**
     * 设置回调事件
     *
     * @param departmentDataListener
     */
    public void setDepartmentDataListener(DepartmentDataListener departmentDataListener) {
        this.departmentDataListener = departmentDataListener;
    }

    /**
     * 接口
     * 回调监听参数
     */
    public interface DepartmentDataListener {
        /**
         * Receives only the bean; callers build any display text themselves.
         */
        void getDepartmentData(DepartmentEntity data);

        void closeMenu();
    }

}
