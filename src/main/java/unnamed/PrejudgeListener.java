/*
 * Receives a prejudge result together with a callback type that declares no methods.
 */
package unnamed;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeListener {
    void onPrejudgeResult(PrejudgeNatureBean prejudgeNatureBean, PrejudgeCallback callback);
    public interface PrejudgeCallback {}
}
