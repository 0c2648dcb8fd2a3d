/*
 * Caches express feed ads by id and drives them on request. Load and show look up or create the
 * ad, and when creation fails they report back to the page by calling a JavaScript function
 * through JsBridge. initAdMap must run first, because every path except the destroy-all branch
 * reads adMap without a null check.
 */
package unnamed;

import android.text.TextUtils;

import com.quavonex.hongbao.AppActivity;
import com.quavonex.hongbao.utils.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class FeedExpressAdManager {

    private Map<String, FeedExpressAd> adMap = null;

    public void initAdMap() {
        adMap = new HashMap<>();
    }

    public void loadExpressAd(String adId) {
        FeedExpressAd ad = getOrCreateAd(adId);
        if (ad == null) {
            AppLogger.log("FeedRule::loadExpressAd->创建广告失败！！" + adId);
            // The callback name embeds the id, so for id "a1" this calls
            // xm_jsbridge_loadexpressback_a1('fail').
            JsBridge.getInstance().callJs("xm_jsbridge_loadexpressback_" + adId + "('fail')");
            return;
        }
        ad.load();
    }

    public void showExpressAd(String adId, int type, float x, float y) {
        FeedExpressAd ad = getOrCreateAd(adId);
        // The type is shifted down by 30 before it reaches show, so 31 becomes 1.
        int adType = type - 30;
        if (ad == null) {
            AppLogger.log("FeedRule::showExpressAd->创建广告失败！！" + adId);
            JsBridge.getInstance().callJs("xm_jsbridge_showexpressback_" + adId + "('error')");
            return;
        }
        ad.show(adType, x, y);
    }

    public void destroyAd(String adId) {
        // An empty or null id destroys every cached ad; the entries stay in the map.
        if (TextUtils.isEmpty(adId)) {
            if (adMap != null && adMap.size() > 0) {
                for (String id : adMap.keySet()) {
                    adMap.get(id).destroy();
                }
            }
        } else {
            FeedExpressAd ad = getOrCreateAd(adId);
            if (ad != null) {
                ad.destroy();
            }
        }
    }

    private FeedExpressAd getOrCreateAd(String adId) {
        FeedExpressAd ad = adMap.get(adId);
        if (ad == null) {
            // Only successful creations are cached, so an id that failed is tried again on the
            // next call.
            ad = FeedExpressAd.create(AppActivity.instance, adId);
            if (ad != null) {
                adMap.put(adId, ad);
            }
        }
        return ad;
    }

}
