/*
 * Lists enrolled users with their user name, real name and a sign-in status. Rows are recycled
 * through a holder stored in the view tag. The list is read by reference and must be non-null,
 * since getCount reads its size directly.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.Entity.EnrollEntity;
import seldania.seldania.R;

public class EnrollAdapter extends BaseAdapter{


    private Context context;
    private List<EnrollEntity.EntityBean.EnrollPageInfoBean> list;

    public EnrollAdapter(Context context, List<EnrollEntity.EntityBean.EnrollPageInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getItemId, so the item is the position boxed as a Long, not the enrollment
        // record.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodler ;
        // The holder is created together with a fresh row; otherwise it is pulled back from the
        // tag of the recycled one.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.enroll_layout, null);
            hodler = new ViewHolder(convertView);
            convertView.setTag(hodler);
        }else{
            hodler = (ViewHolder) convertView.getTag();
        }

            hodler.tvUserName.setText(list.get(position).getUserName());
            hodler.tvRealName.setText(list.get(position).getRealName());
        // A sign-in value of 1 shows as not signed in, in red, and a value of 2 shows as signed
        // in, in grey.
        if (list.get(position).getSignIn() ==1){
            hodler.tvIsSign.setText("未签到");
            hodler.tvIsSign.setTextColor(Color.parseColor("#df3e3e"));
        }else if (list.get(position).getSignIn() == 2){
            hodler.tvIsSign.setText("已签到");
            hodler.tvIsSign.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    /**
     * Holds the three text views that are looked up once per inflated row.
     */
    class ViewHolder{
        TextView tvUserName;
        TextView tvRealName;
        TextView tvIsSign;
        public ViewHolder(View convertView){
            tvUserName =(TextView) convertView.findViewById(R.id.tv_userName);
            tvRealName = (TextView)convertView.findViewById(R.id.tv_realName);
            tvIsSign = (TextView)convertView.findViewById(R.id.tv_isSign);
        }
    }



}
