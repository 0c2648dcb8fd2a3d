/*
 * Sends a server-to-server bidding request and turns the reply into an S2SResultResponse for the
 * caller. One shared instance builds a request that holds the sdk token and a single ad-slot
 * string. It posts this as JSON through SecurityNetRequest to a URL on host3 and routes success or
 * failure to the caller's listener.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.csjcore.bidding.entry.S2SRequest;
import com.telmeno.core.csjcore.bidding.entry.S2SResultResponse;

import java.util.ArrayList;

import org.json.JSONObject;

public final class S2SNetController extends BaseNetController {

    private S2SNetController() {
        super(AdCore.getApplication());
    }

    /**
     * The instance is created once, through class initialization, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final S2SNetController INSTANCE = new S2SNetController();
    }

    public static S2SNetController getInstance() {
        return S2SNetController.SingletonHolder.INSTANCE;
    }

    public final void requestS2S(String sdktoken, String code1,String code2, ICommonRequestListener<S2SResultResponse> callBack) {
        S2SRequest request = new S2SRequest();
        request.sdkToken = sdktoken;
        request.adsLots = new ArrayList<>();

        // Joins the result of v.O(), code1 and code2 with fixed text pieces; this string is the
        // only entry in adsLots.
        String adSlot = TextResources.getText("")
                + com.telmeno.core.adcore.core.v.O()
                + TextResources.getText("")
                + code1
                +TextResources.getText("")+code2;

        request.adsLots.add(adSlot);

        String url = NetSeverUtils.getUrl(
                NetSeverUtils.getHost3(), TextResources.getText(""),
                TextResources.getText(""));
        try {
            // The request is serialized with fastjson and then parsed into an org.json JSONObject,
            // the type that the builder's Json step takes.
            JSONObject json = new JSONObject(JSON.toJSONString(request));
            SecurityNetRequest req = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(json).Method(Request.Method.POST)
                    .Success(resp -> parseResponse(callBack, resp))
                    .Fail(error -> failWithError(callBack, error))
                    .build();
            req.request();
        } catch (Exception e) {
        }
    }

    private static void failWithError(ICommonRequestListener<S2SResultResponse> listener, VolleyError err) {
        // Only the error message reaches the listener; the status code and response body are
        // dropped.
        listener.onFail(err.getMessage());
    }

    private static void parseResponse(ICommonRequestListener<S2SResultResponse> listener, JSONObject jsonObject) {
        S2SResultResponse response = JSON
                .parseObject(jsonObject.toString(), S2SResultResponse.class);
        // A reply that parses to null is reported as a failure with fixed text instead of reaching
        // onSuccess.
        if (response == null) {
            listener.onFail(TextResources.getText(""));
            return;
        }
        listener.onSuccess(response);
    }

    @Override
    protected String getFunName() {
        return null;
    }
}
