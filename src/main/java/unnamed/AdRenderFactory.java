/*
 * Builds the banner view set for a native ad inside a given container.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdRenderFactory {
    BannerAdViews createRender(int i, Context context, ViewGroup viewGroup, NativeAdBase<?> nativeAdBase);
}
