/*
 * Support module contract with one action: opening a withdraw screen from a context.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.services.base.IModuleService;

/**
 * 支持模块的服务
 */
public interface ISupportService extends IModuleService {

    void launchWithdrawActivity(Context context);
}
