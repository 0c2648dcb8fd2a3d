/*
 * Keeps one process-wide registry of IModuleService instances, keyed by each interface's canonical
 * name. A static table maps seven interface names to the implementation class names that init
 * tries first. init builds each one by reflection, falls back to createService when that class
 * cannot be loaded or instantiated, calls init(app) on it and stores it. register stores an
 * instance the app built itself, and getService reads from the same map. Both maps are plain
 * static HashMaps.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import androidx.annotation.NonNull;

import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.TextResources;

public class ModuleService {

    /**
     * Interface canonical name to the implementation class name that init tries first; filled once
     * when the class loads.
     */
    private static final Map<String, String> serviceImplNames = new HashMap<>();
    /**
     * Live services by interface canonical name: written by init and register, read by getService.
     */
    private static final Map<String, IModuleService> services = new HashMap<>();


    static {
        serviceImplNames.put(IModuleSceneAdService.class.getCanonicalName(), TextResources.getText(""));
        serviceImplNames.put(ISdkConfigService.class.getCanonicalName(), TextResources.getText(""));
        serviceImplNames.put(IUserService.class.getCanonicalName(), TextResources.getText(""));
        serviceImplNames.put(ISupportService.class.getCanonicalName(), TextResources.getText(""));
        serviceImplNames.put(IWeChatService.class.getCanonicalName(), TextResources.getText(""));
        serviceImplNames.put(IAliSdkService.class.getCanonicalName(), TextResources.getText(""));
        serviceImplNames.put(IInnerBuyService.class.getCanonicalName(), TextResources.getText(""));
    }

    @NonNull
    private static IModuleService createService(String canonicalName) {
        // The fallback class name is the interface's canonical name with a fixed suffix added; any
        // failure is rethrown as IllegalStateException, which stops init at that entry and leaves
        // earlier entries stored.
        String serviceName = canonicalName +TextResources.getText("");
        try {
            Class<?> clazz = Class.forName(serviceName);
            return (IModuleService) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(TextResources.getText("") + serviceName + TextResources.getText("") + canonicalName + TextResources.getText("") + e.getMessage());
        }
    }

    @NonNull
    public static <T extends IModuleService> T getService(Class<T> cls) {
        // Unchecked cast of whatever was stored under the class's canonical name; for a class that
        // neither init nor register stored, HashMap.get gives null.
        return (T) services.get(cls.getCanonicalName());
    }


    /**
     * 放入程序自己创建的服务
     */
    public static <T extends IModuleService> void register(Application app, Class<T> cls, T service) {
        // The service is initialised before it becomes visible to getService; a second register
        // for the same class replaces the first.
        service.init(app);
        services.put(cls.getCanonicalName(), service);
    }

    public static void init(Application app) {
        // Any stored service, including one put in by register, makes init return without creating
        // any of the table's services, so register called before init leaves those services out.
        if (!services.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : serviceImplNames.entrySet()) {
            String canonicalName = entry.getKey();
            IModuleService service = null;
            String implClass = entry.getValue();
            try {
                Class<?> clazz = Class.forName(implClass);
                service = (IModuleService) clazz.newInstance();
            } catch (Exception e) {
                // fall back to the default implementation class derived from the interface name
                LogUtils.logw(null, TextResources.getText("") + implClass + TextResources.getText(""));
                service = createService(canonicalName);
            }
            // Every service is initialised before it is stored, whichever of the two creation
            // paths produced it.
            service.init(app);
            services.put(canonicalName, service);
        }
    }

}
