/*
 * Declares string constants that each name a server service. Interface fields are implicitly
 * public static final, so every value is resolved once through TextResources.getText when the
 * interface is first initialized and then shared by any class that reads or implements it. The
 * COMMERCE_ prefix only groups the names; nothing in the code attaches behaviour to it.
 */
package com.telmeno.core.base.net;

import unnamed.TextResources;

public interface IServerFunName {
    String MAIN_SERVICE = TextResources.getText("");

    String NEWS_SERVICE = TextResources.getText("");

    String SHENCE_SERVICE = TextResources.getText("");

    String CONFIG_SERVICE = TextResources.getText("");


    String ADP_SERVICE = TextResources.getText("");

    String ADP_ASSIST_SERVICE = TextResources.getText("");

    String ACTIVITY = TextResources.getText("");

    String OPEN_SERVICE = TextResources.getText("");

    String CURRENCY_SERVICE = TextResources.getText("");

    String ACCOUNT_SERVICE = TextResources.getText("");

    String COMMERCE_SDK_SERVICE = TextResources.getText("");

    String COMMERCE_COMMON_SERVICE = TextResources.getText("");

    String COMMERCE_ATTRIBUTION_SERVICE = TextResources.getText("");

    String COMMERCE_DISTRIBUTED_SERVICE = TextResources.getText("");

    String COMMERCE_PAY_SERVICE = TextResources.getText("");

    String COMMERCE_SHENCE_SERVICE = TextResources.getText("");

    String COMMERCE_COIN_SERVICE = TextResources.getText("");

    String COMMERCE_OPEN_SERVICE = TextResources.getText("");

    String COMMERCE_CONTENT_SERVICE = TextResources.getText("");

    String COMMERCE_XMUSTANG_SERVICE = TextResources.getText("");

    String COMMERCE_DATA_SERVICE = TextResources.getText("");

    String COMMERCE_LINK_SERVICE = TextResources.getText("");
}
