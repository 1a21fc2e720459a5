/*
 * Shows one diary entry, identified by the diary id in the launching intent, with its header, HTML
 * body, the first comments and up to two recommended past diaries, plus like, comment, write and
 * share actions. onCreate shows a spinner and posts a read-count request. Whether that request
 * succeeds or fails, initDatas then fires three independent requests: detail, comments and past
 * diaries. Each response is parsed from JSON and applied to the views on the UI thread. The detail
 * response also stores detailInfo, which the comment, write and author-avatar handlers pass on to
 * other screens.
 */
package com.talletia.volunteer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.ShareActivity;
import com.talletia.uiframe.acivityimpl.LoginActivityImpl;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.CalendarUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.adapter.CommentsAdapter;
import com.talletia.volunteer.bean.CommentInfo;
import com.talletia.volunteer.bean.DailyDetailInfo;
import com.talletia.volunteer.bean.DailyForList;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.comm.util.ImageUtil;
import com.talletia.volunteer.view.AutoHeightListView;
import com.talletia.volunteer.view.DrawableCenterTextView;
import com.talletia.volunteer.view.HtmlView;
import com.talletia.volunteer.view.SessionHead;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * Network callbacks write detailInfo, pastDiaryList and commentInfos, and every view update that
 * reads them is posted through runOnUiThread.
 */
public class DailyDetailActivity extends ShareActivity {

    private TextView middleTitleBar;

    private ImageView rightTitleBar;

    private DrawableCenterTextView writeDaily;

    private DrawableCenterTextView praiseTw;

    private DrawableCenterTextView writeComment;

    private TextView titleView;

    private ImageView leaderCupImg;

    private ImageView titleImg;

    private ImageView titleSummaryImg;

    private TextView readNumView;

    private TextView titleTimeView;

    private TextView authorName;

    private ImageView authorImg;

    private ImageView pastDailyImgLeft;

    private ImageView pastDailyImgRight;

    private TextView pastDailyTitleLeft;

    private TextView pastDailyTitleRight;

    private SessionHead commentTitle;

    private AutoHeightListView commentListView;

    private SessionHead pastTitle;

    private HtmlView descView;

    private LinearLayout pastLayout;

    /**
     * Built in initViews over the same commentInfos list object, so refilling that list in place
     * and notifying the adapter is how comments reach the screen.
     */
    private CommentsAdapter commentsAdapter;

    private BitmapUtils bitmapUtils;

    private ProgressDialog progressDialog;

    private RelativeLayout pastDailyLeft;

    private RelativeLayout pastDailyRight;

    /**
     * Null until initDatas first runs, then replaced on every reload; the click handlers read it
     * to decide whether the diary is available yet.
     */
    private DailyDetailInfo detailInfo;

    /**
     * This list instance is never reassigned; initCommentInfo clears and refills it because the
     * adapter keeps a reference to it.
     */
    private List<CommentInfo> commentInfos = new ArrayList<CommentInfo>();

    /**
     * Set from the detail picture URL in initTitleHead; while it is still empty, sharing falls
     * back to the text-only variant.
     */
    private String shareImg;

    private String title;

    /**
     * Stays null until a past-diary response with status 0 arrives; a later failed or non-zero
     * response leaves the previous list in place.
     */
    private List<DailyForList> pastDiaryList;

    /**
     * Overwritten in onCreate from the intent, becoming -1 when the extra is absent, and then sent
     * as a string parameter in the read-count, detail, comment and past-diary requests.
     */
    private long dailyId = 0;

    /**
     * Each endpoint joins the server base URL from AssetsConfigUtil with a fixed path, evaluated
     * once per activity instance.
     */
    private final String URL_ADD_USER_PRAISE = new AssetsConfigUtil().getServerUrl() + "/interface/addUserPraise";

    private final String URL_IS_USER_PRAISED = new AssetsConfigUtil().getServerUrl() + "/interface/isUserPraise";

    private final String URL_ADD_DIARY_READNUM = new AssetsConfigUtil().getServerUrl() + "/interface/addDiaryReadNum";

    private final String URL_DIARY_PAST = new AssetsConfigUtil().getServerUrl()
            + "/interface/queryRecommendDiaryList";

