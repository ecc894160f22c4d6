/*
 * Feeds a ListView-style widget with the check-in roster. getView inflates item_check_person only
 * for a new row, caches its two text views in a ViewCheckItem stored as the view's tag, then fills
 * in the name and check-in state for that position. The list is kept by reference, so changes to
 * it show once the owner calls notifyDataSetChanged.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import seldania.seldania.R;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.Entity.CheckPersonBean;

/**
 * 会议室-签到界面-内容适配
 */
public class MeetingCheckDatasAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CheckPersonBean> personBeans;
    public MeetingCheckDatasAdapter(Context context, ArrayList<CheckPersonBean> personBeans){
        this.personBeans = personBeans;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows.
        return personBeans == null ? 0 : personBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return personBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a fresh row is inflated and tagged; a recycled view already carries its
        // ViewCheckItem, which the cast below relies on.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_check_person, null);
            ViewCheckItem viewCheckItem = new ViewCheckItem(view);
            view.setTag(viewCheckItem);
        }
        ViewCheckItem video = (ViewCheckItem) view.getTag();
        CheckPersonBean checkPersonBean = personBeans.get(i);
        video.mCheckNameTv.setText(checkPersonBean.getName());
        // The label text follows the check flag, but its color follows the online flag: the first
        // color when online, the second otherwise.
        video.mCheckStateTv.setText(checkPersonBean.getCheck() ? "已签到":"未签到");
        video.mCheckStateTv.setTextColor(Color.parseColor(checkPersonBean.getOnline() ?"#0AE236":"#D13A29" ));
        LogUtil.v("getView:" + video);
        return view;
    }

    class ViewCheckItem {

        public TextView mCheckNameTv;
        public TextView mCheckStateTv;
        public ViewCheckItem(View view) {
            mCheckNameTv = view.findViewById(R.id.tv_check_name);
            mCheckStateTv = view.findViewById(R.id.tv_check_state);
        }
    }
}
