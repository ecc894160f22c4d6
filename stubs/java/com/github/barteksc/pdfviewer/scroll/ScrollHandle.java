// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not the real library: a scroll handle.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
