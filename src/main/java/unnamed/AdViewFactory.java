/*
 * Maps a numeric style code to the view class that renders an interstitial or interaction ad, or a
 * banner ad. Each checking entry point can first test whether the ad is empty, meaning it has no
 * image URLs and no advanced view. If it is empty, the style code is ignored and a fixed fallback
 * view is returned. Otherwise a switch picks the class, and unlisted codes fall to a default
 * class. createView and createBannerView always request that check by passing true.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class AdViewFactory {

    /**
     * Same as createViewWithCheck with the empty-ad check turned on.
     */
    public static AdView createView(int adStyle, Context context, ViewGroup parent, NativeAdBase<?> nativeAdBase) {
        return createViewWithCheck(adStyle, context, parent, nativeAdBase, true);
    }

    /**
     * Builds a new view on every call, with nothing cached. If isInteractionAd is false or the ad
     * is null, the style code alone decides.
     */
    public static AdView createViewWithCheck(int adStyle, Context context, ViewGroup parent, NativeAdBase<?> nativeAdBase, boolean isInteractionAd) {
        // An empty ad gets InteractionStyle6View whatever adStyle says. For example, style 7 with
        // an empty image list and a null advanced view still yields InteractionStyle6View rather
        // than InterstitialStyle7View.
        if (isInteractionAd && nativeAdBase != null) {
            boolean empty = isEmptyAd(nativeAdBase);
            if(empty) {
                return new InteractionStyle6View(context, parent);
            }
        }


        AdView adView;
        switch (adStyle) {
            case 6:
                adView = new InterstitialStyle6View(context, parent);
                break;
            case 7:
                adView = new InterstitialStyle7View(context, parent);
                break;
            case 8:
                adView = new InterstitialStyle8View(context, parent);
                break;
            case 9:
                adView = new InterstitialStyle9View(context, parent);
                break;
            case 16:
                // Style 16 uses the same class as the empty-ad fallback above.
                adView = new InteractionStyle6View(context, parent);
                break;
            case 17:
                adView = new InterstitialStyle17View(context, parent);
                break;
            case 18:
                adView = new InterstitialStyle18View(context, parent);
                break;
            case 19:
                adView = new InterstitialStyle19View(context, parent);
                break;
            case 20:
                adView = new InterstitialStyle20View(context, parent);
                break;
            case 25:
                adView = new InterstitialStyle25View(context, parent);
                break;
            case 26:
                adView = new InterstitialStyle26View(context, parent);
                break;
            case 33:
                adView = new InterstitialStyle33View(context, parent);
                break;
            case 50:
                adView = new InterstitialStyle50View(context, parent);
                break;
            default:
                // Any code without a case, for example 0 or 10, gets InteractionDefaultView.
                adView = new InteractionDefaultView(context, parent);
                break;
        }
        return adView;
    }

    public static NativeAdStyleView createBannerView(int adStyle, Context context, ViewGroup parent, NativeAdBase<?> nativeAdBase) {
        return createBannerViewWithCheck(adStyle, context, parent, nativeAdBase, true);
    }

    /**
     * Banner counterpart of createViewWithCheck. Here the empty-ad fallback is BannerStyle15View,
     * the same class that style 15 uses.
     */
    public static NativeAdStyleView createBannerViewWithCheck(int adStyle, Context context, ViewGroup parent, NativeAdBase<?> nativeAdBase, boolean isBannerAd) {
        if (isBannerAd && nativeAdBase != null) {
            boolean empty = isEmptyAd(nativeAdBase);
            if(empty) {
                return new BannerStyle15View(context, parent);
            }
        }
        NativeAdStyleView adView;
        switch (adStyle) {
            case 1:
                adView = new BannerStyle1View(context,parent);
                break;
            case 3:
                adView = new StyleBannerAdView(context,parent);
                break;
            // Style 4 is the only case that inspects the ad. It picks the multi-image view only
            // for a non-null ad with two or more URLs. A null ad, a null list, or zero or one URL
            // all fall to StyleBannerAdView, the same class as style 3.
            case 4:
                // several images use the multi-image layout
                if (nativeAdBase != null && nativeAdBase.getImageUrlList() != null && nativeAdBase.getImageUrlList().size() > 1) {
                    adView = new NewsBannerAdView(context,parent);
                } else {
                    adView = new StyleBannerAdView(context,parent);
                }
                break;
            case 10:
                adView = new BannerStyle10View(context,parent);
                break;
            case 11:
                // Style 11 uses AdStyle6View, whose ad view is its description TextView.
                adView = new AdStyle6View(context,parent);
                break;
            case 13:
                adView = new BannerStyle13View(context,parent);
                break;
            case 14:
                adView = new BannerStyle14View(context,parent);
                break;
            case 15:
                adView = new BannerStyle15View(context,parent);
                break;
            case 21:
                // Styles 21 and 22 share MarqueeNativeAdView, and 23 and 24 share
                // NativeAdStyle2View. Within each pair, only the integer passed to the constructor
                // differs.
                adView = new MarqueeNativeAdView(context,parent, 3);
                break;
            case 22:
                adView = new MarqueeNativeAdView(context,parent, 2);
                break;
            case 23:
                adView = new NativeAdStyle2View(context,parent, 2);
                break;
            case 24:
                adView = new NativeAdStyle2View(context,parent, 3);
                break;
            case 34:
                adView = new BannerStyle34View(context,parent);
                break;
            case 35:
                adView = new BannerStyle35View(context,parent);
                break;
            case 36:
                adView = new BannerStyle36View(context,parent);
                break;
            case 37:
                adView = new BannerStyle37View(context,parent);
                break;
            case 38:
                adView = new BannerStyle38View(context,parent);
                break;
            case 39:
                adView = new BannerStyle39View(context,parent);
                break;
            case 40:
                adView = new BannerStyle40View(context,parent);
                break;
            case 41:
                adView = new BannerStyle41View(context,parent);
                break;
            case 42:
                adView = new BannerStyle42View(context,parent);
                break;
            case 43:
                adView = new BannerStyle43View(context,parent);
                break;
            case 44:
                adView = new BannerStyle44View(context,parent);
                break;
            case 45:
                adView = new BannerStyle45View(context,parent);
                break;
            case 46:
                adView = new BannerStyle46View(context,parent);
                break;
            case 47:
                adView = new BannerStyle47View(context,parent);
                break;
            case 48:
                adView = new BannerStyle48View(context,parent);
                break;
            case 49:
                adView = new BannerStyle49View(context,parent);
                break;
            case 55:
                adView = new BannerStyle55View(context,parent);
                break;
            case 56:
                adView = new BannerStyle56View(context,parent);
                break;
            case 57:
                adView = new BannerStyle57View(context,parent);
                break;
            default:
                // Codes with no case, such as 2 or 5, get BannerStyleView.
                adView = new BannerStyleView(context,parent);
                break;
        }
        return adView;
    }

    /**
     * True only when both hold: the image list is null or empty, and getAdvancedView returns null.
     * A single image URL or any advanced view makes the ad non-empty. Both callers check for a
     * null ad before calling this.
     */
    private static boolean isEmptyAd(@NonNull NativeAdBase<?> nativeAdBase) {
        return (nativeAdBase.getImageUrlList() == null || nativeAdBase.getImageUrlList().isEmpty()) && nativeAdBase.getAdvancedView() == null;
    }
}
