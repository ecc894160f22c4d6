// Stand-in for the X5 WebView's SslErrorHandler (com.tencent.smtt), not the real library: wraps the system one.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
