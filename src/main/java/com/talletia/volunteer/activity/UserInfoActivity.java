/*
 * Edits the volunteer's basic profile. The caller passes current values as intent extras (the name
 * and which kind it is, sex, age, company), while the remark comes from local config, and onCreate
 * fills the form from them. Tapping save validates the chosen name field and the sex, then posts
 * every field with the stored user id. On a "0" status the screen shows success, broadcasts
 * refresh intents, stores the remark locally and finishes. Two check boxes choose whether the
 * nickname or the real name is sent, and a single-choice dialog picks the sex.
 */
package com.talletia.volunteer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.UMengAnalysisActivity;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 志愿者基本资料（昵称、性别、真实姓名等基本信息） Activity
 */
public class UserInfoActivity extends UMengAnalysisActivity implements View.OnClickListener {
    /**
     * Static, so it is computed once when the class is loaded.
     */
    private static final String SUBMIT_URL = new AssetsConfigUtil().getServerUrl() + "/interface/updateUserInfo";
    private TextView middleTitleBar;
    private ImageView rightTitleBar;
    private CheckBox nickShowSwitch;
    private CheckBox nameShowSwitch;
    private EditText nickEt;
    private EditText realNameEt;
    private EditText remarkEt;
    private EditText ageEt;
    private EditText companyEt;
    private TextView sexTv;
    /**
     * Labels for the sex dialog, filled by initSexArray. The index matches the code that is sent:
     * 0 is man, 1 is woman.
     */
    private String[] sex = new String[2];
    /**
     * Sex code sent as the "sex" param. It is set by initSexTv and changed afterwards only by the
     * confirm button of the sex dialog.
     */
    private int curSex = 0;
    private ProgressDialog submitDialog;
    /**
     * Read from config in initViews, defaulting to "1" when none is stored.
     */
    private String userId;

