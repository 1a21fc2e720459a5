/*
 * Lets a signed-in user change their password. Tapping the save text in the title bar makes
 * onClick read the stored username and the three fields, run isValid and, if that passes, start
 * AsyncUpdatePasswordTask. The task shows a spinner, posts a form to the server through
 * doUpdatePassword on its worker thread, and then handles the reply in onPostExecute. On a "0"
 * result it stores the new password in local config and closes the screen; on any other result it
 * shows a failure toast. Tapping the forget row opens the password-recovery screen instead.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.UMengAnalysisActivity;
import com.talletia.uiframe.acivityimpl.ForgetPasswordActivityImpl;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;

import platform.mapp.zte.com.httputil.OkHttpUtil;

/**
 * 修改密码 Activity
 */
public class UpdatePasswordActivity extends UMengAnalysisActivity implements View.OnClickListener {
    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmNewPwd;
    private TextView middleTitle;
    private TextView rightTitle;
    private LinearLayout forgetPwd;
    /**
     * Endpoint for the password-change form posted by doUpdatePassword, built once per instance
     * from the server base URL in the assets config.
     */
    private String forgetUrl = new AssetsConfigUtil().getServerUrl() + "/interface/updatepassword";
    /**
     * Created lazily by getProgressDialog and then reused, so showProgress and closeProgress
     * always act on the same dialog.
     */
    private ProgressDialog progressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);
        findViewByIds();
        setListeners();
        initViews();
    }
    
    /**
     * 初始化标题和右上角文本
     */
    private void initViews() {
        middleTitle.setText(R.string.setting_update_password);
        rightTitle.setText(R.string.save);
    }
     
    private void setListeners() {
        forgetPwd.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }
    
    private void findViewByIds() {
        oldPwd = (EditText) findViewById(R.id.old_password);
        newPwd = (EditText)findViewById(R.id.new_password);
        confirmNewPwd = (EditText)findViewById(R.id.confirm_new_password);
        middleTitle = (TextView)findViewById(R.id.title_bar_text);
        rightTitle = (TextView)findViewById(R.id.title_bar_right_text);
        forgetPwd = (LinearLayout)findViewById(R.id.update_password_forget);
    }
    
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (R.id.update_password_forget == v.getId()) {
            startActivity(new Intent(this, ForgetPasswordActivityImpl.class));
        } else if (R.id.title_bar_right_text == v.getId()) {
            // The username comes from local config, not from the screen. An empty value (no user
            // stored) is caught by isValid before any request is sent.
            String username = ConfigUtil.getConfig(0, this).getString("username", "");
            String oldPwdStr = oldPwd.getText().toString();
            String newPwdStr = newPwd.getText().toString();
            String confirmNewPwdStr = confirmNewPwd.getText().toString();
            if (isValid(username, oldPwdStr, newPwdStr, confirmNewPwdStr)) {
                // Argument order must match the params[0], params[1] and params[2] reads in
                // doInBackground: username, old password, new password.
                new AsyncUpdatePasswordTask().execute(username, oldPwdStr, newPwdStr);
            }
            
        }
    }
    
    /**
     * Checks run in a fixed order and only the first failure is toasted. For example, old "abc123"
     * and new "abc123" pass the length check and stop at update_password_issame. The confirmation
     * field is compared last.
     */
    private boolean isValid(String username, String oldPwdStr, String newPwdStr, String confirmNewPwdStr) {
        boolean result = false;
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.no_user_exist, Toast.LENGTH_SHORT).show();;
        } else if(TextUtils.isEmpty(oldPwdStr)) {
            Toast.makeText(this, R.string.old_password_invalid, Toast.LENGTH_SHORT).show();;
        } else if (isPasswordValid(newPwdStr)) {
            Toast.makeText(this, R.string.new_password_invalid, Toast.LENGTH_SHORT).show();
        } else if (oldPwdStr.equals(newPwdStr)) {
            Toast.makeText(this, R.string.update_password_issame, Toast.LENGTH_SHORT).show();
        } else if (!confirmNewPwdStr.equals(newPwdStr)) {
            Toast.makeText(this, R.string.confirm_password_issame, Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }
    
    /**
     * Returns true when the password is unusable: empty, shorter than 6 or at least 17 characters.
     * Accepted lengths are therefore 6 to 16; for example 5 chars gives true, 16 gives false and
     * 17 gives true.
     */
    private boolean isPasswordValid(String pwd) {
        return TextUtils.isEmpty(pwd) || pwd.length() >= 17 || pwd.length() < 6;
    }
    
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // Cancelable, so the user can dismiss the spinner with back while the request keeps
            // running.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void showProgress() {
        // The guard skips show when the dialog is already visible.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }
    
    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    class AsyncUpdatePasswordTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Fewer than three arguments yields "2", which onPostExecute treats as failure, as it
            // does every value but "0".
            return params.length < 3 ? "2" : doUpdatePassword(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only an exact "0" counts as success; "1" and a server error message both reach the
            // failure toast.
            if ("0".equals(result)) {
                //保存密码成功
                TAIConfig config = ConfigUtil.getConfig(0, UpdatePasswordActivity.this);
                // Stored under the "password" key of the same config that holds "username".
                config.setString("password", newPwd.getText().toString());
                Toast.makeText(UpdatePasswordActivity.this, R.string.action_resetpassword_success, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(UpdatePasswordActivity.this, R.string.update_password_failure, Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed in both branches, after the success or failure toast.
            closeProgress();
        }    
    }
    
    /**
     * 修改密码
     */
    private String doUpdatePassword(String user, String oldPwdParam, String newPwdParam) {
        // Called from doInBackground, so the post, which returns the response body directly, stays
        // off the UI thread.
        RequestBody formBody = new FormEncodingBuilder().
                add("username", user).
                add("oldpassword", oldPwdParam).
                add("newpassword", newPwdParam).build();
        String result = OkHttpUtil.post(forgetUrl, formBody);
        // Maps the reply: an empty body gives "1"; a body containing "status":"-1" gives the
        // server error text extracted by HttpResponseUtil; "status":"0" gives "0"; anything else
        // gives "1". Matching is by plain substring, so the status must appear quoted and without
        // spaces.
        return TextUtils.isEmpty(result)? "1" : result.contains("\"status\":\"-1\"") ? new HttpResponseUtil().getErrorMsg(result)
                : result.contains("\"status\":\"0\"") ? "0" : "1";
    }
}
