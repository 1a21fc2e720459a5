/*
 * Shows short or long messages through one Toast that is built from the application context when
 * the class loads. Each call overwrites that Toast's duration and text and shows it again.
 * BaseApplication must already hold its application before this class is first touched.
 */
package com.talletia.core.common.utils;

import android.widget.Toast;

import com.talletia.core.application.BaseApplication;

public class ToastUtils {

	private static Toast mToast = Toast.makeText(BaseApplication.application().getApplicationContext(), "",
			Toast.LENGTH_SHORT);

	/** 不希望类被实例 */
	private ToastUtils() {

	}

	public static void showShort(int msgResId) {
		mToast.setDuration(Toast.LENGTH_SHORT);
		// The int overload resolves a string resource id rather than printing the number.
		mToast.setText(msgResId);
		mToast.show();
	}

	public static void showShort(String msg) {
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(msg);
		mToast.show();
	}

	public static void showLong(int msgResId) {
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setText(msgResId);
		mToast.show();
	}

	public static void showLong(String msg) {
		mToast.setDuration(Toast.LENGTH_LONG);
		mToast.setText(msg);
		mToast.show();
	}

}
