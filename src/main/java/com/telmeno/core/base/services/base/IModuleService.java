/*
 * Contract every module service implements: an init hook that receives the Application.
 */
package com.telmeno.core.base.services.base;

import android.app.Application;

/**
 * 模块服务, 由 ModuleService 创建
 */
public interface IModuleService {

    void init(Application application);
}
