/*
 * Loads a splash ad through the SDK's SplashAd in l1, shows it in Y into the view returned by
 * s.b(), and forwards the SDK listener callbacks to q when q is set. Bidding results go back to
 * the SDK: once the ad is cached, a price parsed from the ECPM level goes to I1; biddingSuccess is
 * sent when the ad is presented; biddingFail is sent from J. Load success is signalled only from
 * onAdCacheSuccess, because onADLoaded and onAdCacheFailed do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.log.LogUtils;

public class BaiduSplashAd extends BaseAdLoader {

    /**
     * Created in l1 and null until then, which is why J, R and onAdPresent check it before use.
     */
    private SplashAd splashAd;
    
    public BaiduSplashAd(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem,
                         com.telmeno.core.adcore.core.r moduleConfigItem, com.telmeno.core.adcore.core.p adWorkerParams,
                         String sdkAdSourceId) {
        super(context, adContext, positionConfigItem, moduleConfigItem, adWorkerParams, sdkAdSourceId);
    }


    @Override
    protected void J(AdLoader winnerAdLoader) {
        // The parent's J runs first, then the SDK receives the string from getBiddingLossReason
        // through biddingFail.
        super.J(winnerAdLoader);

        if (splashAd != null) {
            String winnerSourceName = getBiddingLossReason();
            LogUtils.logd(e_3, TextResources.getText("") + z0().getSourceType() + TextResources.getText("") + j_3 + TextResources.getText("") + winnerSourceName);
            splashAd.biddingFail(winnerSourceName);
        }
    }

    @Override
    public void R() {
        super.R();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void Y(Activity activity) {
        // Without a view from s.b() there is nowhere to place the ad, so Q is called and the show
        // is abandoned; past this point splashAd must already exist from l1, since it is used
        // without a check.
        if (s.b() == null) {
            LogUtils.loge(e_3, TextResources.getText(""));
            Q(TextResources.getText(""));
            return;
        }
        splashAd.show(s.b());
    }

    @Override
    protected void l1() {
        // The request is sized to the screen's width and height in dp from r's current
        // configuration, plus three fixed extras.
        RequestParameters.Builder paramsBuilder = new RequestParameters.Builder()
                .setHeight(r.getResources().getConfiguration().screenHeightDp)
                .setWidth(r.getResources().getConfiguration().screenWidthDp)
                .addExtra(TextResources.getText(""), TextResources.getText(""))
                .addExtra(TextResources.getText(""), TextResources.getText(""))
                .addExtra(TextResources.getText(""), TextResources.getText(""));
        // The SDK object is bound to r's application context and the id in j_3; the callbacks
        // below arrive only after load() is called.
        splashAd = new SplashAd(r.getApplicationContext(), j_3, paramsBuilder.build(), new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi(e_3, TextResources.getText(""));
                if (q != null) {
                    q.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(e_3, TextResources.getText("") + s);
                // A failed load reports the SDK message through n1 and then calls o1, in that
                // order.
                n1(s);
                o1();
            }

            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(e_3, TextResources.getText(""));

                if (q != null) {
                    q.onAdShowed();
                }
                // On presentation the ECPM level string is logged and passed back unchanged to
                // biddingSuccess.
                if (splashAd != null) {
                    LogUtils.logd(e_3, TextResources.getText("") + z0().getSourceType() + TextResources.getText("") + j_3 + TextResources.getText("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(e_3, TextResources.getText(""));
                if (q != null) {
                    q.onAdClicked();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(e_3, TextResources.getText(""));
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(e_3, TextResources.getText(""));
                // In bidding mode the ECPM level is converted to a double by parseEcpmLevel and
                // handed to I1 before q receives onAdLoaded.
                if (isBidding()) {
                    double price = parseEcpmLevel(splashAd.getECPMLevel());
                    I1(price);
                }
                if (q != null) {
                    q.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {

            }
        });
        // load() only starts the request; the outcome arrives later through the listener.
        splashAd.load();
    }
}
