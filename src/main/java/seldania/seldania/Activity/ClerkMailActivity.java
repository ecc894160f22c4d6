/*
 * Shows a screen from activity_clerk_mail with its header back icon and centered title made
 * visible, and the title set to a fixed string. Besides binding these two views, it loads nothing
 * and sets no click handlers.
 */
package seldania.seldania.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import seldania.seldania.R;

public class ClerkMailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_mail);
        ButterKnife.bind(this);
        tvCenter.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setText("书记信箱");
    }
}
