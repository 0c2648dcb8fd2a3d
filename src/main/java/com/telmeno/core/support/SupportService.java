/*
 * Support module service with an empty init; launchWithdrawActivity opens CommonWebViewActivity on
 * a web URL that NetSeverUtils builds from a path in TextResources.
 */
package com.telmeno.core.support;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.IWebConsts;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.services.ISupportService;

import unnamed.TextResources;

/**
 * 支持模块的服务: 在SDK的网页里打开提现页
 */
public class SupportService implements ISupportService {

    @Override
    public void init(Application application) {
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra(IWebConsts.ParamsKey.URL, NetSeverUtils.getWebUrl(TextResources.getText("")));
        // NEW_TASK lets a non-Activity context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
