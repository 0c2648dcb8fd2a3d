/*
 * Robolectric tests for LogUtils. One checks that logcat output is split into chunks of
 * MAX_LOG_CHAR_COUNT and is written only in debug mode. The other checks that the file logger from
 * saveLocal appends to a file under the app's external files directory. The debug flag is set
 * through static calls and is reset after every test so that no test leaks debug mode into
 * another.
 */
package com.telmeno.core.base.utils.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import com.telmeno.core.TestSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @After
    public void tearDown() {
        // Restores non-debug mode even when an assertion fails midway, since a later test may
        // count log lines.
        LogUtils.setDebug(false);
    }

    @Test
    public void logsToLogcatInChunksOnlyInDebug() {
        LogUtils.setDebug(true);
        StringBuilder msg = new StringBuilder();
        // A message of 2 × MAX_LOG_CHAR_COUNT + 10 characters must come out as three entries: two
        // full chunks and a last one of 10 characters.
        for (int i = 0; i < LogUtils.MAX_LOG_CHAR_COUNT * 2 + 10; i++) {
            msg.append('x');
        }
        ShadowLog.clear();
        LogUtils.logi("tag", msg.toString());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals(3, logs.size());
        assertEquals(LogUtils.MAX_LOG_CHAR_COUNT, logs.get(0).msg.length());
        assertEquals(10, logs.get(2).msg.length());
        assertEquals(Log.INFO, logs.get(0).type);

        LogUtils.loge("tag", new IllegalStateException("broken"));
        // The log was not cleared after the three chunks, so the error entry is the fourth, at
        // index 3. Its text is the exception's message.
        assertEquals("broken", ShadowLog.getLogs().get(3).msg);

        LogUtils.setDebug(false);
        ShadowLog.clear();
        LogUtils.logd("tag", "hidden");
        LogUtils.logw("tag", "hidden");
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void fileLoggerAppendsToItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(""), "sdk.log");
        LogUtils.saveLocal("sdk.log").writeContent("line");
        // The write happens off the test thread, so the test polls until the file holds 5 bytes:
        // "line" plus the newline the logger appends.
        TestSdk.waitFor(() -> file.length() == 5);
        assertEquals("line\n", new String(Files.readAllBytes(file.toPath())));
    }
}
