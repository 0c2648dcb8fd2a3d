/*
 * Feed ad loader with no source-specific behaviour: the constructor passes everything to
 * BaseFeedAdLoader, and showing calls performShow directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdStatsListener;
import com.telmeno.core.adcore.core.AdViewListener;

public class DefaultFeedAdLoader extends BaseFeedAdLoader {
    public DefaultFeedAdLoader(Context context, AdContext sdkContext, PositionConfigBean.PositionConfigItem positionConfigItem, AdViewListener adViewListener, AdStatsListener adStatsListener, String entryId) {
        super(context, sdkContext, positionConfigItem, adViewListener, adStatsListener,entryId);

    }

    @Override
    protected void showAd(final Activity activity) {
        performShow(activity);

    }

}
