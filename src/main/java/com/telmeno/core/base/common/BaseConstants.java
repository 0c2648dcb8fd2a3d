/*
 * Groups path constants whose text TextResources.getText supplies when the nested Path class is
 * first loaded.
 */
package com.telmeno.core.base.common;

import unnamed.TextResources;

public class BaseConstants {

    public static class Path {
        public static final String LOG_TEST_FILE = TextResources.getText("");
        public static final String DOWNLOAD_APP_PATH = TextResources.getText("");
        public static final String IMAGE_CACHE_PATH = TextResources.getText("");
    }
}
