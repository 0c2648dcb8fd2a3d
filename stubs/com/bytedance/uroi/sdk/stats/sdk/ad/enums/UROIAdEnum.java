// Stand-in for the enums of the UROI ad-attribution SDK, which isn't served: the values the statistics use.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum ADN { bytedance_pangle, gdt, baidu, other }

    public enum Operate { ad_show, ad_click }

    public enum UnionType { waterfall_target, unknown_price }
}
