/*
 * Keeps one Application in a static field so code without a Context can reach the application
 * context. init must run before getContext, or getContext throws.
 */
package com.telmeno.core.base;

import android.app.Application;
import android.content.Context;

import unnamed.TextResources;

public class BaseApplicationProxy {
    private static Application application;

    public static Context getContext() {
        if (application == null)
            throw new IllegalStateException(TextResources.getText(""));
        return application.getApplicationContext();
    }

    public static void init(Application app) {
        application = app;
    }
}
