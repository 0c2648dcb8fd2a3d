/*
 * An ad source that marks itself initialised as soon as it is constructed, does nothing in init,
 * reports every ad type as cacheable and none as video.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreConfig;

public class DefaultAdSource extends AdSource {

    public DefaultAdSource() {
        super();
        initSucceed();
    }

    @Override
    public void init(Context applicationContext, AdCoreConfig config) {
    }

    @Override
    public String getSourceType() {
        return TextResources.getText("");
    }

    @Override
    public boolean canCache(int adType) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adType) {
        return false;
    }
}
