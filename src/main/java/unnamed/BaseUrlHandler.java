package unnamed;

import android.content.Context;

/**
 * 处理启动参数的一种跳转
 */
public abstract class BaseUrlHandler {

    /**
     * @return 处理了返回 true
     */
    public abstract boolean handleOpenUrl(Context context, String params);
}
