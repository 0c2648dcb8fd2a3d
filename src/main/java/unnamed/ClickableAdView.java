/*
 * Banner renderer that turns the call-to-action view into a close button. After the normal
 * binding, a click on that view removes the ad's root view from the hierarchy, and in some cases
 * its parent too. It then tells the ad's listener that the ad closed. Subclasses that return no
 * CTA view get the plain banner behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.AdListener;

public abstract class ClickableAdView extends BannerAdRenderer {
    public ClickableAdView(Context mContext, ViewGroup adContainer) {
        super(mContext, adContainer);
    }
    @Override
    public void bindAd(NativeAdBase<?> nativeAd) {
        super.bindAd(nativeAd);
        // A null ad or a subclass returning null from getCtaView leaves the ad without a close
        // handler; the base binding still runs first.
        View ctaView = getCtaView();
        if (nativeAd == null || ctaView == null) {
            return;
        }
        ctaView.setVisibility(View.VISIBLE);
        // The lambda captures this ad, so clicking after a later rebind still closes the ad that
        // was bound here.
        ctaView.setOnClickListener(view -> {
            closeAd(nativeAd, view);
        });
    }

    private void closeAd(NativeAdBase<?> nativeAd, View view) {
        ViewGroup rootParentGroup = (ViewGroup) rootView.getParent();
        if (rootParentGroup != null) {
            try {
                String className = rootParentGroup.getClass().getName();
                // The parent is removed as well when its class name matches one of the decoded
                // names; any failure in this check or removal is swallowed so the root view is
                // still removed below.
                if (StringDecoder.decode("").equals(className)
                        || StringDecoder.decode("").equals(className)
                        || StringDecoder.decode("").equals(className)
                        || StringDecoder.decode("").equals(className)) {
                    AdViewUtils.remove(rootParentGroup);
                }
            } catch (Exception e) {
            }
        }
        try {
            // Removal errors are ignored so that the close callback below is always reached.
            AdViewUtils.remove(rootView);
        } catch (Exception e) {
        }
        // The listener comes from the ad object, not from this renderer, and may be null.
        AdListener adListener = nativeAd.getAdListener();
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
