/*
 * Records wall-clock timestamps in milliseconds for one request, one field per OkHttp call stage,
 * plus a request id set by saveRequestRd. Each save method overwrites its field with
 * System.currentTimeMillis, so a stage reported twice keeps the later time. A field still at 0
 * marks a stage that never happened. Durations come from subtracting pairs: for example, dnsEnd
 * 1250 minus dnsStart 1200 gives 50 ms.
 */
package com.telmeno.core.base.net.okhttp;

/**
 * 一次请求各阶段的时刻(毫秒)
 */
public class NetWatchBean {

    private long requestRd;
    /**
     * callEnd and callFail are alternatives: a call that finishes sets the first, and a call that
     * fails sets the second.
     */
    private long callStart, callEnd, callFail;
    private long dnsStart, dnsEnd;
    /**
     * The secureConnect times stay 0 for plain HTTP, which has no TLS handshake. All the connect
     * times stay 0 when a pooled connection is reused.
     */
    private long connectStart, connectEnd, secureConnectStart, secureConnectEnd;
    private long requestHeadersStart, requestHeadersEnd, requestBodyStart, requestBodyEnd;
    private long responseHeadersStart, responseHeadersEnd, responseBodyStart, responseBodyEnd;

    public void saveRequestRd(long rd) {
        requestRd = rd;
    }

    public void saveCallStart() {
        callStart = System.currentTimeMillis();
    }

    public void saveCallEnd() {
        callEnd = System.currentTimeMillis();
    }

    public void saveCallFail() {
        callFail = System.currentTimeMillis();
    }

    public void saveDnsStart() {
        dnsStart = System.currentTimeMillis();
    }

    public void saveDnsEnd() {
        dnsEnd = System.currentTimeMillis();
    }

    public void saveConnectStart() {
        connectStart = System.currentTimeMillis();
    }

    public void saveConnectEnd() {
        connectEnd = System.currentTimeMillis();
    }

    public void saveSecureConnectStart() {
        secureConnectStart = System.currentTimeMillis();
    }

    public void saveSecureConnectEnd() {
        secureConnectEnd = System.currentTimeMillis();
    }

    public void saveRequestHeadersStart() {
        requestHeadersStart = System.currentTimeMillis();
    }

    public void saveRequestHeadersEnd() {
        requestHeadersEnd = System.currentTimeMillis();
    }

    public void saveRequestBodyStart() {
        requestBodyStart = System.currentTimeMillis();
    }

    public void saveRequestBodyEnd() {
        requestBodyEnd = System.currentTimeMillis();
    }

    public void saveResponseHeadersStart() {
        responseHeadersStart = System.currentTimeMillis();
    }

    public void saveResponseHeadersEnd() {
        responseHeadersEnd = System.currentTimeMillis();
    }

    public void saveResponseBodyStart() {
        responseBodyStart = System.currentTimeMillis();
    }

    public void saveResponseBodyEnd() {
        responseBodyEnd = System.currentTimeMillis();
    }
}
