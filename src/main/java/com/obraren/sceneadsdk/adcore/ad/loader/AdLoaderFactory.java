/*
 * Builds the load structure for one ad position request from its bid configs and its ordinary ad
 * configs. Each config item becomes an ad loader and must pass the show-count limits. Surviving
 * bid loaders that can calculate ECPM go into one best-waiting group, the preload or the normal
 * kind. Surviving ad loaders are linked into a chain of nodes, where each run of items with equal
 * priority shares a node. The chain is attached behind the group, and the group is returned when
 * one exists, else the chain head (possibly null). Limit checks read the shared EcpmAdjustConfig
 * and AdShowRecorder singletons.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import unnamed.StringDecoder;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.source.PlaceholderAdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SourceManager;
import com.obraren.sceneadsdk.AdStatisticsUtils;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.SequenceUtils;
import com.telmeno.core.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.AdLoaderCreator;

import java.util.ArrayList;
import java.util.Map;

/**
 * 广告加载器工厂
 */
public class AdLoaderFactory {

    /**
     * 创建分层加载组
     * 根据请求的类型（预加载/加载），请求配置参数和加载参数，创建相应的层级加载组（最优等待组/链式组）
     * @param request 分层加载请求参数
     * @return 符合条件的层级加载组（最优等待组/链式组）
     */
    public static StratifyGroupBase createLoaderStratifyGroup(StratifyRequest request) {
        // Unpacks the request. positionConfig and adWorker must be set, because both are
        // dereferenced at once; the other fields are only handed on to builders and loaders.
        String sessionId = request.sessionId;
        boolean preload = request.preload;
        Context context = request.context;
        PositionConfigBean positionConfigBean = request.positionConfig;
        AdWorker worker = request.adWorker;
        String position = worker.getPosition();
        IAdListener2 listener = worker.getADListener();
        AdWorkerParams params = worker.getParams();
        SceneAdRequest sceneAdRequest = request.sceneAdRequest;
        long requestConfigTimeCost = request.requestConfigTimeCost;

        // A new sequence id for each call. It is later stamped on every loader, chain or group,
        // whose platform matches the decoded platform constant, so all such loaders from one call
        // share it.
        int randomCsjSeqId = SequenceUtils.nextSequence();
        LogUtils.logd(null, StringDecoder.decode("") + position + StringDecoder.decode("") + randomCsjSeqId);

        // 获取广告位类型对应的缓存过期时间和最优等待时间
        int adPositionType = positionConfigBean.getAdPositionType();
        // cacheExpireTime is given to every loader this call builds. waitingTime becomes the wait
        // time of the best-waiting group and of every chain node. The result is used without a
        // null check, so a config must exist for the position type.
        GlobalConfigBean.PositionLimitConfig positionLimitConfig = EcpmAdjustConfig.getInstance().getPositionLimitConfig(adPositionType);
        int cacheExpireTime = positionLimitConfig.cacheExpireTime;
        int bestWaitingTime = positionLimitConfig.waitingTime;

        // 获取位置内的竞价和广告配置
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfig = positionConfigBean.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigBean.getAdConfig();

        // 创建最优等待组（位置内竞价，位置内最优等待）
        NormalBestWaitingGroup normalBestWaitingGroup = null;
        // 创建最优等待组 -- 预加载（位置内竞价，位置内最优等待）
        PreloadBestWaitingGroup preloadBestWaitingGroup = null;
        // Bid loop. Items whose loader cannot be built or that hit a show limit are skipped.
        // Loaders that pass but do not support ECPM calculation are not added to any group, so
        // they take no further part.
        for (PositionConfigBean.PositionConfigItem item : bidConfig) {
            // 创建对应的AdLoader
            AdLoader bidAdLoader = buildAdLoader(sessionId, context, item, listener, params, sceneAdRequest, requestConfigTimeCost, position, worker, cacheExpireTime);

            // A null loader means buildAdLoader found no source or got only a placeholder loader;
            // it has already reported that case.
            if (bidAdLoader == null) {
                String platform = item.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + platform);
                String logStr = platform + StringDecoder.decode("");
                LogUtils.loge(null, logStr);
                continue;
            }

            // 检查广告平台和位置是否达到展示上限
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adId = item.getAdId();
            LogUtils.logi(StringDecoder.decode(""), adId);

            // 创建限制检查器
            PlatformLimitChecker limitChecker = new PlatformLimitChecker();

            // 检查是否超过总限制
            if (limitChecker.isTotalLimitReached(item)) {
                AdStatisticsUtils.markStep(bidAdLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // 检查位置内展示次数是否达到上限
            if (limitChecker.isPositionCountExceeded(item)) {
                AdStatisticsUtils.markStep(bidAdLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // 检查是否超过平台限制
            if (limitChecker.isPlatformLimitReached(item)) {
                AdStatisticsUtils.markStep(bidAdLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // The limit config is set only on loaders that passed all three checks.
            bidAdLoader.setLimitConfig(positionConfigBean);
            if (bidAdLoader.isSupportCalculateECPM()) {
                // 允许创建最优等待组
                StratifyParamsBuilder builder = new StratifyParamsBuilder();
                builder.setWorker(worker);
                // Bid group members always use priority 0, while chain nodes take each item's own
                // priority.
                builder.setPriority(0);
                builder.setPosition(position);
                builder.setListener(listener);
                builder.setContext(context);
                builder.setParams(params);
                builder.setStgId(positionConfigBean.getStgId());
                builder.setAdPositionType(adPositionType);
                builder.setSessionId(sessionId);
                // In preload mode a loader without preload support is reported with code 508 and
                // dropped before any group is made. A bid list made only of such loaders leaves
                // preloadBestWaitingGroup null.
                if (preload) {
                    if (!bidAdLoader.isSupportPreLoad()) {
                        AdStatisticsUtils.report(bidAdLoader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                        LogUtils.loge(null, StringDecoder.decode("") + item.getAdPlatform());
                        continue;
                    }
                    // 首次使用时创建预加载最优等待组
                    if (preloadBestWaitingGroup == null) {
                        preloadBestWaitingGroup = new PreloadBestWaitingGroup(builder);
                        preloadBestWaitingGroup.setWaitTime(bestWaitingTime);
                    }
                    preloadBestWaitingGroup.addLoader(bidAdLoader);
                    // Records on the loader's statistics which best-waiting setting the group
                    // uses.
                    bidAdLoader.getStatisticsAdBean().setStratifyBestWaiting(preloadBestWaitingGroup.getBestWaiting());


                } else {
                    if (normalBestWaitingGroup == null) {
                        normalBestWaitingGroup = new NormalBestWaitingGroup(builder);
                        normalBestWaitingGroup.setWaitTime(bestWaitingTime);
                    }
                    normalBestWaitingGroup.addLoader(bidAdLoader);
                    bidAdLoader.getStatisticsAdBean().setStratifyBestWaiting(normalBestWaitingGroup.getBestWaiting());
                }
            }
        }

        // 创建层级 链（首个节点）
        StratifyChainNode stratifyChainNode = null;
        // 层级链当前的末尾节点
        StratifyGroupBase currentNode = null;
        // 标记上一个节点的优先级
        int lastPriority = -1;
        // 首个匹配平台广告的 adId，由同平台的加载器共用
        String targetCSJPrimeId = null;

        // Ad loop. The order of adConfig decides the chain order. Only consecutive items with
        // equal priority share a node: priorities 1, 1, 2, 1 give three nodes, A holding two
        // loaders, then B, then a new C.
        for (PositionConfigBean.PositionConfigItem item : adConfig) {
            // A null third-party ECPM bypasses both ECPM-based filters below.
            final Double thirdEcpm = item.getThirdEcpm();

            // 填充高于次价对应的低价， 拦截
            if (worker.isFillHighEcpmMode()
                    && worker.getLowestEcmp() != null
                    && thirdEcpm != null
                    && worker.getLowestEcmp() >= thirdEcpm) {
                // Reached in fill-high mode when the worker's lowest ECPM is at least the item's.
                // With a lowest ECPM of 50, an item at 50 is skipped and one at 51 is kept.
                continue;
            }

            // Unlike the bid loop, preload support is checked here before the show limits. An
            // unsupported loader is therefore reported with 508 and gets no limit step.
            AdLoader adLoader = buildAdLoader(sessionId, context, item, listener, params, sceneAdRequest, requestConfigTimeCost, position, worker, cacheExpireTime);

            if (adLoader == null) {
                LogUtils.loge(null, StringDecoder.decode("") + item.getAdPlatform());
                continue;
            }

            // 预加载时跳过不支持预加载的平台
            if (preload && !adLoader.isSupportPreLoad()) {
                AdStatisticsUtils.report(adLoader.getStatisticsAdBean(), 508, StringDecoder.decode(""));
                LogUtils.loge(null, StringDecoder.decode("") + item.getAdPlatform());
                continue;
            }

            // 检查广告平台和位置是否达到展示上限
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adId = item.getAdId();
            LogUtils.logi(StringDecoder.decode(""), adId);

            // 创建限制检查器
            PlatformLimitChecker limitChecker = new PlatformLimitChecker();

            // 检查是否超过总限制
            if (limitChecker.isTotalLimitReached(item)) {
                // Same limit order and step numbers as in the bid loop.
                AdStatisticsUtils.markStep(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // 检查位置内展示次数是否达到上限
            if (limitChecker.isPositionCountExceeded(item)) {
                AdStatisticsUtils.markStep(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // 检查是否超过平台限制
            if (limitChecker.isPlatformLimitReached(item)) {
                AdStatisticsUtils.markStep(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            // Reset to false first. It becomes true only when the recorded-count check below
            // actually runs: the key is non-null, the ECPM limit is not Integer.MAX_VALUE, and the
            // third-party ECPM is non-null and at least that limit.
            adLoader.setNeedRecordShowCount(false);
            // 检查展示次数记录是否达到上限
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // A null key takes the item out of the recorded-count check entirely; it still
            // continues to the chain.
            String recordShowCountKey = item.getRecordShowCountKey();
            if (recordShowCountKey == null) {
                // 空值，不参与填充策略
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);

                // 获取记录计数的ecpm限制
                int recordShowCountEcpmLimit = positionConfigBean.getEcpmLimit();
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountEcpmLimit);
                // Integer.MAX_VALUE 表示不限制
                if (recordShowCountEcpmLimit == Integer.MAX_VALUE) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + thirdEcpm);
                    if (thirdEcpm != null) {
                        // 三方ecpm不低于限制值时，检查已记录的展示次数
                        if (thirdEcpm >= recordShowCountEcpmLimit) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            // 获取配置的最大展示次数
                            int configMaxShowCount = item.getMaxShowCount();
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + configMaxShowCount);

                            // 获取已经展示次数
                            int recordShowCount = AdShowRecorder.getInstance().getRecordShowCount(recordShowCountKey);
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCount);
                            adLoader.setNeedRecordShowCount(true);

                            if (recordShowCount >= configMaxShowCount) {
                                AdStatisticsUtils.markStep(adLoader.getStatisticsAdBean(), 4);
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                continue;
                            }
                        }else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }

            }


            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // Among the ad items that passed every filter, the first whose platform equals the
            // decoded constant fixes targetCSJPrimeId for the whole call, and later matches reuse
            // it. Bid loaders get the same values afterwards through assignTargetCsjIds.
            if (StringDecoder.decode("").equals(item.getAdPlatform())) {
                if (targetCSJPrimeId == null){
                    // 首个匹配的广告记录其 adId
                    targetCSJPrimeId = item.getAdId();

                    LogUtils.logd(null, StringDecoder.decode("") + position + StringDecoder.decode("") + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId);
                }
                adLoader.targetCSJPrimeId = targetCSJPrimeId;
                adLoader.randomCsjSeqId = randomCsjSeqId;
            }

            adLoader.setLimitConfig(positionConfigBean);

            // 获取item优先级
            int itemPriority = item.getPriorityS();

            // 同优先级共用一个StratifyChainNode
            if (lastPriority != itemPriority) {
                // 创建对应的StratifyChainNode
                StratifyParamsBuilder builder = new StratifyParamsBuilder();
                // Runs only when the priority differs from the previous item's, starting a new
                // node for this priority run with the item's own priority.
                builder.setWorker(worker);
                builder.setPriority(itemPriority);
                builder.setPosition(position);
                builder.setListener(listener);
                builder.setContext(context);
                builder.setParams(params);
                builder.setStgId(positionConfigBean.getStgId());
                builder.setSessionId(sessionId);
                builder.setAdPositionType(adPositionType);
                StratifyChainNode newNode;
                // The node type follows the preload flag. Each node gets the group of the same
                // kind attached when that group exists, and the same wait time as the group.
                if (preload) {
                    newNode = new PreloadStratifyNode(builder);
                    if (preloadBestWaitingGroup != null) {
                        newNode.attachBestWaiting(preloadBestWaitingGroup);
                    }
                    newNode.setWaitTime(bestWaitingTime);
                }
                else {
                    newNode = new NormalStratifyNode(builder);
                    if (normalBestWaitingGroup != null) {
                        newNode.attachBestWaiting(normalBestWaitingGroup);
                    }
                    newNode.setWaitTime(bestWaitingTime);
                }

                // The first node becomes the chain head; later ones are appended to the current
                // tail, which then advances.
                if (stratifyChainNode == null) {
                    stratifyChainNode = newNode;
                    currentNode = stratifyChainNode;
                }
                else {
                    currentNode.appendNode(newNode);
                    currentNode = newNode;
                }
            }
            // Adds the loader to the node of the current priority run and records that node's
            // best-waiting setting on its statistics.
            currentNode.addLoader(adLoader);
            adLoader.getStatisticsAdBean().setStratifyBestWaiting(currentNode.getBestWaiting());
            lastPriority = itemPriority;
        }

        // Runs after both loops so that targetCSJPrimeId holds its final value. If no ad item
        // matched, matching bid loaders receive null. At most one of the two groups is non-null,
        // since the preload flag decides which kind is built.
        assignTargetCsjIds(normalBestWaitingGroup, preloadBestWaitingGroup, targetCSJPrimeId, randomCsjSeqId, position);

        //优先级最优等待组拼接
        if (preload) {
            // The chain is attached behind the group, so the caller gets one entry point. With no
            // surviving ad items the group is returned alone.
            if (preloadBestWaitingGroup != null) {
                if (stratifyChainNode != null) {
                    preloadBestWaitingGroup.attachStratifyChain(stratifyChainNode);
                }
                return preloadBestWaitingGroup;
            }
        }else {
            if (normalBestWaitingGroup != null) {
                if (stratifyChainNode != null) {
                    normalBestWaitingGroup.attachStratifyChain(stratifyChainNode);
                }
                return normalBestWaitingGroup;
            }
        }

        //没有最优等待组时返回优先级链的首个节点（可能为空）
        return stratifyChainNode;
    }

    /**
     * 组装并初始化指定的广告平台AdLoader
     */
    private static AdLoader buildAdLoader(
            String sessionId,
            Context context,
            PositionConfigBean.PositionConfigItem adItem,
            IAdListener2 listener,
            AdWorkerParams params,
            SceneAdRequest sceneAdRequest,
            long requestConfigTimeCost,
            String position,
            AdWorker worker,
            int cacheExpireTime) {

        // The source is looked up by the item's platform name through SourceManager.
        String platform = adItem.getAdPlatform();
        AdSource adSource = SourceManager.getInstance().getAdSource(platform);
        // No registered source: a placeholder source and loader are made only to carry the
        // statistics for report code 501, and the caller receives null.
        if (adSource == null) {
            LogUtils.loge(null, StringDecoder.decode("") + platform);
            adSource = new PlaceholderAdSource(platform);
            AdLoader adLoader = new PlaceholderAdLoader(context, adSource, adItem, listener, params, position);
            AdStatisticsUtils.report(adLoader.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }
        // createLoader never returns null; a failed creation comes back as a PlaceholderAdLoader,
        // which is handled below.
        AdLoader adLoader = createLoader(context, adSource, adItem, listener, params, position);
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(requestConfigTimeCost);
        // The session id goes to the worker link, the loader and the statistics bean, so reports
        // from this loader can be tied to the request.
        adLoader.setTargetWorker(worker, sessionId);
        adLoader.setSessionId(sessionId);
        adLoader.setCacheExpireTime(cacheExpireTime);
        adLoader.getStatisticsAdBean().setSessionId(sessionId);

        // A placeholder here means neither creator produced a loader. It is reported with 502, and
        // the setup above is discarded along with it.
        if (adLoader instanceof PlaceholderAdLoader) {
            AdStatisticsUtils.report(adLoader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return adLoader;
    }

    /**
     * Assigns targetCSJPrimeId and randomCsjSeqId to the matching ad loaders of a best waiting group.
     *
     * @param bestWaitingGroup The normal best waiting group, checked first.
     * @param bestWaitingGroupBase The best waiting group used when the normal one is null.
     * @param targetCSJPrimeId The prime id to assign.
     * @param randomCsjSeqId The random sequence id to assign.
     * @param position The position identifier, used for logging.
     */
    private static void assignTargetCsjIds(NormalBestWaitingGroup bestWaitingGroup, BestWaitingGroupBase bestWaitingGroupBase,
                                           String targetCSJPrimeId, int randomCsjSeqId, String position) {
        // The normal group is used when present, else the other group; createLoaderStratifyGroup
        // never passes both.
        LogUtils.logd(null, StringDecoder.decode("") + position + StringDecoder.decode("") + randomCsjSeqId + StringDecoder.decode("") + targetCSJPrimeId);

        // Get the head AdLoader chain from the best waiting group
        AdLoader currentLoader = null;
        if (bestWaitingGroup != null) {
            currentLoader = bestWaitingGroup.head;
        }else if (bestWaitingGroupBase != null) {
            currentLoader = bestWaitingGroupBase.head;
        }

        // Traverse the linked list and set the ids on matching ad loaders
        while (currentLoader != null) {
            String platform = null;
            if (currentLoader.getSource() != null) {
                platform = currentLoader.getSource().getSourceType();
            }
            if (StringDecoder.decode("").equals(platform)) {
                currentLoader.targetCSJPrimeId = targetCSJPrimeId;
                currentLoader.randomCsjSeqId = randomCsjSeqId;
            }

            // Traverse to next AdLoader
            currentLoader = currentLoader.getNextLoader();
        }
    }

    /**
     * 平台限制检查器
     * 负责检查广告平台的展示次数限制，包括位置内限制、总限制和平台类型限制
     */
    private static final class PlatformLimitChecker {

        /**
         * 检查是否超过位置内展示次数限制
         * @param item 广告配置项
         * @return true表示超过限制，false表示未超过限制
         */
        public boolean isPositionCountExceeded(PositionConfigBean.PositionConfigItem item) {
            // The platform must be non-null, since equals is called on it. Items of the decoded
            // platform constant are never limited by position count.
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            String platform = item.getAdPlatform();
            int positionType = item.getAdPositionType();

            // 特定平台不参与位置计数管理
            if (platform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }

            // A missing stratify config or limit config means no limit, so missing config never
            // blocks a load; the limit config itself is not read further here.
            GlobalConfigBean.StratifyConfig stratifyConfig = EcpmAdjustConfig.getInstance().getStratifyConfig();

            if (stratifyConfig == null || stratifyConfig.getLimitConfig() == null) {
                return false;
            }

            // 检查功能开关
            if (!stratifyConfig.isEnabled()) {
                // With the switch off, the check always passes.
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // 获取当前位置的已展示次数
            int positionShowCount = AdShowRecorder.getInstance().getPositionShowCount(positionType);

            // 获取位置类型配置的展示上限
            Map<Integer, Integer> positionCountMap = stratifyConfig.getPositionCountMap();
            // The map must be non-null. Take a map of {2: 5}: type 2 with 5 shows is over the
            // limit, and with 4 it is not. A missing, null, zero or negative entry means no limit.
            if (positionCountMap.containsKey(positionType)) {
                Integer configCount = positionCountMap.get(positionType);

                if (configCount != null) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + configCount);
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode("") + positionShowCount);

                    if (configCount > 0) {
                        if (positionShowCount >= configCount) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
                        }
                    }
                }
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + positionType + StringDecoder.decode(""));
            }

            return false;
        }

        /**
         * 检查是否超过总展示次数限制
         * @param item 广告配置项
         * @return true表示超过限制，false表示未超过限制
         */
        public boolean isTotalLimitReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // The platform must be non-null. Items of the decoded platform constant are excluded
            // from the total limit.
            String platform = item.getAdPlatform();
            // 特定平台不参与总次数管理
            if (platform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }

            // A missing stratify config or limit config means no total limit.
            GlobalConfigBean.StratifyConfig stratifyConfig = EcpmAdjustConfig.getInstance().getStratifyConfig();

            if (stratifyConfig == null) {
                return false;
            }

            GlobalConfigBean.StratifyConfig.ShowLimitConfig limitConfig = stratifyConfig.getLimitConfig();

            if (limitConfig == null) {
                return false;
            }

            // A total limit of zero or less disables this check.
            int totalLimit = limitConfig.totalLimit;
            if (totalLimit > 0) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalLimit);

                int totalShowCount = AdShowRecorder.getInstance().getTotalShowCount();
                int innerShowCount = AdShowRecorder.getInstance().getPlatformShowCount(StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalShowCount);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + innerShowCount);

                // Shows of the decoded platform constant are taken off the total before comparing.
                // With 12 total and 4 such shows, 8 is compared; a limit of 8 then blocks and 9
                // does not.
                totalShowCount = totalShowCount - innerShowCount;

                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + totalShowCount);

                if (totalShowCount >= totalLimit) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            return false;
        }

        /**
         * 检查是否超过平台展示次数限制
         * @param item 广告配置项
         * @return true表示超过限制，false表示未超过限制
         */
        public boolean isPlatformLimitReached(PositionConfigBean.PositionConfigItem item) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));

