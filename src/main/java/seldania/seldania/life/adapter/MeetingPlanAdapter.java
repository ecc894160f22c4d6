/*
 * Lists course sections as tappable text rows, marks sections already read in a distinct color,
 * and forwards taps to the owner. onCreateViewHolder inflates item_meeting_plan into a ViewHolder,
 * and onBindViewHolder sets the row's name and color and attaches a click listener. The owner
 * receives the tapped position through the clickPlanListener set by setOnClickPlanListener, which
 * must be set before any row is tapped.
 */
package seldania.seldania.life.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import seldania.seldania.R;
import seldania.seldania.life.Entity.LifeInfoEntity;

/**
 * 微课-内容适配
 */
public class MeetingPlanAdapter extends RecyclerView.Adapter<MeetingPlanAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LifeInfoEntity.EntityBean.CourseKpointListBean> planBeans;

    public MeetingPlanAdapter(Context context, ArrayList<LifeInfoEntity.EntityBean.CourseKpointListBean> planBeans) {
        this.mContext = context;
        this.planBeans = planBeans;
    }

    @Override

    public MeetingPlanAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = View.inflate(mContext, R.layout.item_meeting_plan, null);
        MeetingPlanAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MeetingPlanAdapter.ViewHolder holder, final int position) {
        // Returns early on an empty list, so get(position) is never reached when there are no
        // entries.
        if (planBeans.size() == 0) {
            return;
        }
        LifeInfoEntity.EntityBean.CourseKpointListBean courseKpointListBean = planBeans.get(position);
        holder.mTvItemPlan.setText(courseKpointListBean.getName());
        holder.mTvItemPlan.setTextColor(Color.parseColor(courseKpointListBean.isItemPlanRead() ? "#D13A29" : "#333333"));

        // The position captured here is the one current at bind time, and it is passed on as the
        // index into planBeans.
        holder.mRlPlanItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPlanListener.clickPlan(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return planBeans == null ? 0 : planBeans.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRlPlanItem;
        public TextView mTvItemPlan;
        /**
         * Kept so the lookups below read from the inflated row.
         */
        private View view;

        public ViewHolder(View inflate) {
            super(inflate);
            this.view = inflate;
            mTvItemPlan = view.findViewById(R.id.tv_item_plan);
            mRlPlanItem = view.findViewById(R.id.rl_plan_item);
        }


    }

    clickPlanListener clickPlanListener;

    public void setOnClickPlanListener(clickPlanListener clickPlanListener) {
        this.clickPlanListener = clickPlanListener;
    }

    public interface clickPlanListener {
        void clickPlan(int position);
    }
}
