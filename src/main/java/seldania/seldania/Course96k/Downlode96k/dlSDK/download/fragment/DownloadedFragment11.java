/*
 * Lists finished downloads, plays one on tap and deletes one after confirmation on long press.
 * initView builds the list with an empty-state text; lvDownload must exist before initComponent
 * and addListener use it. initComponent attaches DownloadedAdapter and registers it with
 * DownloadingAdapter's static completion hook, so downloads that finish reach this list.
 * onDestroyView removes that hook again. The static delete removes both the downloaded file,
 * through DownloadManager_, and every matching local record, and the downloading list calls it
 * too.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.koo96.sdk.DownloadManager_;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.DownloadPlayActivity;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter.DownloadedAdapter;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter.DownloadingAdapter;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.entity.OwnDownloadInfo;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.GreenDaoManager;
import seldania.seldania.Course96k.Downlode96k.dlSDK.download.greendao.OwnDownloadInfoDao;
import seldania.seldania.Course96k.base.Base96KFragmen;
import seldania.seldania.R;

/**
 * 已下载：下载完成的课时，点击播放本地文件，长按删除
 */
public class DownloadedFragment11 extends Base96KFragmen {

    private ListView lvDownload;
    private DownloadedAdapter downloadedAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_download_list, null);
        lvDownload = (ListView) view.findViewById(R.id.lv_download);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有下载完成的课程");
        // The ListView shows tvEmpty in its place whenever the adapter has no rows.
        lvDownload.setEmptyView(tvEmpty);
        return view;
    }

    @Override
    protected void initComponent() {
        downloadedAdapter = new DownloadedAdapter(mContext);
        lvDownload.setAdapter(downloadedAdapter);
        // 下载中的列表有课时完成时刷新这里
        DownloadingAdapter.setOnDownloadCompletedListener(downloadedAdapter);
    }

    @Override
    protected void addListener() {
        lvDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is read from the tapped row's text view, so it is whatever
                // DownloadedAdapter displayed for that row.
                TextView kpointName = (TextView) view.findViewById(R.id.kpiont_name);
                // DownloadPlayActivity reads the "path" and "title" extras to play the local file.
                startActivity(new Intent(mContext, DownloadPlayActivity.class)
                        .putExtra("path", downloadedAdapter.getItem(position).getPath())
                        .putExtra("title", kpointName.getText().toString()));
            }
        });
        lvDownload.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Read before the dialog opens, so the id to delete stays fixed even if the list
                // changes while the dialog is showing.
                final String downloadId = downloadedAdapter.getItem(position).getId();
                new AlertDialog.Builder(mContext)
                        .setMessage("确定删除已下载的课程？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(downloadId);
                                // Reloads the adapter so the deleted row disappears.
                                downloadedAdapter.update();
                            }
                        })
                        .show();
                return true;
            }
        });
    }

    /**
     * 删除下载文件和本地记录（下载中列表也用）
     */
    public static void delete(String downloadId) {
        // Removes the downloader's entry first, then loops over every local record with this id,
        // because the table allows duplicate download ids and all of them are cleared.
        DownloadManager_.delete(downloadId);
        OwnDownloadInfoDao ownDownloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        for (OwnDownloadInfo info : ownDownloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId)).list()) {
            ownDownloadInfoDao.delete(info);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        // Clears the static hook so DownloadingAdapter no longer calls an adapter whose list has
        // gone; initComponent sets it again when the view is rebuilt.
        DownloadingAdapter.setOnDownloadCompletedListener(null);
        super.onDestroyView();
    }
}
