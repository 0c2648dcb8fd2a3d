/*
 * Handles a URL given as a JSON string: if a named field matches the expected action, it opens the
 * withdraw screen through ISupportService and reports the URL as handled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;

import org.json.JSONObject;

public class WithdrawSchemeHandler extends BaseUrlHandler {
    @Override
    public boolean handleOpenUrl(Context context, String url) {
        try {
            // Input that is not a JSON object makes this constructor throw, so the method prints
            // the error and returns false.
            JSONObject obj = new JSONObject(url);
            String actionName = obj.optString(TextResources.getText(""));
            // An empty or missing field, or any other action, falls through to return false.
            if(!TextUtils.isEmpty(actionName) && actionName.equals(TextResources.getText(""))){
                ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  false;
    }

}
