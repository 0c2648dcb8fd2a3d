/*
 * Holds the statistics keys used to tag page, module and activity events from the SDK's ad
 * screens, each resolved once through StringDecoder when the class is first loaded.
 */
package com.obraren.sceneadsdk.adcore.base.other;

import unnamed.StringDecoder;

/**
 * 统计Key常量配置类
 */
public class StatisticsConstant {

    private static final String unusedPlaceholderKey = StringDecoder.decode("");

    /**
     * Keys come in Page, Module and Activity triples, one triple per screen, so a single event can
     * report all three levels.
     */
    public static final String LockerScreen_Page = StringDecoder.decode("");
    public static final String LockerScreen_Module = StringDecoder.decode("");
    public static final String LockerScreen_Activity = StringDecoder.decode("");

    public static final String LockerScreen_FullAd_Page = StringDecoder.decode("");
    public static final String LockerScreen_FullAd_Module = StringDecoder.decode("");
    public static final String LockerScreen_FullAd_Activity = StringDecoder.decode("");
    public static final String OutsideAdTablePlaqueActivity_Page = StringDecoder.decode("");
    public static final String OutsideAdTablePlaqueActivity_Module = StringDecoder.decode("");
    public static final String OutsideAdTablePlaqueActivity_Activity = StringDecoder.decode("");

    /**
     * These two keys stand alone, without the Page and Module keys the screens above have.
     */
    public static final String BqGameRewardDialog_Activity = StringDecoder.decode("");
    public static final String COMMON_FUNCTIONS_GUIDE_ACTIVITY = StringDecoder.decode("");
}
