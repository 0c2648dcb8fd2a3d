package com.telmeno.core.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.telmeno.core.FakeSceneAdService;
import com.telmeno.core.TestSdk;
import com.telmeno.core.base.services.IModuleSceneAdService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    private Application app;
    private FakeSceneAdService service;
    private StatisticsManager manager;

    @Before
    public void setUp() throws Exception {
        app = TestSdk.start();
        service = new FakeSceneAdService();
        TestSdk.installService(IModuleSceneAdService.class, service);
        StatisticsManager.instance = null;
        manager = StatisticsManager.getIns(app);
        manager.init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        TestSdk.installService(IModuleSceneAdService.class, null);
    }

    private List<ShadowLog.LogItem> thirdParty() {
        return ShadowLog.getLogsForTag("ThirdPartyStatistics");
    }

    @Test
    public void pageShowCarriesTheRecordedEntryOnce() throws Exception {
        StatisticsManager.recordPageEnterFrom("banner");
        manager.doPageShowStatistics("home");
        manager.doPageShowStatistics("home");
        // page name and entry have hidden (equal) keys: the entry, put last, stands the first time
        assertEquals(" {\"\":\"banner\"}", thirdParty().get(0).msg);
        assertEquals(" {\"\":\"home\"}", thirdParty().get(1).msg);
        assertNull(StatisticsManager.pageEnterFrom);

        manager.doLaunchStatistics();
        assertEquals(1, service.trackedEvents.size());
    }

    @Test
    public void eventsWaitWhileAndroidIdIsDisabled() throws Exception {
        service.disableAndroidId = true;
        manager.doClickStatistics("home", "sign", null);
        manager.doClickStatistics("home", "", null);
        assertEquals(1, manager.pendingEvents.size());

        service.disableAndroidId = false;
        manager.disableAndroidId(false);
        assertTrue(manager.pendingEvents.isEmpty());
    }

    @Test
    public void statisticsNeedTheHostService() throws Exception {
        TestSdk.installService(IModuleSceneAdService.class, null);
        assertThrows(NullPointerException.class, () -> manager.doPopWindowName("dialog"));
    }

    @Test
    public void launchParamHelpers() throws Exception {
        String launch = StatisticsManager.addEnterFromToLaunchParam("{\"type\":\"web\"}", "task", "sign");
        JSONObject parsed = new JSONObject(launch);
        assertEquals("web", parsed.getString("type"));
        assertEquals("sign", parsed.getJSONObject("").getString(""));
        assertEquals("not json", StatisticsManager.addEnterFromToLaunchParam("not json", "task", "sign"));

        manager.uploadActivityShow("show", "");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Activity shown but not recorded")));

        manager.uploadStatisticsToCSJ("scene", "item", UROIAdEnum.Operate.ad_show, "gdt", 12.5, null);
        String uroi = ShadowLog.getLogsForTag("UroiUploader").get(0).msg;
        assertTrue(uroi.contains("unionType=waterfall_target"));
        assertTrue(uroi.contains("sdkReport=true"));
    }
}
