/*
 * Opens WebActivity with a "url" extra for the feedback page and two agreement pages, each URL
 * taken from TextResources. A null Activity is ignored without error, and the page starts in the
 * caller's task.
 */
package com.telmeno.core.support.functions;

import android.app.Activity;
import android.content.Intent;

import com.quavonex.hongbao.view.WebActivity;

import unnamed.TextResources;

/**
 * 反馈和协议页: 在应用的网页里打开
 */
public class SupportFunctions {

    private static void openWeb(Activity activity, String url) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
        }
    }

    public static void openFeedback(Activity activity) {
        openWeb(activity, TextResources.getText(""));
    }

    public static void openFirstAgreement(Activity activity) {
        openWeb(activity, TextResources.getText(""));
    }

    public static void openSecondAgreement(Activity activity) {
        openWeb(activity, TextResources.getText(""));
    }
}
