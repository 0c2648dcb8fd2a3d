package com.telmeno.core.adcore.web;

/**
 * 样式1的网页(openType 1)
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
