/*
 * Holds the key and name strings that the statistics code uses for cached event state, stored
 * package data, event properties and event names, plus a small set of int codes for ad statistic
 * kinds. Each String field gets its value from a TextResources.getText call when its enclosing
 * interface is first initialized. None of these strings is a compile-time constant, and each
 * nested interface loads its own values apart from the others. The int codes in AdStatisticType
 * are compile-time constants and are copied into calling code when it compiles. Callers reach each
 * field through its nested interface name, because the same simple names recur across groups.
 */
package com.telmeno.core.statistics;

import unnamed.TextResources;

/**
 * Implementing this interface brings LOG_TAG and the nested interface names into scope. Fields
 * inside the nested interfaces still need their qualifier, as in CACHE_KEY.EVENT_NAME.
 */
public interface IStatisticsConstant {

    /**
     * This is looked up when IStatisticsConstant itself first initializes. Nested interfaces
     * initialize on their own, so reading one of their fields does not run this lookup.
     */
    String LOG_TAG = TextResources.getText("");

    /**
     * 缓存存储字段
     */
    public interface CACHE_KEY {
        /**
         * These values are computed at runtime, so they cannot be case labels in a string switch.
         * Compare them with equals, since nothing here guarantees that two lookups share one
         * instance.
         */
        String EVENT_NAME = TextResources.getText("");
        String SESSION_ID = TextResources.getText("");
        String GROUP_SESSION_ID = TextResources.getText("");
        String EVENT_SESSION_ID = TextResources.getText("");
        String EVENT_INIT_TIME = TextResources.getText("");
        String PARAMS = TextResources.getText("");
        String OFFSET = TextResources.getText("");
        String SENSOR_LIST = TextResources.getText("");

    }

    /**
     * If getText throws while MMKV_KEY initializes, the first access fails with
     * ExceptionInInitializerError. Every later access to any field in this interface then fails
     * with NoClassDefFoundError.
     */
    public interface MMKV_KEY {
        String STAT_PACKAGE_UPLOAD_TIME = TextResources.getText("");
        String STAT_PACKAGE_GET_TIME = TextResources.getText("");
        String STAT_PACKAGE_DATA = TextResources.getText("");
    }

    /**
     * AD_TYPE and AD_PLACEMENT here are separate fields from the same-named ones in PlatformType
     * and PROPERTIES_AD. Each is set by its own getText call, so nothing in this code makes them
     * the same value.
     */
    public interface  InstallReminderProperties {
        String INSTALL_STATE = TextResources.getText("");
        String AD_TYPE = TextResources.getText("");
        String AD_PLACEMENT = TextResources.getText("");
        String AD_RESOURCE_ID = TextResources.getText("");
        String AD_RESOURCE = TextResources.getText("");

    }
    /**
     * These four state strings are kept apart from the property keys above. Test a stored state
     * against them with equals rather than ==.
     */
    public  interface InstallReminderState {
        String REMIND_INSTALL = TextResources.getText("");
        String THIRD_INSTALL = TextResources.getText("");
        String INSTALLED_BY_REMINDER= TextResources.getText("");
        String INSTALLED_BY_CSJ= TextResources.getText("");
    }

    /**
     * The codes run from 0 through 5 with no gaps or repeats, but they are not declared in numeric
     * order: SHOW is 0 and CLICK is 1. They are compile-time constants, so a changed value reaches
     * only code that is recompiled. Unlike the String fields, they can serve as switch case
     * labels.
     */
    public interface AdStatisticType {
        public static final int CLICK = 1;
        public static final int SHOW = 0;
        public static final int INSTALL = 2;
        public static final int VIDEO = 3;
        public static final int DOWNLOAD = 4;
        public static final int PRE_DOWNLOAD = 5;
    }

