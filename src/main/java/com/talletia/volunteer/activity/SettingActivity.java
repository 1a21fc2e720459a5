/*
 * Settings screen that shows the app version and the stored username, and routes taps to an update
 * check, a password change, feedback and logout. Version checks go through the Umeng update agent
 * with two listeners, both passed to the same static setUpdateListener call. onResume registers
 * one that only writes a status line under the version. A tap registers another that closes the
 * spinner and shows a dialog or toast. The lazily built progress dialog is shared by the update
 * check and logout. A successful logout runs on the UI thread: it clears the stored password,
 * opens the login screen and finishes this activity and the home page.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.HomePageActivity;
import com.talletia.uiframe.acivityimpl.LoginActivityImpl;
import com.talletia.uiframe.chat.DemoHXSDKHelper;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.ContextUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Setting Activity.
 * <ul>
 * <strong>Main management</strong>
 * <li>Version display and update check.</li>
 * <li>Password change.</li>
 * <li>Feedback.</li>
 * <li>Logout.</li>
 * </ul>
 */
public class SettingActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Used only to record a failed version-name lookup.
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(SettingActivity.class);

    private TextView versionCodeTv;
    private TextView versionTipTv;
    private RelativeLayout updateRl;
    private RelativeLayout updatePassword;
    private RelativeLayout feedbackLayout;
    private TextView logoutTw;
    /**
     * Stays null until getProgressDialog first builds it; after that the update check and logout
     * reuse the same instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Shows the value of the stored "username" key, read through userPhone.
     */
    private TextView phoneTw;

    /**
     * Set screen layout. Init uncertain variable.
     * 
     * @param savedInstanceState
     *            Saved instance state.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText(getString(R.string.about_volunteer));
        // Agent settings are applied here, before onResume runs its first check, so that check
        // already uses them.
        initUpdateAgent();
        // Must run before setListeners and initData, which dereference the view fields assigned
        // here.
        findViewByIds();
        setListeners();
        initData();
    }

    /**
     * Find Views by IDs.
     */
    private void findViewByIds() {
        versionCodeTv = (TextView) findViewById(R.id.version_code_tv);
        versionTipTv = (TextView) findViewById(R.id.version_tip);
        updateRl = (RelativeLayout) findViewById(R.id.layout_check_update);
        updatePassword = (RelativeLayout) findViewById(R.id.layout_update_password);
        feedbackLayout = (RelativeLayout) findViewById(R.id.layout_feedback);
        logoutTw = (TextView) findViewById(R.id.logout);
        phoneTw = (TextView) findViewById(R.id.phone);
        phoneTw.setText(userPhone());
    }

    /**
     * Set Listener.
     */
    private void setListeners() {
        updateRl.setOnClickListener(this);
        updatePassword.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        logoutTw.setOnClickListener(this);
    }

    /**
     * To perform different task when different Views were clicked.
     * 
     * @param view
     *            The clicked view.
     */
    @Override
    public void onClick(View view) {
        // Any view id not matched below is ignored; only four views get this listener.
        int resId = view.getId();
        if (R.id.layout_check_update == resId) {
            checkUpdate();
        } else if (R.id.layout_update_password == resId) {
            doUpdatePassword();
        } else if (R.id.layout_feedback == resId) {
            // A new FeedbackAgent is created on every tap rather than kept in a field.
            FeedbackAgent agent = new FeedbackAgent(this);
            agent.startFeedbackActivity();
        } else if (R.id.logout == resId) {
            logout();
        }
    }

    /**
     * update user login password.
     */
    private void doUpdatePassword() {
        Intent intent = new Intent(SettingActivity.this, UpdatePasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Get application version name.
     * 
     * @param context
     *            Context.
     * @return String Version name.
     */
    private String getVersionName(final Context context) {
        String versionName = null;
        try {
            // The package name comes from this activity, not from the context argument; initData
            // passes this, so both name the same package.
            String pkName = getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException error) {
            LOGGER.error("get version name error.", error);
            // Falls back to an empty string so the caller always gets a non-null value.
            versionName = "";
        }
        return versionName;
    }

    /**
     * Init data.
     */
    private void initData() {
        versionCodeTv.setText(getVersionName(this));
    }

    /**
     * Check version update.
     */
    private void checkUpdate() {
        // The tap listener is registered before the spinner appears; that listener's first step is
        // closeProgress, so every returned status hides the spinner.
        checkVersionStatus(umengUpdateListener());
        showProgress();
    }

    /**
     * Check this version status.
     * 
     * @param listener
     *            UmengUpdateListener.
     */
    private void checkVersionStatus(final UmengUpdateListener listener) {
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateListener(listener);
    }

    /**
     * Init Umeng update agent.
     */
    private void initUpdateAgent() {
        // Checks may run on any network. The agent's automatic popup is off, so the listeners
        // decide what the user sees. Delta updates are enabled.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(true);
    }

    /**
     * Umeng Version check result listener.
     * 
     * @return UmengUpdateListener
     */
    private UmengUpdateListener versionStatusListener() {
        return new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
                // Status 2 and any unlisted value leave the tip text as it was.
                switch (updateStatus) {
                    // new version available
                    case 0:
                        versionTipTv.setText(getString(R.string.setting_new_version));
                        break;
                    // already latest
                    case 1:
                        versionTipTv.setText(getString(R.string.setting_already_new));
                        break;
                    // timeout
                    case 3:
                        versionTipTv.setText(getString(R.string.check_version_fail));
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Umeng Version check result listener.
     * 
     * @return UmengUpdateListener
     */
    private UmengUpdateListener umengUpdateListener() {
        return new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
                // Closing first means the spinner is hidden even for statuses the switch does not
                // handle.
                closeProgress();
                switch (updateStatus) {
                    // new version available
                    case 0:
                        // Only status 0 carries a response worth showing, so it is passed straight
                        // to the agent's dialog.
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        break;
                    // already latest
                    case 1:
                        Toast.makeText(SettingActivity.this, R.string.the_latest_version, Toast.LENGTH_SHORT)
                                .show();
                        break;
                    // no wifi
                    case 2:
                        Toast.makeText(SettingActivity.this, R.string.wifi_not_available_update_only_wifi,
                                Toast.LENGTH_SHORT).show();
                        break;
                    // timeout
                    case 3:
                        Toast.makeText(SettingActivity.this, R.string.request_timeout_check_network_status,
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Init ProgressDialog.
     * 
     * @return ProgressDialog
     */
    private ProgressDialog getProgressDialog() {
        // Cancelable, so the user can dismiss it with back; a later closeProgress then just
        // dismisses an already hidden dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.checking_version));
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    /**
     * Show ProgressDialog.
     */
    private void showProgress() {
        // Repeated taps reuse the single cached dialog and do not call show again while it is
        // visible.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Close ProgressDialog.
     */
    private void closeProgress() {
        // Safe to call when the dialog was never shown, since getProgressDialog creates it on
        // demand.
        getProgressDialog().dismiss();
    }

    /**
     * Method onResume for initialing version check state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers the status-line listener again, replacing the tap listener if one
        // was set by an earlier check.
        checkVersionStatus(versionStatusListener());
    }

    /**
     * Release the version check listener held by the update agent.
     */
    @Override
    protected void onDestroy() {
        // Both listeners are anonymous inner classes that reach this activity's views and context,
        // so the reference is cleared before the activity goes away.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    /**
     * Log out from app.
     */
    private void logout() {
        // The spinner is shown before the logout call so it covers the whole asynchronous logout.
        showProgress();
        DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // All view work and activity starts in this callback are posted through
                // ContextUtil.runOnUiThread.
                ContextUtil.runOnUiThread(SettingActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // Order: the password is cleared and the spinner closed before goLogin,
                        // which also finishes this activity. The static home page reference is
                        // checked for null because no home page instance may exist.
                        clearUserPassword();
                        closeProgress();
                        goLogin();
                        if (HomePageActivity.homePageActivity != null) {
                            HomePageActivity.homePageActivity.finish();
                        }
                    }
                });
            }

            // Logout progress is not shown; the spinner stays until success or error.
            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                ContextUtil.runOnUiThread(SettingActivity.this, new Runnable() {
                    @Override
                    public void run() {
                        // On failure the user stays on this screen with the spinner closed, so
                        // they can try logout again.
                        closeProgress();

                        Toast.makeText(SettingActivity.this, getString(R.string.logged_out_fail),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Clear user password from app configuration file.
     */
    private void clearUserPassword() {
        // Only the password is blanked; "username" is kept, so userPhone still returns it after
        // logout.
        ConfigUtil.getConfig(0, this).setString("password", "");
    }

    /**
     * To the Login Activity
     */
    private void goLogin() {
        // The login class name is read from the assets config under "login_class". An empty or
        // missing value falls back to LoginActivityImpl.
        String loginCls = AssetsUtil.getInstance().getActivityValue("login_class");
        if (TextUtils.isEmpty(loginCls)) {
            loginCls = LoginActivityImpl.class.getName();
        }
        startActivity(new IntentUtil().newIntent(getPackageName(), loginCls));
        // This activity finishes right after the login intent starts, so back does not return to
        // settings.
        finish();
    }
    
    /**
     * Returns the stored "username" value, or the fixed literal default when no value is stored.
     */
    public String userPhone() {
        return ConfigUtil.getConfig(0, this).getString("username", "10000000000");
    }
}
