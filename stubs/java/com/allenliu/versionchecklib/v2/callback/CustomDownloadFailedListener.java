// Working replacement for CheckVersionLib, not the real library: makes the dialog shown after a
// failed download; its view versionchecklib_failed_dialog_retry retries, _cancel closes it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomDownloadFailedListener {
    Dialog getCustomDownloadFailed(Context context, UIData versionBundle);
}