    /**
     * All fields here are set in declaration order when PlatformType first initializes. An
     * exception in any one getText call leaves the whole interface unusable, not just that field.
     */
    public interface PlatformType {
        String SA_PAGE = TextResources.getText("");
        String EVENT_DURATION = TextResources.getText("");
        String CK_MODULE = TextResources.getText("");
        String CONTENTID = TextResources.getText("");
        String AD_TYPE = TextResources.getText("");
        String AD_PLACEMENT = TextResources.getText("");
        String AD_SOURCE = TextResources.getText("");
        String GAME_SOURCE = TextResources.getText("");
        String GAME_LIST = TextResources.getText("");
        String GAME_LIST_PLAY = TextResources.getText("");
        String GAME_DURATION = TextResources.getText("");
        String PLAY_GAME = TextResources.getText("");
        String GAME_EVENT = TextResources.getText("");
        String GAME_ID = TextResources.getText("");
        String PLAY_GAME_FROM = TextResources.getText("");

        /**
         * WINDOW_NAME stands apart from the game entries above it but is still initialized with
         * the rest of this interface.
         */
        String WINDOW_NAME = TextResources.getText("");

    }

    /**
     * This is the largest group of ad event property keys. It covers position, source, placement
     * and strategy ids, timings, result codes, creative text and urls, cache comparisons, limits,
     * session ids, and preload and feed markers. The lettered section comments below still fall
     * inside this one interface and share its single initialization.
     */
    public interface PROPERTIES_AD {
        String CONTENT_ID = TextResources.getText("");
        String ADPOS_ID = TextResources.getText("");
        String V_ADPOS_ID = TextResources.getText("");
        String V_ADPOS_NAME = TextResources.getText("");
        String ADPOS_DB_ID = TextResources.getText("");
        String ADPOS_NAME = TextResources.getText("");
        String SOURCE_ID = TextResources.getText("");
        String PLACEMENT_ID = TextResources.getText("");
        String MEDIATION = TextResources.getText("");
        String MEDIATION_ID = TextResources.getText("");
        String UNIT_REQUEST_NUM = TextResources.getText("");
        String UNIT_REQUEST_TYPE = TextResources.getText("");
        String BEST_WAITING = TextResources.getText("");
        String STG_ID = TextResources.getText("");
        String STG_NAME = TextResources.getText("");
        String CROWD_PACK_ID = TextResources.getText("");
        String AD_MODULE = TextResources.getText("");// 模块
        String AD_MODULE_NAME = TextResources.getText("");// 模块名称
        String STG_TYPE = TextResources.getText("");
        String IMPRESSION_TYPE = TextResources.getText("");
        String IMPRESSION_ORDER = TextResources.getText("");
        String ADVERTISER = TextResources.getText("");
        String AD_ECPM_NUMBER = TextResources.getText("");

        /**
         * AD_ECPM_NUMBER_REVEAL is a separate key from AD_ECPM_NUMBER above, with its own lookup.
         */
        String AD_ECPM_NUMBER_REVEAL = TextResources.getText("");
        String AD_TYPE = TextResources.getText("");
        String AD_TYPE_NAME = TextResources.getText("");
        String AD_STYLE = TextResources.getText("");
        String AD_MODE = TextResources.getText("");
        String PRIORITY = TextResources.getText("");
        String WEIGHT = TextResources.getText("");
        String FILL_COUNT = TextResources.getText("");
        String TAKE = TextResources.getText("");
        String PRICE_TAKE = TextResources.getText("");
        String MATERIAL_TAKE = TextResources.getText("");
        String IMPRESS_GET_TAKE = TextResources.getText("");
        String IS_FILL = TextResources.getText("");
        String IS_INSTALL = TextResources.getText("");
        String IS_SUCCESS = TextResources.getText("");
        String START_REQUEST_TIME = TextResources.getText("");
        String FINISH_REQUEST_TIME = TextResources.getText("");
        String CONFIG_RESULT_CODE = TextResources.getText("");
        String CONFIG_RESULT_MESSAGE = TextResources.getText("");
        String RESULT_CODE = TextResources.getText("");
        String RESULT_INFO = TextResources.getText("");
        String HEADLINE = TextResources.getText("");
        String SUMMARY = TextResources.getText("");
        String ICON_URL = TextResources.getText("");
        String BANNER_URL = TextResources.getText("");
        String ADER_ID = TextResources.getText("");
        String APP_DEVELOPER_NAME = TextResources.getText("");
        String APP_NAME = TextResources.getText("");
        String APP_PACKAGE_NAME = TextResources.getText("");
        String REFIECTION_ABNORMAL_CLASS_NAME = TextResources.getText("");

