/*
 * Shows the detail page of one campaign, loads its data from the server, and lets the user sign
 * up, comment, share, call, open the gathering point on a map, or jump to related screens.
 * onCreate shows a spinner, binds the views and reads the user id from config and the campaign id
 * from the intent. It then posts a read-count increment, and either callback of that request
 * starts the detail query. The detail response fills the header, comments, approved sign-ups, up
 * to two recommended campaigns and the sign-up state, which may send a further status query that
 * sets the bottom button. Fields set by the detail load, such as title, campaignInfo, authorId, x
 * and y, are later read by the click handlers.
 */
package com.talletia.volunteer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.CalendarUtil;
import com.talletia.uiframe.comm.utils.ComponentUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.IntentUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.adapter.CommentsAdapter;
import com.talletia.volunteer.adapter.SignupPersonsGridAdapter;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.bean.CampaignPerson;
import com.talletia.volunteer.bean.CommentInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.comm.util.CampaignAddressUtil;
import com.talletia.volunteer.view.AutoHeightListView;
import com.talletia.volunteer.view.HtmlView;
import com.talletia.volunteer.view.SessionHead;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class CampaignDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each endpoint is built once, when the class loads, by adding a fixed path to the server base
     * URL from AssetsConfigUtil. Every request below is a form POST with string parameters.
     */
    private static final String URL_CAMPAIGN_SHOW = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignDetail";
    private static final String URL_CAMPAIGN_SIGNUP = new AssetsConfigUtil().getServerUrl() + "/interface/addCampaignUser";
    private static final String URL_CAMPAIGN_CANCEL_SIGNUP = new AssetsConfigUtil().getServerUrl() + "/interface/cancelCampaignUser";
    private static final String URL_CAMPAIGN_SIGNUP_PERSON = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignUser";
    private static final String URL_CAMPAIGN_COMMENT_SHOW = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignComment";
    private static final String URL_CAMPAIGN_USER_WHETHER_SIGNUP = new AssetsConfigUtil().getServerUrl() + "/interface/isUserSignup";
    private static final String URL_CAMPAIGN_USER_QUERY_STATUS = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaingnUserStatus";
    private static final String URL_ADD_CAMPAIGN_READNUM = new AssetsConfigUtil().getServerUrl() + "/interface/addCampaignReadNumber";

    /**
     * Passed to startActivityForResult when opening the comment editor; onActivityResult reloads
     * comments whatever code comes back.
     */
    private static final int REQUEST_CODE_WRITE_NEW_COMMENT = 0X00;

    private ImageView backView;
    private ImageView shareView;
    private TextView signupBtn;
    private TextView commentBtn;

    private ImageView headerImage;
    private TextView titleView;
    private TextView authorView;
    private TextView publishDateView;
    private TextView readNumberView;
    private TextView phoneView;
    private TextView addressView;
    private TextView gatherAddressView;
    private TextView signupDatetimeView;
    private TextView campaignDatetimeView;
    private AutoHeightListView commentListView;
    private HtmlView campaignContent;
    private ProgressDialog progressDialog;
    private CommentsAdapter commentsAdapter;
    private BitmapUtils bitmapUtils;
    private GridView auditSuccessGridView;
    private SignupPersonsGridAdapter signupPersonAdapter;
    private ImageView historyCampaign1Image;
    private ImageView historyCampaign2Image;
    private TextView historyCampaign1Text;
    private TextView historyCampaign2Text;
    private RelativeLayout historyCampaign1Layout;
    private RelativeLayout historyCampaign2Layout;

    /**
     * Section headers whose taps open the full comment list, the full sign-up list and the
     * recommended-campaign list for this campaign.
     */
    private SessionHead commentHeadView;
    private SessionHead auditSuccessHeadView;
    private SessionHead historyCampaignHeadView;
    /**
     * Read from the intent extra "intent_campaign_id". Every server request depends on it, and
     * addReadNumber sends nothing when it is empty.
     */
    private String campaignId;
    /**
     * Empty string when the config has no "userid". In that case the status query is skipped, the
     * button shows plain sign-up, and signup() only shows an error toast.
     */
    private String userId;
    /**
     * Gathering-point coordinates from the detail JSON. They stay 0 unless the response has both
     * "x" and "y", and the address becomes tappable only when both are greater than zero.
     */
    private double x;
    private double y;
    private LinearLayout phoneLayout;
    private String title;
    /**
     * Set from "picsrc" by the detail load and still null before it, so sharing falls back to the
     * call without an image until the data arrives.
     */
    private String shareImg;
    private ImageView headPicEditIv;
    private ImageView leaderCupImg;
    private TextView titleBarView;
    /**
     * Built from the detail "id" and "title" and handed to the comment editor. It is null until
     * the detail load succeeds.
     */
    private CampaignInfo campaignInfo;
    private int totalNumber;

    /**
     * Codes compared with the byte that the status query returns. For example, data "0" maps to
     * SIGNUP_STATUS_HAD, which disables the button with the auditing label, and "1" maps to
     * SIGNUP_STATUS_NO, which enables sign-up. Values with no case in refreshSignupBtn leave the
     * button as it was.
     */
    private static final byte SIGNUP_STATUS_HAD = 0X00;
    private static final byte SIGNUP_STATUS_NO = 0X01;
    private static final byte SIGNUP_STATUS_SUCCESS = 0X02;
    private static final byte SIGNUP_STATUS_FAIL = 0X03;
    private static final byte SIGNUP_STATUS_EXPIRED = 0X02;
    private static final byte SIGNUP_STATUS_CAN = -1;
    /**
     * Id of the campaign author, taken from "authorid" and passed to the friend detail screen when
     * the author avatar is tapped.
     */
    private String authorId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner appears before the layout is set. The detail response handler dismisses it
        // once the data has been processed or has failed.
        showProgress();
        setContentView(R.layout.activity_campaign_detail);
        findViewByIds();
        setListeners();
        // initParams must run before addReadNumber, because the requests need campaignId and
        // userId.
        initParams();
        initViews();
        // addReadNumber starts the whole data load. It must come after initViews, because the
        // detail response draws images through bitmapUtils, which initViews creates.
        addReadNumber();
    }

    private void initParams() {
        userId = ConfigUtil.getConfig(0, this).getString("userid", "");
        Intent intent = getIntent();
        campaignId = intent.getStringExtra("intent_campaign_id");
    }

    @Override
    protected boolean isNeedShare() {
        return true;
    }

    /**
     * The increment is sent first and the detail is requested only after its response. A failed
     * increment still loads the page; only the outcome is ignored.
     */
    private void addReadNumber() {
        RequestParams params = new RequestParams();
        if(!TextUtils.isEmpty(campaignId)){
            params.add("campaignid", String.valueOf(campaignId));
            HttpUtil.post(URL_ADD_CAMPAIGN_READNUM, params, new IServerResponse() {
                @Override
                public void onFail(Throwable t) {
                    initDatas();
                }

                @Override
                public void onSuccess(String data) {
                    initDatas();
                }
            });
        }
    }


    private void findViewByIds() {
        backView = (ImageView) findViewById(R.id.title_bar_left);
        shareView = (ImageView) findViewById(R.id.title_bar_right);
        titleBarView = (TextView) findViewById(R.id.title_bar_text);
        headerImage = (ImageView) findViewById(R.id.campaign_header_image);
        headPicEditIv = (ImageView) findViewById(R.id.edit_head_pic);
        leaderCupImg = (ImageView) findViewById(R.id.leader_cup);
        titleView = (TextView) findViewById(R.id.campaign_title);
        authorView = (TextView) findViewById(R.id.campaign_author);
        publishDateView = (TextView) findViewById(R.id.campaign_publishdate);
        readNumberView = (TextView) findViewById(R.id.campaign_read_number);
        phoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
        phoneView = (TextView) findViewById(R.id.campaign_phone);
        addressView = (TextView) findViewById(R.id.campaign_address);
        gatherAddressView = (TextView) findViewById(R.id.campaign_gatheraddress);
        signupDatetimeView = (TextView) findViewById(R.id.campaign_signup_datetime);
        campaignDatetimeView = (TextView) findViewById(R.id.campaign_campaign_datetime);
        campaignContent = (HtmlView) findViewById(R.id.campaign_detail_description);
        commentListView = (AutoHeightListView) findViewById(R.id.campaign_comment_listview);
        commentHeadView = (SessionHead) findViewById(R.id.comment_head);
        historyCampaignHeadView = (SessionHead) findViewById(R.id.history_campaign_head);
        historyCampaign1Layout = (RelativeLayout) findViewById(R.id.detail_comment_campaign_layout_1);
        historyCampaign2Layout = (RelativeLayout) findViewById(R.id.detail_comment_campaign_layout_2);
        historyCampaign1Image = (ImageView) findViewById(R.id.detail_comment_campaign_image_1);
        historyCampaign2Image = (ImageView) findViewById(R.id.detail_comment_campaign_image_2);
        historyCampaign1Text = (TextView) findViewById(R.id.detail_comment_campaign_text_1);
        historyCampaign2Text = (TextView) findViewById(R.id.detail_comment_campaign_text_2);

        signupBtn = (TextView) findViewById(R.id.bottom_bar_signup);
        commentBtn = (TextView) findViewById(R.id.bottom_bar_comment);
        auditSuccessHeadView = (SessionHead) findViewById(R.id.audit_success_head);
        auditSuccessGridView = (GridView) findViewById(R.id.audit_success_gridview);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        signupBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        commentHeadView.setOnClickListener(this);
        auditSuccessHeadView.setOnClickListener(this);
        historyCampaignHeadView.setOnClickListener(this);
        historyCampaign1Image.setOnClickListener(this);
        historyCampaign2Image.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        headPicEditIv.setOnClickListener(this);
    }

    private void initViews() {
        titleBarView.setText(R.string.campaign_detail);
        // Neither the comment list nor the sign-up grid takes focus, so both stay display-only
        // parts of the page layout.
        commentListView.setFocusable(false);
        auditSuccessGridView.setFocusable(false);
        initHeaderImage();
        initBitmapUtils();

    }

    private void initHeaderImage() {
        int screenWidth = ScreenAdapterUtil.getScreenWidth(this);
        // Keeps the header at a 360:194 aspect ratio of the screen width, using integer division.
        // For example, a width of 1080 gives 1080 * 194 / 360 = 582, and 720 gives 388.
        int picHeight = screenWidth * 194 / 360;
        headerImage.getLayoutParams().height = picHeight;
    }

    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(this);
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, which halves the memory
        // of the campaign pictures.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    private void initDatas() {
        // With no campaign id, nothing is requested and the spinner is simply closed.
        if (TextUtils.isEmpty(campaignId)) {
            closeProgress();
        } else {
            RequestParams params = new RequestParams();
            params.add("campaignid", campaignId);
            // The response is handled by CampaignDetailServerResponse, which runs initComponents
            // on the UI thread.
            HttpUtil.post(URL_CAMPAIGN_SHOW, params, new CampaignDetailServerResponse());
        }
    }

    private void initComponents(String content) throws JSONException {
        // Sections are filled in a fixed order. A JSONException in one section, such as a missing
        // "commentList", skips every later section, so the sign-ups, recommendations and button
        // stay unset. The caller catches the exception and shows a toast.
        JSONObject jsObj = new JSONObject(content);
        initBaseInfo(jsObj);
        initCommentInfo(jsObj);
        initSignupPersonInfo(jsObj);
        initHistoryCampaigns(jsObj);// 推荐活动显示
        initSignupStatus(jsObj);
    }

    private void initBaseInfo(JSONObject jsObj) throws JSONException {
        // getString and getInt throw JSONException when the key is absent, so "title", "id",
        // "authorid", "picsrc" and the other keys read this way are required. "x", "y", "avatar",
        // "authority" and "nickName" are checked with has() first.
        title = jsObj.getString("title");
        if (jsObj.has("x") && jsObj.has("y")) {
            x = jsObj.getDouble("x");
            y = jsObj.getDouble("y");
            // Coordinates of 0 or below count as having no location. The gathering address then
            // keeps its default colour and gets no click listener, so the map branch in onClick
            // cannot be reached.
            if (x > 0 && y > 0) {
                gatherAddressView.setTextColor(getResources().getColor(R.color.shortmessage_color));
                // The click listener is attached here, not in setListeners, so the map opens only
                // for campaigns with a usable position.
                gatherAddressView.setOnClickListener(this);
            }
        }
        campaignInfo = new CampaignInfo(jsObj.getInt("id"), title);
        authorId = String.valueOf(jsObj.getInt("authorid"));
        bitmapUtils.display(headerImage, jsObj.getString("picsrc"));
        shareImg = jsObj.getString("picsrc");
        if (jsObj.has("avatar") && jsObj.getString("avatar") != null) {
            bitmapUtils.display(headPicEditIv, jsObj.getString("avatar"));
        }
        if (jsObj.has("authority")) {
            AuthorityUtil.loadPersonAuthroyImage(leaderCupImg, jsObj.getInt("authority"));
        }
        titleView.setText(title);
        if (jsObj.has("nickName") && jsObj.getString("nickName") != null) {
            authorView.setText(jsObj.getString("nickName"));
        }
        // publishdatetime is a long passed to CalendarUtil with the pattern yyyy-MM-dd, so only
        // the date part is shown. The sign-up end time and begin time below use formatShowTime
        // instead.
        publishDateView.setText(CalendarUtil.getFormatDateTime(jsObj.getLong("publishdatetime"), "yyyy-MM-dd"));
        readNumberView.setText(jsObj.getString("readnumber"));
        phoneView.setText(jsObj.getString("signupphone"));
        // The address text is put together by CampaignAddressUtil from the whole detail object,
        // not from a single key.
        addressView.setText(CampaignAddressUtil.getAddress(jsObj));
        gatherAddressView.setText(jsObj.getString("gatheraddress"));
        signupDatetimeView.setText(CalendarUtil.formatShowTime(jsObj.getLong("signupendtime")));
        campaignDatetimeView.setText(CalendarUtil.formatShowTime(jsObj.getLong("begintime")));
        campaignContent.setHtmlText(jsObj.getString("htmlContent"));
    }

    private void initCommentInfo(JSONObject jsObj) throws JSONException {
        // The header count is optional here. Without "totalCommentNumber", the sub text keeps
        // whatever it showed before.
        if (jsObj.has("totalCommentNumber"))
            commentHeadView.setSubText(jsObj.getInt("totalCommentNumber") + getString(R.string.comment_unit));
        List<CommentInfo> commentInfos = parseCommentInfos(jsObj.getJSONArray("commentList"));
        commentsAdapter = new CommentsAdapter(this, commentInfos);
        commentListView.setAdapter(commentsAdapter);
        setCommentListListener();
        // The list height is adjusted after the adapter is set, so the measurement covers the rows
        // just supplied.
        ScreenAdapterUtil.ajustListViewHeight(commentListView);
    }

    private void setCommentListListener() {
        //点击评论列表，跳转到user详情
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UMengAnalyticsUtil.analyticsSimpleNumber(CampaignDetailActivity.this, "campaign_detail_comment_author");
                // The clicked comment is taken from the adapter by position, and its numeric user
                // id is sent as a string extra "userId".
                CommentInfo commentInfo = (CommentInfo) parent.getAdapter().getItem(position);
                Intent friendIntent = new Intent(CampaignDetailActivity.this, FriendDetailActivity.class);
                friendIntent.putExtra("userId", String.valueOf(commentInfo.getUserId()));
                startActivity(friendIntent);
            }
        });
    }


    /**
     * Shared by the first load and by the comment refresh. Each element must have headPicture,
     * nickname, starnum, content, datetime and userid, while a missing authority becomes 0. An
     * empty array gives an empty list.
     */
    private List<CommentInfo> parseCommentInfos(JSONArray jsonArray) throws JSONException {
        List<CommentInfo> commentList = new ArrayList<CommentInfo>();
        JSONObject obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            obj = jsonArray.getJSONObject(i);
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setHeadImgUrl(obj.getString("headPicture"));
            commentInfo.setNickName(obj.getString("nickname"));
            commentInfo.setStarLevel(obj.getInt("starnum"));
            commentInfo.setContent(obj.getString("content"));
            commentInfo.setDateTime(obj.getLong("datetime"));
            commentInfo.setUserId(obj.getLong("userid"));
            commentInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
            commentList.add(commentInfo);
        }
        return commentList;
    }

    /**
     * 获取报名通过人信息
     *
     * @param jsObj
     * @throws JSONException
     */
    private void initSignupPersonInfo(JSONObject jsObj) throws JSONException {
        String totalSignupNumberFormat = getResources().getString(R.string.signup_number);
        // The total sign-up count is formatted into the signup_number string resource, which must
        // take one integer argument.
        auditSuccessHeadView.setSubText(String.format(totalSignupNumberFormat, jsObj.getInt("totalSignupNumber")));
        List<CampaignPerson> personInfos = parseSignupPersionInfos(jsObj.getJSONArray("signupPersonList"));
        initSignupPersonView(personInfos);
    }

    /**
     * Unlike comments, every field here, including "authority", is required. One element without
     * it fails the whole detail page through the caller's JSONException handler.
     */
    private List<CampaignPerson> parseSignupPersionInfos(JSONArray jsonArray) throws JSONException {
        List<CampaignPerson> signupPersonList = new ArrayList<CampaignPerson>();
        JSONObject obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            obj = jsonArray.getJSONObject(i);
            CampaignPerson signupPerson = new CampaignPerson();
            signupPerson.setUserid(obj.getLong("userid"));
            signupPerson.setHeadImgUrl(obj.getString("headPicture"));
            signupPerson.setAuthority(obj.getInt("authority"));
            signupPersonList.add(signupPerson);
        }
        return signupPersonList;
    }

    private void initSignupPersonView(List<CampaignPerson> personInfos) {
        signupPersonAdapter = new SignupPersonsGridAdapter(this, personInfos);
        auditSuccessGridView.setAdapter(signupPersonAdapter);
    }

    /**
     * Shows at most two recommendations. With none, both slots are GONE and their space collapses.
     * With one, the second slot is INVISIBLE, so the first keeps its position. Entries after the
     * second are ignored.
     */
    private void initHistoryCampaigns(JSONObject jsObj) throws JSONException {
        List<CampaignInfo> historyCampaignInfos = parseCampaignInfos(jsObj.getJSONArray("campaignHistroyRecords"));
        if (historyCampaignInfos.isEmpty()) {//如果无推荐则将布局去掉
            historyCampaign1Layout.setVisibility(View.GONE);
            historyCampaign2Layout.setVisibility(View.GONE);
        } else if (1 == historyCampaignInfos.size()) {//推荐活动只有一条时
            bitmapUtils.display(historyCampaign1Image, historyCampaignInfos.get(0).getPicSrc());
            historyCampaign1Text.setText(historyCampaignInfos.get(0).getTitle());
            // The campaign id is kept as the image tag, and onClick reads it back with toString to
            // open that campaign.
            historyCampaign1Image.setTag(historyCampaignInfos.get(0).getId());
            historyCampaign2Layout.setVisibility(View.INVISIBLE);
        } else {
            bitmapUtils.display(historyCampaign1Image, historyCampaignInfos.get(0).getPicSrc());
            historyCampaign1Text.setText(historyCampaignInfos.get(0).getTitle());
            historyCampaign1Image.setTag(historyCampaignInfos.get(0).getId());
            bitmapUtils.display(historyCampaign2Image, historyCampaignInfos.get(1).getPicSrc());
            historyCampaign2Text.setText(historyCampaignInfos.get(1).getTitle());
            historyCampaign2Image.setTag(historyCampaignInfos.get(1).getId());
        }
    }

    /**
     * 获取用户报名状态，
     *
     * @param jsObj
     * @throws JSONException
     */
    private void initSignupStatus(JSONObject jsObj) throws JSONException {
        // A signupStatus of "1" means sign-up is closed. The button then shows the expired label
        // and no status query is made.
        if (TextUtils.equals(jsObj.getString("signupStatus"), "1")) {
            refreshCampaignExpiredBtn();
        } else if (TextUtils.isEmpty(campaignId) || TextUtils.isEmpty(userId)) {
            refreshSignupBtn(SIGNUP_STATUS_NO);
        } else {
            RequestParams params = new RequestParams();
            params.add("campaignid", campaignId);
            params.add("userid", userId);
            // CampaignUserQueryStatusResponse turns the returned code into the button state.
            HttpUtil.post(URL_CAMPAIGN_USER_QUERY_STATUS, params, new CampaignUserQueryStatusResponse());
        }
    }

    /**
     * Each recommendation element must carry id, picsrc and title, or the whole detail load fails
     * with JSONException.
     */
    private List<CampaignInfo> parseCampaignInfos(JSONArray jsonArray) throws JSONException {
        List<CampaignInfo> campaignList = new ArrayList<CampaignInfo>();
        JSONObject obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            obj = jsonArray.getJSONObject(i);
            CampaignInfo campaignInfo = new CampaignInfo();
            campaignInfo.setId(obj.getInt("id"));
            campaignInfo.setPicSrc(obj.getString("picsrc"));
            campaignInfo.setTitle(obj.getString("title"));
            campaignList.add(campaignInfo);
        }
        return campaignList;
    }

    @Override
    public void onClick(View v) {
        // Every click registered on this activity comes here and is routed by view id. Most
        // branches first record an analytics event under a fixed key.
        if (v.getId() == R.id.title_bar_left) {
            finish();
        } else if (v.getId() == R.id.campaign_detail_show) {
        } else if (v.getId() == R.id.bottom_bar_signup) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_signup");
            doCampaignOper();
        } else if (v.getId() == R.id.bottom_bar_comment) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_writecomment");
            writeNewComment();
        } else if (v.getId() == R.id.comment_head) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_title_comment");
            openMoreComments(campaignId);
        } else if (v.getId() == R.id.audit_success_head) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_signup_show_all_persons");
            openMoreSignupPersons(campaignId);
        } else if (v.getId() == R.id.history_campaign_head) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_title_recommand");
            openMoreHistoryCampaigns(campaignId);
        } else if (v.getId() == R.id.detail_comment_campaign_image_1) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_recommand_item");
            // The tag stays null until recommendations have loaded, and in that case the tap does
            // nothing.
            if (historyCampaign1Image.getTag() != null)
                openHistoryCampaign(historyCampaign1Image.getTag().toString());
        } else if (v.getId() == R.id.detail_comment_campaign_image_2) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_recommand_item");
            if (historyCampaign2Image.getTag() != null)
                openHistoryCampaign(historyCampaign2Image.getTag().toString());
        } else if (v.getId() == R.id.campaign_gatheraddress) {
            // This branch is reachable only after initBaseInfo found positive coordinates and
            // attached the listener.
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_address");
            Intent intent = new Intent(this, BaseMapActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("x", x);
            intent.putExtra("y", y);
            // The displayed address text goes with the coordinates, so the map screen can label
            // the point.
            intent.putExtra("address", gatherAddressView.getText());
            startActivity(intent);
        } else if (v.getId() == R.id.phone_layout) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_phone");
            // Dials whatever number the detail load put in the phone view. Before loading, this is
            // the layout's initial text.
            IntentUtil.callPhone(this, phoneView.getText().toString());
        } else if (v.getId() == R.id.title_bar_right) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_share");
            // The share link is the "campaignDetailPath" config value with the campaign id
            // appended to it.
            String url = AssetsUtil.getInstance().getConfigValue("campaignDetailPath") + campaignId;
            // The image variant is used only when the detail load supplied a non-empty picsrc.
            if (!TextUtils.isEmpty(shareImg)) {
                onShareClick(title, getString(R.string.share_campaign_content), url, shareImg);
            } else {
                onShareClick(title, getString(R.string.share_campaign_content), url);
            }
        } else if (v.getId() == R.id.edit_head_pic) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "campaign_detail_authorimg");
            Intent friendIntent = new Intent(this, FriendDetailActivity.class);
            // authorId is null until the detail has loaded, so an early tap opens the friend
            // screen without a user id.
            friendIntent.putExtra("userId", authorId);
            startActivity(friendIntent);
        }
    }

    private void writeNewComment() {
        Intent intent = new Intent(this, AddCommentActivity.class);
        // campaignInfo, built in initBaseInfo, tells the editor which campaign the comment belongs
        // to. Returning from the editor triggers the comment reload in onActivityResult.
        intent.putExtra("campaignInfo", campaignInfo);
        startActivityForResult(intent, REQUEST_CODE_WRITE_NEW_COMMENT);
    }

    private void openMoreComments(String campaignId) {
        Map<String, String> map = new HashMap<>();
        map.put("intent_campaign_id", campaignId);
        startActivity(CampaignCommentListActivity.class, map);
    }

    private void openMoreSignupPersons(String campaignId) {
        Map<String, String> map = new HashMap<>();
        map.put("intent_campaign_id", campaignId);
        startActivity(CampaignSignupListActivity.class, map);
    }

    private void openMoreHistoryCampaigns(String campaignId) {
        Map<String, String> map = new HashMap<>();
        map.put("intent_campaign_id", campaignId);
        // Asks the recommendation list for campaigns still open, passed as the string "true".
        map.put("intent_nonexpired_campaign", "true");
        startActivity(RecommendCampaignListActivity.class, map);
    }

    private void openHistoryCampaign(String campaignId) {
        Map<String, String> map = new HashMap<>();
        map.put("intent_campaign_id", campaignId);
        // Opens another instance of this same activity for the recommended campaign, so the whole
        // load sequence runs again with the new id.
        startActivity(CampaignDetailActivity.class, map);
    }

    /**
     * Tapping sign-up always goes through the remark dialog. refreshBtn disables the button in the
     * auditing, success and expired states, so this path is used only while sign-up is allowed.
     */
    private void doCampaignOper() {
        showDialog();
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_identity_verification, null);
        // The remark is required and is sent to the server with the sign-up request.
        final EditText remarkView = (EditText) dialogView.findViewById(R.id.identity_verification_remark);
        builder.setView(dialogView);
        builder.setTitle(R.string.tip);
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String remark = remarkView.getText().toString().trim();
                // The remark is trimmed first, so an input of only spaces, such as "   ", becomes
                // empty and takes the warning branch instead of signing up.
                if (TextUtils.isEmpty(remark)) {
                    ComponentUtil.unCloseDialog(dialog);
                    Toast.makeText(CampaignDetailActivity.this, R.string.tip_identity_verification, Toast.LENGTH_SHORT).show();
                } else {
                    ComponentUtil.closeDialog(dialog);
                    signup(remark);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ComponentUtil.closeDialog(dialog);
                dialog.dismiss();
            }
        });
        builder.create().show();
        ComponentUtil.bindInput(remarkView);
    }

    private void signup(String remark) {
        // Both ids are required. Without them, only an error toast is shown and no request goes
        // out.
        if (TextUtils.isEmpty(campaignId) || TextUtils.isEmpty(userId)) {
            Toast.makeText(this, R.string.init_data_exception, Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.add("campaignid", campaignId);
            params.add("userid", userId);
            params.add("remark", remark);
            // On a success body whose data is "0", CampaignSignupServerResponse switches the
            // button to the auditing state.
            HttpUtil.post(URL_CAMPAIGN_SIGNUP, params, new CampaignSignupServerResponse());
        }
    }

    private void refreshSignupPerson() {
        if (!TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(userId)) {
            RequestParams params = new RequestParams();
            params.add("campaignid", campaignId);
            HttpUtil.post(URL_CAMPAIGN_SIGNUP_PERSON, params, new CampaignSignupPersonShowServerResponse());
        }
    }

    private void refreshSignupPersonListView(JSONArray jsObjs) throws JSONException {
    }

    private void cancelSignup() {
        if (!TextUtils.isEmpty(campaignId) && !TextUtils.isEmpty(userId)) {
            RequestParams params = new RequestParams();
            params.add("campaignid", campaignId);
            params.add("userid", userId);
            // A data value of "0" in the response resets the button to the enabled sign-up state.
            HttpUtil.post(URL_CAMPAIGN_CANCEL_SIGNUP, params, new CampaignCancelSignupServerResponse());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result, whatever its request code or result code, reloads the comments
        // once the detail page has loaded, including when the user cancels the new-comment screen.
        switch (requestCode) {
            default:
                // commentsAdapter is created by the first successful detail load. Without this
                // check, an early return would refresh a list that has no adapter yet.
                if (commentsAdapter != null)
                    refreshCampaignCommentShow();
        }
    }

    private void refreshCampaignCommentShow() {
        if (!TextUtils.isEmpty(campaignId)) {
            RequestParams params = new RequestParams();
            params.add("campaignid", campaignId);
            HttpUtil.post(URL_CAMPAIGN_COMMENT_SHOW, params, new CampaignCommentShowServerResponse());
        }
    }

    private void refreshCampaignCommentListView(JSONArray jsObjs) throws JSONException {
        List<CommentInfo> commentInfos = parseCommentInfos(jsObjs);
        // The count shown here is the number of comments returned by the refresh query, not the
        // server's totalCommentNumber used on the first load.
        commentHeadView.setSubText(commentInfos.size() + getString(R.string.comment_unit));
        List<CommentInfo> headCommentInfos = new ArrayList<CommentInfo>();
        // Only the first two comments are shown. For example, five returned comments display "5"
        // plus the unit in the header but only two rows.
        if (commentInfos.size() == 1) {
            headCommentInfos.add(commentInfos.get(0));
        } else if (commentInfos.size() > 1) {
            headCommentInfos.add(commentInfos.get(0));
            headCommentInfos.add(commentInfos.get(1));
        }
        commentsAdapter.refreshDatas(headCommentInfos);
        // The list height is recalculated after the rows change, so the page makes room for the
        // new comments.
        ScreenAdapterUtil.ajustListViewHeight(commentListView);
    }

    private void refreshSignupBtn(byte newStatus) {
        // Auditing and success both disable the button with the grey colour and audit icon. The
        // can, fail and no states re-enable it with the sign-up label.
        switch (newStatus) {
            case SIGNUP_STATUS_HAD:
                refreshBtn(R.string.campaign_auditing, R.color.color_999, false, R.drawable.ic_campaign_audit);
                break;
            case SIGNUP_STATUS_SUCCESS:
                refreshBtn(R.string.signup_success, R.color.color_999, false, R.drawable.ic_campaign_audit);
                break;
            case SIGNUP_STATUS_CAN:
            case SIGNUP_STATUS_FAIL:
            case SIGNUP_STATUS_NO:
                refreshBtn(R.string.campaign_signup, R.color.light_blue, true, R.drawable.ic_campaign_signup);
                break;

        }
    }

    private void refreshBtn(int btnDesc, int btnColor, boolean isClickAble, int iconResId) {
        signupBtn.setText(btnDesc);
        signupBtn.setTextColor(getResources().getColor(btnColor));
        signupBtn.setEnabled(isClickAble);
        Drawable drawable = getResources().getDrawable(iconResId);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first, or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        signupBtn.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Uses the same grey style, disabled state and audit icon as the auditing case, with the
     * expired label instead.
     */
    private void refreshCampaignExpiredBtn() {
        signupBtn.setText(R.string.campaign_expired);
        signupBtn.setTextColor(getResources().getColor(R.color.color_999));
        signupBtn.setEnabled(false);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_campaign_audit);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        signupBtn.setCompoundDrawables(drawable, null, null, null);
    }

    private void showProgress() {
        // The dialog is created lazily and shown only if not already visible, so repeated calls do
        // not stack spinners.
        if (!getProgressDialog().isShowing())
            getProgressDialog().show();
    }

    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // The spinner can be dismissed by the user, so the page stays usable while a slow
            // detail request is pending.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * Handles the user's sign-up status query by turning the returned code into the button state.
     * A network failure or non-success body falls back to the enabled sign-up button.
     */
    private class CampaignUserQueryStatusResponse implements IServerResponse {

        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CampaignDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                    refreshSignupBtn(SIGNUP_STATUS_NO);
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            // Success is found by plain text search. The body must contain "status":"0" exactly,
            // with no spaces around the colon.
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The data string is parsed as a byte, so "2" gives the success state. A
                        // non-numeric data value makes Byte.parseByte throw NumberFormatException
                        // inside the UI runnable.
                        refreshSignupBtn(Byte.parseByte(content));
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshSignupBtn(SIGNUP_STATUS_NO);
                    }
                });
            }
        }
    }

    /**
     * Handles the main detail query. Success hands the data string to initComponents on the UI
     * thread, and failures end in a toast.
     */
    private class CampaignDetailServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(CampaignDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            initComponents(content);
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CampaignDetailActivity.this, R.string.fail_fetch_campaign, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignDetailActivity.this, R.string.error_no_campaign, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // The spinner is closed after either branch is posted, so it also ends when the server
            // reports the campaign as missing.
            closeProgress();
        }
    }

    /**
     * Handles the comment reload started from onActivityResult. The data is expected to be a JSON
     * array of comment objects in the format parseCommentInfos reads.
     */
    private class CampaignCommentShowServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CampaignDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A JSON error here, including from a comment that lacks a required
                            // key, shows the data_error toast and leaves the old comments on
                            // screen.
                            JSONArray jsObjs = new JSONArray(content);
                            refreshCampaignCommentListView(jsObjs);
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CampaignDetailActivity.this, R.string.data_error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignDetailActivity.this, "报名用户评论列表刷新失败..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Handles the sign-up list query. The data is only parsed to confirm it is a JSON array, and a
     * toast appears when it is not.
     */
    private class CampaignSignupPersonShowServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CampaignDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new JSONArray(content);
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CampaignDetailActivity.this, R.string.fail_fetch_data, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignDetailActivity.this, R.string.fail_fresh_signuplist, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Handles the cancel request. The data value "0" is success. Any other value is read as a JSON
     * object with an "errorMsg" key, and when that read fails, a toast is shown.
     */
    private class CampaignCancelSignupServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CampaignDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("0".equals(content)) {
                                Toast.makeText(CampaignDetailActivity.this, R.string.cancel_signup_success, Toast.LENGTH_SHORT).show();
                                refreshSignupBtn(SIGNUP_STATUS_NO);
                            } else {
                                new JSONObject(content).getString("errorMsg");
                            }
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CampaignDetailActivity.this, R.string.fail_fetch_data, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignDetailActivity.this, R.string.fail_signup, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Handles the sign-up request. The data value "0" puts the button into the auditing state. Any
     * other value is read as a JSON object with "errorMsg", and a toast appears only when that
     * read throws.
     */
    private class CampaignSignupServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CampaignDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if ("0".equals(content)) {
                                Toast.makeText(CampaignDetailActivity.this, R.string.signup_success, Toast.LENGTH_SHORT).show();
                                refreshSignupBtn(SIGNUP_STATUS_HAD);
                            } else {
                                new JSONObject(content).getString("errorMsg");
                            }
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CampaignDetailActivity.this, R.string.fail_fetch_data, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignDetailActivity.this, R.string.fail_signup, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
