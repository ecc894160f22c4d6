// Stand-in for the X5 WebView (com.tencent.smtt.sdk.WebView), not the real library: a FrameLayout
// holding a system android.webkit.WebView (its child 0) that does the loading; the system
// WebView's events go to the X5 WebViewClient given.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        web = new android.webkit.WebView(context);
        addView(web, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(web.getSettings());
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        web.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void setWebViewClient(WebViewClient client) {
        web.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
                if (request.isForMainFrame()) {
                    client.onReceivedError(WebView.this, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
                client.onReceivedError(WebView.this, new WebResourceRequest() {
                    @Override
                    public String toString() {
                        return request.getUrl().toString();
                    }
                }, new WebResourceError() {
                    @Override
                    public String toString() {
                        return error.getErrorCode() + " " + error.getDescription();
                    }
                });
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse response) {
                // The X5 request and response types have getters such as getUrl and getStatusCode;
                // these wrappers carry only toString, so a client can read them only as text.
                client.onReceivedHttpError(WebView.this, new WebResourceRequest() {
                    @Override
                    public String toString() {
                        return request.getUrl().toString();
                    }
                }, new WebResourceResponse() {
                    @Override
                    public String toString() {
                        return response.getStatusCode() + " " + response.getReasonPhrase();
                    }
                });
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // Only cancel reaches the system handler; the X5 SslErrorHandler also offers
                // proceed, which this one lacks, so a client cannot accept the certificate.
                client.onReceivedSslError(WebView.this, handler::cancel, new SslError() {
                    @Override
                    public String toString() {
                        return error.toString();
                    }
                });
            }
        });
    }
}
