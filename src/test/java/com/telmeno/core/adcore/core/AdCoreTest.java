/*
 * Starts the SDK through TestSdk.start and checks what AdCore.init leaves behind: the stored
 * application and config, the base proxy's context, an initialised ImageLoader, working MMKV
 * stores and the ModuleService registry.
 */
package com.telmeno.core.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.TestSdk;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {

    @Test
    public void startKeepsTheAppAndConfigAndStartsItsParts() {
        Application app = TestSdk.start();

        assertSame(app, AdCore.getApplication());
        assertEquals("8001", AdCore.getPrdid());
        assertTrue(AdCore.getParams().isDebug());
        assertSame(app, BaseApplicationProxy.getContext());
        assertTrue(ImageLoader.getInstance().isInited());
        // MMKV is ready: one store per id
        assertSame(MMKVUtils.mmkvWithID("counter"), MMKVUtils.mmkvWithID("counter"));
        assertNotSame(MMKVUtils.mmkvWithID("counter"), MMKVUtils.mmkvWithID("other"));
        // the SDK creates the services that its own calls use, each answering from this start
        assertEquals("8001", ModuleService.getService(IModuleSceneAdService.class).getPrdId());
        assertNotNull(ModuleService.getService(IUserService.class));
        assertNotNull(ModuleService.getService(ISdkConfigService.class));
        assertNotNull(ModuleService.getService(ISupportService.class));
        // the others' implementations are looked up by hidden names: none is created
        assertNull(ModuleService.getService(IWeChatService.class));
    }
}
