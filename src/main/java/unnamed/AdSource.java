/*
 * Abstract base for an ad source: subclasses implement init and getSourceType and report the
 * result through initSucceed or initFailed. Those two methods set the ready flag that isReady
 * returns. The version, personalization, activity-start and real-source-type hooks have default
 * bodies that subclasses may override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.utils.log.LogUtils;

public abstract class AdSource {

    /**
     * Volatile, so a flag set on an init callback thread is visible to isReady callers on other
     * threads.
     */
    private volatile boolean ready;
    protected boolean needHandleActivityStart = true;
    public abstract void init(Context context, AdCoreConfig config);

    /**
     * 是否已初始化完成
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 默认实现仅输出警告日志
     */
    public void personalEnable(boolean enable){
        LogUtils.logw(null,getSourceType() + TextResources.getText(""));
    }

    public String getVersionName(){
        return null;
    }

    public int getVersionCode(){
        return 0;
    }

    protected void initFailed(){
        ready = false;
    }

    public void initSucceed(){
        ready = true;
    }

    public abstract String getSourceType();

    public String getRealSourceType(){
        return getSourceType();
    }

    public void setRealSourceType(String type){
    }

    public void initWhenActivityStart(Activity activity){

    }

    /**
     * 过期废弃的方法
     */
    @Deprecated
    public boolean isVideoAd(int slotType){
        return false;
    }

    @Deprecated
    public boolean canCache(int slotType){
        return true;
    }

}
