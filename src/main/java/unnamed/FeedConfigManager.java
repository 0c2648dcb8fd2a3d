/*
 * Lazily created single instance that reads the feed picture-ad refresh setting from the account
 * config and, on init, stores the context and registers the share API. getFeedConfig splits the
 * "pic_ad_fresh" string on commas and returns the parts, or null on a JSONException. For a value
 * "a,b" the result is {"a","b"}. The initialized flag changes only through its setter.
 */
package unnamed;

import android.content.Context;

import com.quavonex.hongbao.utils.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedConfigManager {
    private static FeedConfigManager instance;
    private Context appContext;
    private boolean initialized = false;

    public static FeedConfigManager getInstance(){
       if(instance == null) {
           instance = new FeedConfigManager();
       }
       return instance;
    }


    private FeedConfigManager() {

    }

    public String[] getFeedConfig(){
        try {
            JSONObject jsonObject =  AccountManager.getInstance().getConfig(null);
            String ret = jsonObject.getString("pic_ad_fresh");
            String[] strings = ret.split(",");
            AppLogger.log("feed config:"+strings[0]+","+strings[1]);
            return strings;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void init(Context context) {
        appContext = context;
        WxShareManager.getInstance().registerWxApi();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void onDestroy() {

    }

    public void onPause() {

    }


}
