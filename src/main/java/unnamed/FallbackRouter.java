/*
 * Tries WebViewUrlHandler, then WithdrawSchemeHandler, stopping at the first that returns true;
 * false means neither handled the params, so the array order decides which wins when both could
 * match.
 */
package unnamed;

import android.content.Context;

/**
 * 默认的跳转: 把启动参数依次交给各个 BaseUrlHandler, 直到有一个处理
 */
public class FallbackRouter {

    private static final BaseUrlHandler[] handlers = {new WebViewUrlHandler(), new WithdrawSchemeHandler()};

    public static boolean handleFallback(Context context, String params) {
        for (BaseUrlHandler handler : handlers) {
            if (handler.handleOpenUrl(context, params)) {
                return true;
            }
        }
        return false;
    }
}
