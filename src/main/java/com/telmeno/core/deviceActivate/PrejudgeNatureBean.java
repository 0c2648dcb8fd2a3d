package com.telmeno.core.deviceActivate;

/**
 * 预判是否自然用户的结果
 */
public class PrejudgeNatureBean {
}
