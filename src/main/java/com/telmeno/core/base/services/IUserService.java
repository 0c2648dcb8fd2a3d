package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

/**
 * 用户模块的服务
 */
public interface IUserService extends IModuleService {

    WxUserLoginResult getWxUserInfo();
}
