/*
 * Hosts DownLoadNewFragment in the fl_download container and makes the back arrow in that
 * fragment's title bar close the screen.
 */
package seldania.seldania.Course96k.Downlode96k.dlMethod;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import seldania.seldania.Fragment.Main.DownLoadNewFragment;
import seldania.seldania.R;

/**
 * 下载列表：显示 DownLoadNewFragment（已下载 / 下载中）
 */
public class DownLoadNewActivity111 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_new);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the earlier one, and adding here too would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_download, new DownLoadNewFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 返回键在 DownLoadNewFragment 的标题栏里，它的视图此时已建好
        View back = findViewById(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
