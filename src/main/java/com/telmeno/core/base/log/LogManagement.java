/*
 * Eager singleton. isDisabled ignores its argument and returns false for any tag, including null.
 */
package com.telmeno.core.base.log;

/**
 * 日志开关: 关闭的TAG不输出; 这里没有TAG被关闭
 */
public class LogManagement {

    private static final LogManagement instance = new LogManagement();

    public static LogManagement getInstance() {
        return instance;
    }

    public boolean isDisabled(String tag) {
        return false;
    }
}
