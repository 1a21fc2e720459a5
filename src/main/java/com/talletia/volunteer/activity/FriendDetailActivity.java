/*
 * Shows another user's profile page. On create it reads the target user id from the launching
 * intent and posts two requests: one for the profile and one asking whether the logged-in user
 * follows that user. The profile reply is parsed into the userInfo field, which later click
 * handlers read; until it arrives, those handlers either do nothing or start screens with fewer
 * extras. Follow and unfollow both go through sendAsyncRequest, whose endpoint depends on the
 * isAttention flag. A registered receiver refetches the profile whenever "fresh_user_head_pic"
 * arrives, and a follow change sends that same action.
 */
package com.talletia.volunteer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.configutil.TAIConfig;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.activity.base.UserRelationActivity;
import com.talletia.volunteer.bean.UserInfo;
import com.talletia.volunteer.chat.activity.ChatActivity;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.comm.util.GradeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * The activity is its own click listener; setListeners wires every tappable view to onClick, which
 * dispatches on the view id.
 */
public class FriendDetailActivity extends BaseBackActivity implements View.OnClickListener {

    private static final Logger logger = LoggerFactory.getLogger(FriendDetailActivity.class);

    /**
     * Built once, when the class loads, from the server URL in the asset configuration.
     */
    private static final String URL_QUERY_USER_INFO = new AssetsConfigUtil().getServerUrl()
            + "/interface/queryUserInfo";

    /**
     * Built per instance from the same server URL; sendIsAttentionRequest posts to it.
     */
    private final String URL_IS_ATTENTION = new AssetsConfigUtil().getServerUrl()
            + "/interface/isAttention";

    private View participateView;

    private View publishView;

    private View diaryView;

    private View summaryView;

    private TextView sendMessageTw;

    private TextView addAttentionTw;

    private TextView userNameTw;

    private ImageView headPicEditIv;

    private ImageView leaderCupImg;

    private ImageView settingIv;

    private LinearLayout userInfoLayout;

    /**
     * Holds the "person_info" intent extra; any non-null value, even an empty one, hides the
     * send-message button in initView.
     */
    private String personInfoFlag;

    private LinearLayout mineFriendLayout;

    private View splitLineOne;

    private View splitLineTwo;

    /**
     * Stays null until a profile reply with status "0" is parsed, and is replaced on each refresh;
     * methods that read it without a null check run only from that success path.
     */
    private UserInfo userInfo;

    private BitmapUtils bitmapUtils;

    /**
     * The four cur* fields are filled from config store 0 by getCurUserInfo just before a chat
     * starts, and are not read elsewhere.
     */
    private String curUserNickName;

    private String curUserHeadPicture;

    private String curUserName;

    private String curUserId;

    /**
     * Created lazily by getProgressDialog so that every caller shares one dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private FreshHeadPicReceiver freshHeadPicReceiver = new FreshHeadPicReceiver();

    /**
     * True once the server says the logged-in user follows this profile; it picks between the
     * cancel and add endpoints and decides whether a tap asks for confirmation first.
     */
    private boolean isAttention = false;

    /**
     * 好友
     */
    private RelativeLayout friendLayout;

    /**
     * 关注
     */
    private RelativeLayout attentionLayout;

    /**
     * 粉丝
     */
    private LinearLayout fansLayout;

    /**
     * 好友数
     */
    private TextView friendCountTw;

    /**
     * 关注数
     */
    private TextView attentionCountTw;

    /**
     * 粉丝数
     */
    private TextView fansCountTw;

    /**
     * The target user's id from the "userId" extra; it is sent as the profile id, as the follow
     * target and as "intent_user_id" to every child screen.
     */
    private String userId;

    private ImageView sexIv;

    private ImageView beltIv;

    /**
     * 基地
     */
    private TextView baseTv;

    /**
     * 企业标签
     */
    private TextView companyLabel;

    /**
     * 企业身份的layout
     */
    private LinearLayout companyLayout;

    /**
     * 更多信息的跳转
     */
    private LinearLayout moreInfoLayout;

    /**
     * 个人介绍标签
     */
    private TextView introduceLabel;

    /**
     * 个人介绍的layout
     */
    private LinearLayout introduceLayout;

    private View splitLineThree;

    private View splitLineFour;

