// Working replacement for the 96k download SDK (com.koo96.sdk), not the real library: one course file download.
package com.koo96.sdk;

public class DownloadInfo_ {
    /** Status: 2 waiting, 3 downloading, 4 done, 5 failed, 6 paused, 7 removed. */
    volatile int status;
    volatile long size;
    volatile long downloaded;
    final String id;
    final String url;
    final String path;

    DownloadInfo_(String id, String url, String path) {
        this.id = id;
        this.url = url;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /** Total size in bytes, 0 while unknown. */
    public long getSize() {
        return size;
    }

    /** Progress in hundredths of a percent, 0 to 10000. */
    public int getProgress() {
        return size > 0 ? (int) (downloaded * 10000 / size) : 0;
    }

    /** The file in the download folder. */
    public String getPath() {
        return path;
    }
}
