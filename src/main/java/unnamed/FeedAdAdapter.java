/*
 * Native feed ad provider whose showAd hands the activity to the loaded ad before the shared
 * native show path runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.core.AdViewParams;

public class FeedAdAdapter extends BaseNativeAdProvider {

    public FeedAdAdapter(Context context, ChannelConfigItem channelConfigItem,
                         PositionConfigBean.PositionConfigItem adConfigItem,
                         AdLoadListener adListener,
                         AdViewParams viewContainer,
                         String ecpmOptId) {
        super(context, channelConfigItem, adConfigItem, adListener,viewContainer,ecpmOptId);
    }


    /**
     * nativeAd must be a RecyclerNativeAd or the cast throws ClassCastException. The activity is
     * set before showNativeAd runs.
     */
    @Override
    protected void showAd(Activity activity) {
        ((RecyclerNativeAd) nativeAd).setActivity(activity);
        showNativeAd(activity);
    }
}
