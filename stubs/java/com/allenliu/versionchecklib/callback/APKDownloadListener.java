// Working replacement for CheckVersionLib (com.allenliu.versionchecklib), not the real library:
// told how the APK download goes, on the main thread.
package com.allenliu.versionchecklib.callback;

import java.io.File;

public interface APKDownloadListener {
    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
