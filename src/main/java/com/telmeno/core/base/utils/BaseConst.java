/*
 * Holds two shared string constants whose values come from TextResources.
 */
package com.telmeno.core.base.utils;

import unnamed.TextResources;

public class BaseConst {
    public final static String CONFIG_JSON_OBJECT = TextResources.getText("");
    public final static String KEY_START_FROM = TextResources.getText("");
}
