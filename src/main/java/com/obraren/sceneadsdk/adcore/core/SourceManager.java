/*
 * Builds and holds the ad-source adapters in a lazily created singleton. The constructor registers
 * an adapter for each platform whose configured credentials are all non-empty, reports the
 * registered keys to statistics, and may preload some sources. checkDynamicIds later adds
 * platforms from the remote ID configuration that are not registered yet. adSources maps each key
 * to its adapter, and adSourceKeys holds the upper-cased platform keys used to skip sources that
 * already exist. buildInstance must run before getInstance.
 */
package com.obraren.sceneadsdk.adcore.core;

import unnamed.StringDecoder;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdReflectVersionUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.UnknownAdSource2;
import com.obraren.sceneadsdk.adcore.ad.source.InternalAdSource;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.StatisticsManager;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;
import com.obraren.sceneadsdk.dynamicid.config.store.AdSourceIdConfigStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 广告源管理器
 * </p>
 *
 */
public class SourceManager {
    /**
     * 是否已预加载
     */
    private boolean preloaded = false;
    /**
     * Source IDs that preload looks up in adSources and initializes.
     */
    private final String[] preloadIds = new String[]{
            StringDecoder.decode("")
    };
    /**
     * Platform keys are stored upper-cased, and checkDynamicIds compares the config map's keys
     * against this set exactly as they are.
     */
    private Set<String> adSourceKeys;
    private AdCoreConfig params;
    private static volatile SourceManager instance;
    /** 所有的广告源 */
    private Map<String, AdSource> adSources;
    /** 广告源类 */
    private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();

    /**
     * Building the instance does all the registration, and maybe the preload, in the constructor.
     */
    private SourceManager(AdCoreConfig params) {
        this.params = params;
        adSourceKeys = new HashSet<>();
        initAdSources();
    }

