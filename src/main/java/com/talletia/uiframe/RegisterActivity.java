/*
 * Collects a phone number, SMS verification code, nickname and password, and registers through two
 * form POSTs to the app server: one requests a verification code and one submits the registration.
 * Each POST runs in its own AsyncTask, whose result "0" means success; other codes are handled
 * specially or turned into a toast through ErrorCodeUtil. Requesting a code starts a 60-second
 * TimeCount that disables the send button; a failed request or a successful registration cancels
 * it and re-enables the button. On success the number is stored as the username in config 0 with
 * the stored password removed, onRegisteSuccess runs and the activity finishes. registerChatUser
 * creates the account on the chat server and reports errors by code.
 */
package com.talletia.uiframe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.CheckUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.ErrorCodeUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.view.ClearWrapper;

import platform.mapp.zte.com.httputil.OkHttpUtil;

public abstract class RegisterActivity extends UMengAnalysisActivity implements
        View.OnClickListener {
    private TextView title = null;

    private TextView titleRight = null;

    private TextView titleMiddle = null;

    /**
     * username, password and vertify are read as TextViews; phoneEt and passwordEt refer to the
     * same two views typed as EditText for the clear wrappers.
     */
    private TextView username = null;

    private TextView password = null;

    private TextView vertify = null;

    private TextView submit = null;

    private TextView vertifySend = null;

    private CheckBox passwordShowSwitch = null;

    private EditText nickEdit = null;

    /**
     * Set by doRegisterSubmit and read later by registerChatUser.
     */
    private String user;

    private String pwd;

    /**
     * Both URLs are built per instance from the server URL in assets.
     */
    private String vertifyUrl = new AssetsConfigUtil().getServerUrl() + "/interface/verifyCode";

    private String registerUrl = new AssetsConfigUtil().getServerUrl() + "/interface/register";

    private EditText passwordEt;

    private EditText phoneEt;
    
    private ProgressDialog progressDialog = null;

    /**
     * Most recently started countdown; it is null until a code is first requested, which
     * cancelTime checks.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        findViewByIds();

        setListeners();

        initViews();
    }

    private void initViews() {
        String appName = new ContextUtil().getAppName(this);

        // The title bar's right text is hidden and its middle text shows the register label, while
        // register_title shows the app name.
        titleRight.setVisibility(View.GONE);
        titleMiddle.setText(R.string.action_register);
        title.setText(appName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_submit) {
            doRegisterSubmit();
        } else if (v.getId() == R.id.register_verify_btn) {
            // 发送验证码
            doSendVertify();
        } else if (v.getId() == R.id.show_password) {
            // 切换密码显示状态
            switchPasswordShow();
        }
    }
    
    /**
     * Has the View-parameter signature Android uses for android:onClick handlers; closes the
     * screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * 切换密码显示状态
     */
    private void switchPasswordShow() {
        // The click listener runs after the checkbox has toggled itself, so isChecked is the new
        // state: checked shows plain text and unchecked masks it. The setChecked calls assign the
        // value it already has.
        if (passwordShowSwitch.isChecked()) {
            password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());// 显示密码
            passwordShowSwitch.setChecked(true);
        } else {
            password.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());// 隐藏密码
            passwordShowSwitch.setChecked(false);
        }
    }

    private void doRegisterSubmit() {
        // Values are not trimmed here, unlike on the login screen, so surrounding spaces reach
        // validation and the server.
        user = username.getText().toString();
        String vertifyStr = vertify.getText().toString();
        pwd = password.getText().toString();
        String nickStr = nickEdit.getText().toString();
        boolean isInputValid = isRegistInfoValid(user, vertifyStr, pwd, nickStr);
        if (isInputValid) {
            // 注册
            AsyncRegisteTask registeTask = new AsyncRegisteTask();
			// The order user, pwd, code, nickname must match the indexes
			// AsyncRegisteTask.doInBackground reads.
			String[] params = {user, pwd, vertifyStr, nickStr};
            registeTask.execute(params);
        }
    }

    private boolean isRegistInfoValid(String user, String vertifyStr, String pwd, String nickStr) {
        // The first failing check wins: phone format, empty code, empty nickname, empty password,
        // then length. Length bounds are inclusive, so 6 and 16 characters pass and 5 or 17 fail.
        boolean isValid = false;
        if (!isUserValid(user)) {
            Toast.makeText(RegisterActivity.this,
                    R.string.error_invalid_username, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(vertifyStr)) {
            Toast.makeText(RegisterActivity.this, R.string.error_none_vertify,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(nickStr)) {
            Toast.makeText(RegisterActivity.this, R.string.prompt_nick,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(RegisterActivity.this, R.string.error_none_password,
                    Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            Toast.makeText(RegisterActivity.this, R.string.error_password_length,
                    Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }
    
    /**
     * 注册环信用户
     */
    private void registerChatUser() {
        // createAccountOnServer is called on a new thread, and both outcomes are posted back with
        // runOnUiThread before any view or toast is touched.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMChatManager.getInstance().createAccountOnServer(user, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The dialog is dismissed only while the activity is not finishing.
                            if (!RegisterActivity.this.isFinishing()) {
                                getProgressDialog().dismiss();
                            }
                            onRegisteSuccess("");
                            Toast.makeText(getApplicationContext(),
                                    getResources().getString(R.string.Registered_successfully),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!RegisterActivity.this.isFinishing()) {
                                getProgressDialog().dismiss();
                            }
                            // Four chat error codes each map to their own message string; any
                            // other code shows the generic failure text with the exception message
                            // appended.
                            int errorCode = e.getErrorCode();
                            if (errorCode == -1001) {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.network_anomalies),
                                        Toast.LENGTH_SHORT).show();
                            } else if (errorCode == -1015) {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.User_already_exists),
                                        Toast.LENGTH_SHORT).show();
                            } else if (errorCode == -1021) {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.registration_failed_without_permission),
                                        Toast.LENGTH_SHORT).show();
                            } else if (errorCode == -1025) {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.illegal_user_name),
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.Registration_failed) + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    protected abstract void onRegisteSuccess(String data);

    /**
     * 校验注册短信码
     * 
     * @param user用户号码
     * @param vertifyStr短信验证码
     * @param pwd用户密码
     * @param nickStr昵称
     * @return 返回状态码
     */
    private String doRegister(String user, String pwd, String vertifyStr,
            String nickStr) {
        // Returns "1" for no or unrecognised response, the server's code for status -1, and "0"
        // after saving the user for status 0.
        String errCode = "1";

        // 准备上传数据
        RequestBody paramFormBody = new FormEncodingBuilder().add(
                "username", user).add("vertify", vertifyStr).add("password",
                        pwd).add("nickname", nickStr).build();
        // Blocking post; doRegister runs only inside AsyncRegisteTask.doInBackground.
        String result = OkHttpUtil.post(registerUrl, paramFormBody);

        if (TextUtils.isEmpty(result)) {
            errCode = "1";
        } else if (result.contains("\"status\":\"-1\"")) {
            HttpResponseUtil httpResUtil = new HttpResponseUtil();
            errCode = httpResUtil.getErrorMsg(result);
        } else if (result.contains("\"status\":\"0\"")) {
            // 存储用户数据
            initUserInfo(user);
            errCode = "0";
        } else {
            errCode = "1";
        }

        return errCode;
    }

    /**
     * 初始化用户数据
     * 
     * @param user用户信息
     */
    private void initUserInfo(String user) {
        TAIConfig taiConfig = ConfigUtil.getConfig(0,
                this);
        // This is the key the login screen's initLastUserInfo reads, so the new number appears
        // there. Removing the password leaves that input empty, so the login screen's autoLogin
        // needs both values and does not start.
        taiConfig.setString("username", user);
        taiConfig.remove("password");
    }

    /**
     * 发送验证码
     */
    private void doSendVertify() {
        // Only the phone format is checked before a code is requested.
        String user = username.getText().toString();
        // 验证
        boolean isUserValid = isUserValid(user);
        if (!isUserValid) {
            Toast.makeText(RegisterActivity.this,
                    R.string.error_invalid_username, Toast.LENGTH_SHORT).show();
        } else {
            // 60000 ms in total with 1000 ms ticks. The countdown starts before the request is
            // sent, so the button is locked while the request is in flight.
            time = new TimeCount(60000, 1000);
            time.start();
            AsyncVertifyTask vertifyTask = new AsyncVertifyTask();
            String[] params = {user};
            vertifyTask.execute(params);
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,倒计时的间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the send button and restores its label; cancelTime also calls it
            // directly.
            vertifySend.setEnabled(true);
            vertifySend.setText(R.string.action_get_vertify);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            vertifySend.setEnabled(false);
            String format = getResources().getString(R.string.action_please_wait);
            // Integer division drops the remainder: 45500 ms remaining shows 45.
            String content = String.format(format, millisUntilFinished / 1000);
            vertifySend.setText(content);
        }
    }

    private void cancelTime() {
        if (time != null) {
            // CountDownTimer.cancel stops further ticks but does not call onFinish, so it is
            // called by hand on the next line to reset the button at once.
            time.cancel();
            time.onFinish();
        }
    }

    /**
     * 发送验证码
     * 
     * @param user
     *            用户手机号
     * @return 返回状态码
     */
    private String doVertify(String user) {
        String errCode = "1";

        // 准备上传数据
        RequestBody paramFormBody = new FormEncodingBuilder().add("phone", user)
                .add("type", "0").build();

        String result = OkHttpUtil.post(vertifyUrl, paramFormBody);

        // Unlike doRegister, status 0 is tested here before status -1.
        if (TextUtils.isEmpty(result)) {
            errCode = "1";
        } else if (result.contains("\"status\":\"0\"")) {
            errCode = "0";
        } else if (result.contains("\"status\":\"-1\"")) {
            HttpResponseUtil httpResUtil = new HttpResponseUtil();
            errCode = httpResUtil.getErrorMsg(result);
        } else {
            errCode = "1";
        }

        return errCode;
    }

    private void setListeners() {
        submit.setOnClickListener(this);
        vertifySend.setOnClickListener(this);
        passwordShowSwitch.setOnClickListener(this);

        ClearWrapper pwdClearWrapper = new ClearWrapper(this, passwordEt);
        ClearWrapper phoneClearWrapper = new ClearWrapper(this, phoneEt);
        ClearWrapper nickClearWrapper = new ClearWrapper(this, nickEdit);
    }

    /**
     * 检验用户手机是否符合规范
     * 
     * @param user
     *            用户手机号
     * @return 是否有效
     */
    private boolean isUserValid(String user) {
        // Uses the same CheckUtil.isPhoneNumber check as the login screen's validate.
        CheckUtil checkUtil = new CheckUtil();
        return checkUtil.isPhoneNumber(user);
    }

    /**
     * 获取控件
     */
    private void findViewByIds() {
        title = (TextView) findViewById(R.id.register_title);

        titleRight = (TextView) findViewById(R.id.title_bar_right_text);

        titleMiddle = (TextView) findViewById(R.id.title_bar_text);

        username = (TextView) findViewById(R.id.register_username);
        password = (TextView) findViewById(R.id.register_password);
        vertify = (TextView) findViewById(R.id.register_verify);
        submit = (TextView) findViewById(R.id.register_submit);
        vertifySend = (TextView) findViewById(R.id.register_verify_btn);
        passwordShowSwitch = (CheckBox) findViewById(R.id.show_password);
        nickEdit = (EditText) findViewById(R.id.register_nick);

        // These ids were already fetched above as TextViews; here they are cast to EditText for
        // the clear wrappers.
        passwordEt = (EditText) findViewById(R.id.register_password);
        phoneEt = (EditText) findViewById(R.id.register_username);
        nickEdit = (EditText) findViewById(R.id.register_nick);

    }

    /**
     * 异步发送验证码的类
     */
    class AsyncVertifyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // An empty parameter array yields "2", which onPostExecute treats as a failure and so
            // resets the countdown.
            if (params.length < 1) {
                return "2";
            }

            String user = params[0];
            String errCode = doVertify(user);

            return errCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A successful send leaves the countdown running; "101" gets its own message and, like
            // every other failure, cancels the countdown so the user can ask again straight away.
            if ("0".equals(result)) {
                // 验证码发送成功
                Toast.makeText(RegisterActivity.this,
                        R.string.action_vertify_success, Toast.LENGTH_SHORT).show();
            } else if ("101".equals(result)) {
                cancelTime();
                // 已存在该用户
                Toast.makeText(RegisterActivity.this, R.string.error_user_exist,
                        Toast.LENGTH_SHORT).show();
            } else {
                cancelTime();
                // 验证码发送失败
                Toast.makeText(RegisterActivity.this,
                        R.string.action_vertify_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 提交注册请求task
     */
    class AsyncRegisteTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // show is skipped when the shared dialog is already visible.
            if(!getProgressDialog().isShowing()){
                getProgressDialog().show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Fewer than four parameters returns "2", which goes through ErrorCodeUtil like a
            // server code.
            if (params.length < 4) {
                return "2";
            }

            String user = params[0];
            String pwd = params[1];
            String vertifyStr = params[2];
            String nickStr = params[3];

            String errCode = doRegister(user, pwd, vertifyStr, nickStr);

            return errCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if ("0".equals(result)) {
            	// On success the countdown is reset, the subclass hook runs before the success
            	// toast, and finish closes the screen.
            	cancelTime();
                onRegisteSuccess("");
                Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT)
                                .show();
                    
                finish();
            } else {
                // On failure the dialog is dismissed and ErrorCodeUtil turns the code string into
                // a string resource id for the toast.
                getProgressDialog().dismiss();
                ErrorCodeUtil errUtil = new ErrorCodeUtil();
                int errResId = errUtil.getDesc(result);
                Toast.makeText(RegisterActivity.this, errResId, Toast.LENGTH_SHORT)
                        .show();

            }
        }
    }

    // 进度对话框
    private ProgressDialog getProgressDialog() {
        // Built lazily with this activity as context; its message is the registering text, and it
        // can be cancelled while the task keeps running.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.registering));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }
}