        String PROMOTION_PRD_ECPM = TextResources.getText("");

        String SESSION_ID = TextResources.getText("");
        String REQ_SESSION_ID = TextResources.getText("");

        String SOURCE_SESSION_ID = TextResources.getText("");
        String AD_POS_TYPE = TextResources.getText("");
        String AD_EVENT_INSERTION_TIME = TextResources.getText("");
        /**
         * These four CACHE_ keys mirror the four CURRENT_ keys below field for field: placement
         * id, source id, ecpm and priority.
         */
        String CACHE_PLACEMENT_ID = TextResources.getText("");
        String CACHE_SOURCE_ID = TextResources.getText("");
        String CACHE_PLACEMENT_ECPM = TextResources.getText("");
        String CACHE_PLACEMENT_PRIORITY = TextResources.getText("");
        String CURRENT_PLACEMENT_ID = TextResources.getText("");
        String CURRENT_SOURCE_ID = TextResources.getText("");
        String CURRENT_PLACEMENT_ECPM = TextResources.getText("");
        String CURRENT_PLACEMENT_PRIORITY = TextResources.getText("");

        String CACHE_TAKE = TextResources.getText("");

        String ERROR_TYPE = TextResources.getText("");

        String AD_SDK_VERSION_NAME = TextResources.getText("");
        String AD_SDK_VERSION_CODE = TextResources.getText("");

        String ADPOOL_ADPOS_ID = TextResources.getText("");
        String AD_POS_TYPE_NAME = TextResources.getText("");

        String TODAY_IMP_TIMES = TextResources.getText("");// 此广告当日曝光数
        /**
         * The total count, show limit, ecpm limit and the two limit type keys follow the daily
         * count key and are read alongside it in this same group.
         */
        String TOTAL_IMP_TIMES = TextResources.getText("");
        String SHOW_LIMIT = TextResources.getText("");
        String ECPM_LIMIT = TextResources.getText("");
        String LIMIT_TYPE = TextResources.getText("");
        String CACHE_LIMIT_TYPE = TextResources.getText("");
        String PROJECT_ID = TextResources.getText("");


        String IS_SUB_PACKAGE = TextResources.getText("");

        String IP = TextResources.getText("");
        String ALIYUN_LOCATION = TextResources.getText("");
        String MUSTANG_LOAD_MODE = TextResources.getText("");
        String AD_SCENE = TextResources.getText("");

        String IS_CACHE = TextResources.getText("");


        String CSJ_REQUEST_ID = TextResources.getText("");
        String PLACEMENT_REQUEST_ID = TextResources.getText("");

        String FILL_TYPE = TextResources.getText("");
        String FILL_ADPOS = TextResources.getText("");
        String IS_SHARE = TextResources.getText("");
        String SHARE_ECPM = TextResources.getText("");

        String IS_NOTICE = TextResources.getText("");
        String CACHE_EVENT_TYPE = TextResources.getText("");
        String CACHE_EVENT_INFO = TextResources.getText("");
        String CACHE_EVENT_CACHE_KEY = TextResources.getText("");
        String AD_WORKER_HASH_CODE = TextResources.getText("");
        String CACHE_POOL_STATUS = TextResources.getText("");

        // H.限制告警事件
        String LIMIT_STG = TextResources.getText("");
        String LIMIT_SOURCE_ID = TextResources.getText("");

        String LIMIT_PLACEMENT = TextResources.getText("");

        String IS_LOCAL_STG = TextResources.getText("");

        String FROM_ID = TextResources.getText("");

        String M_SESSION_ID = TextResources.getText("");

        // I.预加载
        String PRELOAD_TYPE = TextResources.getText("");
        /**
         * PRE_TAKE and UNIT_TAKE are separate keys from TAKE, PRICE_TAKE, MATERIAL_TAKE,
         * IMPRESS_GET_TAKE and CACHE_TAKE declared earlier.
         */
        String PRE_TAKE = TextResources.getText("");
        String UNIT_TAKE = TextResources.getText("");

