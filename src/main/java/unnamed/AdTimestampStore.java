/*
 * Keeps a timestamp in shared preferences with an in-memory copy; setTimestamp writes both, and
 * getTimestamp serves the copy until it looks stale.
 */
package unnamed;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class AdTimestampStore {
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AdCore.getApplication(),TextResources.getText(""));
    private long timestamp = 0;

    public void setTimestamp(long timestamp){
        prefs.putLong(TextResources.getText(""),timestamp);
        this.timestamp = timestamp;
    }

    public long getTimestamp(){
        long currentTs = System.currentTimeMillis();
        // Staleness is measured from the stored value itself: set at 1000 and read at 20000 gives
        // 19000, so the copy is kept, but read at 40000 gives 39000 (over 30000) and preferences
        // are read again. The initial 0 forces a read on first call.
        if (currentTs - timestamp > getExpireMillis()){
            timestamp = prefs.getLong(TextResources.getText(""));
        }
        return timestamp;
    }

    /**
     * Interval in milliseconds after which the cached value is read again from the preferences.
     */
    public long getExpireMillis(){
        return 1000 * 30;
    }
}
