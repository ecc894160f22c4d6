// Working replacement for CheckVersionLib, not the real library: makes the dialog that offers the
// update; its view versionchecklib_version_dialog_commit starts the download, _cancel closes it.
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {
    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