    /**
     * 获取实例
     */
    public static SourceManager buildInstance(AdCoreConfig params) {
        // Double-checked locking on the volatile field creates exactly one instance; params from
        // any later call are ignored.
        if (instance == null) {
            synchronized (SourceManager.class) {
                if (instance == null) {
                    instance = new SourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 获取实例，需要手动调用buildInstance创建实例
     */
    public static SourceManager getInstance() {
        // The volatile field is read once into a local, so the null check and the return see the
        // same value.
        SourceManager sourceManager = instance;
        if (sourceManager == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return sourceManager;
    }

    /**
     * 尝试注册适配源
     *
     * @param platformKey 广告平台
     * @param args        需要非空的参数，例如appId,appSecret
     */
    private void createAdSourceByKey(String platformKey, String... args) {
        // A key with no class entry throws IllegalArgumentException; an empty credential or a
        // failed newInstance only logs and skips. A created adapter is stored under its own source
        // type, not under platformKey.
        Class<? extends AdSource> adSourceCls = adSourceClasses.get(platformKey);
        if (adSourceCls != null) {
            if (!hasEmptyParam(args)) {
                AdSource adSource = null;
                try {
                    adSource = adSourceCls.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logw(null, adSourceCls.getSimpleName() + StringDecoder.decode(""));
                }
                if (adSource != null) {
                    adSources.put(adSource.getSourceType(), adSource);
                    adSourceKeys.add(platformKey.toUpperCase());
                    LogUtils.logi(null, StringDecoder.decode("") + adSource.getClass().getSimpleName());
                }
            } else {
                LogUtils.logw(null, StringDecoder.decode("") + adSourceCls.getSimpleName() + StringDecoder.decode(""));
            }
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    /**
     * 注册
     */
    private void registerSource(String sourceKey, Class<? extends AdSource> cls) {
        // Registers without checking credentials; if instantiation fails, the error is printed and
        // nothing is added.
        AdSource adSource = null;
        try {
            adSource = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            adSourceKeys.add(sourceKey.toUpperCase());
        }
    }

    /**
     * 添加一个广告源适配
     *
     * @param platformKey 广告源key
     * @param args        需要非空的参数，例如appId,appKey
     */
    private boolean addAdSourceIfValid(String platformKey, String... args) {
        // Empty credentials return false without touching adSources. Otherwise the key is recorded
        // only if a real adapter was made and checkVersion passes, and checkVersion either returns
        // true or throws.
        if (!hasEmptyParam(args)) {
            boolean isAdded = putTargetAdSource(platformKey);
            if (isAdded && checkVersion(platformKey)) {
                adSourceKeys.add(platformKey.toUpperCase());
            }
            return isAdded;
        } else {
            return false;
        }
    }

    /**
     * 添加成功时把广告源key记录到列表中
     */
    private void addIfAvailable(List<String> appKeys, String platformKey, String... args) {
        if (addAdSourceIfValid(platformKey, args)) {
            appKeys.add(platformKey);
        }
    }

    /**
     * Outside debug mode this always returns true. In debug it throws if the adapter's reflected
     * version code is below the required one; a null reflected version passes.
     */
    private boolean checkVersion(String platformKey) {
        if (AdCore.isDebug()) {
            AdReflectVersionUtils.VersionInfo reflectVersionInfo = AdReflectVersionUtils.reflectVersionInfoByAdSource(platformKey);
            AdReflectVersionUtils.VersionInfo targetVersionInfo = AdReflectVersionUtils.getVersionInfo(platformKey);

            if (reflectVersionInfo != null
                    && reflectVersionInfo.getVersionCode() < targetVersionInfo.getVersionCode()) {
                throw new RuntimeException(StringDecoder.decode("") + platformKey + StringDecoder.decode("") + targetVersionInfo.getVersionName());
            }
        }
        return true;
    }

    /**
     * 构造适配实例
     *
     * @param platformKey 广告源key
     */
    private boolean putTargetAdSource(String platformKey) {
        AdSource target = generateTargetAdSource(platformKey);
        // The UnknownAdSource2 placeholder is stored too, so getAdSource returns it rather than
        // null for a platform that failed to load.
        adSources.put(platformKey, target);
        // 添加失败的类型是UnknownAdSource2，其他的都是都认为是添加成功。
        return !(target instanceof UnknownAdSource2);
    }

    /**
     * Having no arguments counts as no empty parameter. For example, () gives false, ("id","")
     * gives true and ("id","key") gives false.
     */
    private boolean hasEmptyParam(String... args) {
        if (args == null || args.length == 0) {
            return false;
        }
        boolean hasEmptyParam = false;
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                hasEmptyParam = true;
                break;
            }
        }
        return hasEmptyParam;
    }

    /**
     * 初始化广告源
     */
    private void initAdSources() {
        // The map is reused and cleared, so running this again starts from an empty set.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }
        // appKeys collects only the platforms whose real adapter was added; it feeds the
        // statistics call below.
        List<String> appKeys = new ArrayList<>();
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getGdtAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getCsjAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getCsjMediationAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getTongWanAppKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getAdTalkAppKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getKuaiShouAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getPlbAppKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getHongYiAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getOneWayAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getTuiaAppKey());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getBaiduAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getKleinAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getMustangAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getInmobiAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getBingomobiAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getIqiyiAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // This source is registered unconditionally and stays out of appKeys, so it is not
        // reported to statistics.
        registerSource(StringDecoder.decode(""), InternalAdSource.class);
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getOppoAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), params.getVivoAppId());
        addIfAvailable(appKeys, StringDecoder.decode(""), StringDecoder.decode(""));
        addIfAvailable(appKeys, StringDecoder.decode(""), StringDecoder.decode(""));
        StatisticsManager.getIns(AdCore.getApplication()).doAdComponentContainStatistics(appKeys);
        // Preloading is skipped for users treated as natural users, according to shouldPreloadAds.
        if (shouldPreloadAds()) {
            preload();
        }
    }

    /**
     * 是否需要加载广告
     *
     * @return true：需要加载
     */
    private boolean shouldPreloadAds() {
        // With no params, nothing is preloaded. With inner attribution on, device activation
        // decides whether the user is natural; otherwise the forceNatureUser flag decides.
        if (AdCore.getParams() == null) {
            return false;
        }
        if (AdCore.getParams().isEnableInnerAttribution()) {
            return !DeviceActivateManager.getInstance().isNatureUser();
        } else {
            return !AdCore.getParams().isForceNatureUser();
        }
    }

    /**
     * 检查动态ID配置，补充注册尚未注册的广告源
     */
    public void checkDynamicIds() {
        // Only config keys missing from adSourceKeys are added, so sources registered in the
        // constructor are not rebuilt.
        Map<String, AdSourceIDConfig> adSourceIDs = AdSourceIdConfigStore.getInstance().getConfigMap();
        for (String adSourceKey : adSourceIDs.keySet()) {
            final AdSourceIDConfig sourceIDConfig = adSourceIDs.get(adSourceKey);
            if (adSourceKeys.contains(adSourceKey) || sourceIDConfig == null) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adSourceKey + StringDecoder.decode(""));
                continue;
            }
            // Credentials are gathered in the order appId, appKey, appSecret, and empty ones are
            // dropped. For example, "a", "" and "s" give ["a","s"], and if all three are empty the
            // array is empty, which hasEmptyParam treats as valid.
            final List<String> paramList = new ArrayList<>();
            if (!TextUtils.isEmpty(sourceIDConfig.appId)) {
                paramList.add(sourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appKey)) {
                paramList.add(sourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(sourceIDConfig.appSecret)){
                paramList.add(sourceIDConfig.appSecret);
            }
            final String[] param = paramList.toArray(new String[0]);

            if (AdCore.isDebug()) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adSourceKey + " " + sourceIDConfig.toString());
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adSourceKey + " " + Arrays.toString(param));
            }

