/*
 * Drives a phone-number and password sign-in in two stages: a form POST to the app server's login
 * interface, then, only when that step returns code "0", a login to the chat server through
 * EMChatManager with the same credentials. On creation the inputs are filled from stored config 0,
 * and if both are non-empty the login starts at once without validation. The submit button
 * validates first. AsyncLoginTask runs the HTTP step off the UI thread, and its result string
 * chooses between the chat login and an error toast. The userName and password fields and one
 * lazily built progress dialog are shared across both stages, and subclasses supply
 * onLoginSuccess.
 */
package com.talletia.uiframe;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.umeng.analytics.MobclickAgent;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.acivityimpl.ForgetPasswordActivityImpl;
import com.talletia.uiframe.acivityimpl.RegisterActivityImpl;
import com.talletia.uiframe.chat.DemoHXSDKHelper;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.CheckUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.ErrorCodeUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;
import com.talletia.uiframe.comm.view.ClearWrapper;
import com.talletia.uiframe.comm.view.InputView;

import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.OkHttpUtil;

/**
 * 登录界面
 */
public abstract class LoginActivity extends UMengAnalysisActivity implements View.OnClickListener{
    /**
     * Keys under which saveUserInfo writes and initLastUserInfo reads back the last successful
     * credentials in config 0.
     */
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    /**
     * Static, so the server URL from assets is read once when the class is initialized, not on
     * each request.
     */
    private static final String URL_LOGIN = new AssetsConfigUtil().getServerUrl() + "/interface/login";

    private TextView titleView;

	/**
	 * Wrapper view whose getText() supplies the trimmed user name; userNameEt is its inner
	 * EditText and is only handed to a ClearWrapper.
	 */
	private InputView userNameText;
    private EditText userNameEt;

    private InputView passwordText;
    private EditText passwordEt;

    private Button sumbitBtn;

    private TextView gotoRegisterView;

    private TextView gotoForgetView;

    /**
     * loginChatServer reads these fields rather than the task parameters, so onLogin and autoLogin
     * assign them before doLoginSummit starts the request.
     */
    private String userName;

    private String password;
    
