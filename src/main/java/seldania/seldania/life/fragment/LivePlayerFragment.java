/*
 * Playback page for watching a live stream, built on BasePlayerFragment. After the base class has
 * found its views, it shows the snapshot button and registers a listener that shows the file name
 * only while the reported start time is zero. startPlay and stopPlay forward to the base class
 * player.
 */
package seldania.seldania.life.fragment;

import android.view.View;

import seldania.seldania.Utils.LogUtil;
import seldania.seldania.life.base.BasePlayerFragment;

/**
 * 看直播的播放页面 ，继承BasePlayerFragment
 *     findViews中增加了截图按钮的显示
 */
public class LivePlayerFragment extends BasePlayerFragment {

    @Override
    protected void findViews(View parentView) {
        super.findViews(parentView);
        mSnapshotButton.setVisibility(View.VISIBLE);//显示快照
        setStartTimeListening(new startTimeListener() {//设置进度条开始监听
            @Override
            public void setStartTime(String time) {
                // The match is on the exact string, so "00:00:00" shows the name and "00:00:01" or
                // any differently formatted zero hides it.
                if (time.equals("00:00:00")){//开始时进度条时间为0；显示文件名
                    mFileName.setVisibility(View.VISIBLE);
                }else{//否则隐藏文件名
                    mFileName.setVisibility(View.GONE);
                }
            }
        });
    }

    public void startPlay(){
        // Both start and stop do nothing while the inherited player field is null.
        if (player!=null){
            player.start();
        }
    }

    public void stopPlay(){
        if(player!=null){
            player.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("拉流播放页面销毁");
    }
}
