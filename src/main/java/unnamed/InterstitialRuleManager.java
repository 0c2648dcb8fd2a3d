/*
 * Caches interstitial ad wrappers by ad identifier and serves load, show and release requests for
 * them, creating a wrapper on first use. initRules must run before any other method, since each of
 * them reads the map. When a wrapper cannot be created, load and show report the failure to the
 * script side through JsBridge callbacks whose names include the identifier.
 */
package unnamed;

import android.text.TextUtils;

import com.quavonex.hongbao.AppActivity;
import com.quavonex.hongbao.utils.AppLogger;

import java.util.HashMap;
import java.util.Map;

public class InterstitialRuleManager {
    private Map<String, InterstitialAdWrapper> rules;

    private InterstitialAdWrapper getOrCreateRule(String adIdentifier) {
        InterstitialAdWrapper rule = rules.get(adIdentifier);
        // Failed creations are not cached, so the next call for the same identifier tries again.
        if (rule == null) {
            rule = InterstitialAdWrapper.create(AppActivity.instance, adIdentifier);
            if (rule != null) {
                rules.put(adIdentifier, rule);
            }
        }
        return rule;
    }

    public void releaseRule(String adIdentifier) {
        // An empty identifier closes every cached wrapper; the wrappers remain in the map after
        // closing.
        if (TextUtils.isEmpty(adIdentifier)) {
            if (rules != null && rules.size() > 0) {
                for (String key : rules.keySet()) {
                    rules.get(key).close();
                }
            }
        } else {
            // Releasing an identifier that was never used creates a wrapper just to close it.
            InterstitialAdWrapper rule = getOrCreateRule(adIdentifier);
            if (rule != null) {
                rule.close();
            }
        }
    }

    public void initRules() {
        rules = new HashMap<>();
    }

    public void loadRule(String adIdentifier) {
        InterstitialAdWrapper rule = getOrCreateRule(adIdentifier);
        if (rule == null) {
            AppLogger.logError("InterActionRule::loadInterstitialAd->创建广告失败！！" + adIdentifier);
            // A failed load passes 'fail' to its script callback, while a failed show passes
            // 'error'.
            JsBridge.getInstance().evaluateScript("xm_jsbridge_loadbannerback_" + adIdentifier + "('fail')");
            return;
        }
        rule.load();
    }

    public void showRule(String adIdentifier) {
        InterstitialAdWrapper rule = getOrCreateRule(adIdentifier);
        if (rule == null) {
            AppLogger.logError("InterActionRule::showInterActionAd->创建广告失败！！" + adIdentifier);
            JsBridge.getInstance().evaluateScript("xm_jsbridge_showinterstitialback_" + adIdentifier + "('error')");
            return;
        }
        rule.showOrLoad();
    }
}
