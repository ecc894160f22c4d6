/*
 * Renders a user list from a BirthdayEntity through BaseQuickAdapter, which inflates item_birthday
 * and calls convert for each row. Each row shows an avatar with a placeholder, the name, a years
 * count and the join date. The row whose user id equals Constants.ID gets a visible card and a
 * different text color. Clicks on that card go to the adapter's child-click listener.
 */
package seldania.seldania.Adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import seldania.seldania.Entity.BirthdayEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Constants;

public class BirthdayAdapter extends BaseQuickAdapter<BirthdayEntity.Entity.UserList, BaseViewHolder> {
    public BirthdayAdapter() {
        super(R.layout.item_birthday);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BirthdayEntity.Entity.UserList item) {
        ImageView imageView = helper.getView(R.id.item_birthday_avatar);
        Glide.with(mContext).load("http://seldania.example/" + item.getPicImg())
                .placeholder(R.drawable.bg_iv_person_img)
                .into(imageView);
        helper.setText(R.id.item_birthday_name, item.getRealName());
        helper.setText(R.id.item_birthday_year, "党龄" + item.getYear() + "周年");
        // Values of at least ten characters are cut to their first ten, which is the date part
        // when the value starts with year-month-day. Shorter or empty values show N/A instead.
        if (!TextUtils.isEmpty(item.getJoinDate()) && item.getJoinDate().length() > 9) {
            String[] split = item.getJoinDate().substring(0, 10).split("-");
            String s = split[0] + "年" + split[1] + "月" + split[2] + "日 入党";
            helper.setText(R.id.item_birthday_time, "入党时间：" + item.getJoinDate().substring(0, 10));
        } else {
            helper.setText(R.id.item_birthday_time, "入党时间：" + "N/A");
        }
        // Both branches set every color, so a recycled row never keeps the highlight of the
        // current user's row.
        helper.setVisible(R.id.item_birthday_card, item.getUserId() == Constants.ID);
        if (item.getUserId() == Constants.ID) {
            helper.setTextColor(R.id.item_birthday_name, mContext.getResources().getColor(R.color.color_3c));
            helper.setTextColor(R.id.item_birthday_year, mContext.getResources().getColor(R.color.color_3c));
            helper.setTextColor(R.id.item_birthday_card, mContext.getResources().getColor(R.color.color_3c));
        } else {
            helper.setTextColor(R.id.item_birthday_name, mContext.getResources().getColor(R.color.color_33));
            helper.setTextColor(R.id.item_birthday_year, mContext.getResources().getColor(R.color.color_33));
            helper.setTextColor(R.id.item_birthday_card, mContext.getResources().getColor(R.color.color_33));
        }

        helper.addOnClickListener(R.id.item_birthday_card);
    }
}
