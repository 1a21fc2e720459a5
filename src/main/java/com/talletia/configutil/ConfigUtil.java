/*
 * Picks the preference-backed config for PREFERENCECONFIG and the properties-file config for every
 * other type value. It then runs loadConfig on that config unless isLoadConfig already reports
 * true.
 */
package com.talletia.configutil;

import android.content.Context;

public class ConfigUtil {
	/**
	 * Preferences方式配置
	 */
	public static final int PREFERENCECONFIG = 0;
	
	/**
	 * Properties配置文件方式
	 */
	public static final int PROPERTIESCONFIG = 1;
	
	public static TAIConfig getConfig(int confingType,Context mcontext){
		TAIConfig mCurrentConfig = null;
		if (confingType == PREFERENCECONFIG) {
			mCurrentConfig = TAPreferenceConfig.getPreferenceConfig(mcontext);
		}else if (confingType == PROPERTIESCONFIG) {
			mCurrentConfig = TAPropertiesConfig.getPropertiesConfig(mcontext);
		}else {
			/**
			 * 默认采用Properties配置文件方式
			 */
			mCurrentConfig = TAPropertiesConfig.getPropertiesConfig(mcontext);
		}
		// The comparison unboxes the Boolean from isLoadConfig, so a null there would throw
		// NullPointerException.
		if (mCurrentConfig.isLoadConfig()==false) {
			mCurrentConfig.loadConfig();
		}
		return mCurrentConfig;
	}
}
