// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not the real library: told the page count once the file is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
