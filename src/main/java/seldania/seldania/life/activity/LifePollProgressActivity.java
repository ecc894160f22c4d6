/*
 * Shows a poll screen with three fixed option rows (agree, disagree, abstain), each with a
 * checkbox, a progress bar and a proportion label. It also shows a title and a status line built
 * from hard-coded counts. Tapping a row first clears all three checkboxes through
 * refreshLayoutData, then checks the tapped one and records its label in isCheckStr. Together
 * these steps give single-choice behaviour without a RadioGroup. Submit opens the base class's
 * confirmation dialog, and confirming closes the screen.
 */
package seldania.seldania.life.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import seldania.seldania.R;
import seldania.seldania.life.base.LifeBaseActivity;

/*
* 民主投票界面，带进度条显示
 */
public class LifePollProgressActivity extends LifeBaseActivity implements View.OnClickListener {

    private TextView mCenterTv, mRightTv, mCurrentPollSituationTv, mPollTitleTv, mAgreeProportionTv, mDisagreeProportionTv,
        mForfeitProportionTv;
    private ImageView mBackIv;

    private CheckBox mAgreeCheckCb, mDisagreeCheckCb, mForfeitCheckCb;

    private ProgressBar mAgreeProgress, mDisagreeProgress, mForfeitProgress;

    private RelativeLayout mPollItemAgreeLl, mPollItemDisagreeLl, mPollItemForfeitLl;

    /**
     * Java initializes fields in textual order, so these counts must stay above the status string
     * that reads them. Worked example: agree 18 and disagree 3 give "18/21", and the ratio is
     * 18*100/21 = 85 because integer division truncates 85.7. allNum and forfeitNum do not enter
     * the ratio. If agreeNum + disagreeNum were 0, construction would throw an
     * ArithmeticException.
     */
    private Integer allNum = 25, agreeNum = 18, disagreeNum = 3, forfeitNum = 1;     // 总人数， 同意人数，不同意人数，弃权人数
    // 投票当前状况
    private String mTv_current_content = "当前投票比率:"+ agreeNum + "/" + (agreeNum + disagreeNum)
            + " 比率 " + (agreeNum * 100 / (agreeNum + disagreeNum))
            + "% ，距离结束 00: 00， 投票时\n" +
            "间结束未投票视为弃权;";

    // 投票标题
    private String pollTitle = "关于张三预备党员转正表决";

    /**
     * Stays "" until a row is tapped, and afterwards holds the label of the last tapped row.
     */
    private String isCheckStr = "";     // 选中项的标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_poll_progress);
        initData();
        initView();
    }

    private void initData() {

    }

    /**
     * 初始化view
     */
    private void initView() {
        // Each option's row container is the click target, not its checkbox. The container ids are
        // the ones matched in onClick.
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
        mCurrentPollSituationTv.setText(mTv_current_content);

        mPollTitleTv = findViewById(R.id.tv_poll_title);
        mPollTitleTv.setText(pollTitle);

        mAgreeCheckCb = findViewById(R.id.cb_agree_check);
        mAgreeProgress = findViewById(R.id.progress_agree);
        mAgreeProportionTv = findViewById(R.id.tv_agree_proportion);            // 同意比率
        mPollItemAgreeLl = findViewById(R.id.ll_poll_item_agree);
        mPollItemAgreeLl.setOnClickListener(this);

        mDisagreeCheckCb = findViewById(R.id.cb_disagree_check);
        mDisagreeProgress = findViewById(R.id.progress_disagree);
        mDisagreeProportionTv = findViewById(R.id.tv_disagree_proportion);      // 不同意比率
        mPollItemDisagreeLl = findViewById(R.id.ll_poll_item_disagree);
        mPollItemDisagreeLl.setOnClickListener(this);

        mForfeitCheckCb = findViewById(R.id.cb_forfeit_check);
        mForfeitProgress = findViewById(R.id.progress_forfeit);
        mForfeitProportionTv = findViewById(R.id.tv_forfeit_proportion);        // 弃权比率
        mPollItemForfeitLl = findViewById(R.id.ll_poll_item_forfeit);
        mPollItemForfeitLl.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // SendAllowNoticeDialog comes from LifeBaseActivity. Confirming shows a toast and
                // closes the screen. Cancelling only shows a toast, so the current selection stays
                // on screen.
                SendAllowNoticeDialog("温馨提示", "确认投票需要现在提交？", "确定", "取消", 1, new DialogCallBack() {
                    @Override
                    public void AllowDetermine() {
                        showToast("确认提交");
                        finish();
                    }

                    @Override
                    public void AllowCancel() {
                        showToast("取消提交");
                    }
                });
                break;
            case R.id.ll_poll_item_agree:
                // The clear must come before setChecked(true). In the reverse order, the reset
                // would uncheck the row just chosen.
                refreshLayoutData();
                mAgreeCheckCb.setChecked(true);
                // This is the only place the chosen label is recorded; the checkbox states alone
                // are not read back anywhere in this class.
                isCheckStr = "同意";
                break;
            case R.id.ll_poll_item_disagree:
                refreshLayoutData();
                mDisagreeCheckCb.setChecked(true);
                isCheckStr = "不同意";
                break;
            case R.id.ll_poll_item_forfeit:
                refreshLayoutData();
                mForfeitCheckCb.setChecked(true);
                isCheckStr = "弃权";
                break;
        }
    }


    /**
     * 每次选中，都要暂时清空，其它设置为未选中状态
     */
    private void refreshLayoutData(){
        // Only the checkbox states are reset; isCheckStr keeps its old value until the caller
        // overwrites it.
        mAgreeCheckCb.setChecked(false);
        mDisagreeCheckCb.setChecked(false);
        mForfeitCheckCb.setChecked(false);
    }
}
