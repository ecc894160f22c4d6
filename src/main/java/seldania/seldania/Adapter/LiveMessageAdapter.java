/*
 * Shows live chat messages in a list, where each row holds the sender's avatar, nick, formatted
 * time and text from one LiveMessageEntity. Rows are inflated once and reused through a
 * LiveViewHolder stored as the view's tag. addData appends to the list given at construction,
 * which the adapter keeps and changes in place.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Entity.LiveMessageEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.Utils;
import seldania.seldania.View.CircleImageView;

public class LiveMessageAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<LiveMessageEntity> items;

    public LiveMessageAdapter(Context context, ArrayList<LiveMessageEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null batches are ignored; otherwise items must be non-null, since the batch is appended and
     * the list redrawn.
     */
    public void addData(List<LiveMessageEntity> list) {
        if (list != null) {
            //讲请求的数据填充到数据中
            items.addAll(list);
            //刷新到列表中
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list in place and sends no change notification.
     */
    public void remove() {
        items.clear();
    }


    /**
     * Returns the position boxed as a Long, so row 3 gives 3, not the message entity.
     */
    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LiveViewHolder se;
        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // holder is kept in the tag for later calls.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live_chat, null);
            se = new LiveViewHolder(convertView);
            convertView.setTag(se);
        } else {
            se = (LiveViewHolder) convertView.getTag();
        }
        //设置用户的头像
        String ava = items.get(position).getAva();
        Glide.with(context).load(ava).placeholder(R.drawable.head_commets).into(se.ivChat);
        //聊天的内容
        se.tvChatContent.setText(items.get(position).getContent());
        //用户的名字
        se.tvChatName.setText(items.get(position).getNick());
        //用户的时间
        se.tvChatTime.setText(Utils.timeMinute(String.valueOf(items.get(position).getTime())));

        return convertView;
    }

    class LiveViewHolder {
        @BindView(R.id.iv_chat)
        CircleImageView ivChat;
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_time)
        TextView tvChatTime;
        @BindView(R.id.tv_chat_content)
        TextView tvChatContent;

        LiveViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
