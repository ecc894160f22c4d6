/*
 * Shows department entries from a LevelPartyEntity list in a RecyclerView, one row per entry with
 * a Glide-loaded image and the department name. onCreateViewHolder inflates the basic_item layout,
 * and the ViewHolder binds its views through ButterKnife. onBindViewHolder fills those views and
 * sets a click that opens BasicDetailActivity with the entry's id, name and full image URL in a
 * Bundle. The constructor keeps the caller's list itself, so the caller and the adapter read and
 * change the same entries.
 */
package seldania.seldania.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import seldania.seldania.Activity.BasicDetailActivity;
import seldania.seldania.Entity.LevelPartyEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.LogUtil;

public class BasicAdapter extends RecyclerView.Adapter<BasicAdapter.ViewHolder> {
    private ArrayList<LevelPartyEntity.EntityBean> entity;
    private Context context;

    public BasicAdapter(Context context, ArrayList<LevelPartyEntity.EntityBean> entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.basic_item, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The server path from getImage is appended to a fixed host prefix to form the URL that
        // Glide loads into the row.
        Glide.with(context).load("http://seldania.example/"+entity.get(position).getImage()).into(holder.basicImage);
        holder.basicTitle.setText(entity.get(position).getDepartmentName());
        holder.llBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BasicDetailActivity.class);
                Bundle bundle = new Bundle();
                // The department id travels under the key parentId. The image is passed as the
                // same full URL the row shows, so the detail screen needs no prefix of its own.
                bundle.putInt("parentId", entity.get(position).getDepartmentId());
                LogUtil.v("基层页面 parentId:" + entity.get(position).getDepartmentId());
                bundle.putString("departmentName", entity.get(position).getDepartmentName());
                bundle.putString("image", "http://seldania.example/" + entity.get(position).getImage());

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entity.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its entry if the list is reordered.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.basic_image)
        ImageView basicImage;
        @BindView(R.id.basic_title)
        TextView basicTitle;
        @BindView(R.id.ll_basic)
        LinearLayout llBasic;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