    private final String URL_DIARY_DETAIL = new AssetsConfigUtil().getServerUrl() + "/interface/queryDiaryDetail";

    private final String URL_DIARY_COMMENT = new AssetsConfigUtil().getServerUrl()
            + "/interface/queryDiaryCommentList";

    /**
     * Must run after setContentView, because every lookup reads the inflated activity_daily_detail
     * layout.
     */
    private void findViewByIds() {
        middleTitleBar = (TextView) findViewById(R.id.title_bar_text);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);

        writeDaily = (DrawableCenterTextView) findViewById(R.id.bottom_bar_right_View);
        praiseTw = (DrawableCenterTextView) findViewById(R.id.praise_tw);
        writeComment = (DrawableCenterTextView) findViewById(R.id.bottom_bar_left_View);

        titleView = (TextView) findViewById(R.id.daily_title);
        titleImg = (ImageView) findViewById(R.id.daily_header_image);
        titleSummaryImg = (ImageView) findViewById(R.id.daily_header_summary);
        readNumView = (TextView) findViewById(R.id.daily_detail_readnum);
        titleTimeView = (TextView) findViewById(R.id.daily_detail_diarytime);
        authorName = (TextView) findViewById(R.id.daily_detail_authorname);

        authorImg = (ImageView) findViewById(R.id.daily_detail_authorimg);
        leaderCupImg = (ImageView) findViewById(R.id.leader_cup);
        // Called before the remaining lookups, which is enough because it only needs authorImg,
        // found just above.
        setListener();

        descView = (HtmlView) findViewById(R.id.daily_detail_html);
        pastLayout = (LinearLayout) findViewById(R.id.diary_past_imglayout);
        commentTitle = (SessionHead) findViewById(R.id.detail_comment_title);
        commentListView = (AutoHeightListView) findViewById(R.id.detail_comment_listview);
        pastTitle = (SessionHead) findViewById(R.id.detai_past_head);
        pastDailyImgLeft = (ImageView) findViewById(R.id.detail_past_dailyimg);
        pastDailyTitleLeft = (TextView) findViewById(R.id.detail_past_dailytitle);
        pastDailyImgRight = (ImageView) findViewById(R.id.detail_past_dailyimg2);
        pastDailyTitleRight = (TextView) findViewById(R.id.detail_past_dailytitle2);

