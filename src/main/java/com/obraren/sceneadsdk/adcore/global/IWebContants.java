/*
 * Holds one URL string constant, decoded once when the nested interface initializes.
 */
package com.obraren.sceneadsdk.adcore.global;

import unnamed.StringDecoder;

public interface IWebContants {

    interface URL {
        String SIGN_FULI = StringDecoder.decode("");
    }

}
