/*
 * Lets a user reset a password by phone number in two server steps. Tapping the code button starts
 * a 60-second countdown on that button and posts the phone number in the background. Tapping the
 * right title text checks the phone, the new password and the code locally, then posts them in the
 * background behind a spinner. Both requests reduce the server body to "0" for success, the
 * HttpResponseUtil error message for status -1, or "1" otherwise, and the UI thread turns these
 * into toasts. A successful reset stores the new password under "password" in config 0 and closes
 * the screen.
 */
package com.talletia.uiframe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.CheckUtil;
import com.talletia.uiframe.comm.utils.ErrorCodeUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.view.ClearWrapper;
import com.talletia.uiframe.comm.view.InputView;

import platform.mapp.zte.com.httputil.OkHttpUtil;

public abstract class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private InputView phoneView;
    private InputView passwordView;
    private TextView getCodeBtn;
    private ProgressDialog progressDialog;
    private TimeCount time;
    private EditText codeView;

    private TextView titleRight;
    private TextView titleMiddle;

    private EditText userNameEt;
    private EditText passwordEt;

    /**
     * Both URLs are built when each instance is created, from the server base that
     * AssetsConfigUtil returns.
     */
    private String forgetUrl = new AssetsConfigUtil().getServerUrl() + "/interface/resetpassword";// 忘记密码url
    private String vertifyUrl = new AssetsConfigUtil().getServerUrl() + "/interface/verifyCode";

    /**
     * findViewByIds must run before setListeners and initViews because both read the view fields
     * it fills; in another order they would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        findViewByIds();
        setListeners();
        initViews();
    }

    private void initViews() {
        titleMiddle.setText(R.string.reset_password);

    }

    private void findViewByIds() {
        titleMiddle = (TextView) findViewById(R.id.title_bar_text);
        titleRight = (TextView) findViewById(R.id.title_bar_right_text);
        phoneView = (InputView) findViewById(R.id.forget_phone);
        passwordView = (InputView) findViewById(R.id.forget_password);
        getCodeBtn = (TextView) findViewById(R.id.forget_code_btn);
        codeView = (EditText) findViewById(R.id.forget_code);

        // The EditTexts are looked up inside each InputView, so these are the inner fields of the
        // composite views, which ClearWrapper then attaches to.
        userNameEt = (EditText) phoneView.findViewById(R.id.inputview_middle);
        passwordEt = (EditText) passwordView.findViewById(R.id.inputview_middle);
    }

    private void setListeners() {
        titleRight.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);

        // The wrappers are created only for what their constructors do; no reference is kept.
        new ClearWrapper(this, userNameEt);
        new ClearWrapper(this, passwordEt);
    }

    @Override
    public void onClick(View v) {
        // The right-hand title text acts as the submit button for the reset.
        if (R.id.title_bar_right_text == v.getId()) {
            String phone = phoneView.getText();
            String pwd = passwordView.getText();
            String code = codeView.getText().toString();

            if (checkValid(phone, pwd, code)) {
                new AsyncResetPasswordTask().execute(phone, pwd, code);
            }
        } else if (R.id.forget_code_btn == v.getId()) {
            doSendVertify();
        }
    }

    /**
     * Only the first failing check shows a message, in the order phone, password, code. For
     * example, a valid phone with password "abc" (3 characters) shows error_none_password and
     * returns false without looking at the code. A password must be 6 to 16 characters inclusive,
     * and the code exactly 6.
     */
    private boolean checkValid(String phone, String pwd, String code) {
        boolean valid = true;
        if (TextUtils.isEmpty(phone) || (!isUserValid(phone))) {
            Toast.makeText(this, R.string.action_phone_invalid, Toast.LENGTH_LONG).show();
            valid = false;
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(this, R.string.error_none_password, Toast.LENGTH_LONG).show();
            valid = false;
        } else if (TextUtils.isEmpty(code) || code.length() != 6) {
            Toast.makeText(this, R.string.action_vertify_invalid, Toast.LENGTH_LONG).show();
            valid = false;
        }
        return valid;
    }

    /**
     * Runs on the AsyncTask worker thread because the post blocks. A null or empty body maps to
     * "1". {"status":"0"} maps to "0". A body with "status":"-1" maps to the message
     * HttpResponseUtil extracts. The status is found by plain substring search, not by parsing the
     * JSON.
     */
    private String doChangePassword(String user, String pwd, String vertifyCode) {
        RequestBody body = new FormEncodingBuilder().add("username", user).add("vertify", vertifyCode).add("password", pwd).build();
        String result = OkHttpUtil.post(forgetUrl, body);
        if (TextUtils.isEmpty(result)) {
            result = "1";
        } else if (result.contains("\"status\":\"-1\"")) {
            result = new HttpResponseUtil().getErrorMsg(result);
        } else if (result.contains("\"status\":\"0\"")) {
            result = "0";
        } else {
            result = "1";
        }
        return result;
    }

    /**
     * The countdown starts before the request is sent, so the button locks at once; if the request
     * fails, onPostExecute calls cancelTime to unlock it.
     */
    private void doSendVertify() {
        String user = phoneView.getText().toString();
        if (!isUserValid(user)) {
            Toast.makeText(this, R.string.error_invalid_username, Toast.LENGTH_SHORT).show();
            return;
        }

        // 60000 ms total with 1000 ms ticks, so the button label counts down in whole seconds for
        // one minute.
        time = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        time.start();

        new AsyncVertifyTask().execute(user);
    }

    private boolean isUserValid(String user) {
        return new CheckUtil().isPhoneNumber(user);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called by hand to re-enable the
     * button and restore its label. The null check covers a reset finishing before any code was
     * requested.
     */
    private void cancelTime() {
        if (time != null) {
            time.cancel();
            time.onFinish();
        }
    }

    private String doVertify(String user) {
        // The "type" and "nouser" fields are sent as fixed literal values.
        RequestBody body = new FormEncodingBuilder().add("phone", user).add("type", "0").add("nouser", "nouser").build();
        String result = OkHttpUtil.post(vertifyUrl, body);
        if (TextUtils.isEmpty(result)) {
            result = "1";
        } else if (result.contains("\"status\":\"0\"")) {
            result = "0";
        } else if (result.contains("\"status\":\"-1\"")) {
            result = new HttpResponseUtil().getErrorMsg(result);
        } else {
            result = "1";
        }
        return result;
    }

    abstract public void onChangePasswordReceive();

    public void back(View view) {
        finish();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getCodeBtn.setEnabled(true);
            getCodeBtn.setText(R.string.action_get_vertify);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getCodeBtn.setEnabled(false);
            String format = getResources().getString(R.string.action_please_wait);
            // Integer division drops the fraction. For example, 45300 ms left shows 45 in the
            // action_please_wait pattern.
            String timeRemain = String.format(format, millisUntilFinished / 1000);
            getCodeBtn.setText(timeRemain);
        }
    }

    class AsyncVertifyTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // "2" is returned when no phone is passed, and it falls into the generic failure
            // branch below.
            return params.length < 1 ? "2" : doVertify(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("0".equals(result)) {
                Toast.makeText(ForgetPasswordActivity.this, R.string.action_vertify_success, Toast.LENGTH_SHORT).show();
            } else if ("101".equals(result)) {
                cancelTime();
                Toast.makeText(ForgetPasswordActivity.this, R.string.error_nouser_exist, Toast.LENGTH_SHORT).show();
            } else {
                cancelTime();
                Toast.makeText(ForgetPasswordActivity.this, R.string.action_vertify_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    class AsyncResetPasswordTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the spinner appears before the background
            // post starts.
            if (!getProgressDialog().isShowing()) {
                getProgressDialog().show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return params.length < 3 ? "2" : doChangePassword(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("0".equals(result)) {
                cancelTime();
                // Stores the password field's text as it reads at this moment, in the config
                // obtained with index 0.
                TAIConfig ucenterConfig = ConfigUtil.getConfig(0, ForgetPasswordActivity.this);
                ucenterConfig.setString("password", passwordView.getText());
                Toast.makeText(ForgetPasswordActivity.this, R.string.action_resetpassword_success, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Every other result, including "1", "2" and server messages, goes through
                // ErrorCodeUtil.getDesc, and the returned Integer is used as a string resource id.
                Toast.makeText(ForgetPasswordActivity.this, new ErrorCodeUtil().getDesc(result).intValue(), Toast.LENGTH_SHORT).show();
            }
            // Runs in both branches, so the dialog is dismissed even after finish() has been
            // called on success.
            getProgressDialog().dismiss();
        }
    }

    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Creates one spinner dialog lazily and reuses it. It is cancelable, so pressing back hides it
     * while the reset task keeps running.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }
}
