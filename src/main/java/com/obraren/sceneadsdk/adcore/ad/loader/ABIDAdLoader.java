/*
 * Base class for ad loaders that take part in bidding. The base loader calls biddingECPMWin or
 * biddingECPMLoss once a comparison settles. Each call records the opposing loader, swaps the
 * load-mode flags 4 and 8, and computes a price in fen before calling a subclass notify hook. The
 * server-to-server path stores the returned token, price and notice URLs, then reports price
 * success. Subclasses supply the two notify hooks and the actual load in loadAfterInitNormalOrS2S.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import unnamed.StringDecoder;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.EcpmAdjustConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 竞价模式下激励视频、插屏、信息流等广告代理需要用该父类实现
 */
@Keep
abstract public class ABIDAdLoader extends AdLoader {

    @Keep
    public ABIDAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String sceneId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneId);
    }

    /**
     * 竞败接口
     *
     * @param winAdLoader 竞价胜利的分组广告
     */
    @Keep
    @Override
    protected void biddingECPMLoss(AdLoader winAdLoader) {
        // The base behaviour runs first. Loaders not in bidding mode stop here and keep only that
        // behaviour.
        super.biddingECPMLoss(winAdLoader);
        if (!isBiddingMode()) {
            return;
        }
        isBiddingSuccess = false;
        // A loss adds flag 8 and removes 4, and a win does the reverse, so the two flags are
        // swapped on each result.
        addLoadMode(8);
        removeLoadMode(4);

        winEcpmAdLoader = winAdLoader;
        //计算竞败时，输给同组比我cpm高的adLoader的出价
        winAdLoaderEcpmFen = calculateWinEcpmFenWhenLoss(winAdLoader.getEcpmByProperty());

        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + winEcpmAdLoader.getEcpmByProperty() + StringDecoder.decode("") + winAdLoaderEcpmFen + StringDecoder.decode(""));
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + winAdLoaderEcpmFen + StringDecoder.decode(""));
        //是否需要上报服务端接口，由子类处理
        biddingLossNotifyServer();
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winAdLoaderEcpmFen);
        // A bidding loss is also recorded through the load-failure statistic after the server hook
        // runs.
        loadFailStat(StringDecoder.decode(""));
    }

    /**
     * 竞胜接口
     *
     * @param lossAdLoader 竞价失败的分组广告
     */
    @Keep
    @Override
    protected void biddingECPMWin(AdLoader lossAdLoader) {
        super.biddingECPMWin(lossAdLoader);
        if (!isBiddingMode()) {
            return;
        }

        isBiddingSuccess = true;
        addLoadMode(4);
        removeLoadMode(8);

        this.lossAdLoader = lossAdLoader;
        //计算竞胜时上报的ecpm
        lossAdLoaderEcpmFen = calculateWinEcpmFenWhenWin();


        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + lossAdLoaderEcpmFen + StringDecoder.decode(""));

        biddingWinNotifyServer();
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossAdLoaderEcpmFen);
    }

    /**
     * 胜利时计算出的要提升给服务商的ecpm价格
     */
    @Keep
    protected int calculateWinEcpmFenWhenWin() {
        BigDecimal winEcpmAdjust = EcpmAdjustConfig.getInstance().getWinEcpmAdjust();
        // Math.floor(random*5+1) yields an integer from 1 to 5, so this is 0.01 to 0.05 yuan.
        double forceIncreaseCNY = 0.01 * Math.floor(Math.random() * (5) + 1);
        //公式=min（自己的ecpm-随机1~5分, 输的adloader.ecpm+人为设置的升价cpm）
        double lossAdLoaderEcpm = lossAdLoader != null ? lossAdLoader.getEcpmByProperty() : getEcpmByProperty();
        // Example: own ecpm 10.00, random 0.03, loser 8.00, adjust 0.50 gives min(9.97, 8.50) =
        // 8.50, which becomes 850 fen. With no loser, our own ecpm plus the adjustment is the
        // second term.
        double winPrice = Math.min(this.getEcpmByProperty() - forceIncreaseCNY, lossAdLoaderEcpm + winEcpmAdjust.doubleValue());
        // intValue truncates any fraction of a fen.
        return BigDecimal.valueOf(winPrice).multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * 竞败时计算上报的ecpm（分）
     */
    @Keep
    protected int calculateWinEcpmFenWhenLoss(double ecpm) {
        // Example: winner ecpm 12.34 yuan with adjustment 0.50 gives 12.84. That is truncated to
        // 12 and multiplied to 1200 fen. The result is always a whole number of yuan expressed in
        // fen.
        BigDecimal lossEcpmAdjust = EcpmAdjustConfig.getInstance().getLossEcpmAdjust();
        BigDecimal ecpmYuan = BigDecimal.valueOf(ecpm);
        BigDecimal add = ecpmYuan.add(lossEcpmAdjust);
        //向下取整，无小数点
        BigDecimal setScale = add.setScale(0, RoundingMode.DOWN);
        //转成分
        BigDecimal multiply = setScale.multiply(BigDecimal.valueOf(100));
        return multiply.intValue();
    }

    /**
     * The timeout count starts before the subclass load begins.
     */
    protected void loadADWhenS2SSuccess() {
        LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + this.positionId + StringDecoder.decode(""));
        startCountTime();
        this.loadAfterInitNormalOrS2S();
    }

    //通用的s2s加载函数
    @Keep
    protected void loadAfterInitS2S(String s2sToken, Double priceS2S, String winNoticeUrl, String lossNoticeUrl) {
        this.s2sToken = s2sToken;
        this.s2sEcpm = priceS2S;
        winNotifyUrl = winNoticeUrl;
        lossNotifyUrl = lossNoticeUrl;
        setCurADSourceEcpmPrice(priceS2S);
        resetLoadAdTimeOutHandler();
        biddingS2SGetPriceSuccess();
    }

    //这个方法已经专门定义给竞价
    @Override
    @Keep
    protected boolean isBiddingModeS2s() {
        // Every subclass counts as server-to-server bidding unless it overrides this.
        return true;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Keep
    abstract protected void biddingWinNotifyServer();

    @Keep
    abstract protected void biddingLossNotifyServer();

    abstract protected void loadAfterInitNormalOrS2S();

    /**
     * These notice URLs come from the server-to-server reply and are available to the notify
     * hooks.
     */
    protected String winNotifyUrl;
    protected String lossNotifyUrl;
    protected AdLoader winEcpmAdLoader;
    protected AdLoader compareGroupAdLoader;
    protected AdLoader lossAdLoader;
    protected int lossAdLoaderEcpmFen;
    protected int winAdLoaderEcpmFen;
    @Deprecated
    protected boolean isBiddingSuccess;

    protected String s2sToken;
    protected Double s2sEcpm;

}
