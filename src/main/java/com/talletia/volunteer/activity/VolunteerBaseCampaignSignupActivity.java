/*
 * Shows the members who signed up for one campaign at a volunteer base in a list. onCreate binds
 * the views, reads the base and campaign ids from the intent and, only when both are non-negative,
 * posts them to the signup-member endpoint while a spinner shows. BaseSignupServerResponse handles
 * the reply: on a success status it parses the JSON array into AuditPersonInfo objects, gives them
 * to VolunteerBaseCampaignSignupAdapter and puts the member count in the title; otherwise it shows
 * a toast. A single progress dialog is created lazily and shared by the show and close helpers.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.adapter.VolunteerBaseCampaignSignupAdapter;
import com.talletia.volunteer.bean.AuditPersonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class VolunteerBaseCampaignSignupActivity extends BaseActivity {
    /**
     * Built once at class load from the server URL in the asset config.
     */
    private static final String URL_BASE_SIGNUP_PERSON = new AssetsConfigUtil()
            .getServerUrl() + "/interface/queryBaseSignupMember";
    private ImageView backView;
    private TextView titleView;
    private ImageView shareView;
    private ListView signupPersonListView;
    /**
     * Stays null until a reply is parsed; each parse replaces the whole list rather than appending
     * to it.
     */
    private List<AuditPersonInfo> personInfos;
    private VolunteerBaseCampaignSignupAdapter signupPersonAdapter;

    private ProgressDialog progressDialog;

    // 判断参数初始化的
    private int campaignId = -1;
    private long baseID = -1;

    /**
     * findViewByIds must run before initViews, which dereferences the views, and initData must run
     * before initViews because the two ids decide whether the request is sent.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_volunteer_base_signup); // 设置相应的fragment layout

        findViewByIds();

        initData();

        initViews();
    }

    private void findViewByIds() {
        backView = (ImageView) findViewById(R.id.title_bar_left); // 返回箭头
        titleView = (TextView) findViewById(R.id.title_bar_text); // 标题
        shareView = (ImageView) findViewById(R.id.title_bar_right); // 分享按钮
        signupPersonListView = (ListView) findViewById(R.id.signup_person_listview);

    }

    private void initData() {
        // A missing extra leaves the id at -1, which initViews treats as "do not request".
        baseID = getIntent().getLongExtra("intent_base_id", -1);
        campaignId = getIntent().getIntExtra("intent_campaign_id", -1);
    }

    private void initViews() {
        // 设置返回按钮事件
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置标题
        titleView.setText(R.string.show_sign_up_persons);
        // 不显示分享按钮
        shareView.setVisibility(View.INVISIBLE);

        // 获取基地报名人员
        if (baseID >= 0 && campaignId >= 0) {
            // The spinner and the request happen only when both ids are valid; with either id
            // missing the list stays empty and the title keeps its plain text.
            showProgress();
            RequestParams params = new RequestParams();
            params.add("baseId", String.valueOf(baseID));
            params.add("campaignId", String.valueOf(campaignId));
            HttpUtil.post(URL_BASE_SIGNUP_PERSON, params,
                    new BaseSignupServerResponse());
        }

    }

    /**
     * Builds a new adapter on every call and formats the title with the parsed count; for a
     * three-element array the format string receives 3, and for an empty array it receives 0.
     */
    private void initSignupInfo(JSONArray jsonArray) throws JSONException {
        // 解析报名人员信息
        personInfos = parseSignupPersionInfos(jsonArray);

        signupPersonAdapter = new VolunteerBaseCampaignSignupAdapter(this,
                personInfos);
        signupPersonListView.setAdapter(signupPersonAdapter);
        titleView.setText(String.format(getResources().getString(
                R.string.show_sign_up_persons_totalnum), personInfos.size()));
    }

    /**
     * Keys userid, headPicture, nickName, num, status and userName are required, so getLong,
     * getString and getInt throw JSONException when one is absent and the whole list is discarded.
     * remark, authority and isSigned are optional, with authority defaulting to 0.
     */
    private List<AuditPersonInfo> parseSignupPersionInfos(JSONArray jsonArray)
            throws JSONException {
        List<AuditPersonInfo> personList = new ArrayList<AuditPersonInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            AuditPersonInfo personInfo = new AuditPersonInfo();
            personInfo.setUserid(obj.getLong("userid") );
            personInfo.setHeadImgUrl(obj.getString("headPicture"));
            personInfo.setNickName(obj.getString("nickName"));
            personInfo.setAuditCount(obj.getInt("num"));
            personInfo.setStatus(obj.getInt("status"));
            personInfo.setUserName(obj.getString("userName")) ;
            if(obj.has("remark")) personInfo.setRemark(obj.getString("remark")) ;
            personInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
            // Only the integer 1 counts as signed; for example "isSigned":2 and a missing key both
            // give false.
            personInfo.setIsSigned(obj.has("isSigned") ? obj.getInt("isSigned") == 1 : false);
            personList.add(personInfo);
        }
        return personList;
    }

    /**
     * The callbacks may arrive off the main thread, so every toast and view update is posted
     * through runOnUiThread.
     */
    private class BaseSignupServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(VolunteerBaseCampaignSignupActivity.this,
                            "网络连接失败..", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            // A plain substring test on the raw reply: it matches only when status is the quoted
            // string "0" with no space after the colon, and a numeric 0 falls to the else branch.
            if (data.contains("\"status\":\"0\"")) { // 请求成功
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray(content);
                            initSignupInfo(jsonArray);
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(
                                            VolunteerBaseCampaignSignupActivity.this,
                                            "json解析失败..",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VolunteerBaseCampaignSignupActivity.this,
                                "没有获取到报名人员..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            closeProgress(); // 销毁进度条
        }
    }

    /**
     * The isShowing check stops a second show call while the dialog is already visible.
     */
    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Created on first use and reused afterwards; it is cancelable, so the user can dismiss the
     * spinner with back while the request is still pending.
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
