package com.telmeno.core.base.common;

/**
 * 承载网页的容器
 */
public interface IBaseWebViewContainer {
}
