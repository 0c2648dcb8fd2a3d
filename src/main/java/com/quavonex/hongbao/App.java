/*
 * Application start-up. It builds the SDK config, sets PassCheckActivity as the launch page and
 * AppActivity as the main page, then passes the config to AdCore.init.
 */
package com.quavonex.hongbao;

import android.app.Application;

import com.quavonex.hongbao.view.PassCheckActivity;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdCoreConfig;

/**
 * 应用的入口: 启动SDK
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdCoreConfig config = new AdCoreConfig();
        config.setLaunchActivityClass(PassCheckActivity.class);
        config.setMainActivityClass(AppActivity.class);
        AdCore.init(this, config);
    }
}
