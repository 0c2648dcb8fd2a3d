/*
 * Listens for request events: the start, an outcome with error code and message, and an
 * int-returning checkIntercept query about a new request.
 */
package com.telmeno.core;

/**
 * 请求事件的监听: 开始、结束, 以及是否拦截新的请求
 */
public interface AppEventListener {

    void onStart(String scene, String event, String triggerResult);

    void onEvent(String scene, String event, String error, int errcode, String errMsg);

    int checkIntercept(String scene, String reqType, String lastTriggerResult, boolean useNewTask, boolean useBestCache);
}
