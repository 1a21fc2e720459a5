/*
 * A concrete registration screen: on successful registration it shows a success toast and finishes
 * itself.
 */
package com.talletia.uiframe.acivityimpl;

import android.widget.Toast;

import com.talletia.uiframe.R;
import com.talletia.uiframe.RegisterActivity;

public class RegisterActivityImpl extends RegisterActivity{

	@Override
	protected void onRegisteSuccess(String response) {
		Toast.makeText(this, R.string.action_register_success, Toast.LENGTH_SHORT).show();
		
		this.finish();
	}
}
