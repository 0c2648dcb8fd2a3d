/*
 * Config module contract: the current city, plus ad show and click counts for a context.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.services.base.IModuleService;

/**
 * SDK 配置模块的服务
 */
public interface ISdkConfigService extends IModuleService {

    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);
}