            // The platform must be non-null, as equals is called on it.
            String platform = item.getAdPlatform();

            GlobalConfigBean.StratifyConfig stratifyConfig = EcpmAdjustConfig.getInstance().getStratifyConfig();

            if (stratifyConfig == null) {
                return false;
            }

            GlobalConfigBean.StratifyConfig.ShowLimitConfig limitConfig = stratifyConfig.getLimitConfig();

            if (limitConfig == null) {
                return false;
            }

            // Stays -1 for any platform outside the four compared constants, which leaves that
            // platform unlimited. The first matching branch picks which of the four fields
            // applies.
            int platformLimit = -1;

            // 根据平台类型获取平台限制
            if (platform.equals(StringDecoder.decode(""))) {
                platformLimit = limitConfig.platformLimitA;
            } else if (platform.equals(StringDecoder.decode(""))) {
                platformLimit = limitConfig.platformLimitB;
            } else if (platform.equals(StringDecoder.decode(""))) {
                platformLimit = limitConfig.platformLimitC;
            } else if (platform.equals(StringDecoder.decode(""))) {
                platformLimit = limitConfig.platformLimitD;
            }

            // Only a positive limit is enforced. With a limit of 3, a platform that has shown 3
            // times is blocked and one at 2 passes.
            if (platformLimit > 0) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode("") + platformLimit);

                int platformUsedCount = AdShowRecorder.getInstance().getPlatformShowCount(platform);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platformUsedCount);

                if (platformUsedCount >= platformLimit) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    return true;
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + platform + StringDecoder.decode(""));
                }
            } else {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            return false;
        }
    }

    /**
     * 请求入参
     */
    public final static class StratifyRequest {
        /**
         * Passed to every loader, node builder and statistics bean made for this request.
         */
        public String sessionId;
        /**
         * Picks the preload group and node types and enables the preload-support filter.
         */
        public boolean preload;
        public Context context;
        /**
         * Must be set; its position type, bid configs, ad configs, strategy id and ECPM limit are
         * all read.
         */
        public PositionConfigBean positionConfig;
        /**
         * Must be set; it supplies the position, listener, params and fill-high ECPM mode.
         */
        public AdWorker adWorker;
        public SceneAdRequest sceneAdRequest;
        /**
         * Copied onto each built loader unchanged.
         */
        public long requestConfigTimeCost;
    }

    /**
     * 创建具体的广告平台广告加载器
     * @param context 上下文
     * @param adSource 广告源
     * @param mPositionConfigItem 广告配置项
     * @param adListener 广告监听器
     * @param params 广告参数
     * @param position 广告位
     * @return 广告加载器
     */
    public static AdLoader createLoader(Context context, AdSource adSource,
                                        PositionConfigBean.PositionConfigItem mPositionConfigItem,
                                        IAdListener adListener, AdWorkerParams params, String position) {

        // Tries AdLoaderCreator first, then AdComponentLoaderFactory. The first non-null result is
        // returned, so the earlier creator wins when both could handle the source.
        AdLoader result = AdLoaderCreator.create(context, adSource, mPositionConfigItem, adListener, params, position);
        if(result != null) {
            return result;
        }

        result = AdComponentLoaderFactory.createLoader(context, adSource, mPositionConfigItem, adListener, params, position);
        if(result != null) {
            return result;
        }

        // Neither creator produced a loader, so the result is always non-null. Callers test for
        // PlaceholderAdLoader to detect this.
        return new PlaceholderAdLoader(context, adSource, mPositionConfigItem, adListener, params, position);
    }
}
