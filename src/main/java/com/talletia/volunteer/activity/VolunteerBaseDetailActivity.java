/*
 * Shows one volunteer base's detail page and lets the current user apply to join it. onCreate
 * binds the views and click listeners and reads the user id from config and the base id from the
 * intent. It then sizes the header image and runs OrganizationDetailAsyncTask, which posts the
 * base and user ids on a background thread and, back on the UI thread, fills the header, text
 * fields and HTML description from the reply. A successful parse also sends a read-count increment
 * and sets the apply button from the user's existing application status. Tapping apply opens a
 * remark dialog whose confirmed text is posted to the join endpoint, and
 * CampaignSignupServerResponse disables the button once the server accepts it.
 */
package com.talletia.volunteer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.ComponentUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.view.HtmlView;

import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;
import platform.mapp.zte.com.httputil.OkHttpUtil;

/**
 * 基地详情
 */
public class VolunteerBaseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The detail, read-count and join endpoints are each built once at class load from the server
     * URL in the asset config.
     */
    private static final String URL_ORGANIZATION_SHOW = new AssetsConfigUtil().getServerUrl()
            + "/interface/queryVolunteerBaseDetail";
    private static final String URL_ADD_ORGANIZATION_READNUM = new AssetsConfigUtil().getServerUrl()
            + "/interface/addOrganizationReadNumber";
    private static final String URL_BASE_APPPLYIN = new AssetsConfigUtil()
            .getServerUrl() + "/interface/addBaseUser";

    private LinearLayout phoneLayout, membersLayout, userlayout;        // 电话、成员、管理员layout
    private TextView applyInButton;                                     // 立即报名
    private ImageView backView, shareView, avator, headerImage;         // 导航栏返回、分享、作者
    private TextView titleBarView, titleView, readNumberView, userView, // 标题、阅读数、管理员
            phoneView, addressView;
    private HtmlView content;
    private ProgressDialog progressDialog;

    /**
     * organizationId is set inside doInBackground from the same intent extra as baseId;
     * addReadNumber and the share URL read it, so they see a value only after the task has run.
     */
    private String organizationId, title;
    private BitmapUtils bitmapUtils;

    /**
     * baseId and userId feed the join request and the member list; userId defaults to an empty
     * string when config has no value, which lets applyIn stop before posting.
     */
    private String baseId, userId;           // 基地报名用
    /**
     * Filled from the detail reply's userId and passed to FriendDetailActivity when the admin row
     * is tapped; it remains 0 until the detail has loaded.
     */
    private long adminId;

    /**
     * findViewByIds must come before setListeners and initViews, because both dereference the view
     * fields it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_base_detail);
        findViewByIds();
        setListeners();
        initParams();
        initViews();
    }

    private void initParams() {
        TAIConfig config = ConfigUtil.getConfig(0, this);
        userId = config.getString("userid", "");

        Intent intent = getIntent();
        baseId = intent.getStringExtra("intent_organization_id");
    }

    /**
     * Overrides the BaseActivity hook to return false; initViews also hides the title-bar share
     * icon.
     */
    @Override
    protected boolean isNeedShare() {
        return false;
    }

    /**
     * 增加阅读数
     */
    private void addReadNumber() {
        // Sends nothing when organizationId is empty. Both callbacks are empty, so a failed
        // increment is silent and is not retried.
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(organizationId)) {
            params.add("organizationid", String.valueOf(organizationId));
            HttpUtil.post(URL_ADD_ORGANIZATION_READNUM, params,
                    new IServerResponse() {
                        @Override
                        public void onFail(Throwable t) {
                            // 无需处理返回
                        }

                        @Override
                        public void onSuccess(String data) {
                            // 无需处理返回
                        }

                    });
        }
    }

    private void findViewByIds() {
        backView = (ImageView) findViewById(R.id.title_bar_left);
        shareView = (ImageView) findViewById(R.id.title_bar_right);
        avator = (ImageView) findViewById(R.id.volunteer_avator);
        titleBarView = (TextView) findViewById(R.id.title_bar_text);

        headerImage = (ImageView) findViewById(R.id.organization_header_image);
        titleView = (TextView) findViewById(R.id.organization_title);
        readNumberView = (TextView) findViewById(R.id.organization_read_number);
        userView = (TextView) findViewById(R.id.organization_user);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        membersLayout = (LinearLayout) findViewById(R.id.members_layout);
        userlayout = (LinearLayout) findViewById(R.id.user_layout);
        phoneView = (TextView) findViewById(R.id.organization_phone);
        addressView = (TextView) findViewById(R.id.organization_address);
        applyInButton = (TextView) findViewById(R.id.apply_in);
        content = (HtmlView) findViewById(R.id.organization_detail_description);

    }

    private void setListeners() {
        backView.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        membersLayout.setOnClickListener(this);
        userlayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        applyInButton.setOnClickListener(this);
    }

    /**
     * initBitmapUtils must run before initDatas, since the task's result path calls
     * bitmapUtils.display on the header and avatar.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        titleBarView.setText(R.string.volunteer_base_detail);
        shareView.setVisibility(View.INVISIBLE);
        initHeaderImage();
        initBitmapUtils();
        initDatas();
    }

    private void initDatas() {
        new OrganizationDetailAsyncTask().execute();
    }

    @SuppressWarnings("deprecation")
    private void initHeaderImage() {
        // Height follows a fixed 194:360 ratio of screen width, multiplied before dividing so
        // integer division loses little; a 720-pixel-wide screen gives 720 * 194 / 360 = 388, and
        // a 1080-pixel one gives 582.
        int screenWidth = ScreenAdapterUtil.getScreenWidth(this);

        // 背景图长宽比
        int picHeight = screenWidth * 194 / 360;
        headerImage.getLayoutParams().height = picHeight;
    }

    /**
     * Sets default loading and load-failed placeholders for every display call, and RGB_565 uses
     * two bytes per pixel instead of the four of ARGB_8888.
     */
    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * addReadNumber runs only if initBaseInfo finishes without a JSONException, so a reply missing
     * a required key does not count a read, though fields set before the missing key keep their
     * values.
     */
    private void initComponents(String content) throws JSONException {
        JSONObject jsObj = new JSONObject(content);
        initBaseInfo(jsObj);
        addReadNumber();
    }

    @SuppressWarnings("deprecation")
    private void initBaseInfo(JSONObject jsObj) throws JSONException {
        title = jsObj.getString("title");
        bitmapUtils.display(headerImage, jsObj.getString("picSrc"));
        bitmapUtils.display(avator, jsObj.getString("headPicture"));
        titleView.setText(title);
        readNumberView.setText(jsObj.getString("readNumber"));
        userView.setText(jsObj.getString("admin"));
        phoneView.setText(jsObj.getString("phone"));
        addressView.setText("义工成员名单（" + jsObj.getInt("numbers") + "人)");
        content.setHtmlText(jsObj.getString("content"));
        adminId = jsObj.getLong("userId");
        refreshButton(jsObj);
    }

    /**
     * status is optional: "2" and "0" each disable the button with their own text, while any other
     * value or a missing key leaves it enabled so the user can still apply.
     */
    private void refreshButton(JSONObject jsObj) throws JSONException {
        String status = null;
        if (jsObj.has("status")) {
            status = jsObj.getString("status");
        }
        if (status != null) {
            if ("2".equals(status)) {// 审核成功
                refreshExpiredBtn("申请成功");
            } else if ("0".equals(status)) {// 审核中
                refreshExpiredBtn("申请审核中");
            }
        }
    }

    /**
     * The activity is the shared listener for six views, so clicks are dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left) {
            finish();
        } else if (v.getId() == R.id.phone_layout) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "organization_detail_phone");
            // Dials whatever text phoneView currently holds, which is empty until the detail has
            // loaded.
            IntentUtil.callPhone(this, phoneView.getText().toString());
        } else if (v.getId() == R.id.title_bar_right) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "organization_detail_share");
            // The share URL is the configured campaignDetailPath value with organizationId
            // appended directly.
            String url = AssetsUtil.getInstance().getConfigValue("campaignDetailPath") + organizationId;
            onShareClick(title, getString(R.string.share_campaign_content), url);
        } else if (v.getId() == R.id.apply_in) {
            showDialog();
        } else if (v.getId() == R.id.user_layout) {
            Intent intent = new Intent(this, FriendDetailActivity.class);
            intent.putExtra("userId", String.valueOf(adminId));
            startActivity(intent);
        } else if (v.getId() == R.id.members_layout) {
            Intent intent = new Intent(this, VolunteerBaseMembersListActivity.class);
            // Passes baseId on under the same extra key this activity was started with.
            intent.putExtra("intent_organization_id", baseId);
            startActivity(intent);
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_identity_verification, null);
        ((EditText) view.findViewById(R.id.identity_verification_remark)).setHint("请输入您的相关真实信息，如：学校、专业、年级等");
        final EditText remarkView = (EditText) view.findViewById(R.id.identity_verification_remark);
        builder.setView(view);

        builder.setTitle(R.string.tip);
        // The remark is trimmed first, so input of only spaces counts as empty and the dialog
        // stays open with a toast; a non-empty remark closes it and starts applyIn.
        builder.setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String remark = remarkView.getText().toString().trim();
                        // 如果备注为空则不关闭dialog
                        if (TextUtils.isEmpty(remark)) {
                            ComponentUtil.unCloseDialog(dialog);
                            Toast.makeText(VolunteerBaseDetailActivity.this, "备注", Toast.LENGTH_SHORT).show();
                        } else {
                            ComponentUtil.closeDialog(dialog);
                            applyIn(remark);
                            dialog.dismiss();
                        }
                    }
                }
        );
        // Cancel closes the dialog without sending anything.
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ComponentUtil.closeDialog(dialog);
                        dialog.dismiss();
                    }
                });
        builder.create().show();
        ComponentUtil.bindInput(remarkView);
    }

    /**
     * 报名
     */
    private void applyIn(String remark) {
        // Both ids must be non-empty before posting; otherwise only the init-data error toast is
        // shown.
        if (TextUtils.isEmpty(baseId) || TextUtils.isEmpty(userId)) {
            Toast.makeText(this, R.string.init_data_exception, Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.add("baseId", baseId);
        params.add("userId", userId);
        params.add("remark", remark);
        HttpUtil.post(URL_BASE_APPPLYIN, params, new CampaignSignupServerResponse());

    }

    /**
     * Reply handler for the join request; callbacks may arrive off the main thread, so each UI
     * update is posted through runOnUiThread.
     */
    private class CampaignSignupServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            VolunteerBaseDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(VolunteerBaseDetailActivity.this,
                            R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            // Matches only the quoted string "0" with no space after the colon; any other reply,
            // including a numeric status, shows the failure toast.
            if (data.contains("\"status\":\"0\"")) { // 请求成功
                final String content = new HttpResponseUtil().getDataString(data);
                VolunteerBaseDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Only a payload equal to "0" counts as accepted; any other payload
                            // under a success status shows nothing and leaves the button enabled.
                            if ("0".equals(content)) {// 申请成功
                                Toast.makeText(VolunteerBaseDetailActivity.this, "申请成功", Toast.LENGTH_SHORT).show();
                                refreshExpiredBtn("申请审核中");
                            }
                        } catch (Exception e) {
                            VolunteerBaseDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(VolunteerBaseDetailActivity.this,
                                            R.string.fail_fetch_data, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                VolunteerBaseDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VolunteerBaseDetailActivity.this,
                                "申请失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }
    }

    /**
     * 刷新已经报名或报名结束后的按钮
     *
     * @param text 按钮文字
     */
    private void refreshExpiredBtn(String text) {
        // Disabling the button stops another application from this screen; it is used both by
        // refreshButton and by the join reply, which sets the pending text.
        applyInButton.setText(text);
        applyInButton.setTextColor(getResources().getColor(R.color.color_999));
        applyInButton.setEnabled(false);
    }

    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Created on first use and reused afterwards; it is cancelable, so back dismisses the spinner
     * even while the detail request is still pending.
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

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
     * so the spinner and all view work stay on the main thread.
     */
    class OrganizationDetailAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            TAIConfig config = ConfigUtil.getConfig(0, VolunteerBaseDetailActivity.this);
            organizationId = getIntent().getStringExtra("intent_organization_id");
            if (TextUtils.isEmpty(organizationId)) {
                return "error";
            }
            RequestBody body = new FormEncodingBuilder()
                    .add("baseId", organizationId)
                    .add("userId", config.getString("userid", "-1"))
                    .build();
            new OkHttpUtil();
            return OkHttpUtil.post(URL_ORGANIZATION_SHOW, body);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            closeProgress();
            // TextUtils.isEmpty also covers a null result, so a null, empty or "error" result all
            // end in the no-campaign toast.
            if (!TextUtils.isEmpty(result) && !"error".equals(result)) {
                String data = result;
                // The same raw-text match on a quoted "0" status as the join reply; a
                // JSONException while filling the page shows its own toast instead.
                if (data.contains("\"status\":\"0\"")) { // 请求成功
                    String content = new HttpResponseUtil().getDataString(data);
                    try {
                        initComponents(content);
                    } catch (JSONException e) {
                        Toast.makeText(VolunteerBaseDetailActivity.this,
                                "获取基地失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(VolunteerBaseDetailActivity.this,
                            "没有获取到相关基地", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                Toast.makeText(VolunteerBaseDetailActivity.this,
                        R.string.error_no_campaign, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
