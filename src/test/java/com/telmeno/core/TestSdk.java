package com.telmeno.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.services.base.IModuleService;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Test helper: starts the SDK as the app does, and hands in a host service where a test needs one. */
public final class TestSdk {

    private TestSdk() {
    }

    public static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        AdCoreConfig config = new AdCoreConfig();
        config.setPrdid("8001");
        config.setDebug(true);
        AdCore.init(app, config);
        return app;
    }

    /** Puts a service where the host program's module loader would have put it. */
    @SuppressWarnings("unchecked")
    public static void installService(Class<? extends IModuleService> type, IModuleService service) throws Exception {
        Field field = ModuleService.class.getDeclaredField("services");
        field.setAccessible(true);
        Map<String, IModuleService> services = (Map<String, IModuleService>) field.get(null);
        if (service == null) {
            services.remove(type.getCanonicalName());
        } else {
            services.put(type.getCanonicalName(), service);
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
