/*
 * List adapter that shows one row per course line of a single order: the course picture, name and
 * price. Every row also repeats the order's creation time and type, which are passed in once
 * through the constructor. Rows are inflated only when no view is offered for reuse, and every
 * field is rebound on each call.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import seldania.seldania.Entity.MyOrderEntity;
import seldania.seldania.R;

/**
 * The course lines of one order: picture, name and price, with the order's time and type.
 */
public class OrderCourseAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> details;
    /**
     * Shared by every row; it is not read from the detail items.
     */
    private final String createTime;
    private final String orderType;

    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> details,
                              String createTime, String orderType) {
        this.mContext = context;
        this.details = details;
        this.createTime = createTime;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        // A null details list yields zero rows instead of failing.
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, as the rows have no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below, so it never shows a previous item's values.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_order_course, null);
        }
        // Glide loads the detail's logo path appended to a fixed server base, replacing whatever
        // image the reused row held.
        Glide.with(mContext).load("http://seldania.example/" + details.get(position).getLogo())
                .into((ImageView) convertView.findViewById(R.id.iv_order_course));
        ((TextView) convertView.findViewById(R.id.tv_order_course_name)).setText(details.get(position).getCourseName());
        ((TextView) convertView.findViewById(R.id.tv_order_course_price)).setText("¥" + details.get(position).getCurrentPrice());
        ((TextView) convertView.findViewById(R.id.tv_order_course_time)).setText(createTime);
        ((TextView) convertView.findViewById(R.id.tv_order_course_type)).setText(orderType);
        return convertView;
    }
}
