// Stand-in for the uploader of the outside analytics SDK that the statistics hand their events to;
// that SDK isn't served. This one writes each event to the log instead of sending it.
package com.telmeno.core.statistics.third_party;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ThirdPartyStatistics {

    public void execUpload(Context context, String eventName, JSONObject params) {
        Log.i("ThirdPartyStatistics", eventName + " " + params);
    }
}
