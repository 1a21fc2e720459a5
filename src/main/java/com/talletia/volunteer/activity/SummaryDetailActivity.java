/*
 * Shows one campaign summary. On creation it reads the campaign id from the launching intent and
 * posts a read-count increment. Whatever that call returns, it then requests the summary detail
 * and fills the header, author, HTML body, praise count and a comment preview from the response.
 * Network replies arrive through IServerResponse callbacks, and view updates are posted with
 * runOnUiThread. The summaryInfo, campaignId, shareImg and commentsAdapter fields are shared
 * between the loaders and the click handlers, so a handler reads whatever the latest load left
 * there. Praising reloads the whole detail afterwards, while returning from the comment editor
 * reloads only the comment preview.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.ShareActivity;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.ScreenAdapterUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.adapter.CommentsAdapter;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.bean.CampaignSummaryDetail;
import com.talletia.volunteer.bean.CommentInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.comm.util.CalendarUtil;
import com.talletia.volunteer.view.AutoHeightListView;
import com.talletia.volunteer.view.DrawableCenterTextView;
import com.talletia.volunteer.view.HtmlView;
import com.talletia.volunteer.view.SessionHead;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class SummaryDetailActivity extends ShareActivity {

    /**
     * Endpoint addresses are built from the configured server URL: the static ones once when the
     * class loads, the instance ones for each new activity.
     */
    private static final String UR_SUMMARY_DETAIL = new AssetsConfigUtil().getServerUrl()
            + "/interface/querySummaryDetail";
    /** 0 -- 写评论 */
    private static final int REQUEST_CODE_WRITE_NEW_COMMENT = 0;
    /** 获取评论的地址 */
    private static final String URL_SUMMARY_COMMENT_SHOW = new AssetsConfigUtil().getServerUrl()
            + "/interface/querySummaryCommentList";
    private final String URL_ADD_USER_PRAISE = new AssetsConfigUtil()
            .getServerUrl() + "/interface/addUserPraise";
    private final String URL_IS_USER_PRAISED = new AssetsConfigUtil()
            .getServerUrl() + "/interface/isUserPraise";

    /**
     * Null until the first load begins; initDatas then sets it to an empty object while the
     * request runs, and the reply replaces it with the parsed detail or null.
     */
    private CampaignSummaryDetail summaryInfo;
    private BitmapUtils bitmapUtils;

    private TextView middleTitleBar;
    private ImageView rightTitleBar;
    private TextView titleView;
    private ImageView titleImg;
    private TextView readNumView;
    private TextView titleTimeView;
    private TextView authorNameView;
    private TextView campaignTimeView;
    private TextView addressView;
    private TextView campaignLeaderView;
    private HtmlView contentView;
    private ImageView authorImg;
    private ImageView leaderCupImg;
    private ProgressDialog progressDialog;
    private CommentsAdapter commentsAdapter;
    private AutoHeightListView commentListView;
    private SessionHead commentHeadView;
    /** 活动ID */
    private long campaignId = 0;

    private LinearLayout oldVolunteerLayout;
    private LinearLayout newVolunteerLayout;
    private TextView oldVolunteerView;
    private TextView newVolunteerView;
    private DrawableCenterTextView praiseTw;
    private TextView commentBtn;
    private String shareImg;

    private final String URL_ADD_SUMMARY_READNUM = new AssetsConfigUtil()
    .getServerUrl() + "/interface/addSummaryReadnumber";

    /**
     * Does no setup of its own; the layout, views and loading all start from the one-argument
     * onCreate below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState,
            PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Binds every view field; must run after setContentView and before any listener or init
     * method, since those dereference these fields.
     */
    private void findViewByIds() {
        middleTitleBar = (TextView) findViewById(R.id.title_bar_text);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);
        titleView = (TextView) findViewById(R.id.summary_detail_title);
        titleImg = (ImageView) findViewById(R.id.summary_detail_image);
        readNumView = (TextView) findViewById(R.id.summary_detail_readnum);
        titleTimeView = (TextView) findViewById(R.id.summary_detail_createtime);
        authorNameView = (TextView) findViewById(R.id.summary_detail_authorname);
        campaignTimeView = (TextView) findViewById(R.id.summary_detail_campaigntime);
        addressView = (TextView) findViewById(R.id.summary_detail_address);
        campaignLeaderView = (TextView) findViewById(R.id.summary_detail_campaignleader);
        oldVolunteerView = (TextView) findViewById(R.id.summary_detail_oldvolunteer);
        oldVolunteerLayout = (LinearLayout) findViewById(R.id.summary_detail_oldvolunteer_layout);
        newVolunteerView = (TextView) findViewById(R.id.summary_detail_newvolunteer);
        newVolunteerLayout = (LinearLayout) findViewById(R.id.summary_detail_newvolunteer_layout);
        contentView = (HtmlView) findViewById(R.id.summary_detail_content);
        authorImg = (ImageView) findViewById(R.id.daily_detail_authorimg);
        leaderCupImg = (ImageView) findViewById(R.id.leader_cup);
        commentBtn = (TextView) findViewById(R.id.add_comment_button);

        commentListView = (AutoHeightListView) findViewById(R.id.campaign_comment_listview);
        commentHeadView = (SessionHead) findViewById(R.id.comment_head);
        praiseTw = (DrawableCenterTextView) findViewById(R.id.praise_tw);
    }

    private void setAddCommentListener() {
        commentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                writeNewComment();
            }
        });
    }

    /**
     * Opens the comment editor for this campaign; its result comes back to onActivityResult under
     * REQUEST_CODE_WRITE_NEW_COMMENT.
     */
    private void writeNewComment() {
        Intent intent = new Intent(this, AddSummaryCommentActivity.class);
        CampaignInfo campaignInfo = new CampaignInfo();
        // The int cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE reaches the
        // editor changed; the -1 default stays -1.
        campaignInfo.setId((int) campaignId);
        intent.putExtra("campaignInfo", campaignInfo);
        startActivityForResult(intent, REQUEST_CODE_WRITE_NEW_COMMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_detail);
        // Order matters: bitmapUtils and the view fields must exist before the listeners and
        // initViews touch them. addReadNumber comes last because it sets campaignId and starts the
        // network chain that fills the screen.
        initBitmapUtils();
        findViewByIds();
        setListener();
        setAddCommentListener();
        initViews();
        addReadNumber();
    }

    @Override
    protected boolean isNeedShare() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled editor, triggers a refresh. The refresh is
        // skipped while commentsAdapter is still null, that is, before a detail response has bound
        // the comment list.
        if (requestCode == REQUEST_CODE_WRITE_NEW_COMMENT && commentsAdapter != null) {
            refreshCommentList();
        }
    }

    /**
     * Starts the load chain: shows the spinner, takes campaignId from the intent (-1 when the
     * extra is absent) and posts the read-count increment.
     */
    private void addReadNumber() {
    	showBaseProgress();
    	campaignId = getIntent().getLongExtra("intent_campaign_id",
    			-1);
    	 RequestParams params = new RequestParams();
    	 params.add("campaignid", String.valueOf(campaignId));
    	 // Success and failure both continue to initDatas, so a failed increment never blocks
    	 // showing the summary; the spinner shown above is closed by whichever detail callback
    	 // ends the chain.
    	 IServerResponse response = new IServerResponse() {

             @Override
             public void onSuccess(String data) {
            	 initDatas();
             }

             @Override
             public void onFail(Throwable t) {
            	 initDatas();
             }
         };
         HttpUtil.post(URL_ADD_SUMMARY_READNUM, params, response);
    }

    private void initViews() {
        initHeaderImage();
        commentListView.setFocusable(false);
        middleTitleBar.setText(R.string.summary_detail);
        rightTitleBar.setVisibility(View.VISIBLE);
        rightTitleBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // During a load summaryInfo is the empty placeholder, so this check passes and the
                // share uses whatever title that object holds.
                if (summaryInfo == null) {
                    Toast.makeText(SummaryDetailActivity.this,
                            R.string.no_summary, Toast.LENGTH_SHORT).show();
                } else {
                    UMengAnalyticsUtil.analyticsSimpleNumber(
                            SummaryDetailActivity.this, "summary_detail_share");
                    // The link is the configured summaryDetailPath with campaignId appended
                    // directly, with no separator added between them.
                    String shareUrl = AssetsUtil.getInstance().getConfigValue(
                            "summaryDetailPath")
                            + campaignId;
                    // shareImg is set from the header picture in freshViews, so before the first
                    // render, or when the summary has no picture, the overload without an image is
                    // used.
                    if (!TextUtils.isEmpty(shareImg)) {
                        onShareClick(summaryInfo.getTitle(),
                                getString(R.string.share_summary_content),
                                shareUrl, shareImg);
                    } else {
                        onShareClick(summaryInfo.getTitle(),
                                getString(R.string.share_summary_content),
                                shareUrl);
                    }
                }
            }
        });
    }

    private void initHeaderImage() {
        int screenWidth = ScreenAdapterUtil
                .getScreenWidth(SummaryDetailActivity.this);
        // Keeps a 360:194 aspect in integer math, e.g. a 1080-pixel-wide screen gives 1080 * 194 /
        // 360 = 582 pixels; multiplying first keeps the ratio from truncating to zero.
        int picHeight = screenWidth * 194 / 360;
        titleImg.getLayoutParams().height = picHeight;
    }

    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory
                .getBitmapUtils(getApplicationContext());
    }

    /**
     * Replaces summaryInfo with an empty object before requesting, so click handlers see a
     * non-null summary with unset fields until the reply arrives. The praise calls also use this
     * method to reload the whole screen.
     */
    private void initDatas() {
        summaryInfo = new CampaignSummaryDetail();
        sendDetailAsyncRequest();
    }

    private void setListener() {
        authorImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns only before any load has begun; the empty placeholder used during a load
                // passes this check.
                if (summaryInfo == null) {
                    return;
                }
                UMengAnalyticsUtil.analyticsSimpleNumber(
                        SummaryDetailActivity.this,
                        "summary_detail_authorimg");
                Intent friendIntent = new Intent(
                        SummaryDetailActivity.this,
                        FriendDetailActivity.class);
                friendIntent.putExtra("userId",
                        String.valueOf(summaryInfo.getAuthorId()));
                startActivity(friendIntent);
            }
        });
        praiseTw.setOnClickListener(praiseButtonClickListener());
    }

    /**
     * Asks the server whether this user already praised the summary, and sends the praise only if
     * not.
     */
    private View.OnClickListener praiseButtonClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                 if (summaryInfo == null) {
                     return;
                 }
            	 RequestParams params = new RequestParams();
                 params.add("id", String.valueOf(summaryInfo.getCampaignid()));
                 // The user id comes from the stored config key userid and defaults to the string
                 // "0".
                 String userId = ConfigUtil.getConfig(0,
                         SummaryDetailActivity.this).getString("userid", "0");
                 params.add("userid", userId);
                 params.add("type", "1");
                 IServerResponse response = new IServerResponse() {

                     @Override
                     public void onSuccess(String data) {
                         // The status test is a raw substring match, so the reply needs the exact
                         // text "status":"0" with no spaces; any other status ends the click
                         // silently.
                         if (data.contains("\"status\":\"0\"")){
                             String content = new HttpResponseUtil()
                             .getDataString(data);
                             // A data value of "0" is read as already praised and only shows a
                             // toast; any other value goes on to doPraise.
                             if ("0".equals(content)){
                                 SummaryDetailActivity.this.runOnUiThread(
                                         new Runnable(){
                                		 @Override
                                         public void run() {
                                			 Toast.makeText(SummaryDetailActivity.this, "您已经赞过", Toast.LENGTH_SHORT).show();
                                         }
                                 });
                             }else{
                                 doPraise();
                             }
                         }
                     }

                     @Override
                     public void onFail(Throwable t) {
                    	 // A failed check reloads the detail instead of praising.
                    	 initDatas();
                     }
                 };
                 HttpUtil.post(URL_IS_USER_PRAISED, params, response);
                // The analytics event is counted on every click, before either reply arrives and
                // whatever the outcome.
                UMengAnalyticsUtil.analyticsSimpleNumber(SummaryDetailActivity.this,
                        "praise_summary");
            }
        };
    }

    /**
     * Sends the praise with the same id, userid and type as the check. Both outcomes reload the
     * detail, and that reload is how the praise icon and count get updated.
     */
    private void doPraise() {
    	RequestParams params = new RequestParams();
        params.add("id", String.valueOf(summaryInfo.getCampaignid()));
        String userId = ConfigUtil.getConfig(0,
                this).getString("userid", "0");
        params.add("userid", userId);
        params.add("type", "1");
        IServerResponse response = new IServerResponse() {

            @Override
            public void onSuccess(String data) {
                initDatas();
            }

            @Override
            public void onFail(Throwable t) {
            	 initDatas();
            }
        };
        HttpUtil.post(URL_ADD_USER_PRAISE, params, response);
    }

    /**
     * Fetches the summary for campaignId. On status "0" it reads the response data twice: into
     * CampaignSummaryDetail for the text fields, and as a JSONObject for the comments.
     */
    private void sendDetailAsyncRequest() {
    	RequestParams params = new RequestParams();
        params.add("campaignid", String.valueOf(campaignId));
        IServerResponse response = new IServerResponse() {
        	@Override
            public void onSuccess(String data) {
                // On a non-"0" status summaryInfo is cleared, so the no-result branch runs.
                if (data.contains("\"status\":\"0\"")) {
                	summaryInfo = getSummaryDetailInfo(data);
                } else {
                	summaryInfo = null;
                }
                if (summaryInfo == null) {
                    noResultData();
                } else {
                	final String content = new HttpResponseUtil()
                    .getDataString(data);
                	// The final local copy ties this render to this response, even if another load
                	// reassigns summaryInfo before the posted runnables run.
                	final CampaignSummaryDetail info = summaryInfo;
                	runOnUiThread(new Runnable() {

                	    @Override
                	    public void run() {
                	// A JSON error here, including a missing commentList, is only logged. The
                	// comment preview stays unbound and commentsAdapter stays null, while the text
                	// fields still fill.
                	try {
                        JSONObject jsObj = new JSONObject(content);
                        initCommentInfo(jsObj);
                    } catch (JSONException e) {
                        Log.e("SummaryDetailActivity",
                                "parse json fail");
                    }
                    // 加载作者图片
                    bitmapUtils.display(authorImg,
                    		info.getHeadpicture());
                    AuthorityUtil.loadPersonAuthroyImage(
                            leaderCupImg,
                            info.getAuthority());
                	    }
                	});
                    // doShowViews issues its own runOnUiThread after the one above, so the
                    // comments are bound before the text fields fill and the spinner closes.
                    doShowViews(info);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // A network failure shows a toast and closes the spinner, leaving summaryInfo as
                // the empty placeholder from initDatas.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(SummaryDetailActivity.this,
                                R.string.error_connect_failed,
                                Toast.LENGTH_SHORT).show();
                        closeBaseProgress();
                    }
                });
            }
        };
        HttpUtil.post(UR_SUMMARY_DETAIL, params, response);
    }

    private void initCommentInfo(JSONObject jsObj) throws JSONException {
        // totalCommentNumber is optional and only sets the header count; commentList is required,
        // and getJSONArray throws without it.
        if (jsObj.has("totalCommentNumber")) {
            commentHeadView.setSubText(jsObj
                    .getInt("totalCommentNumber") + getString(R.string.comment_unit));
        }
        List<CommentInfo> commentInfos = parseCommentInfos(jsObj
                .getJSONArray("commentList"));
        // The adapter is created once per detail load, and refreshCommentList later reuses it;
        // that is why onActivityResult waits for it to exist.
        commentsAdapter = new CommentsAdapter(this, commentInfos);
        commentListView.setAdapter(commentsAdapter);
        setCommentListListener();
        setMoreCommentListListener();
        // Recomputes the list height from the rows just bound.
        ScreenAdapterUtil.ajustListViewHeight(commentListView);
    }

    private void setCommentListListener() {
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                UMengAnalyticsUtil.analyticsSimpleNumber(
                        SummaryDetailActivity.this,
                        "campaign_detail_comment_author");
                // Reads the tapped comment from the adapter and opens its author's profile,
                // passing the user id as a String extra.
                CommentInfo commentInfo = (CommentInfo) parent.getAdapter()
                        .getItem(position);
                Intent friendIntent = new Intent(SummaryDetailActivity.this,
                        FriendDetailActivity.class);
                friendIntent.putExtra("userId",
                        String.valueOf(commentInfo.getUserId()));
                startActivity(friendIntent);
            }
        });
    }

    private void setMoreCommentListListener() {
        commentHeadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openMoreComments(String.valueOf(campaignId));
            }
        });
    }

    private void openMoreComments(String campaignId) {
        Intent intent = new Intent(this, SummaryCommentListActivity.class);
        // The id is passed as a String under intent_campaign_id, whereas this activity reads that
        // key as a long.
        intent.putExtra("intent_campaign_id", campaignId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Builds one CommentInfo per element, in array order. headPicture, nickname, starnum, content,
     * datetime and userid are required, so an element missing any of them throws and no list is
     * returned; authority defaults to 0. An empty array gives an empty list.
     */
    private List<CommentInfo> parseCommentInfos(JSONArray jsonArray)
            throws JSONException {
        List<CommentInfo> commentList = new ArrayList<CommentInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setHeadImgUrl(obj.getString("headPicture"));
            commentInfo.setNickName(obj.getString("nickname"));
            commentInfo.setStarLevel(obj.getInt("starnum"));
            commentInfo.setContent(obj.getString("content"));
            commentInfo.setDateTime(obj.getLong("datetime"));
            commentInfo.setUserId(obj.getLong("userid"));
            commentInfo.setAuthority(obj.has("authority") ? obj
                    .getInt("authority") : 0);
            commentList.add(commentInfo);
        }
        return commentList;
    }

    /**
     * Fills the fields and closes the spinner in one UI runnable, so the spinner stays up until
     * the fields are filled.
     */
    private void doShowViews(final CampaignSummaryDetail info) {
        runOnUiThread(new Runnable() {

            public void run() {
                freshViews(info);
                closeBaseProgress();
            }
        });
    }

    private void freshViews(CampaignSummaryDetail info) {
        titleView.setText(info.getTitle());
        bitmapUtils.display(titleImg, info.getPicsrc());
        // The same picture URL the header shows is kept for the share handler.
        shareImg = info.getPicsrc();
        readNumView.setText(String.valueOf(info.getReadnumber()));
        titleTimeView.setText(CalendarUtil.getFormatDateTime(
                info.getCreatetime(), "yyyy-MM-dd"));
        authorNameView.setText(info.getNickname());
        // The event time combines begin and end through the uiframe CalendarUtil, not the
        // volunteer one that formats the creation date above.
        campaignTimeView
                .setText(com.talletia.uiframe.comm.utils.CalendarUtil
                        .combineShowTime(SummaryDetailActivity.this,
                                info.getBegintime(), info.getEndtime()));
        addressView.setText(info.getAddress());
        campaignLeaderView.setText(info.getNickname());

        if (TextUtils.isEmpty(info.getOlduser())) {
            oldVolunteerLayout.setVisibility(View.GONE);
        } else {
            oldVolunteerLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(info.getNewuser())) {
            newVolunteerLayout.setVisibility(View.GONE);
        } else {
            newVolunteerLayout.setVisibility(View.GONE);
        }

        // The summary HTML is wrapped in a body with zero padding and margin and full width before
        // HtmlView renders it.
        contentView.setHtmlText("<body style='padding:0px;margin:0px;width:100%;'>" + info.getContent() + "</body>");
        // The praise icon and count come from the summaryInfo field, not the info argument. The
        // praised icon is set only when the count is above zero, and its bounds are set by hand
        // because setCompoundDrawables draws with the bounds already on the drawable.
        if (summaryInfo.getPraiseCount() > 0 ) {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.ic_praised);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            praiseTw.setCompoundDrawables(drawable, null, null,
                    null);
        }
        praiseTw.setText("赞 " + summaryInfo.getPraiseCount());
    }

    /**
     * Handles a non-"0" status or a null parse: shows error_return_failed and closes the spinner,
     * and the screen keeps whatever it showed before.
     */
    private void noResultData() {
        runOnUiThread(new Runnable() {

            public void run() {
                Toast.makeText(SummaryDetailActivity.this,
                        R.string.error_return_failed, Toast.LENGTH_SHORT)
                        .show();
                closeBaseProgress();
            }
        });
    }

    /**
     * Extracts the response data with HttpResponseUtil and binds it to CampaignSummaryDetail with
     * fastjson; callers treat a null result like a failed status.
     */
    private CampaignSummaryDetail getSummaryDetailInfo(String data) {
        String jsData = new HttpResponseUtil().getDataString(data);
        CampaignSummaryDetail ret = JSON.parseObject(jsData, CampaignSummaryDetail.class);
        return ret;
    }

    public void back(View v) {
        finish();
    }

    /**
     * <p>
     * 弹出进度条
     * </p>
     */
    protected void showBaseProgress() {
        // Shows the spinner only if it is not already showing, so repeated calls do not stack.
        if (!getProgressDialog().isShowing() && this != null) {
            getProgressDialog().show();
        }
    }

    /**
     * Creates the dialog lazily on first use and reuses it afterwards. It is cancelable, so the
     * user can close it while requests continue in the background.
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

    /**
     * <p>
     * 关闭进度条
     * </p>
     */
    protected void closeBaseProgress() {
        // Dismissing a dialog that is not showing has no effect, so every load path can call this
        // without checking first.
        getProgressDialog().dismiss();
    }

    /**
     * <p>
     * 刷新评论
     * </p>
     */
    private void refreshCommentList() {
    	// Reloads the comments for campaignId without showing a spinner;
    	// SummaryCommentShowServerResponse handles the reply.
    	RequestParams params = new RequestParams();
        params.add("campaignid", String.valueOf(campaignId));
        IServerResponse response = new SummaryCommentShowServerResponse();
        HttpUtil.post(URL_SUMMARY_COMMENT_SHOW, params, response);
    }

  /**
   * <p>
   * 查询评论列表的Response
   * </p>
   */
  private class SummaryCommentShowServerResponse implements IServerResponse{

      @Override
      public void onFail(Throwable t) {
          runOnUiThread(new Runnable() {

              @Override
              public void run() {
                  Toast.makeText(SummaryDetailActivity.this, R.string.error_connect_failed,
                          Toast.LENGTH_SHORT).show();
              }
          });
      }

      @Override
      public void onSuccess(String data) {
          // A reply without status "0" is dropped with no message, unlike a network failure, which
          // shows a toast.
          if (!data.contains("\"status\":\"0\"")) {
              return;
          }
          final String content = new HttpResponseUtil().getDataString(data);
          runOnUiThread(new Runnable() {

              @Override
              public void run() {
                  try {
                      // Here the data is a bare JSON array of comments, not the object holding
                      // commentList that the detail response carries.
                      JSONArray jsObjs = new JSONArray(content);
                      refreshCampaignCommentListView(jsObjs);
                  } catch (JSONException e) {
                      // A malformed array or comment shows data_error and leaves the preview and
                      // its header count unchanged, since the parse throws before either is
                      // touched.
                      runOnUiThread(new Runnable() {

                          @Override
                          public void run() {
                              Toast.makeText(SummaryDetailActivity.this,
                                      R.string.data_error, Toast.LENGTH_SHORT).show();
                          }
                      });
                  }
              }
          });
      }
  }

    /**
     * <p>
     * 刷新评论的小列表（最多显示前两条）
     * </p>
     */
    private void refreshCampaignCommentListView(JSONArray jsObjs)
            throws JSONException {
        List<CommentInfo> commentInfos = parseCommentInfos(jsObjs);
        // The header shows the count of all returned comments while the list keeps the first two.
        // For example, five comments show "5" plus the unit over two rows, and an empty array
        // shows 0 with no rows.
        commentHeadView.setSubText(commentInfos.size() + getString(R.string.comment_unit));
        List<CommentInfo> headCommentInfos = new ArrayList<CommentInfo>();
        if (commentInfos.size() == 1) {
            headCommentInfos.add(commentInfos.get(0));
        } else if (commentInfos.size() > 1) {
            headCommentInfos.add(commentInfos.get(0));
            headCommentInfos.add(commentInfos.get(1));
        }
        // commentsAdapter must already exist; onActivityResult checks this before it starts the
        // refresh that leads here.
        commentsAdapter.refreshDatas(headCommentInfos);
        ScreenAdapterUtil.ajustListViewHeight(commentListView);
    }

}
