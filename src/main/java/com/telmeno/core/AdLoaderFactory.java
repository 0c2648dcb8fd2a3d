/*
 * Chooses a concrete AdLoader for an ad source and placement. Only when the source type equals one
 * configured text and the placement ad type is 1 does it build a ClickableAdLoader; every other
 * combination returns null.
 */
package com.telmeno.core;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdController;
import com.telmeno.core.adcore.core.AdReporter;

import unnamed.AdSource;
import unnamed.TextResources;

public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource adSource,
            PositionConfigBean.PositionConfigItem adPlacement, AdController controller, AdReporter reporter,
            String entryName) {

        // The type defaults to an empty string, so equals() below can run without a null check
        // when no source is given.
        String adType = "";
        if (adSource != null) {
            adType = adSource.getSourceType();
        }

        // A null placement leaves -1, which fails the == 1 test and leads to the null return.
        int placementType = -1;
        if (adPlacement != null) {
            placementType = adPlacement.getAdType();
        }

        if (adType.equals(TextResources.getText("")) && placementType == 1) {
            return new ClickableAdLoader(context, adSource, adPlacement, controller,
                    reporter, entryName);
        }
        // Callers must handle null for any unsupported source/placement pair.
        return null;
    }
}
