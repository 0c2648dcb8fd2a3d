/*
 * Wraps the Shuzilm SDK to request an OAID once and report it through a callback, with a 3-second
 * timeout. fetch posts the timeout on the main looper, initializes and configures the SDK, then
 * asks for the ID on a worker thread after 200 ms. If the SDK answers first, the timeout is
 * cancelled. If the timeout fires first, the callback is dropped and a late answer reaches no one.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.TextResources;

public class ShuzilmOaidHelper {

    /**
     * Set to null by onTimeout, which makes every later callback call a no-op.
     */
    private OaidCallback callback;

    private Handler timeoutHandler;
    private Runnable timeoutTask;


    public interface OaidCallback{//IDs的更新监听器

        //当OAID有效并获取到时
        void onOaidValid(@NonNull String oaid);

        //获取失败或超时
        void onError(int errorNo);
    }
    public ShuzilmOaidHelper(OaidCallback callback){

        this.callback = callback;

    }

    /**
     * Code 500 marks a timeout for callers. The callback is cleared afterwards, so a second
     * timeout or a late answer reports nothing.
     */
    private void onTimeout(){
        if (callback == null){
            return;
        }
        callback.onError(500);
        LogUtils.loge(null, TextResources.getText(""));
        callback = null;
    }
    public void fetch(final Context context, String appKey){

        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> onTimeout();
        // The 3000 ms count from the fetch call and include the 200 ms start delay, which leaves
        // the SDK about 2.8 s to answer.
        timeoutHandler.postDelayed(timeoutTask, 3000L);
        Main.init(context, appKey);
        Main.setConfig(TextResources.getText(""), TextResources.getText(""));
        Main.setConfig(TextResources.getText(""), TextResources.getText(""));

        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String code) {
                        // The first answer cancels the timeout and clears both fields, so a
                        // repeated answer does not touch the handler again.
                        if (timeoutHandler != null){
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask=null;
                            timeoutHandler=null;
                        }
                        // An empty code or any of the three listed codes counts as a failure and
                        // is reported as -1.
                        if (!TextUtils.isEmpty(code) && !TextResources.getText("").equals(code)
                                && !TextResources.getText("").equals(code)
                                && !TextResources.getText("").equals(code)) {
                            LogUtils.loge(null,TextResources.getText("") + code);
                            if (callback!=null){
                                callback.onOaidValid(code);
                            }
                        }else{
                            LogUtils.loge(null,TextResources.getText("") + code);
                            if (callback!=null){
                                callback.onError(-1);
                            }
                        }
                    }
                });
            }
        },200);

    }
}
