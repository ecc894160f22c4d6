/*
 * Shows a single-choice poll screen with a title bar (back and submit), a status line and a
 * RecyclerView of three fixed options. The inner adapter keeps the selected row index in
 * mposition. Tapping a row stores that index and rebinds every row, so only the matching checkbox
 * stays checked. Submit asks the adapter for the chosen option text and shows it in a toast.
 * initData must run before initView, because the adapter is built from pollItemList.
 */
package seldania.seldania.life.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import seldania.seldania.R;
import seldania.seldania.life.base.LifeBaseActivity;

/**
 * Handles clicks for both title-bar views through one onClick, switching on the view id.
 */
public class LifePollActivity extends LifeBaseActivity implements View.OnClickListener {

    private TextView mCenterTv, mRightTv, mCurrentPollSituationTv, mPollTitleTv;

    private ImageView mBackIv;

    private RecyclerView mPollContentLv;

    private ArrayList<String> pollItemList;

    private PollAdapter pollAdapter;

    // 投票当前状况
    private String mTv_current_content = "当前投票比率:0/0 比率 0% ，距离结束 00: 00， 投票时\n间结束未投票视为弃权;";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_poll);

        // If initView ran first, the adapter would get a null list and getItemCount would throw a
        // NullPointerException on the first layout.
        initData();
        initView();
    }

    /**
     * The option order fixes the adapter positions: 0 is 同意, 1 is 不同意 and 2 is 弃权. Those positions
     * are the values mposition can hold.
     */
    private void initData() {
        pollItemList = new ArrayList<>();
        pollItemList.add("同意");
        pollItemList.add("不同意");
        pollItemList.add("弃权");
    }

    private void initView() {
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setOnClickListener(this);
        mRightTv = findViewById(R.id.tv_right);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提交");
        mRightTv.setOnClickListener(this);
        mCenterTv = findViewById(R.id.tv_center);
        mCenterTv.setVisibility(View.VISIBLE);
        mCenterTv.setText("民主投票");

        mCurrentPollSituationTv = findViewById(R.id.tv_current_poll_situation);
        // The status text is the fixed field value, and nothing in this class changes it
        // afterwards.
        mCurrentPollSituationTv.setText(mTv_current_content);

        mPollTitleTv = findViewById(R.id.tv_poll_title);

        mPollContentLv  = findViewById(R.id.lv_poll_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPollContentLv.setLayoutManager(linearLayoutManager);
        pollAdapter = new PollAdapter(this, pollItemList);
        mPollContentLv.setAdapter(pollAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // getCheckPoll returns "" when no row was tapped, so the toast then shows only the
                // prefix.
                showToast("提交！" + pollAdapter.getCheckPoll());
                break;
        }
    }

    /**
     *  展示投票信息的RecyclerView
     */
    private class PollAdapter extends RecyclerView.Adapter<PollAdapter.ViewHolder> {

        private Context mContext;

        private ArrayList<String> datas;

        /**
         * -1 means nothing is selected; any other value is an index into datas.
         */
        private int mposition = -1;

        public PollAdapter(Context mContext, ArrayList<String> datas) {
            this.mContext = mContext;
            this.datas = datas;
        }

        @Override
        public PollAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the parent only supplies layout params and RecyclerView
            // adds the row itself.
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.life_poll_item, parent, false);

            final ViewHolder holder = new ViewHolder(inflate);

            // The listener is attached once per holder rather than on every bind. Recycled holders
            // therefore keep it, and the position is read at click time.
            holder.mPollItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is
                    // clicked during a pending layout, which reads the same as no selection.
                    mposition = holder.getAdapterPosition();
                    holder.mPollCheckCb.setChecked(true);
                    // Rebinding all rows clears the previously checked box. For example, select
                    // row 0 and then row 2: mposition becomes 2, and onBindViewHolder sets row 0
                    // false and row 2 true.
                    notifyDataSetChanged();
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(PollAdapter.ViewHolder holder, int position) {
            String data = datas.get(position);
            holder.mPollContentTv.setText(data);
            // Both branches are needed because holders are reused; without the else, a recycled
            // row could keep a stale check mark.
            if (position == mposition){
                holder.mPollCheckCb.setChecked(true);
            } else {
                holder.mPollCheckCb.setChecked(false);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private CheckBox mPollCheckCb;
            private TextView mPollContentTv;
            private LinearLayout mPollItemLl;

            public ViewHolder(View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View itemView) {
                mPollCheckCb = itemView.findViewById(R.id.cb_poll_check);
                mPollContentTv = itemView.findViewById(R.id.tv_poll_content);
                mPollItemLl = itemView.findViewById(R.id.ll_poll_item);
            }

        }

        /**
         * Maps the stored index back to its text; for example, mposition 1 returns 不同意.
         */
        public String getCheckPoll(){
            if (mposition == -1) {
                return "";
            }
            return datas.get(mposition);
        }

    }
}
