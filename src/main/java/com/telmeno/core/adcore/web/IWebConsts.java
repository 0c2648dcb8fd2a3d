/*
 * Groups shared string and integer constants into nested interfaces for the web-page and ad code.
 * Each string is fetched from TextResources when its nested interface is first initialized, and
 * then stays fixed. The integer tip codes are plain compile-time constants.
 */
package com.telmeno.core.adcore.web;

import unnamed.TextResources;

public interface IWebConsts {
 
	
	/**
	 * As interface fields these are implicitly public static final, so the TextResources lookups
	 * run once, on first access to Key.
	 */
	public interface Key {
		String KEY_PHEAD = TextResources.getText("");
		String KEY_DATA = TextResources.getText("");
		String KEY_AD_HEAD =  TextResources.getText("");
	}
	
	/**
	 * Each name here is read from TextResources at runtime rather than written as a literal, so
	 * none of these strings can be used as a switch case label.
	 */
	public interface JS {
		String METHOD_GET_H5_DATA = TextResources.getText("");
		String METHOD_REFRESH = TextResources.getText("");
		String METHOD_ON_BACKPRESSED = TextResources.getText("");
		String METHOD_ON_NOTIFY_WEB_MESSAGE = TextResources.getText("");
		String METHOD_ON_RESUME = TextResources.getText("");
		String METHOD_ON_PAUSE = TextResources.getText("");
		String METHOD_HANDLE_EVENT =  TextResources.getText("");
		String METHOD_CLOSEAD =  TextResources.getText("");
		String METHOD_SDK_AD_LISTENER = TextResources.getText("");
		String METHOD_AD_VIEW_LISTENER = TextResources.getText("");
	}
	
	
	
	public interface ParamsKey{
		String TITLE = TextResources.getText("");
		String URL = TextResources.getText("");
		
		String WITHHEAD = TextResources.getText("");
		String USEPOST = TextResources.getText("");
		String SHOW_TOOLBAR = TextResources.getText("");
		String BACK_LAUNCH_PARAMS = TextResources.getText("");
		String TAKEOVER_BACK_PRESSED = TextResources.getText("");
		String CALL_BACK_WHEN_RESUM_AND_PAUSE = TextResources.getText("");
		String IS_FULL_SCREEN = TextResources.getText("");
		String SHOW_TITLE = TextResources.getText("");
		String POST_DATA =  TextResources.getText("");
		String CONTROL_PAGE_BACK =  TextResources.getText("");
		String SHARE_ACTION = TextResources.getText("");
		
		String INJECT_JS = TextResources.getText("");
		String INJECT_JSInterface = TextResources.getText("");
		
		String IS_SHOW_PROGRESS_BAR = TextResources.getText("");
		String WHEN_LOGIN_RELOAD_PAGE = TextResources.getText("");
		String STYLE = TextResources.getText("");
		String EXTRA_PARAM = TextResources.getText("");
		String START_FROM =  TextResources.getText("");

		String AD_ID = TextResources.getText("");

		String ACTIONBAR_COLOR = TextResources.getText("");
		String ACTIONBAR_TITLE_COLOR = TextResources.getText("");

		String BACK_ICON_LIGHT =  TextResources.getText("");

		String STATUS_BAR_LIGHT =  TextResources.getText("");

	}
	
	/**
	 * The codes come in show/hide pairs: 1 and 2 for the countdown tip, and 3 and 4 for the
	 * countdown close tip. Unlike the strings, these values are inlined into callers at compile
	 * time.
	 */
	public interface TipType{
		int SHOW_ENERGY_COUNTDOWN_TIP =1;
		int HIDE_ENERGY_COUNTDOWN_TIP =2;
		
		int SHOW_ENERGY_COUNTDOWN_CLOSE_TIP =3;
		int HIDE_ENERGY_COUNTDOWN_CLOSE_TIP =4;
		
	}
	
}
