/*
 * Interaction ad loader whose show step passes the activity to showInteractionAd and whose source
 * type is INTERACTION. Loading and the rest of its behaviour come from BaseInteractionLoader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;

public class InteractionAdLoader extends BaseInteractionLoader {

    public InteractionAdLoader(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final com.telmeno.core.adcore.core.r r, final com.telmeno.core.adcore.core.p p, final String s) {
        super(context, adSource, positionConfigItem, r, p, s);
    }

    @Override
    protected void Y(final Activity activity) {
        this.showInteractionAd(activity);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

}
