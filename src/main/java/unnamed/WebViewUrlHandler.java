/*
 * Parses a JSON parameter string and, when its action matches the expected text and an extra-data
 * object is present, starts a web view activity with an intent built from that object. Most fields
 * are copied into extras with a default for each field, and the URL is also stored with an ad path
 * inserted from two of the fields. openType picks between two activity classes. It returns true
 * only after startActivity is called; an unmatched action, or any exception including a JSON parse
 * error, gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsUtil;

import org.json.JSONObject;

public class WebViewUrlHandler extends BaseUrlHandler{
    @Override
    public boolean handleOpenUrl(Context context, String params) {
        try {
            // Malformed JSON throws here, and the catch below turns that into a false result.
            JSONObject activityInfo = new JSONObject(params);
            String action = activityInfo.optString(TextResources.getText(""));
            JSONObject extraData = activityInfo.optJSONObject(TextResources.getText(""));
            // All three checks must pass; a missing action becomes an empty string through
            // optString, so the first check fails.
            if (!TextUtils.isEmpty(action) && action.equals(TextResources.getText("")) && extraData!=null){
                // A missing open type reads as 0, which leads to the default activity branch
                // further down.
                int openType = extraData.optInt(TextResources.getText(""));
                Intent intent = new Intent();
                intent.putExtra(TextResources.getText(""),openType);
                String keyH5 = TextResources.getText("");
                intent.putExtra(keyH5, extraData.optString(TextResources.getText("")));
                String urlH5 = extraData.optString(TextResources.getText(""));
                intent.putExtra(TextResources.getText(""), urlH5);
                String keyActionBar = TextResources.getText("");
                // Each boolean field has its own default of true or false when the key is absent,
                // so the activity always receives a defined value for every flag.
                intent.putExtra(keyActionBar, extraData.optBoolean(TextResources.getText(""),true));
                String keyTitleBack = TextResources.getText("");
                intent.putExtra(keyTitleBack, extraData.optBoolean(TextResources.getText(""),false));
                String keyH5til = TextResources.getText("");
                intent.putExtra(keyH5til, extraData.optBoolean(TextResources.getText(""),false));
                String keyH5Request = TextResources.getText("");
                // String fields read with optString arrive as empty strings rather than null when
                // the key is missing.
                intent.putExtra(keyH5Request, extraData.optString(TextResources.getText("")));
                String keyJs = TextResources.getText("");
                intent.putExtra(keyJs, extraData.optBoolean(TextResources.getText(""),false));
                String keyReward = TextResources.getText("");
                intent.putExtra(keyReward,extraData.optBoolean(TextResources.getText(""),false));
                String keyProgress = TextResources.getText("");
                intent.putExtra(keyProgress,extraData.optBoolean(TextResources.getText(""),false));
                String keyHour = TextResources.getText("");
                intent.putExtra(keyHour,extraData.optBoolean(TextResources.getText(""),true));
                String keyDay = TextResources.getText("");
                intent.putExtra(keyDay, extraData.optString(TextResources.getText("")));
                String keyType = TextResources.getText("");
                intent.putExtra(keyType,extraData.optBoolean(TextResources.getText(""),false));
                String keyPath = TextResources.getText("");
                intent.putExtra(keyPath,extraData.optString(TextResources.getText("")));
                String keyPosition = TextResources.getText("");
                intent.putExtra(keyPosition,extraData.optString(TextResources.getText("")));
                String keyOpenParams = TextResources.getText("");
                intent.putExtra(keyOpenParams,extraData.optString(TextResources.getText("")));
                String keyRecreate = TextResources.getText("");
                intent.putExtra(keyRecreate,extraData.optString(TextResources.getText("")));
                String keyAutoFinish = TextResources.getText("");
                intent.putExtra(keyAutoFinish,extraData.optString(TextResources.getText("")));
                String keyCoin = TextResources.getText("");
                intent.putExtra(keyCoin, extraData.optString(TextResources.getText("")));
                String keyBottomText = TextResources.getText("");
                intent.putExtra(keyBottomText,extraData.optBoolean(TextResources.getText(""),true));
                String keyBottomMarqueeFlag = TextResources.getText("");
                intent.putExtra(keyBottomMarqueeFlag,extraData.optBoolean(TextResources.getText(""),true));
                String taglabelContent = extraData.optString(TextResources.getText(""));
                String maneuvreContent = extraData.optString(TextResources.getText(""));
                String taglabelKey = TextResources.getText("");
                intent.putExtra(taglabelKey,taglabelContent);
                String maneuvreKey= TextResources.getText("");
                intent.putExtra(maneuvreKey,maneuvreContent);
                // StatisticsUtil inserts a SceneAdPath built from the two values read above into
                // the raw URL, and the result goes into a further extra alongside the raw one.
                String webUrl = StatisticsUtil.insertAdPathToUrl(urlH5,new SceneAdPath(taglabelContent,maneuvreContent));
                intent.putExtra(TextResources.getText(""),webUrl);
                // Needed because the given Context may not be an Activity, and starting an
                // activity from a non-activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                String keyExtraFlag = TextResources.getText("");
                intent.putExtra(keyExtraFlag, extraData.optBoolean(TextResources.getText("")));

                // DeepLinkRouter adds its extras after all the explicit ones above.
                DeepLinkRouter.putJsonExtras(intent, extraData);
                DeepLinkRouter.putStringExtras(intent, TextResources.getText(""), urlH5);
                // Only openType 1 uses the style-1 activity and sets two more booleans to false;
                // any other value, including the default 0, opens CommonWebViewActivity.
                if(openType == 1){
                    intent.setClass(context, CommonWebViewStyle1Activity.class);
                    intent.putExtra(TextResources.getText(""), false);
                    intent.putExtra(TextResources.getText(""), false);
                }else{
                    String titlename = extraData.optString(TextResources.getText(""));
                    intent.setClass(context,CommonWebViewActivity.class);
                }
                // An exception thrown while launching is caught below as well, so a failed launch
                // returns false instead of true.
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }
}
