/*
 * Stores and reads a single string under a fixed key in a named preferences file opened with the
 * ad core context.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class SettingsStore {
    private final SharePrefenceUtils preferences = new SharePrefenceUtils(AdCore.getContext(), TextResources.getText(""));

    public void storeValue(String value) {
        preferences.putString(TextResources.getText(""), value);
    }

    public String readValue() {
        return preferences.getString(TextResources.getText(""));
    }
}
