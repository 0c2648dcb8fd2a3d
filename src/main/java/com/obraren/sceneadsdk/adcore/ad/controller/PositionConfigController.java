/*
 * Fetches remote ad configuration through a single shared ConfigHttpClient and turns each JSON
 * reply into a typed bean for the caller's callback. Each public fetch method pairs one request
 * with a success handler and an error handler. Position config takes the richest path: the reply
 * is parsed and may be swapped for the locally cached bean, then dispatchConfigResult validates it
 * and copies position-level fields onto every item before the listener hears of it. A bean is
 * written back to PositionConfigCache only after that dispatch. When the request fails, a cached
 * bean for the position is used before an error is reported.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import unnamed.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.data.AdDataBean;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.IPositionConfigListener;
import com.obraren.sceneadsdk.adcore.ad.loader.cache.PositionConfigCache;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.PlatformConfigBean;
import com.obraren.sceneadsdk.base.net.NetCallback;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程配置管理类
 */
public class PositionConfigController {
    private final static String tag = StringDecoder.decode("");
    private static volatile PositionConfigController instance = null;
    private Context context;
    private ConfigHttpClient configHttpClient;

    private PositionConfigController(Context context) {
        // The application context is stored, not the caller's, so the long-lived singleton does
        // not keep a shorter-lived context such as an Activity alive.
        this.context = context.getApplicationContext();
        configHttpClient = new ConfigHttpClient(this.context);
        setup();
    }

    private void setup() {
    }

