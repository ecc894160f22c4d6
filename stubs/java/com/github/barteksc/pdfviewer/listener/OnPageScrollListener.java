// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not the real library: told of scrolling (never, as nothing scrolls).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
