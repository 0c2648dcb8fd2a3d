/*
 * Eagerly created singleton. It sends each tag and message on to LogUtils.logd as a debug line.
 */
package com.telmeno.core;

import com.telmeno.core.base.utils.log.LogUtils;

/**
 * SDK 的日志, 由 LogUtils 输出
 */
public class SdkLogger {

    private static final SdkLogger instance = new SdkLogger();

    public static SdkLogger getInstance() {
        return instance;
    }

    public void log(String tag, String msg) {
        LogUtils.logd(tag, msg);
    }
}
