/*
 * Lists downloads that have not finished, with their status. A tap switches a download between
 * paused and running, and a long press deletes it after confirmation. initComponent registers
 * DownloadingAdapter as a status listener of DownloadManager_, so the adapter receives the
 * downloader's status changes, and onDestroyView unregisters it. Deletion goes through
 * DownloadedFragment11.delete, so the file and the local record are removed together.
 */
package seldania.seldania.Course96k.Downlode96k.dlSDK.download.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.koo96.sdk.DownloadInfo_;
import com.koo96.sdk.DownloadManager_;

import seldania.seldania.Course96k.Downlode96k.dlSDK.download.adapter.DownloadingAdapter;
import seldania.seldania.Course96k.base.Base96KFragmen;
import seldania.seldania.R;

/**
 * 下载中：显示进度，点击暂停或继续，长按删除
 */
public class DownloadingFragment extends Base96KFragmen {

    private ListView lvDownload;
    private DownloadingAdapter downloadingAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_download_list, null);
        lvDownload = (ListView) view.findViewById(R.id.lv_download);
        TextView tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        tvEmpty.setText("没有正在下载的课程");
        // The ListView shows tvEmpty in its place whenever the adapter has no rows.
        lvDownload.setEmptyView(tvEmpty);
        return view;
    }

    @Override
    protected void initComponent() {
        downloadingAdapter = new DownloadingAdapter(mContext);
        lvDownload.setAdapter(downloadingAdapter);
        DownloadManager_.addOnDownloadStatusChangedListener(downloadingAdapter);
    }

    @Override
    protected void addListener() {
        lvDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the downloader's own record; its id is the same download id that is
                // stored locally.
                DownloadInfo_ info = downloadingAdapter.getItem(position);
                //状态：2等待 3下载中
                if (info.getStatus() == 2 || info.getStatus() == 3) {
                    // Waiting or running downloads are paused; a download in any other status is
                    // started.
                    DownloadManager_.pause(info.getId());
                } else {
                    DownloadManager_.start(info.getId());
                }
            }
        });
        lvDownload.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Read before the dialog opens, so the id to delete stays fixed while the dialog
                // is showing.
                final String downloadId = downloadingAdapter.getItem(position).getId();
                new AlertDialog.Builder(mContext)
                        .setMessage("确定删除正在下载的课程？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 移除(状态7)后列表自己刷新
                                DownloadedFragment11.delete(downloadId);
                            }
                        })
                        .show();
                return true;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        // Pairs with the add in initComponent; without it the downloader would keep calling the
        // adapter of a destroyed view, and a rebuilt view would register a second adapter.
        DownloadManager_.removeOnDownloadStatusChangedListener(downloadingAdapter);
        super.onDestroyView();
    }
}
