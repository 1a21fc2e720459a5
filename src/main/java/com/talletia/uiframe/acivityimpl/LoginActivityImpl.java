/*
 * A concrete login screen: on successful login it opens the main activity named by the
 * "main_class" entry in the assets config and finishes itself.
 */
package com.talletia.uiframe.acivityimpl;

import android.text.TextUtils;

import com.talletia.uiframe.LoginActivity;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;

public class LoginActivityImpl extends LoginActivity{
	
	@Override
	protected void onLoginSuccess(String response) {
		jumpToMainActivity();
	}
	
	/**
	 * 登录成功，转到首页
	 */
	private void jumpToMainActivity() {
		String mainActivity = AssetsUtil.getInstance().getActivityValue("main_class");
		// If that entry is empty, nothing happens and the login screen stays open.
		if (!TextUtils.isEmpty(mainActivity)) {
			startActivity(new IntentUtil().newIntent(getPackageName(), mainActivity));
			finish();
		}
	}
}
