/*
 * Reports whether external storage is in the mounted state, the same test PathUtils.initDirs
 * applies before choosing a directory.
 */
package com.talletia.core.common.utils;

import android.os.Environment;

public class StorageUtils {

	public static boolean isExitsSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
