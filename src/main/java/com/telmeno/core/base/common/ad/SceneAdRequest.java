/*
 * A request copies the entrance and source out of the given path, so it keeps no reference to that
 * path afterwards. A null path throws NullPointerException.
 */
package com.telmeno.core.base.common.ad;

/**
 * 一次广告请求: 广告位、产品和它的路径
 */
public class SceneAdRequest extends SceneAdPath {

    private final String adProductId;
    private final String adId;

    public SceneAdRequest(String adProductId, String adId, SceneAdPath path) {
        super(path.getActivityEntrance(), path.getActivitySource());
        this.adProductId = adProductId;
        this.adId = adId;
    }

    public String getAdProductId() {
        return adProductId;
    }

    public String getAdId() {
        return adId;
    }
}
