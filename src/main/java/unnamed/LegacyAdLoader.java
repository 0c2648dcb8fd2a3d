/*
 * Deprecated loader that never delivers an ad. l1 reports error code -100 through m1 and then
 * calls o1, and X0 always returns false. Y only makes the container from s.b() visible, and R
 * defers to the superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class LegacyAdLoader extends AdLoader {

    private final AtomicBoolean readyFlag;

    public LegacyAdLoader(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final com.telmeno.core.adcore.core.r r, final com.telmeno.core.adcore.core.p p, final String s) {
        super(context, adSource, positionConfigItem, r, p, s);
        this.readyFlag = new AtomicBoolean(false);
    }

    @Override
    public void R() {
        super.R();
    }

    @Override
    protected void Y(final Activity activity) {
        s.b().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean X0() {
        return false;
    }

    // Loading fails right away for this loader
    @Override
    protected void l1() {
        this.m1(-100, StringDecoder.decode(""));
        this.o1();
    }
}
