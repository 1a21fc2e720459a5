/*
 * When the base forgot-password screen reports a successful password change, this shows a success
 * toast and closes the screen.
 */
package com.talletia.uiframe.acivityimpl;

import android.view.View;
import android.widget.Toast;

import com.talletia.uiframe.ForgetPasswordActivity;
import com.talletia.uiframe.R;

public class ForgetPasswordActivityImpl extends ForgetPasswordActivity implements View.OnClickListener {

	@Override
	public void onChangePasswordReceive() {
		Toast.makeText(this, R.string.action_forget_success, Toast.LENGTH_SHORT).show();
		
		this.finish();
	}
}
