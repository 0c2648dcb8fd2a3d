/*
 * Holds one GlobalConfigBean, set once in the constructor, and returns that same reference from
 * getGlobalConfig.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class GlobalConfigHolder {
    private final GlobalConfigBean globalConfig;


    public GlobalConfigHolder(GlobalConfigBean globalConfig) {
        this.globalConfig = globalConfig;
    }

    public GlobalConfigBean getGlobalConfig() {
        return globalConfig;
    }
}
