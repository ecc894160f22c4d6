/*
 * Lists the downloads that the download SDK reports with status 4 and fills each row's course
 * name, lesson name and cover from the local greenDAO record whose download id equals the SDK
 * entry's id. The finished list and the local records are both snapshots taken by
 * initDownloadFileInfos. onDownloadCompleted and update retake both snapshots and redraw, and
 * DownloadingAdapter uses this to hand over a download when it finishes. deleteDate drops a row
 * from the snapshot and rereads only the local records.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import java.util.ArrayList;
import java.util.List;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.R;

//已下载完成适配器
public class DownloadedAdapter extends BaseAdapter implements DownloadingAdapter.OnDownloadCompletedListener {

    /**
     * Snapshot of finished SDK entries, and rows map to it by position.
     */
    private List<DownloadInfo_> downloadInfoList;
    /**
     * All local records, searched linearly by download id for each row that getView builds.
     */
    private List<OwnDownloadInfo> ownDownloadInfoList;
    private Context context;

    public DownloadedAdapter(Context context) {
        this.context = context;
        initDownloadFileInfos();
    }

    private void initDownloadFileInfos() {

        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        ownDownloadInfoList = ownDownloadInfoDao.loadAll();

        // Only entries with status 4 are kept, which is the inverse of the filter in
        // DownloadingAdapter.
        List<DownloadInfo_> d = DownloadManager_.listDownloadInfo();
        downloadInfoList = new ArrayList<>();
        for(DownloadInfo_ downloadInfo_ : d){
            //状态4：下载完成
            if(downloadInfo_.getStatus() == 4){
                downloadInfoList.add(downloadInfo_);
            }
        }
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
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_downloaded, null);
            holder = new ViewHolder();
            holder.course_image = (ImageView) view.findViewById(R.id.course_image);
            holder.course_name = (TextView) view.findViewById(R.id.course_name);
            holder.kpiont_name = (TextView) view.findViewById(R.id.kpiont_name);
            holder.video_size = (TextView) view.findViewById(R.id.video_size);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        DownloadInfo_ item = getItem(position);
        // The size is passed in KB. For example, 2,048,000 bytes is 2000 KB, which formatBytes
        // shows as "1.95MB".
        holder.video_size.setText(formatBytes((double) item.getSize()/(1024)));
        // Clears the names and cancels any pending image load before the search. A reused row with
        // no matching record then shows the default banner and blank names, not another download's
        // data.
        holder.course_name.setText("");
        holder.kpiont_name.setText("");
        Glide.clear(holder.course_image);
        holder.course_image.setImageResource(R.drawable.banner);
        for(int i = 0; i< ownDownloadInfoList.size() ;i++){
            if(ownDownloadInfoList.get(i).getDownloadId().equals(item.getId())){
                Log.e("TAG","我是下载完的图片："+ownDownloadInfoList.get(i).getImageUrl());
                Glide.with(context).load("http://media.example/" + ownDownloadInfoList.get(i).getImageUrl())
                        .error(R.drawable.banner).placeholder(R.drawable.banner).crossFade().into(holder.course_image);

                Log.i("TAG", "ttttttttt====t=====t==" + ownDownloadInfoList.get(i).getImageUrl());
                // The stored name is "course&lesson". For example, "A&B" shows A and B. Without an
                // '&' only the course name is set, and with more than one '&' the lesson name is
                // left blank.
                String[] name = ownDownloadInfoList.get(i).getName().split("&");
                holder.course_name.setText(name[0]);
                if(name.length == 2){
                    holder.kpiont_name.setText(name[1]);
                }
                break;
            }
        }

        return view;
    }

    /**
     * Takes a size in KB. Above 1,000,000 it divides by 1024 twice and prints GB, above 1000 it
     * divides once and prints MB, and otherwise it prints KB, each with two decimals.
     */
    public  String formatBytes(double size) {
        if (size>(1000*1000)) return String.format("%.2fGB", size/1024/1024);
        if (size>1000) return String.format("%.2fMB", size/1024);
        else return String.format("%.2fKB", size);
    }

    @Override
    public void onDownloadCompleted() {
        initDownloadFileInfos();
        notifyDataSetChanged();
    }

    public void update() {
        initDownloadFileInfos();
        notifyDataSetChanged();
    }

    public void deleteDate(int position) {
        // Only the in-memory list changes and the SDK list is not reread, so every later row moves
        // up one position.
        downloadInfoList.remove(position);
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        ownDownloadInfoList = ownDownloadInfoDao.loadAll();
        notifyDataSetChanged();

    }

    class ViewHolder {
        //在此处放置 View
        private TextView video_size, course_name, kpiont_name;
        private ImageView course_image;
    }
}
