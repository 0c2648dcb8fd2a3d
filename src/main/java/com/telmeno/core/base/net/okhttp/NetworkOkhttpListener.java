/*
 * OkHttp event listener that copies each call's lifecycle into NetWatchUtil, keyed by an id read
 * from a request header. The factory runs once per call. A call without that header gets
 * EventListener.NONE and records nothing. A call with it has a watch created first and then gets a
 * listener whose callbacks each save one timestamp. OkHttp sends events in this order: callStart,
 * DNS, connect, request headers and body, response headers and body, then callEnd or callFailed.
 */
package com.telmeno.core.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

import unnamed.TextResources;

/**
 * 记录每次请求各阶段的时刻到 NetWatchUtil, 请求以头部的 reqid 区分
 */
public class NetworkOkhttpListener extends EventListener {

    /**
     * Id copied from the header when the listener is created; every callback uses it as the
     * NetWatchUtil key.
     */
    private final String reqid;

    private NetworkOkhttpListener(String reqid) {
        this.reqid = reqid;
    }

    public static EventListener.Factory get() {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                String reqid = call.request().header(TextResources.getText(""));
                if (reqid == null) {
                    return EventListener.NONE;
                }
                // The watch is created before the listener exists, so it is in place when
                // callStart arrives.
                NetWatchUtil.createWatch(reqid);
                return new NetworkOkhttpListener(reqid);
            }
        };
    }

    @Override
    public void callStart(Call call) {
        NetWatchUtil.saveCallStart(reqid);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        // DNS events fire only when a new connection needs a lookup; a reused pooled connection
        // skips them.
        NetWatchUtil.saveDnsStart(reqid);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetWatchUtil.saveDnsEnd(reqid);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NetWatchUtil.saveConnectStart(reqid);
    }

    @Override
    public void secureConnectStart(Call call) {
        NetWatchUtil.saveSecureConnectStart(reqid);
    }

    @Override
    public void secureConnectEnd(Call call, okhttp3.Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(reqid);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(reqid);
    }

    @Override
    public void requestHeadersStart(Call call) {
        NetWatchUtil.saveRequestHeadersStart(reqid);
    }

    @Override
    public void requestHeadersEnd(Call call, okhttp3.Request request) {
        NetWatchUtil.saveRequestHeadersEnd(reqid);
    }

    @Override
    public void requestBodyStart(Call call) {
        NetWatchUtil.saveRequestBodyStart(reqid);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(reqid);
    }

    @Override
    public void responseHeadersStart(Call call) {
        NetWatchUtil.saveResponseHeadersStart(reqid);
    }

    @Override
    public void responseHeadersEnd(Call call, okhttp3.Response response) {
        NetWatchUtil.saveResponseHeadersEnd(reqid);
    }

    @Override
    public void responseBodyStart(Call call) {
        NetWatchUtil.saveResponseBodyStart(reqid);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(reqid);
    }

    @Override
    public void callEnd(Call call) {
        NetWatchUtil.saveCallEnd(reqid);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Closes the record with a failure time instead of an end time. Other failure events, such
        // as connectFailed, are not overridden and record nothing.
        NetWatchUtil.saveCallFail(reqid);
    }
}
