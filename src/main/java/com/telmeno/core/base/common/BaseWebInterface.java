/*
 * Base for objects tied to a WebView. It reaches the view and its container only through weak
 * references, so holding this object keeps neither of them alive. After destroy, both references
 * are dropped and the getters return null.
 */
package com.telmeno.core.base.common;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

import unnamed.TextResources;

public class BaseWebInterface {
    private static final String TAG = TextResources.getText("");
    protected Context mContext;
    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;
    protected boolean isDestroyed = false;
    
    
    public BaseWebInterface(Context context, WebView webView,IBaseWebViewContainer container) {
        mContext = context;
        webViewReference = new WeakReference<WebView>(webView);
        containerReference = new WeakReference<IBaseWebViewContainer>(container);
    } 

    /**
     * Sets the flag first, then clears and nulls both references. A second call does nothing more
     * because of the null checks.
     */
    public void destroy() {
    	isDestroyed = true;
    	if (webViewReference != null) {
    		webViewReference.clear();
    		webViewReference = null;
    	}
    	if (containerReference != null) {
    		containerReference.clear();
    		containerReference = null;
    	}
        mContext = null;
    }
    
    /**
     * Returns null after destroy or once the container has been garbage-collected, so every caller
     * must check the result.
     */
    protected IBaseWebViewContainer getContainer() {
    	IBaseWebViewContainer container = null;
    	if (containerReference != null) {
    		container = containerReference.get();
    	}
    	return container;
    }
    
    protected WebView getWebView() {
    	WebView view = null;
    	if (webViewReference != null) {
    		view = webViewReference.get();
    	}
    	return view;
    }
    
  


}
