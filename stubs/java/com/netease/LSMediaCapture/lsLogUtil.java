// Stand-in for the NetEase live-capture SDK (com.netease.LSMediaCapture), not the real library: log levels.
package com.netease.LSMediaCapture;

public class lsLogUtil {
    public enum LogLevel { ERROR }
}
