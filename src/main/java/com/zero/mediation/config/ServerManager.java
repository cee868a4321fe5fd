/*
 * Chooses the config and API base URLs from a static app mode, and the system properties
 * zero.mediation.mediaConfigUrl and zero.mediation.serverUrl take precedence when set. setAppModle
 * stores the mode and passes a matching value to AdSourceChecker.
 */
package com.zero.mediation.config;

import com.zero.common.utils.AdLogUtil;

import ads.util.AdSourceChecker;

public class ServerManager {
	private static String LOG_TAG = "ServerManager";
	/**
	 * Starts at 0, APP_RELEASE, until setAppModle is called.
	 */
	private static int appMode;

	public static final int APP_RELEASE = 0;
	public static final int TEST = 1;
	public static final int PRE_RELEASE = 2;

	public static int getAppModle() {
		return appMode;
	}

	public static String getMediaConfigUrl() {
		// A set "zero.mediation.mediaConfigUrl" setting replaces the hosts below.
		String setting = System.getProperty("zero.mediation.mediaConfigUrl");
		if (setting != null) {
			return setting;
		}
		// Any mode other than the three constants falls through to the release URL below.
		switch (getAppModle()) {
		case APP_RELEASE:
			return "https://conf.adserver.example/common/conf/v1/ssp/ad";
		case TEST:
			return "https://conf-test.testhost.example/common/conf/v1/ssp/ad";
		case PRE_RELEASE:
			return "http://pre-conf.adserver.example/common/conf/v1/ssp/ad";
		}
		return "https://conf.adserver.example/common/conf/v1/ssp/ad";
	}

	public static String getServerUrl() {
		// A set "zero.mediation.serverUrl" setting replaces the hosts below.
		String setting = System.getProperty("zero.mediation.serverUrl");
		if (setting != null) {
			return setting;
		}
		switch (getAppModle()) {
		case APP_RELEASE:
			return "https://api.adserver.example";
		case TEST:
			return "http://test.devhost.example:90";
		case PRE_RELEASE:
			return "https://pre-api.adserver.example";
		}
		return "https://api.adserver.example";
	}

	/**
	 * TAdManager.init passes only TEST or APP_RELEASE; an unknown mode is stored as given but
	 * reported to AdSourceChecker as 0x00.
	 */
	public static void setAppModle(int appModle) {
		appMode = appModle;
		if (TEST == appModle) {
			AdSourceChecker.getInstance().setTestMode2(0x01);
		} else if (PRE_RELEASE == appModle) {
			AdSourceChecker.getInstance().setTestMode2(0x02);
		} else {
			AdSourceChecker.getInstance().setTestMode2(0x00);
		}
		AdLogUtil.Log().d(LOG_TAG, "app mode is " + appMode);
	}

}