            // The branch tests the map key, but both paths then build from
            // sourceIDConfig.platform.
            if (adSourceClasses.containsKey(adSourceKey)) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                createAdSourceByKey(sourceIDConfig.platform, param);
            } else {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                addAdSourceIfValid(sourceIDConfig.platform, param);
            }
        }
    }

    /**
     * 创建指定平台的广告源，创建失败时返回UnknownAdSource2
     */
    public AdSource generateTargetAdSource(String adSourceId) {
        // Falls back to an UnknownAdSource2 placeholder, so the result is never null.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(adSourceId);
        if (adSource != null) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adSourceId);
        } else {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + adSourceId + StringDecoder.decode("") + adSourceId
                    + StringDecoder.decode("") + adSourceId
                    + StringDecoder.decode(""));
            adSource = new UnknownAdSource2(adSourceId);
        }
        return adSource;
    }

    /**
     * 获取指定的广告源
     *
     * @param adSourceId 广告平台ID
     */
    public AdSource getAdSource(String adSourceId) {
        // Returns null for an ID that was never registered, and the placeholder for one that
        // failed to load.
        return adSources.get(adSourceId);
    }

    /**
     * 获取所有的广告源适配器
     *
     * @return 广告源适配器集合
     */
    public List<AdSource> getAdSourceList() {
        // Returns a copy, so changing the list does not change the registered sources.
        return new ArrayList<>(adSources.values());
    }

    /**
     * Forwards the personalization setting to every registered adapter, placeholders included.
     */
    public void personalEnable(boolean personalAllow) {
        if (adSources == null) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        for (AdSource source : adSources.values()) {
            source.personalEnable(personalAllow);
        }
    }

    /**
     * Runs at most once per instance. Sources that are missing or already ready are skipped, and
     * isReady is checked again under a lock on the ID string so concurrent callers don't
     * initialize a source twice.
     */
    public void preload() {
        if (preloaded) {
            return;
        }
        for (String adSourceId : preloadIds) {
            AdSource adSource = getAdSource(adSourceId);
            if (adSource != null && !adSource.isReady()) {
                synchronized (adSourceId) {
                    if (!adSource.isReady()) {
                        adSource.init(AdCore.getApplication(), AdCore.getParams());
                    }
                }
            }
        }
        // The flag is set even if some IDs had no adapter, so later calls won't retry them.
        preloaded = true;
    }
}