    private View splitLineFive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: findViewByIds reads the views and the intent extras that setListeners
        // and initView use, and bitmapUtils must exist before any profile reply reaches
        // initUserInfo.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_friend_detail);
        setTitleText(getString(R.string.mine_friend_detail));
        findViewByIds();
        setListeners();
        initBitmapUtils();
        initView();
        initDatas();
        registerBroadCast();
    }

    private void initView() {
        // Only the presence of the extra is tested, not its value.
        if (personInfoFlag != null) {
            sendMessageTw.setVisibility(View.GONE);
        }
    }

    private void findViewByIds() {
        participateView = findViewById(R.id.paticipate);
        publishView = findViewById(R.id.publish);
        diaryView = findViewById(R.id.diary);
        summaryView = findViewById(R.id.summary);
        sendMessageTw = (TextView) findViewById(R.id.sendmessage);
        addAttentionTw = (TextView) findViewById(R.id.addattention);
        userNameTw = (TextView) findViewById(R.id.user_name);
        headPicEditIv = (ImageView) findViewById(R.id.edit_head_pic);
        leaderCupImg = (ImageView) findViewById(R.id.leader_cup);
        settingIv = (ImageView) findViewById(R.id.title_bar_right);
        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        // The intent extras are read here, before initView and initDatas, which depend on them.
        userId = getIntent().getStringExtra("userId");
        personInfoFlag = getIntent().getStringExtra("person_info");
        mineFriendLayout = (LinearLayout) findViewById(R.id.friend_bg_layout);
        splitLineOne = findViewById(R.id.split_line_one);
        splitLineTwo = findViewById(R.id.split_line_two);
        friendLayout = (RelativeLayout) findViewById(R.id.layout_friends);
        attentionLayout = (RelativeLayout) findViewById(R.id.attentionLayout);
        fansLayout = (LinearLayout) findViewById(R.id.fansLayout);
        friendCountTw = (TextView) findViewById(R.id.friends_count);
        attentionCountTw = (TextView) findViewById(R.id.attention_count);
        fansCountTw = (TextView) findViewById(R.id.fans_count);
        sexIv = (ImageView) findViewById(R.id.sex_img);
        beltIv = (ImageView) findViewById(R.id.belt);
        baseTv = (TextView) findViewById(R.id.friend_base);
        companyLabel = (TextView) findViewById(R.id.company_friend);
        companyLayout = (LinearLayout) findViewById(R.id.friend_company_layout);
        moreInfoLayout = (LinearLayout) findViewById(R.id.more_info_friend);
        introduceLabel = (TextView) findViewById(R.id.introduce_friend);
        introduceLayout = (LinearLayout) findViewById(R.id.friend_introduce_layout);
        splitLineThree = findViewById(R.id.split_line3);
        splitLineFour = findViewById(R.id.split_line4);
        splitLineFive = findViewById(R.id.split_line5);

        // Alpha runs from 0 to 255, so 75 makes the split lines about 29% opaque and 100 makes the
        // panels about 39% opaque; each view needs a background drawable, because getBackground
        // returns null without one.
        setAlpha();
    }

    /**
     * 根据权限控制view的可见性
     */
    private void hideView() {
        // Called only from initUserInfo, after userInfo is set; users in the common-volunteer
        // authority lose the publish and summary entries along with their dividers.
        if (AuthorityUtil.isCommonVolunteer(userInfo.getAuthority())) {
            publishView.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
            splitLineThree.setVisibility(View.GONE);
            splitLineFour.setVisibility(View.GONE);
            splitLineFive.setVisibility(View.GONE);
        }
    }

    private void initDatas() {
        // The dialog is closed only by the follow-status callback; the profile callback never
        // closes it.
        showProgress();
        sendQueryUserAsyncRequest();
        sendIsAttentionRequest();
    }

    private void setAlpha() {
        splitLineOne.getBackground().setAlpha(75);
        splitLineTwo.getBackground().setAlpha(75);
        mineFriendLayout.getBackground().setAlpha(100);
        friendLayout.getBackground().setAlpha(100);
        fansLayout.getBackground().setAlpha(100);
        attentionLayout.getBackground().setAlpha(100);
    }

    private void registerBroadCast() {
        // This is the same action that sendBroadCast emits, so this activity also receives its own
        // broadcast.
        IntentFilter intentFilter = new IntentFilter("fresh_user_head_pic");
        registerReceiver(freshHeadPicReceiver, intentFilter);
    }

    private void setListeners() {
        participateView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        diaryView.setOnClickListener(this);
        summaryView.setOnClickListener(this);
        sendMessageTw.setOnClickListener(this);
        addAttentionTw.setOnClickListener(this);
        headPicEditIv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        moreInfoLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        beltIv.setOnClickListener(this);
        baseTv.setOnClickListener(this);
    }

    private void initBitmapUtils() {
        // The shared BitmapUtils comes from the factory and is then given placeholder images;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel.
        bitmapUtils = BitmapFactory.getBitmapUtils(this);
        // 加载属性初始化
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);// 加载中显示的图片
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);// 加载失败显示的图片
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置图片格式
    }

    // 调用接口获取数据
    private void sendQueryUserAsyncRequest() {
        final RequestParams params = new RequestParams();
        // The server expects the target id under the lowercase key "userid".
        params.add("userid", userId);
        HttpUtil.post(URL_QUERY_USER_INFO, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                // Failure callbacks are moved onto the UI thread before a Toast is shown.
                runOnUiThread(new Runnable() {

                    public void run() {
                        Toast.makeText(FriendDetailActivity.this, R.string.error_connect_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                runOnUiThread(new Runnable() {

                    public void run() {
                        // Success is a plain substring test on the raw reply, so it matches only
                        // "status":"0" written without spaces; any other status is ignored without
                        // a message.
                        if (data.contains("\"status\":\"0\"")) {
                            userInfo = getUserInfo(data);
                            // initUserInfo touches views, which is why this whole branch runs
                            // inside runOnUiThread.
                            initUserInfo();
                        }
                    }
                });
            }
        });
    }

    private void initUserInfo() {
        // showAdminDeal reads the introduction from userInfo, so userInfo must be assigned before
        // this call.
        showAdminDeal(userInfo.isAdmin(), userInfo.getBaseTitle());
        if (TextUtils.isEmpty(userInfo.getCompany())) {
            companyLayout.setVisibility(View.GONE);
        } else {
            companyLayout.setVisibility(View.VISIBLE);
            companyLabel.setText(userInfo.getCompany());
        }
        // The small head picture goes to the header; the big one is passed to the head-picture
        // screen only.
        bitmapUtils.display(headPicEditIv, userInfo.getHeadPicture());
        AuthorityUtil.loadPersonAuthroyImage(leaderCupImg, userInfo.getAuthority());
        friendCountTw.setText(String.valueOf(userInfo.getFriendNumber()));
        attentionCountTw.setText(String.valueOf(userInfo.getAttentionNumber()));
        fansCountTw.setText(String.valueOf(userInfo.getFansNumber()));
        // A null nickname shows the placeholder string; any other value is trimmed, so a name of
        // only spaces shows as blank.
        if (userInfo.getNickName() == null) {
            userNameTw.setText(getString(R.string.please_input_name));
        } else {
            userNameTw.setText(userInfo.getNickName().trim());
        }
        extendInfo();
        // hideView runs last, so its hiding overrides any visibility set earlier in this method.
        hideView();
    }

    private void extendInfo() {
        // Only "1" selects the female icon; the parser's default "0" and any other value show the
        // male icon.
        if ("1".equals(userInfo.getSex())) {
            sexIv.setImageResource(R.drawable.sex_female);
        } else {
            sexIv.setImageResource(R.drawable.sex_male);
        }

        int resId;
        // The grade is derived from the count of campaigns joined; any enum value not listed here
        // falls through to the crown icon.
        GradeUtil.GradeEnum grade = GradeUtil.getGradeEnum(userInfo.getParticipateCampaignCount());
        if (grade == GradeUtil.GradeEnum.noGrade) {
            resId = R.drawable.ic_grade_none_small;
        } else if (grade == GradeUtil.GradeEnum.bronzeGrade) {
            resId = R.drawable.ic_grade_bronze_small;
        } else if (grade == GradeUtil.GradeEnum.silverGrade) {
            resId = R.drawable.ic_grade_silver_small;
        } else if (grade == GradeUtil.GradeEnum.goldGrade) {
            resId = R.drawable.ic_grade_gold_small;
        } else if (grade == GradeUtil.GradeEnum.diamondGrade) {
            resId = R.drawable.ic_grade_diamond_small;
        } else {
            resId = R.drawable.ic_grade_crown_small;
        }
        beltIv.setImageResource(resId);
    }

    private UserInfo getUserInfo(String data) {
        // When the helper returns null, an empty UserInfo is returned and the caller still treats
        // it as loaded.
        JSONObject jsData = new HttpResponseUtil().getDataJsonObj(data);
        UserInfo ret = new UserInfo();
        if (null != jsData) {
            // Each key is optional and gets a default. A JSONException stops the remaining
            // setters, but ret is still returned with the fields set so far. For example,
            // {"id":"7"} yields strId "7", sex "0", all counts 0 and baseId -1.
            try {
                ret.setStrId(jsData.has("id") ? jsData.getString("id") : "0");
                ret.setHeadPicture(jsData.has("headPicture") ? jsData.getString("headPicture") : "");
                ret.setBigHeadPicture(jsData.has("bigHeadPicture") ? jsData
                        .getString("bigHeadPicture") : "");
                ret.setSex(jsData.has("sex") ? jsData.getString("sex") : "0");
                ret.setUsername(jsData.has("username") ? jsData.getString("username") : "");
                ret.setNickName(jsData.has("nickName") ? jsData.getString("nickName") : "");
                ret.setRealName(jsData.has("realName") ? jsData.getString("realName") : "");
                ret.setShowType(jsData.has("showType") ? jsData.getInt("showType") : 0);
                ret.setFriendNumber(jsData.has("friendNumber") ? jsData.getInt("friendNumber") : 0);
                ret.setAttentionNumber(jsData.has("attentionNumber") ? jsData
                        .getInt("attentionNumber") : 0);
                ret.setFansNumber(jsData.has("fansNumber") ? jsData.getInt("fansNumber") : 0);
                ret.setIntroduction(jsData.has("introduction") ? jsData.getString("introduction")
                        : "");
                ret.setGradeStatus(jsData.has("gradeStatus") ? jsData.getInt("gradeStatus") : 0);
                ret
                        .setParticipateCampaignCount(jsData.has("participateCampaignCount") ? jsData
                                .getInt("participateCampaignCount") : 0);
                ret.setAuthority(jsData.has("authority") ? jsData.getInt("authority") : 0);
                ret.setCompany(jsData.has("company") ? jsData.getString("company") : "");
                ret.setAge(jsData.has("age") ? jsData.getString("age") : "");
                ret.setBaseTitle(jsData.has("baseTitle") ? jsData.getString("baseTitle") : "");
                // The admin flag is true only when the value's string form equals "true", ignoring
                // case; a missing key gives false.
                ret.setIsAdmin(jsData.has("admin") ? "true".equalsIgnoreCase(jsData
                        .getString("admin")) : false);
                // -1 marks a missing base, and goAcitvityByAdmin passes it on as the string "-1".
                ret.setBaseId(jsData.has("baseId") ? jsData.getLong("baseId") : -1);
            } catch (JSONException e) {
                logger.error("get user info error.", e);
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Clicks on wired views with no case here, such as the title-bar icon and the user info
        // layout, fall to default and do nothing.
        int resId = v.getId();
        switch (resId) {
            case R.id.publish:
                UMengAnalyticsUtil.analyticsSimpleNumber(this, "friend_list_publishcampaign");
                Intent publishIntent = new Intent(this, PublishCampaignActivity.class);
                publishIntent.putExtra("isCurrentUser", false);
                publishIntent.putExtra("intent_user_id", userId);
                startActivity(publishIntent);
                break;
            case R.id.edit_head_pic:
                goEditPicActivity();
                break;
            case R.id.belt:
                goGradeActivity();
                break;
            case R.id.paticipate:
                UMengAnalyticsUtil.analyticsSimpleNumber(this, "friend_list_campaign");
                Intent intent = new Intent(this, ParticipatedCampaignActivity.class);
                intent.putExtra("isCurrentUser", false);
                intent.putExtra("intent_user_id", userId);
                startActivity(intent);
                break;
            case R.id.diary:
                UMengAnalyticsUtil.analyticsSimpleNumber(this, "friend_list_diary");
                Intent diaryListIntent = new Intent(this, DiaryListActivity.class);
                diaryListIntent.putExtra("intent_user_id", userId);
                diaryListIntent.putExtra("is_from_frient_view", true);
                startActivity(diaryListIntent);
                break;
            case R.id.summary:
                UMengAnalyticsUtil.analyticsSimpleNumber(this, "friend_list_summary");
                Intent summaryListIntent = new Intent(this, SummaryListActivity.class);
                summaryListIntent.putExtra("intent_user_id", userId);
                summaryListIntent.putExtra("is_from_frient_view", true);
                startActivity(summaryListIntent);
                break;
            case R.id.sendmessage:
                UMengAnalyticsUtil.analyticsSimpleNumber(this, "friend_send_message");
                goToChatActivity();
                break;
            case R.id.friend_base:
                goAcitvityByAdmin();
                break;
            case R.id.addattention:
                UMengAnalyticsUtil.analyticsSimpleNumber(this, "friend_add_attent");
                // Unfollowing asks for confirmation first, while following is sent at once; in
                // both cases getUrl reads isAttention when the request is built.
                if (isAttention) {
                    showConfirmAndSendAsyncRequest();
                } else {
                    sendAsyncRequest();
                }
                break;
            case R.id.more_info_friend:
                goUserInfoActivity();
                break;
            case R.id.layout_friends:
                goFriendListActivity();
                break;
            case R.id.attentionLayout:
                goAttentionListActivity();
                break;
            case R.id.fansLayout:
                goFanListActivity();
                break;

            default:
                break;
        }
    }

    private void goAcitvityByAdmin() {
        // 普通人 跳到人员的详细信息
        if (null != userInfo && (userInfo.isAdmin() || !TextUtils.isEmpty(userInfo.getBaseTitle()))) {// 管理员
            // 跳转到基地的介绍界面

            Intent intent = new Intent(this, VolunteerBaseDetailActivity.class);
            // The base id is sent as a string, for example "-1" when the profile had no baseId.
            intent.putExtra("intent_organization_id", String.valueOf(userInfo.getBaseId()));
            startActivity(intent);
        } else {
            goUserInfoActivity();
        }
    }

    /**
     * 审查用户信息
     */
    private void goUserInfoActivity() {
        Intent userInfoIntent = new Intent(this, FriendInfoActivity.class);
        // Before the profile loads, FriendInfoActivity is opened with no user extras.
        if (null != userInfo) {
            userInfoIntent.putExtra("intent_user_id", userInfo.getId());
            userInfoIntent.putExtra("intent_nick_name", userInfo.getNickName());
            userInfoIntent.putExtra("intent_sex", userInfo.getSex());
            userInfoIntent.putExtra("intent_show_type", userInfo.getShowType());
            userInfoIntent.putExtra("intent_user_age", userInfo.getAge());
            userInfoIntent.putExtra("intent_user_company", userInfo.getCompany());
            userInfoIntent.putExtra("intent_remark", userInfo.getIntroduction());
        }
        startActivity(userInfoIntent);
    }

    private void goFriendListActivity() {
        Intent friendIntent = new Intent(this, UserRelationActivity.class);
        // The codes 11, 12 and 13 tell friends, follows and fans apart; each goes together with
        // the server interface name the list screen should call.
        friendIntent.putExtra("intent_from", 11);
        // 配置好友列表的id
        friendIntent.putExtra("intent_user_id", userId);
        friendIntent.putExtra("intent_interface_name", "queryFriends");
        startActivity(friendIntent);
    }

    private void goAttentionListActivity() {
        Intent attentionIntent = new Intent(this, UserRelationActivity.class);
        attentionIntent.putExtra("intent_from", 12);
        // 配置我关注的用户id
        attentionIntent.putExtra("intent_user_id", userId);
        attentionIntent
                .putExtra("intent_interface_name", "queryAttentionUsers");
        startActivity(attentionIntent);
    }

    private void goFanListActivity() {
        Intent fansIntent = new Intent(this, UserRelationActivity.class);
        fansIntent.putExtra("intent_from", 13);
        // 配置我的粉丝列表的id
        fansIntent.putExtra("intent_user_id", userId);
        fansIntent.putExtra("intent_interface_name", "queryFans");
        startActivity(fansIntent);
    }

    private void goEditPicActivity() {
        Intent headPicInfoIntent = new Intent(this, HeadPicInfoActivity.class);
        headPicInfoIntent.putExtra("intent_user_id", userId);
        // The big picture path is sent when known; otherwise an empty path is sent so the extra is
        // always present.
        if (null != userInfo && userInfo.getBigHeadPicture() != null) {
            headPicInfoIntent.putExtra("intent_head_pic_path", userInfo.getBigHeadPicture());
        } else {
            headPicInfoIntent.putExtra("intent_head_pic_path", "");
        }
        startActivity(headPicInfoIntent);
    }

    private void getCurUserInfo() {
        // Store 0 holds the logged-in user's data, and each value defaults to an empty string.
        TAIConfig config = ConfigUtil.getConfig(0, this);
        curUserHeadPicture = config.getString("head_picture", "");
        curUserNickName = config.getString("nick_name", "");
        curUserName = config.getString("username", "");
        curUserId = config.getString("userid", "");
    }

    private void goToChatActivity() {
        getCurUserInfo();
        if (null != userInfo) {
            // Chat is keyed by username, so matching usernames mean this is the user's own profile
            // and a Toast is shown instead; nothing happens while userInfo is null.
            if (curUserName.equals(userInfo.getUsername())) {
                Toast.makeText(FriendDetailActivity.this, R.string.not_sent_message_yourself,
                        Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(FriendDetailActivity.this, ChatActivity.class);
                // The peer's username is sent as "userId", while its numeric id is sent separately
                // as "to_user_id".
                intent.putExtra("userId", userInfo.getUsername());
                intent.putExtra("cur_user_avatar", curUserHeadPicture);
                intent.putExtra("cur_user_nick", curUserNickName);
                intent.putExtra("cur_user_id", curUserId);
                if (null != userInfo) {
                    intent.putExtra("to_user_avatar", userInfo.getHeadPicture());
                    intent.putExtra("to_user_nick", userInfo.getNickName());
                    intent.putExtra("to_user_id", userInfo.getStrId());
                }
                startActivity(intent);
            }
        }
    }

    // 提示确认对话框
    private void showConfirmAndSendAsyncRequest() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FriendDetailActivity.this);
        builder.setTitle(getString(R.string.cancel_attention_notice));
        // Only the positive button sends the request; the null negative listener just dismisses
        // the dialog.
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendAsyncRequest();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), null);

        builder.show();
    }

    private void sendAsyncRequest() {
        RequestParams params = new RequestParams();
        // With no stored id the sender defaults to "1"; the self-check compares this string with
        // the target userId.
        String from = ConfigUtil.getConfig(0, FriendDetailActivity.this)
                .getString("userid", "1");
        if (from.equals(userId)) {
            Toast.makeText(FriendDetailActivity.this, getString(R.string.cannot_attention_youself),
                    Toast.LENGTH_SHORT).show();
        } else {
            params.add("from", from);
            params.add("to", userId);
            // getUrl is evaluated here, so the endpoint matches the isAttention value at the
            // moment of the tap.
            HttpUtil.post(getUrl(), params, new IServerResponse() {

                @Override
                public void onFail(Throwable t) {
                    Toast.makeText(FriendDetailActivity.this,
                            FriendDetailActivity.this.getString(R.string.attention_fail),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String data) {
                    sendBroadCast();
                    String content = new HttpResponseUtil().getDataString(data);
                    // A data value of "0" means the change took effect. For example, when not
                    // following, a "0" reply sets isAttention to true and shows cancel_focus, so
                    // the next tap goes through the confirmation dialog to cancelAttention.
                    if ("0".equals(content)) {
                        isAttention = !isAttention;
                        if (isAttention) {
                            Toast.makeText(FriendDetailActivity.this,
                                    getString(R.string.attention_sucess), Toast.LENGTH_SHORT)
                                    .show();
                            // The button shows cancel_focus while following and add_focus while
                            // not following, matching the initial choice made in
                            // sendIsAttentionRequest.
                            addAttentionTw.setBackgroundResource(R.drawable.cancel_focus);
                        } else {
                            addAttentionTw.setBackgroundResource(R.drawable.add_focus);
                            Toast.makeText(FriendDetailActivity.this,
                                    getString(R.string.cancel_attention_sucess), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Each broadcast makes the receiver registered in this activity refetch
                        // the profile, so the counts shown refresh after a change.
                        sendBroadCast();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This call pairs with registerReceiver in onCreate.
        unregisterReceiver(freshHeadPicReceiver);
    }

    private class FreshHeadPicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast received leads to one new profile request.
            sendQueryUserAsyncRequest();
        }

    }

    private String getUrl() {
        String urlPre = new AssetsConfigUtil().getServerUrl() + "/interface/";
        String url;
        // While following, a tap cancels the follow; otherwise it adds one.
        if (isAttention) {
            url = urlPre + "cancelAttention";
        } else {
            url = urlPre + "addAttention";
        }
        return url;
    }

    private ProgressDialog getProgressDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // A cancelable dialog can be dismissed with the back button while the requests
            // continue.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void showProgress() {
        // The isShowing check stops a second show call on a dialog that is already up.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    private void sendIsAttentionRequest() {
        RequestParams params = new RequestParams();
        // 当前登陆的用户
        params.add("from", ConfigUtil.getConfig(0, this)
                .getString("userid", "1"));
        // 关注的
        params.add("to", userId);
        HttpUtil.post(URL_IS_ATTENTION, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                runOnUiThread(new Runnable() {

                    public void run() {
                        closeProgress();
                        Toast.makeText(FriendDetailActivity.this, R.string.error_connect_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                // The progress dialog is closed on both success and failure, ending the spinner
                // started in initDatas.
                closeProgress();
                // 这里又封装了下{"status":"0","data":"0"}
                String content = new HttpResponseUtil().getDataString(data);
                // The reply wraps the flag as its data value, and "0" means already following; any
                // other value leaves isAttention as it was, which is false on first load.
                if ("0".equals(content)) {
                    isAttention = true;
                    addAttentionTw.setBackgroundResource(R.drawable.cancel_focus);
                } else {
                    addAttentionTw.setBackgroundResource(R.drawable.add_focus);
                }
            }
        });
    }

    private void sendBroadCast() {
        // Besides this screen's own receiver, the second action tells diary lists to refresh.
        sendBroadcast(new Intent("fresh_user_head_pic"));
        sendBroadcast(new Intent("fresh_diary_list_broadcast"));
    }

    private void goGradeActivity() {
        Intent gradeIntent = new Intent(this, GradeActivity.class);
        // userId must be a decimal number here, because Long.valueOf parses it into a long extra.
        gradeIntent.putExtra("intent_user_id", Long.valueOf(userId));
        gradeIntent.putExtra("intent_user_levelup", false);
        startActivity(gradeIntent);
    }

    private boolean isGradeUpdate() {
        // True only when gradeStatus is 1; the parser stores 0 when the key is absent.
        return userInfo.getGradeStatus() == 1;
    }

    /**
     * 显示我的基地还是认证的信息
     */
    private void showAdminDeal(boolean isAdmin, String title) {
        // 是管理员或有基地
        if (isAdmin || !TextUtils.isEmpty(title)) {
            // 创建者的介绍信息显示，参加者没有
            if (TextUtils.isEmpty(userInfo.getIntroduction())) {
                // For admins and base members, the introduction gets its own section, which is
                // hidden when empty.
                introduceLayout.setVisibility(View.GONE);
            } else {
                introduceLayout.setVisibility(View.VISIBLE);
                introduceLabel.setText(userInfo.getIntroduction());
            }
            baseTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            // Admins get the identification label and base members the base label, both filled
            // with the title; for example, a non-admin with base title "X" gets base_colon
            // formatted with "X".
            baseTv.setText(isAdmin ? String.format(getString(R.string.identification_colon), title)
                    : String.format(getString(R.string.base_colon), title));
        } else {// 参加者，显示的是我的个人介绍
            // Other users show their introduction inside baseTv instead, so the separate section
            // stays hidden.
            introduceLayout.setVisibility(View.GONE);
            // Setting the flags to 0 removes the underline, along with any other paint flags, so a
            // reused view does not keep the underline from the admin branch.
            baseTv.getPaint().setFlags(0);
            if (!TextUtils.isEmpty(userInfo.getIntroduction())) {
                baseTv.setText(String.format(getString(R.string.introduce_colon),
                        userInfo.getIntroduction()));
            } else {
                // An empty introduction shows the default introduction text.
                baseTv.setText(R.string.introduce_colon_default);
            }
        }
    }
}