        pastDailyLeft = (RelativeLayout) findViewById(R.id.detail_past_dailylayout);
        pastDailyRight = (RelativeLayout) findViewById(R.id.detail_past_dailylayout2);
    }

    /**
     * Only the author avatar is wired here; nothing happens on a tap until detailInfo exists.
     */
    private void setListener() {
        authorImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_authorimg");
                // After initDatas this is a freshly created info object, so the author id sent
                // before the detail response arrives comes from that empty object.
                if (detailInfo != null) {
                    Intent friendIntent = new Intent(DailyDetailActivity.this, FriendDetailActivity.class);
                    friendIntent.putExtra("userId", String.valueOf(detailInfo.getAuthorId()));
                    startActivity(friendIntent);
                }
            }
        });
    }

    /**
     * Order matters: the spinner appears first, bitmapUtils must exist before any image load, and
     * views must be found before initViews and setListeners use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        // The long extra defaults to -1 when the caller did not supply an id.
        dailyId = this.getIntent().getLongExtra("intent_diary_id", -1);
        // The spinner is dismissed only by the detail request's callbacks, on success or on
        // failure.
        showProgress();
        initBitmapUtils();
        findViewByIds();
        initViews();
        setListeners();
        // Data loading starts from here, chained behind the read-count post.
        this.addReadNumber();
    }

    @Override
    protected boolean isNeedShare() {
        return true;
    }

    /**
     * Posts the view for this diary using the diaryid parameter, then loads the page data.
     */
    private void addReadNumber() {
        RequestParams params = new RequestParams();
        params.add("diaryid", String.valueOf(dailyId));
        // Both outcomes call initDatas, so the detail, comment and past-diary requests are only
        // sent after this post has returned.
        HttpUtil.post(URL_ADD_DIARY_READNUM, params, new IServerResponse() {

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

    /**
     * The comment, write-comment and write-diary actions share one guard: without a detail whose
     * id is above zero, they show fail_fetch_diarytag instead of navigating.
     */
    private void setListeners() {
        pastTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_title_recommand");
                Intent intent = new Intent(DailyDetailActivity.this, DiaryListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        commentTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Null means loading has not started; an id of 0 or below means no usable detail
                // has been parsed into the current object.
                if (detailInfo == null || detailInfo.getId() <= 0) {
                    Toast.makeText(DailyDetailActivity.this, R.string.fail_fetch_diarytag, Toast.LENGTH_SHORT).show();
                } else {
                    UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_title_comment");
                    Intent intent = new Intent(DailyDetailActivity.this, CommentListActivity.class);
                    intent.putExtra("intent_diary_info", detailInfo);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        writeComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (detailInfo == null || detailInfo.getId() <= 0) {
                    Toast.makeText(DailyDetailActivity.this, R.string.fail_fetch_diarytag, Toast.LENGTH_SHORT).show();
                } else {
                    UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_writecomment");
                    Intent intent = new Intent(DailyDetailActivity.this, AddDiaryCommentActivity.class);
                    intent.putExtra("intent_diary_info", detailInfo);
                    // Request code 1001 is matched in onActivityResult to reload the comments and
                    // detail.
                    startActivityForResult(intent, 1001);
                }
            }
        });

        writeDaily.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (detailInfo == null || detailInfo.getId() <= 0) {
                    Toast.makeText(DailyDetailActivity.this, R.string.fail_fetch_diarytag, Toast.LENGTH_SHORT).show();
                } else {
                    UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_writediary");
                    Intent intent = new Intent(DailyDetailActivity.this, WriteDiaryActivity.class);
                    intent.putExtra("intent_diary_info", detailInfo);
                    // Request code 1002 is matched in onActivityResult to reload only the
                    // past-diary block.
                    startActivityForResult(intent, 1002);
                }
            }
        });

        // Each image gets its own listener instance, but both read the DailyForList that
        // initPastDaily stores as the view tag.
        pastDailyImgLeft.setOnClickListener(getPastDiaryClickListener());
        pastDailyImgRight.setOnClickListener(getPastDiaryClickListener());

        // The listener is created by praiseButtonClickListener, which runs the two-step
        // check-then-like flow.
        praiseTw.setOnClickListener(praiseButtonClickListener());
    }

    private void jumpToLoginActivity() {
        Intent intent = new Intent(DailyDetailActivity.this, LoginActivityImpl.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asks isUserPraise whether the stored user already liked this diary; userid comes from
     * private preferences, falling back to "0", and type is always "0".
     */
    private OnClickListener praiseButtonClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap before loading starts does nothing at all, not even the analytics count.
                if (detailInfo == null) {
                    return;
                }
                RequestParams params = new RequestParams();
                params.add("id", String.valueOf(detailInfo.getId()));
                ConfigUtil configUtil = ConfigUtil.getConfig(Context.MODE_PRIVATE, DailyDetailActivity.this);
                String userId = configUtil.getString("userid", "0");
                params.add("userid", userId);
                params.add("type", "0");
                HttpUtil.post(URL_IS_USER_PRAISED, params, new IServerResponse() {

                    @Override
                    public void onFail(Throwable t) {
                        initDatas();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // A plain substring test on the raw response; any other status, or no
                        // status field, ends the flow silently.
                        if (data.contains("\"status\":\"0\"")) {
                            String content = new HttpResponseUtil().getDataString(data);
                            // The data value "0" from isUserPraise is treated as already liked,
                            // which shows a toast; any other value goes on to record the like.
                            if ("0".equals(content)) {
                                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Toast.makeText(DailyDetailActivity.this, "您已经赞过", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // Runs inside this callback, so the like is only posted after the
                                // check has answered.
                                doPraise();
                            }
                        }
                    }
                });
                // Counted as soon as the check is posted, before any answer, so it records taps
                // rather than successful likes.
                UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "praise_diary");
            }
        };
    }

    /**
     * Sends the same id, userid and type fields as the check, then reloads everything through
     * initDatas whether the post worked or not, so the like count and icon come from the server.
     */
    private void doPraise() {
        RequestParams params = new RequestParams();
        params.add("id", String.valueOf(detailInfo.getId()));
        ConfigUtil configUtil = ConfigUtil.getConfig(Context.MODE_PRIVATE, DailyDetailActivity.this);
        String userId = configUtil.getString("userid", "0");
        params.add("userid", userId);
        params.add("type", "0");
        HttpUtil.post(URL_ADD_USER_PRAISE, params, new IServerResponse() {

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

    /**
     * Used for both past-diary images; the diary to open comes from the tapped view's tag and not
     * from an index.
     */
    private OnClickListener getPastDiaryClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_recommand_item");
                // Before initPastDaily has run, the tag is null and showDiaryDetail ignores the
                // tap.
                showDiaryDetail((DailyForList) v.getTag());
            }
        };
    }

    /**
     * Opens a new instance of this same activity for the chosen diary, passing its id under the
     * key that onCreate reads.
     */
    private void showDiaryDetail(DailyForList info) {
        if (info != null) {
            Intent intent = new Intent(DailyDetailActivity.this, DailyDetailActivity.class);
            intent.putExtra("intent_diary_id", info.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Results are handled only for RESULT_OK; a cancelled editor changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // A new comment changes the comment list and the detail's comment number, so both are
            // requested again; the read count is not posted again.
            if (1001 == requestCode) {
                sendCommentAsyncRequest();
                sendDetailAsyncRequest();
            } else if (1002 == requestCode) {
                // A newly written diary can appear among the recommendations, so only that block
                // is refreshed.
                sendPastDiaryAsyncRequest();
            }
        }
    }

    /**
     * Sizes the images from the screen width before any picture loads, then sets up the title bar,
     * the write button and the comment list.
     */
    private void initViews() {
        initHeaderImage();
        initPastDiaryImage();
        commentListView.setFocusable(false);

        middleTitleBar.setText(R.string.daily_detail);
        rightTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_share");
                // The share link is the configured diaryDetailPath value with the diary id
                // appended; for example, with id 42 the link ends in 42.
                String url = AssetsUtil.getInstance().getConfigValue("diaryDetailPath") + dailyId;
                // With a header picture, the picture is shared along with share_campaign_content;
                // without one, share_diary_content is used and no image is sent. Before the detail
                // loads, title is still null as well.
                if (!TextUtils.isEmpty(shareImg)) {
                    onShareClick(title, getString(R.string.share_campaign_content), url, shareImg);
                } else {
                    onShareClick(title, getString(R.string.share_diary_content), url);
                }
            }
        });
        writeDaily.setText(R.string.write_daily);
        // setCompoundDrawables only draws a drawable that has bounds, so they are set to its own
        // minimum size first.
        Drawable drawable = getResources().getDrawable(R.drawable.selector_write_daily);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        writeDaily.setCompoundDrawables(drawable, null, null, null);

        // The list starts empty and is filled by initCommentInfo.
        commentsAdapter = new CommentsAdapter(this, commentInfos);

        commentListView.setAdapter(commentsAdapter);

        setCommentListListener();
    }

    /**
     * Each comment row opens the commenter's profile, using the userId taken from the adapter's
     * item.
     */
    private void setCommentListListener() {
        commentListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UMengAnalyticsUtil.analyticsSimpleNumber(DailyDetailActivity.this, "diary_detail_comment_author");
                CommentInfo commentInfo = (CommentInfo) parent.getAdapter().getItem(position);
                Intent friendIntent = new Intent(DailyDetailActivity.this, FriendDetailActivity.class);
                friendIntent.putExtra("userId", String.valueOf(commentInfo.getUserId()));
                startActivity(friendIntent);
            }
        });
    }

    /**
     * Two images sit side by side, and each is given a height of half of the screen width minus
     * three times the layout's right padding. For example, a 720 px screen with 20 px padding
     * gives (720 - 60) >> 1 = 330 px.
     */
    private void initPastDiaryImage() {
        int width = (ScreenAdapterUtil.getScreenWidth(this) - pastLayout.getPaddingRight() * 3);
        pastDailyImgLeft.getLayoutParams().height = width >> 1;
        pastDailyImgRight.getLayoutParams().height = width >> 1;
    }

    private void initHeaderImage() {
        int screenWidth = ScreenAdapterUtil.getScreenWidth(this);
        // Keeps a 360:194 width-to-height ratio; a 1080 px wide screen gives 1080 * 194 / 360 =
        // 582 px. Multiplying before dividing keeps the integer result from losing precision.
        int picHeight = screenWidth * 194 / 360;
        titleImg.getLayoutParams().height = picHeight;
    }

    /**
     * Gets the shared BitmapUtils from the app's BitmapFactory and sets the oblong loading and
     * failure placeholders used by display calls that pass no callback.
     */
    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        // RGB_565 uses two bytes per pixel instead of four and keeps no alpha channel.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * Also reached after each like attempt and the read-count post, so the whole page reloads each
     * time.
     */
    private void initDatas() {
        // Replaced with an empty object before the requests, so the handlers see a non-null detail
        // until the real one arrives.
        detailInfo = new DailyDetailInfo();
        sendDetailAsyncRequest();
        sendCommentAsyncRequest();
        sendPastDiaryAsyncRequest();
    }

    /**
     * Uses the diaryid parameter, unlike the detail and comment requests, which send diary_id.
     */
    private void sendPastDiaryAsyncRequest() {
        RequestParams params = new RequestParams();
        params.add("diaryid", String.valueOf(dailyId));
        HttpUtil.post(URL_DIARY_PAST, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(DailyDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Parsing happens on the UI thread; a response without status 0 keeps
                        // whatever list was stored before.
                        if (data.contains("\"status\":\"0\"")) {
                            pastDiaryList = getPastDiaryInfos(data);
                        }
                        // An empty or still-null list leaves both past-diary slots untouched.
                        if (pastDiaryList != null && pastDiaryList.size() > 0) {
                            initPastDaily();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the recommendation list from the response's data array; a null array gives an empty
     * list.
     */
    private List<DailyForList> getPastDiaryInfos(String data) {
        JSONArray datas = new HttpResponseUtil().getDataJsonArray(data);
        List<DailyForList> ret = new ArrayList<DailyForList>();

        if (datas != null) {
            for (int i = 0; i < datas.length(); i++) {
                DailyForList info = new DailyForList();
                try {
                    // Each element needs id, title and picsrc.
                    JSONObject jsData = (JSONObject) datas.get(i);
                    info.setId((jsData.getLong("id")));
                    info.setTitle(jsData.getString("title"));
                    info.setPicsrc(jsData.getString("picsrc"));
                } catch (JSONException e) {
                    // An element missing any of those keys is skipped, so the result can be
                    // shorter than the array.
                    continue;
                }
                ret.add(info);
            }
        }
        return ret;
    }

    /**
     * Fills at most the first two entries: index 0 goes to the left slot and index 1 to the right,
     * with each entry also stored as its image's tag for the click handler.
     */
    private void initPastDaily() {
        // The i < 2 bound means any entries past the second are ignored.
        for (int i = 0; i < pastDiaryList.size() && i < 2; i++) {
            if (i == 0) {
                setPastDiaryPicture(pastDailyImgLeft, pastDiaryList.get(0).getPicsrc());
                pastDailyTitleLeft.setText(pastDiaryList.get(0).getTitle());
                pastDailyImgLeft.setTag(pastDiaryList.get(0));
            } else {
                setPastDiaryPicture(pastDailyImgRight, pastDiaryList.get(1).getPicsrc());
                pastDailyTitleRight.setText(pastDiaryList.get(1).getTitle());
                pastDailyImgRight.setTag(pastDiaryList.get(1));
            }
        }

        // 调整布局是否显示
        if (pastDiaryList.size() == 1) {
            // With a single entry, the right slot is made INVISIBLE rather than GONE, so it still
            // takes its space and the left slot stays at its width.
            pastDailyLeft.setVisibility(View.VISIBLE);
            pastDailyRight.setVisibility(View.INVISIBLE);
        } else if (pastDiaryList.size() == 2) {
            // Visibility is only changed for exactly one or two entries; with three or more, both
            // slots keep the visibility they already had.
            pastDailyLeft.setVisibility(View.VISIBLE);
            pastDailyRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks for a local copy of the picture first and, only on a miss, downloads it and caches a
     * processed version under the same name.
     */
    private void setPastDiaryPicture(ImageView image, final String picsrc) {
        // The cache name is the text after the last separator, so ".../img/abc.jpg" gives
        // "abc.jpg"; two URLs ending in the same file name share one cache entry.
        String name = picsrc.substring(picsrc.lastIndexOf(File.separator) + 1);
        File file = ImageUtil.getImagePath(this, name);
        // A cached file is decoded directly on the calling thread, with no placeholder shown.
        if (file.exists()) {
            image.setImageBitmap(android.graphics.BitmapFactory.decodeFile(file.getAbsolutePath()));
        } else {
            bitmapUtils.display(image, picsrc, new BitmapLoadCallBack<ImageView>() {

                @Override
                public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap,
                        BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                    // The downloaded bitmap goes through centerSquareScaleBitmap with size 300,
                    // and that result is both saved and shown, so later visits read it from the
                    // cache.
                    Bitmap cropBitmap = ImageUtil.centerSquareScaleBitmap(bitmap, 300);
                    ImageUtil.saveBitmap(DailyDetailActivity.this, cropBitmap, name);
                    imageView.setImageBitmap(cropBitmap);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                    // On failure the square placeholder is used, not the oblong default from
                    // initBitmapUtils.
                    imageView.setImageResource(R.drawable.ic_noimage_square);
                }
            });
        }
    }

    /**
     * Loads the diary detail; this is the only request whose callbacks close the progress spinner.
     */
    private void sendDetailAsyncRequest() {
        RequestParams params = new RequestParams();
        params.add("diary_id", String.valueOf(dailyId));
        HttpUtil.post(URL_DIARY_DETAIL, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        closeProgress();
                        Toast.makeText(DailyDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // When the status is not 0, detailInfo keeps its previous value, but the
                        // header is still redrawn from it.
                        if (data.contains("\"status\":\"0\"")) {
                            detailInfo = getDailyDetailInfos(data);
                        }
                        // Runs after every response, whatever the status, so the spinner always
                        // closes.
                        initTitleHead();
                        closeProgress();
                    }
                });
            }
        });
    }

    /**
     * Reads the required keys in order; a missing one throws, the catch leaves the rest unset, and
     * the partly filled object is still returned.
     */
    private DailyDetailInfo getDailyDetailInfos(String data) {
        JSONObject jsData = new HttpResponseUtil().getDataJsonObj(data);
        DailyDetailInfo ret = new DailyDetailInfo();
        if (jsData != null) {
            try {
                ret.setId(jsData.getLong("id"));
                ret.setCommentnumber(jsData.getLong("commentnumber"));
                ret.setReadnumber(jsData.getLong("readnumber"));
                ret.setTitle(jsData.getString("title"));
                ret.setPicsrc(jsData.getString("picsrc"));
                ret.setNickname(jsData.getString("nickname"));
                ret.setHeadpicture(jsData.getString("headpicture"));
                ret.setContent(jsData.getString("content"));
                ret.setHtmlContent(jsData.getString("htmlContent"));
                ret.setType(jsData.getInt("type"));
                ret.setPublishTime(jsData.getLong("publishdatetime"));
                ret.setAuthorId(jsData.getLong("authorId"));
                // authority and praiseCount are optional and default to 0 when absent.
                ret.setAuthority(jsData.has("authority") ? jsData.getInt("authority") : 0);
                ret.setPraiseCount(jsData.has("praiseCount") ? jsData.getInt("praiseCount") : 0);
            } catch (JSONException e) {
            }
        }
        // When getDataJsonObj returns null, the result is an object on which no setter has been
        // called.
        return ret;
    }

    /**
     * Writes every header and body field from detailInfo and also stores title and shareImg for
     * the share button.
     */
    private void initTitleHead() {
        title = detailInfo.getTitle();
        titleView.setText(title);
        bitmapUtils.display(titleImg, detailInfo.getPicsrc());
        // The header picture URL is reused as the share image.
        shareImg = detailInfo.getPicsrc();
        readNumView.setText(String.valueOf(detailInfo.getReadnumber()));

        // publishTime is passed to CalendarUtil as a long and formatted with the "yyyy-MM-dd
        // HH:mm" pattern.
        titleTimeView.setText(new CalendarUtil().getFormatDateTime(detailInfo.getPublishTime(), "yyyy-MM-dd HH:mm"));

        authorName.setText(detailInfo.getNickname());
        bitmapUtils.display(authorImg, detailInfo.getHeadpicture());
        AuthorityUtil.loadPersonAuthroyImage(leaderCupImg, detailInfo.getAuthority());

        descView.setHtmlText(detailInfo.getHtmlContent());

        // Only type 1 keeps the summary image; other types hide it with GONE, and nothing here
        // makes it visible again.
        if (detailInfo.getType() != 1) {
            titleSummaryImg.setVisibility(View.GONE);
        }

        commentTitle.setSubText(String.valueOf(detailInfo.getCommentnumber()) + getString(R.string.comment_unit));
        // The liked icon is applied once the count is positive, and nothing here puts the original
        // icon back.
        if (detailInfo.getPraiseCount() > 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_praised);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseTw.setCompoundDrawables(drawable, null, null, null);
        }

        praiseTw.setText("赞 " + detailInfo.getPraiseCount());
    }

    /**
     * Fetches the latest comments for the inline list, asking for at most two through max_num; the
     * full list is in CommentListActivity.
     */
    private void sendCommentAsyncRequest() {
        RequestParams params = new RequestParams();
        params.add("max_num", "2");
        params.add("diary_id", String.valueOf(dailyId));
        HttpUtil.post(URL_DIARY_COMMENT, params, new IServerResponse() {

            @Override
            public void onFail(Throwable t) {
                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(DailyDetailActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }

            @Override
            public void onSuccess(final String data) {
                DailyDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A non-zero status and a parse error both lead to the same data_error
                        // toast.
                        if (data.contains("\"status\":\"0\"")) {
                            JSONArray datas = new HttpResponseUtil().getDataJsonArray(data);
                            try {
                                // A missing required key makes this throw, and the exception is
                                // turned into the data_error toast.
                                initCommentInfo(datas);
                            } catch (JSONException e) {
                                Toast.makeText(DailyDetailActivity.this, R.string.data_error, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(DailyDetailActivity.this, R.string.data_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Replaces the list contents in place, resizes the list view and then notifies the adapter.
     */
    private void initCommentInfo(JSONArray jsonArray) throws JSONException {
        // The list is cleared before parsing, so if parsing throws, the list is already empty but
        // the adapter has not been notified.
        commentInfos.clear();
        commentInfos.addAll(parseCommentInfos(jsonArray));
        ScreenAdapterUtil.ajustListViewHeight(commentListView);
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * A null array yields an empty list; otherwise one CommentInfo is created per element.
     */
    private List<CommentInfo> parseCommentInfos(JSONArray jsonArray) throws JSONException {
        List<CommentInfo> commentList = new ArrayList<CommentInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // The first element that is not an object, or that lacks headpicture, nickname,
                // starnum, content or userId, aborts the whole parse.
                JSONObject obj = jsonArray.getJSONObject(i);
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.setHeadImgUrl(obj.getString("headpicture"));
                commentInfo.setNickName(obj.getString("nickname"));
                commentInfo.setStarLevel(obj.getInt("starnum"));
                commentInfo.setContent(obj.getString("content"));
                commentInfo.setUserId(obj.getLong("userId"));
                // datetime and authority are optional and become 0 when absent.
                commentInfo.setDateTime(obj.has("datetime") ? obj.getLong("datetime") : 0);
                commentInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
                commentList.add(commentInfo);
            }
        }
        return commentList;
    }

    /**
     * Public with a single View parameter, the signature Android requires for a handler named in a
     * layout's android:onClick attribute.
     */
    public void back(View v) {
        finish();
    }

    /**
     * The isShowing check stops a second show call on a dialog that is already showing.
     */
    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * Creates the dialog on first use only, so show and dismiss always act on the same instance.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // The user can cancel the spinner with back; the requests keep running and
            // closeProgress still calls dismiss later.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    /**
     * Goes through getProgressDialog, so this works even if no dialog had been created yet.
     */
    private void closeProgress() {
        getProgressDialog().dismiss();
    }
}
