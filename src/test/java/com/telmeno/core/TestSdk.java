/*
 * Shared test support. start initialises AdCore with the Robolectric application and a debug
 * config, and waitFor polls a condition while running the main looper, so work that background
 * threads post back can land.
 */
package com.telmeno.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdCoreConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test helper: starts the SDK as the app does. */
public final class TestSdk {

    private TestSdk() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreConfig config = new AdCoreConfig();
        // AdCoreTest reads "8001" back as the product id.
        config.setPrdid("8001");
        config.setDebug(true);
        AdCore.init(app, config);
        return app;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After ten seconds the loop just stops without failing, leaving the caller's assertions
        // to report; the condition is tested before each idle, so one that already holds returns
        // at once with no looper work.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The 10 ms pause gives worker threads time to progress between idles.
            Thread.sleep(10);
        }
    }
}
