/*
 * Read-only data for a commercial reward dialog: the module name and action, award counts, the
 * total and today's award, the user's coins, a pop-up style code and a recommended module with its
 * banner and protocol.
 */
package com.telmeno.core.base.beans;

/**
 * 商业化奖励弹窗的数据
 */
public class AdModuleExcitationBean {

    /**
     * The class has no setters and no constructor arguments, so an instance created directly has
     * every field at zero or null.
     */
    private String moduleName;
    private String moduleAction;
    private int totalAwardCount;
    private int usableAwardCount;
    private int totalAward;
    private int todayAward;
    private int userCoin;
    /**
     * A plain int code; this class defines no meanings for its values.
     */
    private int bouncedStyle;
    private String recommendModuleName;
    private String recommendModuleBanner;
    private String recommendProtocol;

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleAction() {
        return moduleAction;
    }

    public int getTotalAwardCount() {
        return totalAwardCount;
    }

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public int getTotalAward() {
        return totalAward;
    }

    public int getTodayAward() {
        return todayAward;
    }

    public int getUserCoin() {
        return userCoin;
    }

    public int getBouncedStyle() {
        return bouncedStyle;
    }

    public String getRecommendModuleName() {
        return recommendModuleName;
    }

    public String getRecommendModuleBanner() {
        return recommendModuleBanner;
    }

    public String getRecommendProtocol() {
        return recommendProtocol;
    }
}
