/*
 * Lists the downloads that the SDK reports as not finished and keeps their rows current as the SDK
 * reports status changes. Each download id gets one cached row view, so onDownloadStatusChanged
 * can update progress, size and status text on that row directly. An id with no cached row, a
 * finished download or a removed one instead triggers a full reload through update. On status 4 it
 * posts an EventBus event and calls the static completion listener, which lets the finished-list
 * adapter reload.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.R;

//下载中适配器
public class DownloadingAdapter extends BaseAdapter implements DownloadManager_.OnDownloadStatusChangedListener {
    /**
     * Holds one inflated row per download id, in insertion order. getView ignores the recycled
     * view and returns this cached row, so a status callback updates the very view on screen. The
     * map is cleared on each reload.
     */
    private Map<String, View> mConvertViews = new LinkedHashMap<>();
    private List<DownloadInfo_> downloadInfoList;
    private List<OwnDownloadInfo> ownDownloadInfoList;
    /**
     * This field is static, so every instance shares one listener, and it can be set before or
     * after any adapter is built.
     */
    private static OnDownloadCompletedListener onDownloadCompletedListener;

     private Context context;

    public DownloadingAdapter(Context context) {
        this.context = context;
        // Posts the "changeListener" event string before the first load. Its subscribers live
        // elsewhere.
        EventBus.getDefault().post("changeListener");
        initDownloadFileInfos();
    }

    public static void setOnDownloadCompletedListener(OnDownloadCompletedListener listener) {
        onDownloadCompletedListener = listener;
    }

    private void initDownloadFileInfos() {
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        ownDownloadInfoList = ownDownloadInfoDao.loadAll();
        List<DownloadInfo_> d = DownloadManager_.listDownloadInfo();
        downloadInfoList = new ArrayList<>();
        for(DownloadInfo_ downloadInfo_ : d){
            //状态4：下载完成
            if(downloadInfo_.getStatus() != 4){
                downloadInfoList.add(downloadInfo_);
            }
        }
        // Clearing the cache makes getView inflate fresh rows for the reloaded list.
        mConvertViews.clear();
    }

    @Override
    public int getCount() {
        return downloadInfoList.size();
    }

    @Override
    public DownloadInfo_ getItem(int position) {
        return downloadInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadInfo_ info = getItem(position);
        // A null entry or an empty id returns no view, because the row cache is keyed by id.
        if (info == null) {
            return null;
        }

        String infoId = info.getId();
        if (TextUtils.isEmpty(infoId)) {
            return null;
        }

        // Reuses the row already cached for this id, while a new id gets its own row inflated and
        // cached.
        View convertView1 = mConvertViews.get(infoId);
        if (convertView1 == null) {
            convertView1 = View.inflate(parent.getContext(), R.layout.item_downloading_96k, null);
            mConvertViews.put(infoId, convertView1);
        }
        TextView coursName = (TextView)convertView1.findViewById(R.id.course_name);
        TextView kpiontName = (TextView)convertView1.findViewById(R.id.kpiont_name);
        ImageView imageView = (ImageView) convertView1.findViewById(R.id.course_image);
        ProgressBar progressBar = (ProgressBar) convertView1.findViewById(R.id.progressbar);
        TextView progress = (TextView) convertView1.findViewById(R.id.progress);
        TextView video_size = (TextView)convertView1.findViewById(R.id.video_size);

        for(int i = 0; i< ownDownloadInfoList.size() ;i++){
            if(ownDownloadInfoList.get(i).getDownloadId().equals(infoId)){
                Glide.with(context).load("http://media.example/" + ownDownloadInfoList.get(i).getImageUrl())
                .error(R.drawable.banner).placeholder(R.drawable.banner).crossFade().into(imageView);

            String[] name = ownDownloadInfoList.get(i).getName().split("&");
                coursName.setText(name[0]);
            if(name.length == 2){
                kpiontName.setText(name[1]);
            }
                break;
            }
        }

        // The downloaded part is size times progress over 10000, shown in KB. For 4,096,000 bytes
        // at progress 5000 that is 2000 KB, which gives "1.95MB / 3.91MB". The %S only upper-cases
        // the slash.
        video_size.setText(String.format("%s %S %s", formatBytes(info.getSize() * info.getProgress()/10000L/1024.0),"/",formatBytes((double)info.getSize()/(1024))));
        progressBar.setProgress(info.getProgress());
        int status = info.getStatus();
        //状态：2等待 3下载中 5失败 6暂停 8暂停中
        switch (status) {
            case 2:
                progress.setText("等待");
                break;
            case 3:

                progress.setText(String.format("%.2f%%", info.getProgress() / 100.0));
                break;
            case 5:
                progress.setText("失败");
                break;
            case 6:
            case 8:
                progress.setText("暂停");
                break;
            default:
                progress.setText(String.format("%.2f%%", info.getProgress() / 100.0));
                break;
        }
        return convertView1;
    }

    /**
     * Uses the same KB-based scaling as the finished list, so the two lists print sizes alike.
     */
    public  String formatBytes(double size) {
        if (size>(1000*1000)) return String.format("%.2fGB", size/1024/1024);
        if (size>1000) return String.format("%.2fMB", size/1024);
        else return String.format("%.2fKB", size);
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo_ info) {
        if (info == null) {
            return;
        }
        String infoId = info.getId();
        View convertView1 = mConvertViews.get(infoId);
        // A callback for an id with no cached row, such as a download added after the last load,
        // reloads the whole list instead.
        if (convertView1 == null) {
            update();
            return;
        }

        ProgressBar progressBar = (ProgressBar) convertView1.findViewById(R.id.progressbar);
        TextView progress = (TextView) convertView1.findViewById(R.id.progress);
        TextView video_size = (TextView)convertView1.findViewById(R.id.video_size);

        //状态：2等待 3下载中 4完成 5失败 6暂停 7移除 8暂停中
        switch (info.getStatus()) {
            case 2:
                progress.setText("等待");
                break;
            case 3:

                video_size.setText(String.format("%s %S %s", formatBytes(info.getSize() * info.getProgress()/10000L/1024.0),"/",formatBytes((double)info.getSize()/(1024))));
                progressBar.setProgress(info.getProgress());
                progress.setText(String.format("%.2f%%", info.getProgress() / 100.0));
                // Counts status-3 entries over the whole SDK list on every progress callback. With
                // three or more running, it posts "downLoadStop".
                if(getDownLoadingNum()>2){
                    EventBus.getDefault().post("downLoadStop");
                }
                break;
            case 5:
                progress.setText("失败");
                break;
            case 6:
            case 8:
                progress.setText("暂停");
                break;
            // For a finished download, the event and the listener go first, then the reload drops
            // the entry from this list.
            case 4:
                EventBus.getDefault().post("downLoadFinish");
                if (onDownloadCompletedListener != null) {
                    onDownloadCompletedListener.onDownloadCompleted();
                }
                update();
                break;
            // A removed entry needs only the reload to leave the list.
            case 7:
                update();
                break;
            default:
                break;
        }
    }

    /**
     * Rereads the SDK list on each call instead of using the snapshot, so the count includes
     * downloads not yet shown here.
     */
    public int getDownLoadingNum() {
        List<DownloadInfo_> dow = DownloadManager_.listDownloadInfo();
        int i = 0;
        for(DownloadInfo_ downloadInfo_ : dow){
            if(downloadInfo_.getStatus() == 3){
                i++;
            }
        }
        return i;
    }

    public void update() {
        initDownloadFileInfos();
        notifyDataSetChanged();
    }

    /**
     * The finished-list adapter implements this and reloads its own data when called.
     */
    public interface OnDownloadCompletedListener {
        void onDownloadCompleted();
    }
}
