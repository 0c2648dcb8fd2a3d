/*
 * An immutable pair of path name and path detail, set once in the constructor. SceneAdPath exposes
 * the same two values as activity entrance and activity source.
 */
package com.obraren.sceneadsdk.base.common.adpath;

/**
 * 广告路径: 入口和来源
 */
public class AdPathInfo {

    private final String pathName;
    private final String pathDetail;

    public AdPathInfo(String pathName, String pathDetail) {
        this.pathName = pathName;
        this.pathDetail = pathDetail;
    }

    public String getPathName() {
        return pathName;
    }

    public String getPathDetail() {
        return pathDetail;
    }
}
