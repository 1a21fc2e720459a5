/*
 * Reads the running app's version code, version name and manifest meta-data from PackageManager
 * through one instance bound to BaseApplication's Application. Each value is cached in a static
 * field after its first successful read. A failed lookup leaves the not-yet-read marker in place,
 * so the next call tries again. getPackageInfo inspects an arbitrary APK file and caches nothing.
 */
package com.talletia.core.common.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.logger.Logger;

/**
 * 用来获取包与应用程序config文件的信息
 */
public class PackageManagerUtils {

	private Application mApplication;
	/**
	 * -1 marks "not read yet". If the lookup fails, -1 is both returned and kept, so the query is
	 * retried on the next call.
	 */
	private static int versionCode = -1;
	private static String versionName;
	private static Bundle metaData;

	private static PackageManagerUtils instance;

	private PackageManagerUtils(Application application) {
		mApplication = application;
	}

	public static PackageManagerUtils getInstance() {
		// The whole lazy creation happens under the class lock, so only one instance is ever
		// built.
		synchronized (PackageManagerUtils.class) {
			if (instance == null) {
				instance = new PackageManagerUtils(BaseApplication.application());
			}
			return instance;
		}
	}

	public int getVersionCode() {

		if (versionCode == -1) {

			try {
				versionCode = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.e("Couldn't find info about own package", e);
			}

		}

		return versionCode;

	}

	public String getVersionName() {

		// null marks "not read yet", and a failed lookup returns null.
		if (versionName == null) {

			try {
				versionName = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				Logger.e("Couldn't find info about own package", e);
			}

		}

		return versionName;

	}

	public Bundle getApplicationMetadata() {

		// An app with no meta-data in its manifest yields a null bundle. That keeps this field
		// null, so the PackageManager query repeats on every call.
		if (metaData == null) {

			ApplicationInfo appInfo = null;
			try {
				appInfo = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null) {
				metaData = appInfo.metaData;
			}
		}

		return metaData;
	}

	/**
	 * Returns null when the path is not a parseable APK or when the call throws. The flags request
	 * activities, receivers, services, providers and meta-data.
	 */
	public PackageInfo getPackageInfo(String apkFilepath) {
		PackageManager pm = mApplication.getPackageManager();
		PackageInfo pkgInfo = null;
		try {
			pkgInfo = pm.getPackageArchiveInfo(apkFilepath,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES
							| PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pkgInfo;
	}

}
