/*
 * Sends one POST request asking a remote host for items under a position id and hands the parsed
 * reply to the caller's listener. The single instance is created lazily through getInstance and
 * gives the base network controller the application context. getHost and getFunName are overrides
 * that the base controller consults. The network result arrives asynchronously through the Success
 * or Fail callbacks. Those callbacks are converted by notifySuccess or notifyFailure.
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigNetController extends BaseNetController {

    /**
     * Passes the application context from AdCore rather than any activity, so the long-lived
     * singleton holds no screen reference.
     */
    protected ConfigNetController() {
        super(AdCore.getApplication());
    }


    /**
     * The instance is built on the first access to InstanceHolder, and the JVM's
     * class-initialisation rules make that creation happen once even when several threads call at
     * the same time.
     */
    public static ConfigNetController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Forwards only the VolleyError message text, which can be null when the error carries no
     * message.
     */
    private static void notifyFailure(ICommonRequestListener requestListener, VolleyError error) {
        requestListener.onFail(error.getMessage());
    }

    /**
     * Re-serialises the org.json response to a string so fastjson can map it onto BidResponse2
     * before the listener receives it.
     */
    private static void notifySuccess(ICommonRequestListener requestListener, JSONObject jsonObject) {
        BidResponse2 bidResponse2 = JSON.parseObject(jsonObject.toString(),BidResponse2.class);
        requestListener.onSuccess(bidResponse2);
    }

    /**
     * The body always holds exactly one item, whose id is itemId, under posId.
     */
    public final void fetchItems(String posId, String itemId, ICommonRequestListener<BidResponse2> requestListener) {
        try {
            String url = getUrl(TextResources.getText(""));
            ItemListRequest request = new ItemListRequest();
            request.posId = posId;
            ItemListRequest.RequestItem item = new ItemListRequest.RequestItem();
            item.id = itemId;
            ArrayList<ItemListRequest.RequestItem> items = new ArrayList<>();
            items.add(item);
            request.items = items;
            // fastjson serialises the request, and org.json then re-parses it because the
            // builder's Json step takes an org.json JSONObject.
            String json = JSON.toJSONString(request);
            JSONObject jsonObject = new JSONObject(json);
            ((SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                    .Url(url)
                    .Json(jsonObject)
                    .Method(Request.Method.POST)
                    .Success(response -> notifySuccess(requestListener, response))
                    .Fail(error -> notifyFailure(requestListener, error))
                    .build()).request();
        } catch (JSONException e) {
            // Only a JSONException from that conversion lands here, and it is reported
            // synchronously before any request is sent.
            requestListener.onFail(e.getMessage());
        }
    }


    @Override
    protected String getHost() {
        return NetSeverUtils.getHost3();
    }

    @Override
    protected String getFunName() {
        return TextResources.getText("");
    }

    private static class InstanceHolder {
        private final static ConfigNetController INSTANCE = new ConfigNetController();
    }
}
