package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.source.baidu.feed.nativead.data.BaiduFeedAd;
import ad.source.baidu.feed.nativead.data.BaiduVideoFeedAd;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdContainerProvider;
import com.telmeno.core.adcore.core.AdRequestConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.List;

public class BaiduFeedAdLoader extends BaseAdLoader {
    private NativeResponse nativeResponse;
    private BaiduNativeManager baiduManager;

    public BaiduFeedAdLoader(Context context, AdContext adContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdRequestConfig config, AdContainerProvider containerProvider, String sceneId) {
        super(context, adContext, positionConfigItem, config, containerProvider, sceneId);
        baiduManager = new BaiduNativeManager(context, posId);
    }

    @Override
    protected void reportBiddingFailure(AdLoader tppAdLoader) {
        super.reportBiddingFailure(tppAdLoader);
        if (this.nativeResponse != null) {
            final String rspFailedCode = getBiddingFailCode();
            LogUtils.logd(this.logTag, TextResources.getText("") + this.getSource().getSourceType() + TextResources.getText("") + this.posId + TextResources.getText("") + rspFailedCode);
            this.nativeResponse.biddingFail(rspFailedCode);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        NativeAdData adData = this.nativeAdData;
        if (adData != null) {
            adData.setAdListener(new AdEventListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (BaiduFeedAdLoader.this.isBiddingMode() && BaiduFeedAdLoader.this.nativeResponse != null) {
                        LogUtils.logd(BaiduFeedAdLoader.this.logTag, TextResources.getText("") + BaiduFeedAdLoader.this.getSource().getSourceType() + TextResources.getText("") + BaiduFeedAdLoader.this.posId + TextResources.getText("") + BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                        BaiduFeedAdLoader.this.nativeResponse.biddingSuccess(BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        this.showNativeAd();
    }

    @Override
    protected void requestAd() {
        int width = 0;
        RequestParameters.Builder builder = new RequestParameters.Builder();
        final AdContainerProvider containerProvider = this.containerProvider;
        if (containerProvider != null) {
            ViewGroup container = containerProvider.getContainer();
            if (container != null) {
                width = container.getWidth();
            }
        }
        if (width > 0) {
            builder.setWidth(width);
        }
        baiduManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(BaiduFeedAdLoader.this.logTag, TextResources.getText(""));
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                final String failMessage = errorCode + TextResources.getText(\"\") + message;
                LogUtils.loge(BaiduFeedAdLoader.this.logTag, TextResources.getText("") + failMessage);
                BaiduFeedAdLoader.this.setFailMessage(failMessage);
                BaiduFeedAdLoader.this.notifyLoadFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(BaiduFeedAdLoader.this.logTag, TextResources.getText(""));
                if (list != null && list.size() != 0) {
                    BaiduFeedAdLoader.this.nativeResponse = list.get(0);
                    if (BaiduFeedAdLoader.this.isBiddingMode()) {
                        double price = BaiduFeedAdLoader.this.ecpmToPrice(BaiduFeedAdLoader.this.nativeResponse.getECPMLevel());
                        BaiduFeedAdLoader.this.setBiddingPrice(price);
                    }
                    if (BaiduFeedAdLoader.this.nativeResponse.getStyleType() == 37) {
                        LogUtils.logi(BaiduFeedAdLoader.this.logTag, TextResources.getText(""));
                        BaiduFeedAdLoader.this.nativeAdData = new BaiduVideoFeedAd(BaiduFeedAdLoader.this.config, BaiduFeedAdLoader.this.nativeResponse, BaiduFeedAdLoader.this.adListener);
                        ((XAdNativeResponse) BaiduFeedAdLoader.this.nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logi(BaiduFeedAdLoader.this.logTag, TextResources.getText(""));
                        BaiduFeedAdLoader.this.nativeAdData = new BaiduFeedAd(BaiduFeedAdLoader.this.nativeResponse, BaiduFeedAdLoader.this.adListener);
                    }
                    if (BaiduFeedAdLoader.this.adListener != null) {
                        BaiduFeedAdLoader.this.adListener.onAdLoaded();
                    }
                } else {
                    BaiduFeedAdLoader.this.setFailMessage(TextResources.getText(""));
                    BaiduFeedAdLoader.this.notifyLoadFailed();
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                final String failMessage = errorCode + TextResources.getText(\"\") + message;
                LogUtils.loge(BaiduFeedAdLoader.this.logTag, TextResources.getText("") + failMessage);
                BaiduFeedAdLoader.this.setFailMessage(failMessage);
                BaiduFeedAdLoader.this.notifyLoadFailed();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(BaiduFeedAdLoader.this.logTag, TextResources.getText(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(BaiduFeedAdLoader.this.logTag, TextResources.getText(""));
            }
        });
    }
}
