/*
 * Builds a debug-tools page of on/off switches, one per log category, and keeps LogConfigManager
 * in step with the stored choices. Each switch reads its initial state from LogConfigManager.
 * Toggling it rewrites a string set in SharedPreferences, then passes the result of
 * getEnabledLogConfigs to LogConfigManager; that method parses the stored names back into
 * LogConfigE values. showDebugPage adds fourteen switches and shows the page, and the constructor
 * keeps no state.
 */
package com.obraren.sceneadsdk.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.debugtools.DebugToolsHelper;
import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;
import com.obraren.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.sceneadsdk.base.log.LogConfigE;
import com.obraren.sceneadsdk.base.log.LogConfigManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.StringDecoder;

public class ADLogPageDebug {

    private static final String SP_NAME = StringDecoder.decode("");
    private static final String KEY_LOG_SWITCHES = StringDecoder.decode("");

    public ADLogPageDebug(Activity activity) {
    }

    /**
     * Wraps one LogConfigE in a switch item whose callbacks all capture it.
     */
    private DebugModelItem createLogSwitchItem(final LogConfigE logConfigE) {
        return new DebugModelItemSwitchFac().create(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public boolean defaultValue() {
                // The switch starts on unless LogConfigManager reports the category disabled by
                // its value.
                return !LogConfigManager.getInstance().isDisabled(logConfigE.getValue());
            }

            @Override
            public void onChangeValue(Context context, boolean value) {
                // The preference file and key come from decoded strings, and an absent set starts
                // empty.
                Set<String> disableSet = SPUtils.getInstance(StringDecoder.decode(""))
                        .getStringSet(StringDecoder.decode(""), null);
                if (disableSet == null) {
                    disableSet = new HashSet<>();
                }

                // Copied because a set returned by SharedPreferences must not be modified in
                // place.
                Set<String> newDisableSet = new HashSet<>(disableSet);
                if (value) {
                    // 打开日志
                    newDisableSet.add(logConfigE.name());
                } else {
                    // 关闭日志
                    newDisableSet.remove(logConfigE.name());
                }
                // The third argument commits synchronously, so the rewritten set is already stored
                // when getEnabledLogConfigs next reads preferences.
                SPUtils.getInstance(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), newDisableSet, true);

                LogConfigManager.getInstance().setEnabledConfigs(getEnabledLogConfigs());
            }

            @Override
            public String showTitle() {
                // The title shows the enum name, with its description on a second line.
                return logConfigE.name() + "\n" + logConfigE.getDesc();
            }

            @Override
            public boolean canClick() {
                return true;
            }
        });
    }

    public static LogConfigE[] getEnabledLogConfigs() {
        Set<String> enable = SPUtils.getInstance(SP_NAME).getStringSet(KEY_LOG_SWITCHES, null);
        // With nothing stored, three defaults are seeded and committed, so later calls find a set
        // and skip this block.
        if (enable == null) {
            enable = new HashSet<>();
            enable.add(LogConfigE.USER_TAG.name());
            enable.add(LogConfigE.AD_LOAD.name());
            // 默认开启广告源log
            enable.add(LogConfigE.AD_SOURCE.name());
            SPUtils.getInstance(SP_NAME).put(KEY_LOG_SWITCHES, enable, true);
        }

        List<LogConfigE> list = new ArrayList<>();
        for (String item : enable) {
            LogConfigE logConfigE = null;
            try {
                // A name with no matching constant, such as a removed category, throws here and is
                // dropped.
                logConfigE = LogConfigE.valueOf(item);
            } catch (IllegalArgumentException ignored) {
            }

            if (logConfigE != null) {
                list.add(logConfigE);
            }
        }
        // Order follows HashSet iteration, not enum declaration order.
        return list.toArray(new LogConfigE[0]);
    }

    void showDebugPage() {
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
                .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT));

        // Each call builds a fresh model with the application context and shows it.
        DebugToolsHelper.with(Utils.getApp()).addDebugModel(debugModel).show();
    }
}
