// Stand-in for the NetEase live-capture SDK (com.netease.LSMediaCapture), not the real library: the
// receiver of the capture's state messages.
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int msg, Object obj);
}