    /**
     *  根据id查找控件
     */
    private void findViewByIds() {
        middleTitleBar = (TextView) findViewById(R.id.title_bar_text);
        sexTv = (TextView) findViewById(R.id.user_sex_selector);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);
        nickShowSwitch = (CheckBox) findViewById(R.id.show_nick_name);
        nameShowSwitch = (CheckBox) findViewById(R.id.show_real_name);
        nickEt = (EditText) findViewById(R.id.nick_name_content);
        realNameEt = (EditText) findViewById(R.id.real_name_content);
        remarkEt = (EditText) findViewById(R.id.user_remark_content);
        ageEt = (EditText) findViewById(R.id.age_content);
        companyEt = (EditText) findViewById(R.id.company_content);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // findViewByIds must run first because initViews and setListeners dereference the view
        // fields it assigns.
        findViewByIds();
        initViews();
        setListeners();
    }
    
    /**
     * 设置监听事件
     */
    private void setListeners() {
        rightTitleBar.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        nickShowSwitch.setOnClickListener(this);
        nameShowSwitch.setOnClickListener(this);
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        //性别数组初始化
        initSexArray();
        //上次设定的性别
        initSexTv();
        //昵称和实名
        initNameNickEv();
        
        //年龄和单位、备注和其他信息初始化
        ageEt.setText(getIntent().getStringExtra("intent_user_age"));
        companyEt.setText(getIntent().getStringExtra("intent_user_company"));
        
        middleTitleBar.setText(R.string.base_info);
        rightTitleBar.setImageResource(R.drawable.selector_user_info_save);
        userId = ConfigUtil.getConfig(0, this).getString("userid", "1");
        
        // Created once and reused, shown at each save and dismissed in both response callbacks.
        submitDialog = new ProgressDialog(this);
        submitDialog.setMessage(getString(R.string.save_user_info));
    }
    
    /**
     * 初始化性别数组
     */
    private void initSexArray() {
        sex[0] = getString(R.string.user_info_man);
        sex[1] = getString(R.string.user_info_woman);
    }
    
    /**
     * 昵称和实名初始化,勾选上次设定的类型
     */
    private void initNameNickEv() {
        String name = getIntent().getStringExtra("intent_nick_name");
        // Show type 0, the default when the extra is missing, puts the name in the nickname field;
        // any other value puts it in the real-name field. Only the matching box is checked, and
        // switchCheckBox keeps exactly one box checked from then on.
        int showType = getIntent().getIntExtra("intent_show_type", 0);
        if (showType == 0) {
            nickShowSwitch.setChecked(true);
            nickEt.setText(name);
        } else {
            nameShowSwitch.setChecked(true);
            realNameEt.setText(name);
        }
        // The remark comes from local config rather than the intent, and saveRemark writes it back
        // only after a successful save.
        remarkEt.setText(remark());
    }

    /**
     * 性别初始化
     */
    private void initSexTv() {
        String sex = getIntent().getStringExtra("intent_sex");
        // Only "0" means man. Any other value, including a missing extra, selects woman and sets
        // curSex to 1.
        if ("0".equals(sex)) {
            curSex = 0;
            sexTv.setText(getString(R.string.user_info_man));
        } else {
            curSex = 1;
            sexTv.setText(getString(R.string.user_info_woman));
        }
    }
    
    /**
     * 向服务器保存信息
     */
    private void saveToServer() {
        // Shown before the request is sent.
        submitDialog.show();
        RequestParams params = getRequestParams();
        HttpUtil.post(SUBMIT_URL, params, new IServerResponse() {
            @Override
            public void onFail(Throwable error) {
                submitDialog.dismiss();
                // The error message is appended to the generic failure text.
                toastErrorInMain(error.getMessage());
            }
            
            @Override
            public void onSuccess(String content) {
                submitDialog.dismiss();
                // An empty body or the literal "null" gives a failure toast with no detail. A body
                // with neither status -1 nor status 0 only dismisses the dialog.
                if (!TextUtils.isEmpty(content) && !content.equals("null")) {
                    if (content.contains("\"status\":\"-1\"")) {
                        toastErrorInMain(new HttpResponseUtil().getErrorMsg(content));
                    } else if (content.contains("\"status\":\"0\"")) {
                        // 保存成功时
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(UserInfoActivity.this, R.string.modify_base_info_success, Toast.LENGTH_SHORT).show();
                                sendBroadcastToFresh();
                                // remarkContent is read again here, so the stored value is the
                                // field's trimmed text at the moment of success.
                                saveRemark(remarkContent());
                                finish();
                            }
                        });
                    } 
                } else {
                    toastErrorInMain("");
                }
            } 
        });
    }
    
    private void toastErrorInMain(final String errorInfo) {
        // Posting through runOnUiThread lets the response callbacks call this from whatever thread
        // they run on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UserInfoActivity.this, getString(R.string.modify_base_info_error) + errorInfo, Toast.LENGTH_SHORT).show();;
            }
        });
    }
    
    private void sendBroadcastToFresh() {
        // Implicit broadcasts by action name tell any registered receivers to reload the head
        // picture and the diary list.
        sendBroadcast(new Intent("fresh_user_head_pic"));
        sendBroadcast(new Intent("fresh_diary_list_broadcast"));
    }

    /**
     * 获取请求参数
     */
    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.add("userid", userId);
        params.add("sex", String.valueOf(curSex));
        params.add("introduction", remarkContent());
        // Empty fields are sent as "" rather than left out, as getContent returns.
        params.add("age", getContent(ageEt));
        params.add("company", getContent(companyEt));
        // The same "nickname" key carries either the nickname or the real name, and "showtype"
        // says which: 0 for nickname, 1 for real name. For example, with the real-name box checked
        // and "  abc " typed, it sends nickname "abc" and showtype "1".
        if (nickShowSwitch.isChecked()) {
            params.add("nickname", String.valueOf(nickEt.getText()).trim());
            params.add("showtype", String.valueOf(0));
        } else {
            params.add("nickname", String.valueOf(realNameEt.getText()).trim());
            params.add("showtype", String.valueOf(1));
        }
        return params;
    }

    private String remarkContent() {
        // Empty text gives ""; otherwise the trimmed text is returned.
        return TextUtils.isEmpty(remarkEt.getText())? "" : remarkEt.getText().toString().trim();
    }

    private String getContent(EditText editText) {
        return TextUtils.isEmpty(editText.getText())? "" : editText.getText().toString().trim();
    }

    public void back(View view) {
        finish();
    }

    /**
     * 点击事件：保存、切换昵称/实名、选择性别
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_right) {
            // Saves only when both checks pass; each failing check shows its own toast.
            if (isDataValid())
            saveToServer();
        } else if (view.getId() == R.id.show_nick_name) {
            // The CheckBox has already toggled itself when onClick runs, so switchCheckBox sees
            // the new state.
            switchCheckBox((CheckBox)view, nameShowSwitch);
        } else if (view.getId() == R.id.show_real_name) {
            switchCheckBox((CheckBox)view, nickShowSwitch);
        } else if (view.getId() == R.id.user_sex_selector) {
            showSexSlector();
        }
    }
    
    /**
     * 对点击的checkBox进行勾选标记，另一个不选
     * @param clickCheckBox  点击的CheckBox
     * @param otherCheckBox    另一个CheckBox
     */
    private void switchCheckBox(CheckBox clickCheckBox, CheckBox otherCheckBox) {
        // Keeps exactly one box checked: checking one unchecks the other, and unchecking the only
        // checked one re-checks it. For example, with nick checked, tapping nick unchecks it; real
        // is also unchecked, so nick is checked again.
        if (clickCheckBox.isChecked()) {
            otherCheckBox.setChecked(false);
        } else if (!otherCheckBox.isChecked()){
            clickCheckBox.setChecked(true);
        }
    }
    
    /**
     * 保存数据时验证必填项
     */
    private boolean isDataValid() {
        // The name check runs first, and the sex check runs only if it passes, because &&
        // short-circuits.
        return isNameNickValid() && isSexValid();
    }
    
    private boolean isSexValid() {
        //验证性别
        boolean result = false;
        if (TextUtils.isEmpty(sexTv.getText())) {
            Toast.makeText(this, getString(R.string.please_select_sex), Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检验昵称和实名
     */
    private boolean isNameNickValid() {
        boolean result = false;
        // Validates only the field that will be sent: the nickname when its box is checked,
        // otherwise the real name.
        if (nickShowSwitch.isChecked()) {
            if (TextUtils.isEmpty(nickEt.getText())) {
                Toast.makeText(this, getString(R.string.please_edit_nick), Toast.LENGTH_SHORT).show();
                return result;
            }
        } else if (TextUtils.isEmpty(realNameEt.getText())) {
            Toast.makeText(this, getString(R.string.please_edit_real_name), Toast.LENGTH_SHORT).show();
            return result;
        }
        return true;
    }
    
    /**
     * 显示性别选择器
     */
    private void showSexSlector() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.please_select_sex));
        // A one-element array lets the anonymous listener record the pending choice. It starts at
        // the current sex, so confirming without tapping an item keeps that sex.
        final int[] selected = {curSex};
        builder.setSingleChoiceItems(sex, curSex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 保存选中的item对应的值
                selected[0] = which;
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button commits the choice; dismissing the dialog leaves curSex
                // and the label unchanged.
                curSex = selected[0];
                sexTv.setText(sex[curSex]);
            }
        });
        builder.show();
    }
    
    /**
     * 获取Remark
     */
    private String remark() {
        // Returns "" when no remark has been saved under "param_user_remark".
        return ConfigUtil.getConfig(0, this).getString("param_user_remark", "");
    }
    
    /**
     * 保存Remark
     */
    private void saveRemark(String remark) {
        ConfigUtil.getConfig(0, this).setString("param_user_remark", remark);
    }
}
