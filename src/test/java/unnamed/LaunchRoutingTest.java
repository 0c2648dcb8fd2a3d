/*
 * Robolectric tests for launch routing. A deep link records its entry in
 * StatisticsManager.pageEnterFrom and opens the launch activity, while AdCore.launch opens the
 * main activity. Fallback and URL handlers refuse the JSON given here, and input that does not
 * parse as JSON starts nothing. The withdraw service opens CommonWebViewActivity, which loads the
 * URL carried in its intent. The start helper sets the launch and main activity classes these
 * checks compare against.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obraren.sceneadsdk.adcore.core.launch.LaunchUtils;
import com.quavonex.hongbao.view.WebActivity;
import com.telmeno.core.TestSdk;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.statistics.StatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    /**
     * Distinct launch and main classes let each test tell from the started intent which screen the
     * routing chose.
     */
    private Application start() {
        Application app = TestSdk.start();
        AdCore.getParams().setLaunchActivityClass(Activity.class);
        AdCore.getParams().setMainActivityClass(WebActivity.class);
        return app;
    }

    @Test
    public void deepLinkRecordsTheEntryAndOpensTheLaunchScreen() {
        Application app = start();
        // every key is hidden (empty): one value serves as url, entry and flag
        DeepLinkRouter.handleJump(app, "{\"\":{\"\":true}}");
        // The same true value is recorded as the page's entry.
        assertEquals("true", StatisticsManager.pageEnterFrom);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The first activity started is the configured launch class.
        assertEquals(Activity.class.getName(), opened.getComponent().getClassName());
        // no URL handler takes it: nothing else opens
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launchGoesBackToTheMainScreen() {
        Application app = start();
        // The same JSON as the deep link, passed through AdCore.launch, opens the main class
        // instead.
        AdCore.launch(app, "{\"\":{\"\":true}}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("true", StatisticsManager.pageEnterFrom);

        LaunchUtils.launch(app, "not json");
        // Input that does not parse as JSON starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noHandlerTakesAHiddenAction() {
        Application app = start();
        assertFalse(FallbackRouter.handleFallback(app, "{\"\":\"web\"}"));
        assertFalse(new WebViewUrlHandler().handleOpenUrl(app, "{\"\":{\"\":1}}"));
        assertFalse(new WithdrawSchemeHandler().handleOpenUrl(app, "{\"\":\"withdraw\"}"));
        // Input that does not parse as JSON makes the fallback router return false.
        assertFalse(FallbackRouter.handleFallback(app, "not json"));
    }

    @Test
    public void withdrawOpensTheSdksWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Runs on the plain application without TestSdk.start; the service still starts an
        // activity.
        ModuleService.getService(ISupportService.class).launchWithdrawActivity(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void webScreenLoadsThePageItCarries() {
        // The URL travels as an intent extra under an empty name.
        Intent intent = new Intent().putExtra("", "https://h5.example/task");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The page's WebView is read as the first child of the activity's content view.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://h5.example/task", shadowOf(web).getLastLoadedUrl());
    }
}
