/*
 * Supplies Parse client settings and user-facing error text through one lazily created instance.
 * The application id and client key come from manifest meta-data via PackageManagerUtils and are
 * cached in static fields once found. The client version and user agent are fixed strings.
 * getErrorString maps server status codes to Chinese messages shown to the user.
 */
package com.talletia.core.common.utils;

import android.app.Application;
import android.os.Bundle;

import com.talletia.core.application.BaseApplication;
import com.talletia.core.constant.ParseConstant;

public class ParseUtils {

	private static final String PARSE_CLIENT_VERSION_NAME = "1.13.2-SNAPSHOT";
	private static final String PARES_USER_AGENT = "Parse Java SDK " + 4 + " ZTE";

	/**
	 * These are keys into the manifest meta-data bundle, not the values themselves.
	 */
	private static final String PARSE_APPLICATION_ID = "com.parse.APPLICATION_ID";
	private static final String PARSE_CLIENT_KEY = "com.parse.CLIENT_KEY";

	private Application mApplication;
	private static String applicationId;
	private static String clientKey;
	private static ParseUtils instance;

	private ParseUtils(Application application) {
		mApplication = application;
	}

	public static ParseUtils getInstance() {
		synchronized (ParseUtils.class) {
			if (instance == null) {
				instance = new ParseUtils(BaseApplication.application());
			}
			return instance;
		}
	}

	public String getApplicationId() {
		// The value is cached only once it is non-null. If the meta-data or the key is absent,
		// null is returned and the lookup repeats on the next call.
		if (applicationId == null) {
			Bundle bundle = PackageManagerUtils.getInstance().getApplicationMetadata();
			if (bundle != null) {
				applicationId = bundle.getString(PARSE_APPLICATION_ID);
			}
		}
		return applicationId;
	}

	public String getClientKey() {
		// This follows the same caching rule as getApplicationId, keyed on the client-key
		// meta-data entry.
		if (clientKey == null) {
			Bundle bundle = PackageManagerUtils.getInstance().getApplicationMetadata();
			if (bundle != null) {
				clientKey = bundle.getString(PARSE_CLIENT_KEY);
			}
		}
		return clientKey;
	}

	public String getClientVersion() {
		return PARSE_CLIENT_VERSION_NAME;
	}

	public String getUserAgent() {
		return PARES_USER_AGENT;
	}

	/**
	 * The named status codes are tested before the literals 205 and 100, so if a named code shares
	 * one of those values the earlier branch wins. For example, 100 gives the network-failure
	 * message, and any unlisted code gives the generic connection-failure text.
	 */
	public String getErrorString(int error) {
		String errorStr = "";
		if (error == ParseConstant.StatusCode.ERROR_CODE_VERIFY_CODE_INCORRECT) {
			errorStr = "验证码不正确,请重新输入";
		} else if (error == ParseConstant.StatusCode.ERROR_CODE_VERIFY_CODE_EXPIRE) {
			errorStr = "验证码过期,请重新获取";
		} else if (error == ParseConstant.StatusCode.ERROR_CODE_USER_NOT_EXIST) {
			errorStr = "用户不存在,请重新输入";
		} else if (error == ParseConstant.StatusCode.ERROR_CODE_USER_ALREADY_EXIST) {
			errorStr = "用户已存在,请重新输入";
		} else if (error == 205) {
			errorStr = "用户不存在,请重新输入";
		} else if (error == 100) {
			errorStr = "网络连接失败,请重试!";
		} else {
			errorStr = "连接失败,请重试!";
		}
		return errorStr;

	}
}
