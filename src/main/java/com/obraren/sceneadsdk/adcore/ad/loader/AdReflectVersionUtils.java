/*
 * Maps ad-source keys to AdVersion constants and reports the SDK version expected or found for
 * each source. getVersionInfo returns the version declared on the enum.
 * reflectVersionInfoByAdSource instead reads static version fields from the source's build-config
 * class by reflection. Reflected results, including failures, are cached per source, so the
 * reflection runs at most once for each source that reaches it.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import unnamed.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告源版本的类
 */
public class AdReflectVersionUtils {

    /**
     * Filled once in the static block. A lookup for any key not listed returns null, and both
     * methods below treat that as an unknown source.
     */
    public static final Map<String, AdVersion> adVersionsBySource = new HashMap<String, AdVersion>();

    static {
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.CSJ);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.GDT);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.KuaiShou);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.MOBVISTA);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.AdTalk);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.BAIDU);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.HongYi);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.OneWay);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Plb);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Sigmob);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.TongWan);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Tuia);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.TuiaFox);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Vloveplay);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.WangMai);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.YiXuan);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.MUSTANG);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.CSJMediation);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.TopOn);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Bingomobi);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Inmobi);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.MobTech);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.Qiooh);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.OPPO);
        adVersionsBySource.put(StringDecoder.decode(""), AdVersion.VIVO);


    }

    public final static class VersionInfo {
        public int mVersionCode;
        public String mVersionName;

        public int getVersionCode() {
            return mVersionCode;
        }

        public String getVersionName() {
            return mVersionName;
        }
    }

    /**
     * Never returns null. For an unknown source the result has code 0 and a null name, which are
     * the field defaults.
     */
    @NonNull
    public static VersionInfo getVersionInfo(String adSource) {
        VersionInfo versionInfo = new VersionInfo();
        AdVersion version = adVersionsBySource.get(adSource);
        if (version == null) {
            return versionInfo;
        }
        versionInfo.mVersionCode = version.getTargetCode();
        versionInfo.mVersionName = version.getTargetName();
        return versionInfo;
    }


    /**
     * Holds both successful and failed reflection results, so a failed source is not retried.
     */
    public static final Map<String, VersionInfo> versionInfoCache = new HashMap<String, VersionInfo>();
    public static final String versionCodeFieldName = StringDecoder.decode("");
    public static final String versionNameFieldName = StringDecoder.decode("");

    public static VersionInfo reflectVersionInfoByAdSource(String adSource) {
        AdVersion version = adVersionsBySource.get(adSource);
        // A null result for an unknown source or a blank build-config name is returned before the
        // cache is touched, so those cases are re-checked on every call.
        if (version == null) {
            return null;
        }
        if (versionInfoCache.containsKey(adSource)) {
            return versionInfoCache.get(adSource);
        } else {
            String targetName = version.getBuildConfigName();
            if (TextUtils.isEmpty(targetName)) {
                return null;
            }
            VersionInfo versionInfo = new VersionInfo();
            try {
                Class<?> targetClass = Class.forName(targetName);
                Field versionCodeField = targetClass.getDeclaredField(versionCodeFieldName);
                Field versionNameField = targetClass.getDeclaredField(versionNameFieldName);
                versionCodeField.setAccessible(true);
                versionNameField.setAccessible(true);
                // The fields are static, so get receives null. The cast unboxes an Integer, and a
                // field of any other type throws inside the try.
                int versionCode = (int) versionCodeField.get(null);
                String versionName = (String) versionNameField.get(null);
                versionInfo.mVersionCode = versionCode;
                versionInfo.mVersionName = versionName;
            } catch (Exception e) {
                // On any failure, such as a missing class or field, the result is code
                // Integer.MAX_VALUE with a null name. The finally block caches it before the
                // return completes.
                versionInfo.mVersionCode = Integer.MAX_VALUE;
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + adSource + StringDecoder.decode("") + e.getMessage());
                return versionInfo;
            } finally {
                versionInfoCache.put(adSource, versionInfo);
            }
            versionInfoCache.put(adSource, versionInfo);
            return versionInfo;
        }
    }

}
