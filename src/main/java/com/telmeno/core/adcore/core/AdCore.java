/*
 * Static entry point that holds the Application and config the rest of the SDK reads. init must
 * run first. It stores both values, sets debug logging, and initializes the base proxy, MMKV
 * storage and the image loader. It then registers the four module services and starts
 * ModuleService. Until init has run, the getters return null. logout restarts the app at the
 * configured launch activity.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.support.SupportService;
import com.telmeno.core.user.UserService;
import com.tencent.mmkv.MMKV;

/**
 * SDK的入口
 */
public class AdCore {

    private static Application application;
    private static AdCoreConfig params;
    private static String sourceTag;
    private static String backRoute;

    public static void init(Application app, AdCoreConfig config) {
        application = app;
        params = config;
        LogUtils.setDebug(config.isDebug());
        BaseApplicationProxy.init(app);
        // MMKV.initialize runs before the services are registered and initialized, so it is ready
        // before any of them can use it.
        MMKV.initialize(app);
        ImageOptionUtils.initImageLoaderConfig(app);
        ModuleService.register(app, IModuleSceneAdService.class, new SceneAdService());
        ModuleService.register(app, IUserService.class, new UserService());
        ModuleService.register(app, ISdkConfigService.class, new SdkConfigService());
        ModuleService.register(app, ISupportService.class, new SupportService());
        // A failure in ModuleService.init is logged and swallowed, so init still returns normally
        // with the application and params stored.
        try {
            ModuleService.init(app);
        } catch (Exception e) {
            LogUtils.loge(null, e);
        }
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static AdCoreConfig getParams() {
        return params;
    }

    /**
     * Returns null instead of throwing when init has not stored a config yet.
     */
    public static String getPrdid() {
        return params != null ? params.getPrdid() : null;
    }

    /**
     * 记录把用户带来的链接
     */
    public static void setSourceTag(String tag) {
        sourceTag = tag;
    }

    /**
     * 记录返回时要去的路由
     */
    public static void setBackRoute(String route) {
        backRoute = route;
    }

    /**
     * 按启动参数跳转
     */
    public static void launch(Context context, String launchParams) {
        LaunchUtils.launch(context, launchParams);
    }

    /**
     * 退出登录: 清掉页面, 回到启动页
     */
    public static void logout(Activity activity) {
        // Does nothing when there is no activity, no config or no launch class.
        if (activity == null || params == null || params.getLaunchActivityClass() == null) {
            return;
        }
        Intent intent = new Intent(activity, params.getLaunchActivityClass());
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so back cannot
        // return to a page from before logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
