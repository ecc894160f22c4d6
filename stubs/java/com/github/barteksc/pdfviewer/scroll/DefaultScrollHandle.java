// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not the real library: the default
// scroll handle, which shows nothing as nothing is drawn.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
