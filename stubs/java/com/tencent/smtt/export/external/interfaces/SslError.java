// Stand-in for the X5 WebView's SslError (com.tencent.smtt), not the real library: wraps the system
// WebView's object; its toString is the system object's.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
