// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), not the real library: an
// empty view that draws no page. load() opens the file with PDFBox off the main thread and then, on
// the main thread, reports its page count (onLoad) and the default page (onPageChange), or the
// failure (onError).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class PDFView extends View {
    /** Pages of the file loaded last, 0 before. */
    volatile int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private String password;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * The argument is dropped here, as it is in swipeHorizontal, enableDoubletap, onDraw,
         * onPageScroll, enableAnnotationRendering and scrollHandle. The library applies each of
         * these to how pages are shown and moved.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                // Only the page count is read, and the document is closed once counted, while the
                // library keeps its document open to render the pages.
                try (PDDocument document = PDDocument.load(file, password == null ? "" : password)) {
                    int pages = document.getNumberOfPages();
                    main.post(() -> {
                        pageCount = pages;
                        if (onLoad != null) onLoad.loadComplete(pages);
                        if (onPageChange != null) onPageChange.onPageChanged(Math.min(defaultPage, pages - 1), pages);
                    });
                } catch (Exception | LinkageError e) {
                    main.post(() -> {
                        if (onError != null) onError.onError(e);
                    });
                }
            }).start();
        }
    }
}
