/*
 * Tencent X5 WebView subclass that adds only the two standard constructors.
 */
package seldania.seldania.View;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 (Tencent) WebView for article pages.
 */
public class BaseTenCentWebView extends WebView {
    public BaseTenCentWebView(Context context) {
        super(context);
    }

    public BaseTenCentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
