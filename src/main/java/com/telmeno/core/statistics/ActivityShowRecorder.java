/*
 * Public set of page names shown so far; being a set, each name is held once.
 */
package com.telmeno.core.statistics;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录已展示过的页面
 */
public class ActivityShowRecorder {

    public static ActivityShowRecorder instance;

    public final Set<String> shownActivities = new HashSet<>();
}
