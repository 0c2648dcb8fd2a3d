/*
 * Hands out one ThirdPartyStatistics, created when the class loads and shared by all callers.
 */
package com.telmeno.core.statistics.third_party;

/**
 * 第三方统计SDK的上报器
 */
public class ThirdPartyFactory {

    private static final ThirdPartyStatistics statistics = new ThirdPartyStatistics();

    public static ThirdPartyStatistics getStatistics() {
        return statistics;
    }
}
