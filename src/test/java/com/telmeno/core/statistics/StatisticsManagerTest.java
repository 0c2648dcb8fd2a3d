/*
 * Robolectric tests for StatisticsManager. Each test starts from a fresh singleton that has been
 * initialised, and from an empty log. The first test records a page entry, shows a page twice,
 * checks what is logged under the third-party tag and checks that the entry is used once. The
 * upload fails, so the event is flushed through a custom StatCacheCallback. The second test checks
 * that events wait in pendingEvents while the Android id is disabled. The third covers the
 * launch-param helper, the activity-show upload and the upload that waits for the UROI init flag.
 */
package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.telmeno.core.TestSdk;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.statistics.cache.StatCacheManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    private Application app;
    private StatisticsManager manager;

    @Before
    public void setUp() {
        app = TestSdk.start();
        // The static singleton is cleared so getIns builds a new manager; otherwise state from an
        // earlier test would carry over.
        StatisticsManager.instance = null;
        manager = StatisticsManager.getIns(app);
        manager.init();
        // Cleared after init so the tests count only the entries they cause.
        ShadowLog.clear();
    }

    private List<ShadowLog.LogItem> thirdParty() {
        return ShadowLog.getLogsForTag("ThirdPartyStatistics");
    }

    @Test
    public void pageShowIsUploadedAndItsFailedReportCached() throws Exception {
        List<JSONObject> cached = new ArrayList<>();
        StatCacheManager cache = StatCacheManager.getInstance(app);
        // The callback collects what the cache hands back instead of sending it, so the test can
        // see the failed report.
        cache.init(new StatCacheCallback(null) {
            @Override
            public void upload(Context context, String eventName, JSONObject data) {
                cached.add(data);
            }
        });
        // The entry is kept in the static pageEnterFrom until the next page show uses it.
        StatisticsManager.recordPageEnterFrom("banner");
        manager.doPageShowStatistics("home");
        // The second show finds no entry, so only the page name is logged.
        manager.doPageShowStatistics("home");
        // page name and entry have hidden (equal) keys: the entry, put last, stands the first time
        assertEquals(" {\"\":\"banner\"}", thirdParty().get(0).msg);
        assertEquals(" {\"\":\"home\"}", thirdParty().get(1).msg);
        // The entry is used once: the first page show clears it.
        assertNull(StatisticsManager.pageEnterFrom);
        // the statistics host is hidden: the report fails and the event waits in the cache
        TestSdk.waitFor(() -> {
            // Each poll flushes the cache again, because the failed report may reach the cache
            // after an earlier flush.
            cache.flush();
            return cached.stream().anyMatch(data -> "banner".equals(data.optString("")));
        });
        assertTrue(cached.stream().anyMatch(data -> "banner".equals(data.optString(""))));

        manager.doLaunchStatistics();
        // A launch adds one more third-party entry to the two from the page shows.
        assertEquals(3, thirdParty().size());
    }

    @Test
    public void eventsWaitWhileAndroidIdIsDisabled() throws Exception {
        AdCore.getParams().setDisableAndroidId(true);
        manager.doClickStatistics("home", "sign", null);
        // An event with an empty element name is not queued, so only "sign" waits.
        manager.doClickStatistics("home", "", null);
        assertEquals(1, manager.pendingEvents.size());

        AdCore.getParams().setDisableAndroidId(false);
        // Telling the manager the id is allowed again drains the queue.
        manager.disableAndroidId(false);
        assertTrue(manager.pendingEvents.isEmpty());
    }

    @Test
    public void launchParamHelpers() throws Exception {
        String launch = StatisticsManager.addEnterFromToLaunchParam("{\"type\":\"web\"}", "task", "sign");
        JSONObject parsed = new JSONObject(launch);
        assertEquals("web", parsed.getString("type"));
        assertEquals("sign", parsed.getJSONObject("").getString(""));
        // Input that does not parse as JSON is returned unchanged.
        assertEquals("not json", StatisticsManager.addEnterFromToLaunchParam("not json", "task", "sign"));

        // An empty second argument makes uploadActivityShow log that the activity was not
        // recorded.
        manager.uploadActivityShow("show", "");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Activity shown but not recorded")));

        manager.uploadStatisticsToCSJ("scene", "item", UROIAdEnum.Operate.ad_show, "gdt", 12.5, null);
        // Until the host reports that the UROI SDK is initialised, nothing reaches the uploader.
        assertTrue(ShadowLog.getLogsForTag("UroiUploader").isEmpty());
        // the host says it started the UROI SDK
        AdCore.getParams().setCsjUroiSdkInit(true);
        manager.uploadStatisticsToCSJ("scene", "item", UROIAdEnum.Operate.ad_show, "gdt", 12.5, null);
        String uroi = ShadowLog.getLogsForTag("UroiUploader").get(0).msg;
        // The logged upload names the union type waterfall_target and marks it as an SDK report.
        assertTrue(uroi.contains("unionType=waterfall_target"));
        assertTrue(uroi.contains("sdkReport=true"));
    }
}
