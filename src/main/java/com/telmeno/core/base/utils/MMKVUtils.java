/*
 * Opens MMKV stores whose IDs carry a per-process prefix, so a process whose name contains a fixed
 * marker gets stores separate from other processes.
 */
package com.telmeno.core.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

import unnamed.TextResources;

public class MMKVUtils {
    private static String processPrefix;
    private static void initProcessPrefix() {
        if (processPrefix != null) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        // Processes without the marker get an empty prefix and keep their IDs unchanged; either
        // way the prefix is worked out once and then reused.
        if (!processName.contains(TextResources.getText(""))) {
            processPrefix = "";
            return;
        }
        processPrefix = processName.replaceAll(TextResources.getText(""), TextResources.getText(""));
        processPrefix += TextResources.getText("");
    }

    public static MMKV mmkvWithID(String id){
        initProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + id);
    }
}
