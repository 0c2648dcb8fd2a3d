/*
 * Static string-to-string map; mapping is null until init creates an empty HashMap, and each init
 * replaces the previous one.
 */
package com.telmeno.core.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计key的映射表; 映射的条目没有随代码保留, 表为空
 */
public class KeyMappingTable {

    public static Map<String, String> mapping;

    public static void init() {
        mapping = new HashMap<>();
    }
}