    /**
     * Double-checked locking on a volatile field builds one instance. Only the first caller's
     * context is used, and the context passed on later calls is ignored.
     */
    public static PositionConfigController getInstance(Context context) {
        if (instance == null) {
            synchronized (PositionConfigController.class) {
                if (instance == null) {
                    instance = new PositionConfigController(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取Ad返回数据
     */
    public void fetchAdData(final NetCallback<AdDataBean> callback) {
        // The reply is parsed straight into AdDataBean, and a failure passes on only the error
        // message.
        configHttpClient.requestAdData(response -> {
            deliverAdData(callback, response);
        }, error -> {
            onVolleyFailure(callback, error);
        });
    }

    /**
     * 获取广告位配置
     *
     * @param adProductID 业务位ID
     * @param positionId  ad广告位ID
     * @param listener    获取配置的回调函数
     */
    public void fetchPositionConfig(final String adProductID, final String positionId,
                                    final IPositionConfigListener listener) {
        // Only positionId goes into the request. adProductID is used later, when items are stamped
        // in dispatchConfigResult.
        configHttpClient.requestPositionConfig(positionId, response -> {
            handleConfigResponse(positionId, adProductID, listener, response);
        }, error -> {
            handleConfigError(positionId, adProductID, listener, error);
        });
    }

    /**
     * 获取全局配置
     */
    public void fetchGlobalConfig(final NetCallback<GlobalConfigBean> callback) {
        configHttpClient.requestGlobalConfig(response -> {
            deliverGlobalConfig(callback, response);
        }, error -> {
            onGlobalConfigFailure(callback, error);
        });
    }

    /**
     * 获取全局平台配置
     */
    public void fetchPlatformConfig(final NetCallback<PlatformConfigBean> callback) {
        configHttpClient.requestPlatformConfig(response -> {
            deliverPlatformConfig(callback, response);
        }, error -> {
            onPlatformConfigFailure(callback, error);
        });
    }

    /**
     * 获取高ECPM广告位配置
     */
    public void fetchHighEcpmConfig(final NetCallback<HighEcpmPositionConfigBean> callback) {
        configHttpClient.requestHighEcpmConfig(response -> {
            deliverHighEcpmConfig(callback, response);
        }, error -> {
            onHighEcpmFailure(callback, error);
        });
    }

    /**
     * 获取广告源与广告源id对应关系
     */
    public void fetchAdProdIdList(final NetCallback<List<AdProdID2PosAdIDBean>> callback) {
        configHttpClient.requestAdProdIdList(response -> {
            deliverAdProdIdList(callback, response);
        }, error -> {
            onAdProdFailure(callback, error);
        });
    }

    /**
     * 配置请求错误，优先使用本地缓存的配置
     */
    private void handleConfigError(String positionId, String adProductId, IPositionConfigListener listener, VolleyError error) {
        // A cached bean is marked as local so consumers can tell it from a fresh reply. It goes
        // through the same dispatch, so an empty cached bean can still end in onGetConfigFail.
        PositionConfigBean positionConfigBean = PositionConfigCache.get(positionId);
        if (positionConfigBean != null) {
            positionConfigBean.setLocalCacheConfig(true);
            dispatchConfigResult(adProductId, positionId, listener, positionConfigBean);
            return;
        }

        // The code stays -1 unless a StarbabaServerError supplies its own. Any other error type
        // keeps its plain message.
        int errorCode = -1;
        String errorMessage = error.getMessage();
        if (error instanceof StarbabaServerError) {
            errorMessage = StringDecoder.decode("") + errorMessage;
            errorCode = ((StarbabaServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            // For a parse failure, every stack frame is appended with a separator before it. The
            // listener therefore gets a location and not just a short message.
            StringBuilder errMsgBuilder = new StringBuilder();
            StackTraceElement[] stackTrace = error.getStackTrace();
            for (StackTraceElement element : stackTrace) {
                errMsgBuilder.append(StringDecoder.decode(""));
                errMsgBuilder.append(element.toString());
            }
            errorMessage += errMsgBuilder.toString();
        }

        // With no listener the failure is dropped silently. The cache lookup above has already run
        // by then.
        if (listener != null) {
            listener.onGetConfigFail(errorCode, errorMessage);
        }
    }


    /**
     * 请求配置的回调
     */
    private void handleConfigResponse(final String positionID, String adProdID, IPositionConfigListener listener, JSONObject response) {
        // If the response is null, both beans stay null and dispatch reports failure with code -1.
        PositionConfigBean positionConfigBean = null;
        PositionConfigBean localCache = null;
        if (response != null) {
            positionConfigBean = JSON.parseObject(response.toString(), PositionConfigBean.class);
            positionConfigBean.setLocalCacheConfig(false);

            // When the reply's usePreStg flag is set, the cached bean for this position is
            // preferred over the fresh one. If nothing is cached, the fresh bean is still
            // dispatched.
            if (positionConfigBean.isUsePreStg()) {
                String msg = StringDecoder.decode("") + positionID;
                LogUtils.logd(StringDecoder.decode(""), msg);

                localCache = PositionConfigCache.get(positionID);
                // The cached bean is serialised to JSON only when debug is enabled, so it is not
                // converted in normal runs.
                if (localCache != null && AdCore.isDebugEnabled()) {
                    String message = StringDecoder.decode("") + JSON.toJSONString(localCache);
                    LogUtils.logd(StringDecoder.decode(""), message);
                }
            }
        }
        // Dispatch comes before the cache write. A fresh bean that gets dispatched is therefore
        // stored with its items already stamped.
        dispatchConfigResult(adProdID, positionID, listener, localCache != null ? localCache : positionConfigBean);
        // Fresh beans flagged usePreStg are never cached, so the cache keeps the last unflagged
        // config for the position.
        if (positionConfigBean != null && !positionConfigBean.isUsePreStg()) {
            PositionConfigCache.put(positionID, positionConfigBean);
        }
    }

    /**
     * Outcomes are decided in this order: with no listener, nothing happens. A null bean fails
     * with -1. An empty bean succeeds only if it has a strategy id, and in that case its items are
     * not stamped. Any other bean has its adConfig and bidConfigs items stamped and then succeeds.
     */
    private void dispatchConfigResult(String adProdID, String positionID, IPositionConfigListener listener, PositionConfigBean positionConfigBean) {
        if (listener == null) {
            return;
        }
        if (positionConfigBean == null) {
            listener.onGetConfigFail(-1, StringDecoder.decode(""));
            return;
        }
        if (positionConfigBean.isEmpty()) {
            if (!TextUtils.isEmpty(positionConfigBean.getStgId())) {
                listener.onGetConfigSuccess(positionConfigBean);
                return;
            }
            listener.onGetConfigFail(-1, StringDecoder.decode(""));
            return;
        }

        applyBeanToItems(adProdID, positionID, positionConfigBean, positionConfigBean.getAdConfig());
        applyBeanToItems(adProdID, positionID, positionConfigBean, positionConfigBean.getBidConfigs());
        listener.onGetConfigSuccess(positionConfigBean);
    }

    /**
     * Copies the parent bean's identity, strategy, crowd, module, type and limit fields onto each
     * item, so a single item carries everything it needs. Items are changed in place. A cached
     * bean dispatched again for a different adProductID therefore has that id overwritten on every
     * item. A null list is skipped.
     */
    private void applyBeanToItems(final String adProdID, final String positionID, final PositionConfigBean positionConfigBean,
                                  ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems) {
        if (positionConfigItems == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : positionConfigItems) {
            item.setVAdPosId(positionConfigBean.getVAdPosId());
            item.setVadPosName(positionConfigBean.getVadPosName());
            item.setAdProductID(adProdID);

            item.setAdPositionID(positionID);
            item.setStgId(positionConfigBean.getStgId());
            item.setStgName(positionConfigBean.getStgName());

            item.setCrowdId(positionConfigBean.getCrowdId());

            item.setModuleId(positionConfigBean.getModuleId());
            item.setModuleName(positionConfigBean.getModuleName());

            item.setCpAdPosId(positionConfigBean.getCpAdPosId());
            item.setAdPosName(positionConfigBean.getAdPosName());

            item.setAdPositionType(positionConfigBean.getAdPositionType());
            item.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());

            // The parent's showLimit is stored in the item as maxShowCount.
            item.setMaxShowCount(positionConfigBean.getShowLimit());
            item.setEcpmLimit(positionConfigBean.getEcpmLimit());
            item.setMuted(positionConfigBean.getMuted());
        }
    }



    /********** 以下是处理请求结果的方法 ***********/

    private static void onVolleyFailure(NetCallback<?> callback, VolleyError error) {
        // Failure handlers forward only the Volley error message. onAdProdFailure below forwards
        // null instead.
        callback.onFail(error.getMessage());
    }

    private static void deliverAdData(NetCallback<AdDataBean> callback, JSONObject response) {
        callback.onSuccess(JSON.parseObject(response.toString(), AdDataBean.class));
    }


    private static void onGlobalConfigFailure(NetCallback<?> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    private static void deliverGlobalConfig(NetCallback<GlobalConfigBean> callback, JSONObject response) {
        callback.onSuccess(JSON.parseObject(response.toString(), GlobalConfigBean.class));
    }

    private static void onPlatformConfigFailure(NetCallback<?> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    private static void deliverPlatformConfig(NetCallback<PlatformConfigBean> callback, JSONObject response) {
        callback.onSuccess(JSON.parseObject(response.toString(), PlatformConfigBean.class));
    }

    private static void onHighEcpmFailure(NetCallback<?> callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    /**
     * Both success and error items are passed as the bean argument of applyBeanToItems, so each is
     * its own parent for stamping. The ad pool id fills cpAdPosId and vAdPosId and serves as the
     * position id. adProductID is null. A null parse result is still handed to onSuccess.
     */
    private void deliverHighEcpmConfig(NetCallback<HighEcpmPositionConfigBean> callback, JSONObject response) {
        HighEcpmPositionConfigBean source = JSON.parseObject(response.toString(), HighEcpmPositionConfigBean.class);
        if (source != null) {
            if (source.successItems != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem item : source.successItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyBeanToItems(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyBeanToItems(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
            if (source.errorItems != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem item : source.errorItems) {
                    item.setCpAdPosId(item.getAdPoolId());
                    item.setVAdPosId(item.getAdPoolId());
                    item.setAdPosName(item.getAdPoolName());
                    applyBeanToItems(null, item.getAdPoolId(), item, item.getAdConfig());
                    applyBeanToItems(null, item.getAdPoolId(), item, item.getBidConfigs());
                }
            }
        }
        callback.onSuccess(source);
    }

    private static void onAdProdFailure(NetCallback<?> callback, VolleyError error) {
        callback.onFail(null);
    }

    private static void deliverAdProdIdList(NetCallback<List<AdProdID2PosAdIDBean>> callback, JSONObject response) {
        // The mapping list is read from an array under a fixed key. If that key is missing,
        // onFail(null) is called instead of onSuccess with an empty list.
        JSONArray jsonArray = response.optJSONArray(StringDecoder.decode(""));
        if (jsonArray == null) {
            callback.onFail(null);
            return;
        }
        callback.onSuccess(JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class));
    }

}