    /**
     * Created on first use by getProgressDialog and reused for every attempt and both login
     * stages.
     */
    private ProgressDialog progressDialog = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_login);
        
        MobclickAgent.updateOnlineConfig(this);
        
        // Order matters: views must be found before listeners are set and initViews runs, and
        // initViews must load the saved credentials before autoLogin reads the inputs.
        findViewByIds();
        
        setListeners();
        
        initViews();
        
        autoLogin();
    }

    /**
     * 若用户未退出前处于登录状态，不需再次登录
     */
    private void autoLogin() {
        // Reads what initLastUserInfo just put into the inputs and skips validate, so stored
        // credentials go straight to the server; with nothing saved both are "" and no request is
        // made.
        userName = userNameText.getText().trim();
        password = passwordText.getText().trim();
        
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            doLoginSummit(userName, password);
        }
    }
    
    /**
     * 初始化上次登录的用户信息
     */
    private void initLastUserInfo() {
        // Missing keys default to "", which leaves the inputs empty.
        TAIConfig taiConfig = ConfigUtil.getConfig(0, this);
        String userName = taiConfig.getString(USERNAME, "");
        String password = taiConfig.getString(PASSWORD, "");
        userNameText.setText(userName);
        passwordText.setText(password);
    }
    
    /**
     * 获取控件
     */
    private void findViewByIds() {
        titleView = (TextView) findViewById(R.id.login_title);
        
        userNameText = (InputView) findViewById(R.id.login_username);
        // Both InputViews contain a child with the id inputview_middle, so each EditText is looked
        // up inside its own wrapper rather than through the activity.
        userNameEt = (EditText) userNameText.findViewById(R.id.inputview_middle);
        
        passwordText = (InputView) findViewById(R.id.login_password);
        passwordEt = (EditText) passwordText.findViewById(R.id.inputview_middle);
        
        sumbitBtn = (Button) findViewById(R.id.login_submit);
        
        gotoRegisterView = (TextView) findViewById(R.id.login_goto_register);
        
        gotoForgetView = (TextView) findViewById(R.id.login_goto_forget);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        sumbitBtn.setOnClickListener(this); //提交监听
        
        gotoRegisterView.setOnClickListener(this); //注册监听
        
        gotoForgetView.setOnClickListener(this); //忘记密码监听
        
        ClearWrapper userClearWrapper = new ClearWrapper(this, userNameEt);
        ClearWrapper pwdClearWrapper = new ClearWrapper(this, passwordEt);
    }
    
    /**
     * 初始化界面
     */
    private void initViews() {
        // The title shows the application name from ContextUtil.
        String appName = new ContextUtil().getAppName(this);
        titleView.setText(appName);
        initLastUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id; a click on any other view does nothing.
        if (v.getId() == R.id.login_submit) {
            onLogin(v);
        } else if (v.getId() == R.id.login_goto_register) {
            onRegister();
        } else if (v.getId() == R.id.login_goto_forget) {
            onForget();
        }
    }
    
    /**
     * 忘记密码响应
     */
    private void onForget() {
        AssetsUtil assetsUtil = AssetsUtil.getInstance();
        // An activity class name configured in assets may replace the built-in screen; an empty
        // value falls back to ForgetPasswordActivityImpl.
        String forgetCls = assetsUtil.getActivityValue("forget_class");
        if (TextUtils.isEmpty(forgetCls)) {
            forgetCls = ForgetPasswordActivityImpl.class.getName();
        }
        IntentUtil intentUtil = new IntentUtil();
        Intent forgetIntent = intentUtil.newIntent(getPackageName(), forgetCls);
        startActivity(forgetIntent);
    }

    /**
     * 登录响应
     */
    private void onLogin(View v) {
        // Trimmed before validation, so a name of only spaces counts as empty.
        userName = userNameText.getText().trim();
        password = passwordText.getText().trim();
        
        boolean isInputValid = validate(userName, password);
        
        if (isInputValid) {
            doLoginSummit(userName, password);
        }
    }
    
    /**
     * 执行登录业务请求
     */
    private void doLoginSummit(String userName, String password) {
        // A new task is created for each attempt because an AsyncTask instance can be executed
        // only once.
        AsyncLoginTask asyncTask = new AsyncLoginTask();
        asyncTask.execute(userName, password);
    }

    /**
     * 输入内容校验
     * 
     * @param userName 用户名
     * @param password 密码
     */
    private boolean validate(String userName, String password) {
        // Checks run in order and only the first failure is shown: empty name, then a name that is
        // not a phone number, then an empty password. The password's length and content are not
        // checked here.
        boolean isValid = false;
        
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, R.string.error_none_username, Toast.LENGTH_SHORT)
                    .show();
        } else if (!new CheckUtil().isPhoneNumber(userName)) {
        	Toast.makeText(this, R.string.error_invalid_username, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.error_none_password, Toast.LENGTH_SHORT)
                                .show();
        } else {
            isValid = true;
        }
        
        return isValid;
    }
    
    /**
     * 环信服务器登录
     */
    private void loginChatServer() {
        // Reached only after the HTTP check returned "0"; uses the userName and password fields of
        // the same attempt.
        EMChatManager.getInstance().login(userName, password,new EMCallBack() {
            
            @Override
            public void onSuccess() {
                getProgressDialog().dismiss();
                
                // Credentials are stored only once the chat login has succeeded, and autoLogin
                // replays them on the next creation.
                saveUserInfo(userName, password); //保存业务数据库用户信息
                
                // If loading conversations or the subclass callback throws, the chat session is
                // logged out and a failure toast is shown; the credentials saved just above stay
                // stored.
                try {
                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                    EMChatManager.getInstance().loadAllConversations();
                    
                    onLoginSuccess("");
                    
                } catch (Exception e) {
                    // The logout and toast are posted to the main thread with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            DemoHXSDKHelper.getInstance().logout(true,null);
                            Toast.makeText(getApplicationContext(), R.string.action_login_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                
            }

            @Override
            public void onError(int code, String message) {
                // Every chat error gets the same generic failure toast; its code and message are
                // not shown.
                getProgressDialog().dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.action_login_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            
        });
    }

    /**
     * 登录服务端校验
     * 
     * @param userName 用户名
     * @param password 密码
     * @return 错误编号（0表示登录成功）
     */
    private String checkLogin(String userName, String password) {
        // Stays "1" for an empty response, a body with neither known status, or a JSONException
        // while reading the data, which ErrorCodeUtil then turns into a message.
        String code = "1";
        
        // 准备上传给服务器的数据
        RequestBody paramFormBody = new FormEncodingBuilder().add(
                "username", userName).add("password", password).build();
        
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        // Blocking call; checkLogin runs only inside AsyncLoginTask.doInBackground.
        String res = okHttpUtil.post(URL_LOGIN, paramFormBody);
        
        // Status is found by substring match on the raw body, so it must appear exactly as
        // "status":"0" or "status":"-1" with a quoted value; for -1 the code comes from
        // HttpResponseUtil.getErrorMsg.
        if (TextUtils.isEmpty(res)) {
            // 网络异常
        } else if (res.contains("\"status\":\"-1\"")) {
            // 执行返回异常
            HttpResponseUtil httpResUtil = new HttpResponseUtil();
            code = httpResUtil.getErrorMsg(res);
        } else if (res.contains("\"status\":\"0\"")) {
            // 成功返回
            HttpResponseUtil httpResUtil = new HttpResponseUtil();
            JSONObject dataJsonObj = httpResUtil.getDataJsonObj(res);
            
            try {
                // id is required: if it is missing getString throws, code stays "1" and nothing is
                // saved. The other fields are optional, so a data object holding only id stores ""
                // for picture, nickname and introduction, 0 for the authority type, and returns
                // "0".
                String userId = dataJsonObj.getString("id");
                
                String headPicture = "";
                if (dataJsonObj.has("headPicture")) {
                    headPicture = dataJsonObj.getString("headPicture");
                }
                
                String nickName = "";
                if (dataJsonObj.has("nickName")) {
                    nickName = dataJsonObj.getString("nickName");
                }
                
                String userRemark = "";
                if (dataJsonObj.has("introduction")) {
                    userRemark = dataJsonObj.getString("introduction");
                }
                
    			int userAuthorityType = 0;
    			if (dataJsonObj.has("userAuthorityType")) {
    			    userAuthorityType = dataJsonObj.getInt("userAuthorityType");
    			}
                
                // Profile data is saved before the chat login, so it persists even if that later
                // step fails.
                saveUser(userId, headPicture, nickName, userAuthorityType, userRemark);
                code = "0";
            } catch (JSONException ignore) {
            }
            
        } else {
            // 未知情况
        }
        
        return code;
    }

    /**
     * 子类登录成功回调
     * 
     * @param data
     */
    protected abstract void onLoginSuccess(String data);


    @Override
    protected void onResume() {
    	// Reloads saved values each time the screen comes to the front, so a username written by
    	// the register screen, which also removes the password, shows up here; it also replaces
    	// anything typed before leaving.
    	initLastUserInfo();
    	super.onResume();
    }

	/**
     * 保存用户信息
     * 
     * @param userName 用户名
     * @param password 密码
     */
    private void saveUserInfo(String userName, String password) {
        // Writes to the same store and keys that initLastUserInfo reads.
        TAIConfig taiConfig = ConfigUtil.getConfig(0, this);
        taiConfig.setString(USERNAME, userName);
        taiConfig.setString(PASSWORD, password);
    }

    private void saveUser(String userId, String headPicture, String nickName, int userAuthorityType, String userRemark) {
        // Each call overwrites earlier values, including with "" or 0 when the server omitted a
        // field.
        TAIConfig taiConfig = ConfigUtil.getConfig(0, this);
        taiConfig.setString("userid", userId);
        taiConfig.setString("head_picture", headPicture);
        taiConfig.setString("nick_name", nickName);
        taiConfig.setInt("param_user_authority_type", userAuthorityType);
        // 简介
        taiConfig.setString("param_user_remark", userRemark);
    }

    /**
     * 注册响应
     */
    private void onRegister() {
        AssetsUtil assetsUtil = AssetsUtil.getInstance();
        // Same pattern as onForget: a class name from assets, or RegisterActivityImpl when it is
        // empty, launched within this package.
        String registerCls = assetsUtil.getActivityValue("register_class");
        if (TextUtils.isEmpty(registerCls)) {
            registerCls = RegisterActivityImpl.class.getName();
        }
        IntentUtil intentUtil = new IntentUtil();
        Intent registerIntent = intentUtil.newIntent(getPackageName(), registerCls);
        startActivity(registerIntent);
    }

    /**
     * 异步登录的task
     */
    class AsyncLoginTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // show is skipped when the shared dialog is already visible.
            if (!getProgressDialog().isShowing()) {
                getProgressDialog().show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Fewer than two parameters returns "2", which onPostExecute handles like any server
            // error code.
            if (params.length < 2) {
                return "2";
            }
            
            String userName = params[0];
            String password = params[1];
            
            String errCode = checkLogin(userName, password);
            
            return errCode;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            // Only "0" continues; the dialog stays up during the chat login and is dismissed in
            // its callbacks.
            if ("0".equals(result)) {
                // 服务端校验成功，连接环信服务器
                loginChatServer();
            } else {
                getProgressDialog().dismiss();
                ErrorCodeUtil errUtil = new ErrorCodeUtil();
                // ErrorCodeUtil maps the code string to a string resource id for the toast.
                int errRecId = errUtil.getDesc(result);
                Toast.makeText(LoginActivity.this, errRecId, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    
    // 进度对话框
    private ProgressDialog getProgressDialog() {
        // Built lazily with the activity as context; it is cancelable, and cancelling it only
        // hides it while any running task carries on.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }
}
