// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not the real library: told that the file could not be opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
