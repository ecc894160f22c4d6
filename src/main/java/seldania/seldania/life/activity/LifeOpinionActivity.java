/*
 * Shows the 民主评议 opinion form: a title bar with back and submit actions above a counted text field
 * capped at 600 characters. Back closes the screen at once. Submit first asks for confirmation in
 * a dialog; confirming shows a toast and closes the screen, and cancelling shows a toast and
 * leaves it open.
 */
package seldania.seldania.life.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import seldania.seldania.R;
import seldania.seldania.View.AnFQNumEditText;
import seldania.seldania.life.base.LifeBaseActivity;

/**
 * 意见填写界面
 */
public class LifeOpinionActivity extends LifeBaseActivity implements View.OnClickListener {

    private ImageView mBackIv;
    private TextView mRightTv;//提交
    private TextView mCenterTv;
    private AnFQNumEditText mLifeOpinionEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_opinion);

        initView();
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);//返回按钮
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setOnClickListener(this);

        mRightTv = (TextView) findViewById(R.id.tv_right);//提交按钮
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提交");
        mRightTv.setOnClickListener(this);

        mCenterTv = (TextView) findViewById(R.id.tv_center);//标题
        mCenterTv.setVisibility(View.VISIBLE);
        mCenterTv.setText("民主评议");

        // The hint, a minimum height of 200, the 600-character limit and the "Percentage" type are
        // all set on the builder before show(), so the field appears with them already applied.
        mLifeOpinionEt = (AnFQNumEditText) findViewById(R.id.et_life_opinion);//会议记录
        mLifeOpinionEt
                .setEtHint("请在此输入会议记录，最多600个字符")
                .setEtMinHeight(200)
                .setLength(600)
                .setType("Percentage")
                .show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_right:
                //确认提交
                SendAllowNoticeDialog("温馨提示", "确认意见内容需要现在提交？", "提交", "取消", 1, new DialogCallBack() {

                    @Override
                    public void AllowDetermine() {//提交
                        showToast("确认提交");
                        finish();
                    }

                    @Override
                    public void AllowCancel() {//取消
                        showToast("取消提交");
                    }
                });

                break;

        }
    }

}
