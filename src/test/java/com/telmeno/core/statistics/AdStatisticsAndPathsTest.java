/*
 * Robolectric tests for ad statistics and ad-path helpers. StatisticsManager receives show, click
 * and video events, which produce no third-party log entries. An ad error then leads to an ERROR
 * log entry once its upload fails. StatisticsUtil puts a SceneAdPath into launch JSON and into URL
 * query parameters. Non-JSON and empty input comes back unchanged. The helper in the older package
 * does the same with AdPathInfo. The last test checks StatisticsKeyMapper's result for a key
 * outside its table.
 */
package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.obraren.sceneadsdk.base.common.adpath.AdPathInfo;
import com.telmeno.core.TestSdk;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.statistics.net.AdStatisticController;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import unnamed.StatisticsKeyMapper;

@RunWith(RobolectricTestRunner.class)
public class AdStatisticsAndPathsTest {

    /**
     * One shared request with a position, a second id and an entrance/source path, used by every
     * ad event below.
     */
    private final SceneAdRequest request = new SceneAdRequest("8001", "12", new SceneAdPath("entrance", "source"));

    @Test
    public void adStatisticsRunToTheirEndAndHaveHiddenEventIds() throws Exception {
        Application app = TestSdk.start();
        StatisticsManager manager = new StatisticsManager(app);
        ShadowLog.clear();
        // Show, click and video events all pass through without logging under the third-party tag,
        // which the assertion below checks.
        manager.doAdShowStatistics(request, "line", "banner", 1, Collections.singletonMap("k", "v"));
        manager.doAdClickStatistics(request, "line", "banner", 1, null, null);
        manager.doAdVideoStatistics("12", "line", "video", 30, null);
        // each event id is hidden (empty), and an empty id is not uploaded
        assertTrue(ShadowLog.getLogsForTag("ThirdPartyStatistics").isEmpty());

        // an ad error goes to the error service, whose hidden host can't be reached
        manager.doAdErrorStat(1, "12", "banner", "gdt", "no fill");
        // The error upload fails on a background thread, so the test waits until the newest log
        // entry is at ERROR level.
        TestSdk.waitFor(() -> !ShadowLog.getLogs().isEmpty()
                && ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).type == android.util.Log.ERROR);
        assertEquals(android.util.Log.ERROR, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1).type);
        // getInstance must return the same controller for the same context.
        assertTrue(AdStatisticController.getInstance(app) == AdStatisticController.getInstance(app));
    }

    @Test
    public void adPathGoesIntoLaunchJsonAndUrl() throws Exception {
        SceneAdPath path = new SceneAdPath("entrance", "source");
        // The path is added next to the existing keys: "a" survives and the path's source sits in
        // a nested object.
        JSONObject launch = new JSONObject(StatisticsUtil.insertAdPathToLaunchJson("{\"a\":1}", path));
        assertEquals(1, launch.getInt("a"));
        assertEquals("source", launch.getJSONObject("").getString(""));
        // A string that does not parse as JSON is returned unchanged rather than throwing.
        assertEquals("bad", StatisticsUtil.insertAdPathToLaunchJson("bad", path));
        Uri url = Uri.parse(StatisticsUtil.insertAdPathToUrl("https://h5.example/page?x=1", path));
        assertEquals("1", url.getQueryParameter("x"));
        // Entrance and source are both added under one parameter name, so that name carries two
        // values while "x=1" is kept.
        assertEquals(2, url.getQueryParameters("").size());
        assertEquals("", StatisticsUtil.insertAdPathToUrl("", path));

        AdPathInfo info = new AdPathInfo("name", "detail");
        // The helper in the older package takes an AdPathInfo and writes its detail and name the
        // same way.
        JSONObject older = new JSONObject(com.obraren.sceneadsdk.statistics.StatisticsUtil.insertAdPathToLaunchJson("{}", info));
        assertEquals("detail", older.getJSONObject("").getString(""));
        Uri olderUrl = Uri.parse(com.obraren.sceneadsdk.statistics.StatisticsUtil.insertAdPathToUrl("https://h5.example/p", info));
        assertEquals("name", olderUrl.getQueryParameters("").get(0));
    }

    @Test
    public void keysOutsideTheTableGetTheSuffix() {
        // A key with no table entry gets a fixed suffix appended; the expected literal is taken as
        // it stands.
        assertEquals("coinGA==", StatisticsKeyMapper.mapKey("coin"));
    }
}
