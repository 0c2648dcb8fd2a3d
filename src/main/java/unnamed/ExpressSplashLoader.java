/*
 * Express splash loader that renders through a NativeBannerView placed in the caller's container.
 * It falls back to the inherited holder when there is no container. It keeps at most one holder of
 * its own at a time, releasing the old one when a new one is created and on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;

public class ExpressSplashLoader extends ExpressAdLoaderBase {
    public ExpressSplashLoader(Context context, AdContext adContext,
                               PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener,
                               AdWorkerParams adContainer, String positionId) {
        super(context, adContext, positionConfigItem, adListener, adContainer, positionId);
    }
    /**
     * The holder created by this loader, kept so it can be released; null before the first
     * creation and after destroy.
     */
    private NativeBannerView bannerHolder;

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected BannerAdViews createBannerHolder(BannerAdViews superHolder) {
        // A missing params object and a missing container are treated alike.
        ViewGroup parentView = adContainer == null ? null : adContainer.getContainer();
        if (parentView == null) {
            return super.createBannerHolder(superHolder);
        }
        NativeBannerView nativeBannerView = new NativeBannerView(appContext, parentView);
        // The previous holder is released before it is replaced, so repeated creation does not
        // leave older holders alive.
        if (bannerHolder != null) {
            bannerHolder.release();
        }
        bannerHolder = nativeBannerView;
        return bannerHolder;
    }

    @Override
    public void destroy() {
        // Clearing the field after release keeps a second destroy from releasing the same holder
        // again.
        super.destroy();
        if (bannerHolder != null) {
            bannerHolder.release();
            bannerHolder = null;
        }
    }
}
