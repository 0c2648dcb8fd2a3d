/*
 * Maps product ids to a main product id and fills placeholders in display text. getMainPrdid and
 * isQzx classify numeric ids by fixed ranges. getRewardUnit picks a reward unit from AdCore params
 * or the current prdid and caches it in sRewardUnit. Both replaceRewardUnit overloads put that
 * unit in place of KEY_REWARD_UNIT, while replaceAppName puts the app name, cached in sAppName, in
 * place of KEY_APP_NAME.
 */
package com.obraren.sceneadsdk.adcore.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.device.AppUtils;

import java.util.regex.Matcher;

import unnamed.StringDecoder;

public class ProductUtils {

    /**
     * Public mutable targets of getMainPrdid; a field never assigned stays null and is returned as
     * it is.
     */
    public static String CZWY_PRD_ID;
    public static String QZX_PRD_ID;
    public static String JDD_PRD_ID;
    public static String FINEVIDEO_PRD_ID;
    public static String SDH_PRD_ID;

    public static String sRewardUnit;

    /**
     * 设置奖励单位key
     */
    public static final String KEY_REWARD_UNIT = StringDecoder.decode("");
    public static final String KEY_APP_NAME = StringDecoder.decode("");
    private static String sAppName;

    public static String getMainPrdid(String prdid) {

        String newPrdId = prdid;

        if (!StringUtils.isTrimEmpty(prdid)) {
            try {
                int id = Integer.parseInt(prdid);
                // 按产品id区间映射到主产品id
                if (14000 <= id && id <= 14499) {
                    newPrdId = QZX_PRD_ID;
                }
                else if (15100 <= id && id <= 15999) {
                    newPrdId = FINEVIDEO_PRD_ID;
                }
                else if (-1 <= id && id <= 1499) {
                    newPrdId = CZWY_PRD_ID;
                }
                else if (15000 <= id && id <= 15099) {
                    newPrdId = JDD_PRD_ID;
                }
                else if (17400 <= id && id <= 17499) {
                    newPrdId = SDH_PRD_ID;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newPrdId;
    }


    /**
     * 获取奖励单位
     */
    public static String getRewardUnit() {
        // Cached only when non-empty; an empty result is recomputed on every call.
        if (!TextUtils.isEmpty(sRewardUnit)) {
            return sRewardUnit;
        }
        String prdid = AdCore.getPrdid();
        String rewardUnit = StringDecoder.decode("");
        String unit = AdCore.getParams() != null ? AdCore.getParams().getRewardUnit() : "";
        // A unit set in AdCore params wins over the prdid-specific default.
        if (!TextUtils.isEmpty(unit)) {
            rewardUnit = unit;
        } else if (StringDecoder.decode("").equals(prdid)) {
            rewardUnit = StringDecoder.decode("");
        }

        sRewardUnit = rewardUnit;

        return rewardUnit;
    }

    public static boolean isQzx() {
        boolean isQzx = false;
        try {
            // A missing or non-numeric prdid throws NumberFormatException and yields false.
            int prdid = Integer.valueOf(AdCore.getPrdid());
            isQzx = (14000 <= prdid && prdid <= 14499);
        } catch (NumberFormatException e) {
            isQzx = false;
        }
        return isQzx;
    }

    public static String replaceAppName(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }
        if (TextUtils.isEmpty(sAppName)) {
            sAppName = AppUtils.getAppName(context, context.getPackageName());
        }
        // KEY_APP_NAME is used as a regex; quoteReplacement keeps any $ or \ in the app name
        // literal.
        text = text.replaceAll(KEY_APP_NAME, Matcher.quoteReplacement(sAppName));
        return text;
    }

    /**
     * 替换文本奖励单位
     */
    public static void replaceRewardUnit(TextView tvText) {
        if (tvText == null) {
            return;
        }

        CharSequence text = tvText.getText();
        // Only a plain String is rewritten; styled text such as a Spanned is left as it is.
        if (text instanceof String) {
            String newText = (String) text;
            String rewardUnit = getRewardUnit();
            newText = newText.replaceAll(KEY_REWARD_UNIT, rewardUnit);
            tvText.setText(newText);
        }
    }

    public static String replaceRewardUnit(String srcText) {
        if (TextUtils.isEmpty(srcText)) {
            return srcText;
        }
        String rewardUnit = getRewardUnit();
        srcText = srcText.replaceAll(KEY_REWARD_UNIT, rewardUnit);
        return srcText;
    }
}
