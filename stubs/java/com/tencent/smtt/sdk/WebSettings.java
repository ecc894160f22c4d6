// Stand-in for the X5 WebView's WebSettings (com.tencent.smtt), not the real library: passes the
// settings to the system WebView's.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setLoadsImagesAutomatically(boolean enabled) {
        settings.setLoadsImagesAutomatically(enabled);
    }
}
