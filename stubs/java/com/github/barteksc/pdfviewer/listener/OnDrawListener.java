// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), not the real library: told of drawing (never, as nothing is drawn).
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
