/*
 * Builds a single-choice list of activity types: an "all" row followed by one row per entry of
 * Constants.ACITVITY_TYPE_LIST. Tapping a row marks it in the adapter and fills the shared
 * TypeBean with the chosen id and name. It then asks the registered listener to close the menu and
 * passes it the bean. setActivityTypeDataListener must be called before any tap, since the click
 * handler uses the listener without a null check.
 */
package seldania.seldania.life.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Adapter.TabProfessionAdapter;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;

/**
 * 活动类型选择视图
 */
public class ActivityTypeView {
    private Context mContext;
    /**
     * One bean is reused for every click, so a reference the listener keeps will change on the
     * next selection.
     */
    private TypeBean typeBean;

    public ActivityTypeView(Context context) {
        this.mContext = context;
        typeBean = new TypeBean();
    }

    public View getLayoutView() {
        View view = View.inflate(mContext, R.layout.tab_profession, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_item);
        // Row 0 is the "all" entry, so list position n maps to ACITVITY_TYPE_LIST index n - 1.
        final List<String> types = new ArrayList<>();
        types.add("全部");
        for (int i = 0; i < Constants.ACITVITY_TYPE_LIST.size(); i++) {
            String typeName = Constants.ACITVITY_TYPE_LIST.get(i).getSubjectName();
            LogUtil.v("活动类型 --- Name:" + Constants.ACITVITY_TYPE_LIST.get(i).getSubjectName());
            types.add(typeName);
        }
        final TabProfessionAdapter typeAdapter = new TabProfessionAdapter(mContext, types);
        listView.setAdapter(typeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeAdapter.checkPosition(position);
                if (position == 0) {// 点击全部
                    // Type id 0 stands for no type filter.
                    typeBean.setTypeId(0);
                    typeBean.setTypeName(types.get(0));
                } else {
                    // Shifts by one to skip the "all" row, so tapping position 3 reads list entry
                    // 2.
                    typeBean.setTypeId(Constants.ACITVITY_TYPE_LIST.get(position - 1).getSubjectId());
                    typeBean.setTypeName(Constants.ACITVITY_TYPE_LIST.get(position - 1).getSubjectName());
                    LogUtil.v("点击活动类型：" + typeBean.getTypeId() + " --- Name:" + typeBean.getTypeName());
                }
                // The menu is closed before the selection is delivered.
                typeDataListener.closeMenu();
                typeDataListener.getDepartmentData(typeBean);
            }
        });

        return view;
    }

    public class TypeBean {
        private String typeName;
        private int typeId;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }
    }

    public interface ActivityTypeDataListener {
        /**
         * 传值
         */
        void getDepartmentData(TypeBean typeBean);

        /**
         * 关闭菜单栏
         */
        void closeMenu();
    }

    /**
     * Stays null until setActivityTypeDataListener is called.
     */
    ActivityTypeDataListener typeDataListener;

    public void setActivityTypeDataListener(ActivityTypeDataListener dataListener) {
        this.typeDataListener = dataListener;
    }

}
