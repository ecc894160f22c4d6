/*
 * Fills a drop-down list with one text row per string and marks one row as checked by giving it
 * the accent colour. The checked index is kept in the adapter and starts at the first row.
 * checkPosition moves it and asks for a redraw, and getView compares each row's position with it.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.R;

/**
 * One text row per entry of a drop-down menu; the row given to checkPosition is shown as checked.
 */
public class TabProfessionAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> list;
    /**
     * Index of the tinted row; 0 means the first entry shows as checked before any call, and an
     * index outside the list tints no row.
     */
    private int checkItemPosition = 0;

    public TabProfessionAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    public void checkPosition(int position) {
        checkItemPosition = position;
        // Without this notification the visible rows keep their old colours until the list redraws
        // for some other reason.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.tab_item_profession, null);
        }
        TextView tvItem = (TextView) convertView.findViewById(R.id.tv_item);
        tvItem.setText(list.get(position));
        // Both colours are set because a recycled row may still carry the accent from the position
        // that was checked before.
        tvItem.setTextColor(ContextCompat.getColor(mContext,
                position == checkItemPosition ? R.color.views_accent : R.color.views_text));
        return convertView;
    }
}
