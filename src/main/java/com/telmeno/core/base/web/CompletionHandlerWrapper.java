/*
 * Holds a dsbridge CompletionHandler and forwards a JSON string to it as the final result for the
 * page.
 */
package com.telmeno.core.base.web;

import wendu.dsbridge.CompletionHandler;

/**
 * 把结果交回网页的 dsbridge 回调
 */
public class CompletionHandlerWrapper {

    private final CompletionHandler<String> handler;

    public CompletionHandlerWrapper(CompletionHandler<String> handler) {
        this.handler = handler;
    }

    public void complete(String json) {
        handler.complete(json);
    }
}