        // J.FEED
        String STG_FEED = TextResources.getText("");
        String GET_FEED = TextResources.getText("");
        String FILL_FEED = TextResources.getText("");
    }

    /**
     * 事件名称
     */
    public interface EventName_AD {
        /**
         * Event names for the ad flow run from start, config, unit and source requests through
         * impression, click, reward, close, download, install, limit, notice and cache events.
         * AD_CLICK and AD_CONFIG_REQUEST also exist in EventName as separate fields, so code must
         * pick the group it means.
         */
        String MUSTANG_AD_START = TextResources.getText("");
        String AD_CONFIG_REQUEST = TextResources.getText("");
        String AD_UNIT_REQUEST = TextResources.getText("");
        String AD_SOURCE_REQUEST = TextResources.getText("");
        String AD_IMPRESSION = TextResources.getText("");
        String AD_IMPRESSION_ERROR = TextResources.getText("");
        String AD_CLICK = TextResources.getText("");

        String INSTALL_SUCCESS = TextResources.getText("");
        String AD_REWARDED = TextResources.getText("");
        String AD_CLICK_REWARDED =TextResources.getText("");
        String AD_REWARDED_CLOSE = TextResources.getText("");
        String AD_CLOSE = TextResources.getText("");

        String MUSTANG_DOWNLOAD_START = TextResources.getText("");
        String MUSTANG_DOWNLOAD_FINISH = TextResources.getText("");
        String MUSTANG_INSTALL_START = TextResources.getText("");
        String MUSTANG_INSTALL_FINISH = TextResources.getText("");

        // C. 限制事件
        String MUSTANG_AD_LIMIT = TextResources.getText("");

        String MUSTANG_AD_CACHE_LIMIT = TextResources.getText("");
        String M_PREPARE = TextResources.getText("");
        /**
         * M_SHOW and the M_SHOW_START declared at the end of this group are separate constants
         * with separate lookups.
         */
        String M_SHOW = TextResources.getText("");
        String M_GET = TextResources.getText("");

        // E. 通知事件
        String MUSTANG_AD_NOTICE = TextResources.getText("");

        // 缓存池变动事件
        String MUSTANG_AD_CACHE_EVENT = TextResources.getText("");

        // 展示开始事件
        String M_SHOW_START = TextResources.getText("");
    }

    public interface EventName {


        /**
         * These general event names cover launch, page show, hide and click, ad show, click,
         * request and load error, game, popup, widget, download, install and heartbeat events.
         */
        String SA_LAUNCH = TextResources.getText("");
        String SA_SHOW = TextResources.getText("");
        String SA_HIDE = TextResources.getText("");
        String SA_CLICK = TextResources.getText("");

        String AD_SHOW = TextResources.getText("");
        String AD_CLICK = TextResources.getText("");
        String AD_REQUEST = TextResources.getText("");
        String REQUEST_AD_CONFIG = TextResources.getText("");
        String AD_LOAD_ERROR = TextResources.getText("");

        String GAME_EVENT = TextResources.getText("");
        String GAME_EVENT_PLAY_EVENT = TextResources.getText("");
        String POP_SHOW = TextResources.getText("");

        String AD_INSTALL_REMINDER = TextResources.getText("");

        String WIDGET_EVENT = TextResources.getText("");

        String ACTIVITY_SHOW = TextResources.getText("");
        String APP_START = TextResources.getText("");
        String DOWNLOAD_START = TextResources.getText("");
        String DOWNLOAD_FINISH = TextResources.getText("");
        String INSTALL_FINISH = TextResources.getText("");

        String SDK_HEARTBEAT = TextResources.getText("");
        /**
         * This is a separate field from EventName_AD.AD_CONFIG_REQUEST and from REQUEST_AD_CONFIG
         * above. Each is its own getText call, so whether they yield equal strings depends only on
         * TextResources.
         */
        String AD_CONFIG_REQUEST = TextResources.getText("");
        String ACTIVITY_HEART_BEAT = TextResources.getText("");
    }
}
