package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

public class DefaultFeedAdLoader extends BaseFeedAdLoader {
    public DefaultFeedAdLoader(Context context, AdContext sdkContext, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdViewListener adViewListener, com.telmeno.core.adcore.core.AdStatsListener adStatsListener, String entryId) {
        super(context, sdkContext, positionConfigItem, adViewListener, adStatsListener,entryId);

    }

    @Override
    protected void showAd(final Activity activity) {
        performShow(activity);

    }

}
