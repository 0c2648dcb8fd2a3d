/*
 * Renames AdPathInfo's fields with no extra state: activity entrance maps to path name and
 * activity source to path detail.
 */
package com.telmeno.core.base.common.ad;

import com.obraren.sceneadsdk.base.common.adpath.AdPathInfo;

/**
 * 广告路径: 活动入口和活动来源
 */
public class SceneAdPath extends AdPathInfo {

    public SceneAdPath(String activityEntrance, String activitySource) {
        super(activityEntrance, activitySource);
    }

    public String getActivityEntrance() {
        return getPathName();
    }

    public String getActivitySource() {
        return getPathDetail();
    }
}
