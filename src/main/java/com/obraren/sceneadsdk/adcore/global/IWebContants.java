package com.obraren.sceneadsdk.adcore.global;

import codec.strings.util.StringDecoder;

public interface IWebContants {

    interface URL {
        String SIGN_FULI = StringDecoder.decode("");
    }

}
