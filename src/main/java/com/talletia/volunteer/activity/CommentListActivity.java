/*
 * Shows the comments on one diary entry in a pull-to-refresh list, and opens the commenter's
 * friend screen when a row is tapped. onCreate sets up the views, reads the diary passed in the
 * launching intent, and posts the first request. Each pull-to-refresh posts the same request
 * again. On the UI thread the reply is checked for a success status, parsed into CommentInfo
 * objects, and shown through a new adapter. The commentInfos field therefore matches what the list
 * shows, and the click handler indexes into it by position.
 */
package com.talletia.volunteer.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.adapter.CommentsAdapter;
import com.talletia.volunteer.bean.CommentInfo;
import com.talletia.volunteer.bean.DailyDetailInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 评论列表界面
 * 
 */
public class CommentListActivity extends BaseBackActivity
{
    /**
     * Built once per instance: the server base URL read through AssetsConfigUtil, with the
     * comment-list path appended.
     */
    private final String URL_DIARY_COMMENT = new AssetsConfigUtil().getServerUrl() + "/interface/queryDiaryCommentList";

    private RefreshListView commentListView;

    private ImageView rightTitleBar;

    private BitmapUtils bitmapUtils;

    private CommentsAdapter commentsAdapter;

    private DailyDetailInfo dailyInfo;

    /**
     * Assigned only in initCommentInfo. It stays null until the first successful parse, which is
     * why the item-click handler checks it.
     */
    private List<CommentInfo> commentInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        initBitmapUtils();
        findViewByIds();
        initViews();
        initDatas();
        setListeners();
        // Runs last for two reasons. It reads dailyInfo, which initDatas sets, and its callbacks
        // call finishRefreshing on the list view that findViewByIds looked up.
        sendCommentAsyncRequest();
    }

    /**
     * 設置監聽
     */
    private void setListeners()
    {
        setCommentListListener();

        // A pull-to-refresh reruns the full request, and the list is rebuilt from scratch rather
        // than extended.
        commentListView.setRefreshListener(new RefreshListView.OnRefreshListener()
        {
            public void onRefresh(RefreshListView listView)
            {
                sendCommentAsyncRequest();
            }
        });
    }

    /**
     * 获取控件ID
     */
    private void findViewByIds()
    {
        commentListView = (RefreshListView) findViewById(R.id.commentlist_listview);
        rightTitleBar = (ImageView) findViewById(R.id.title_bar_right);
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        // INVISIBLE rather than GONE keeps the right icon's space in the title bar layout.
        rightTitleBar.setVisibility(View.INVISIBLE);
        setTitleText(getString(R.string.action_comment_list));
    }

    /**
     * 初始化加载插件
     */
    private void initBitmapUtils()
    {
        bitmapUtils = BitmapFactory.getBitmapUtils(getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Decoded bitmaps are capped at the screen size reduced by scaleDown(3). RGB_565 uses 2
        // bytes per pixel instead of the 4 used by ARGB_8888, so each image needs half the memory.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(this).scaleDown(3));
    }

    /**
     * 初始化数据
     */
    private void initDatas()
    {
        // Precondition: the launching intent must carry a DailyDetailInfo under this key, because
        // sendCommentAsyncRequest reads its id.
        dailyInfo = (DailyDetailInfo) getIntent().getSerializableExtra("intent_diary_info");
    }

    /**
     * 发送请求，获取心得的评论列表
     */
    private void sendCommentAsyncRequest()
    {
        RequestParams params = new RequestParams();
        // Requests at most 300 comments in one call. No paging parameters are sent.
        params.add("max_num", "300");
        params.add("diary_id", String.valueOf(dailyInfo.getId()));
        // Both callbacks move their work into runOnUiThread before touching the list or showing
        // toasts.
        HttpUtil.post(URL_DIARY_COMMENT, params, new IServerResponse()
        {
            @Override
            public void onSuccess(final String data)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Success is decided by finding the exact text "status":"0" in the raw
                        // reply. Any other reply shows the data-error toast and leaves the current
                        // list as it is.
                        if (data.contains("\"status\":\"0\""))
                        {
                            HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
                            JSONArray datas = httpResponseUtil.getDataJsonArray(data);
                            try
                            {
                                // If any element lacks a required field, the parse throws and the
                                // whole load is abandoned. The previous adapter stays in place and
                                // a toast is shown.
                                initCommentInfo(datas);
                            }
                            catch (JSONException e)
                            {
                                Toast.makeText(CommentListActivity.this, R.string.data_error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(CommentListActivity.this, R.string.data_error, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Reached after success and both error paths, so the refresh indicator
                        // stops whatever the reply contained.
                        commentListView.finishRefreshing();
                    }
                });
            }

            @Override
            public void onFail(Throwable t)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The failure path also stops the refresh indicator, then reports the
                        // connection error.
                        commentListView.finishRefreshing();
                        Toast.makeText(CommentListActivity.this, R.string.error_connect_failed,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 设置评论列表信息
     * 
     * @param jsonArray
     * @throws JSONException
     */
    private void initCommentInfo(JSONArray jsonArray) throws JSONException
    {
        // A new list and adapter are built on every load, so commentInfos always refers to the
        // list behind the adapter being shown.
        commentInfos = parseCommentInfos(jsonArray);
        commentsAdapter = new CommentsAdapter(this, commentInfos);
        commentListView.setAdapter(commentsAdapter);
    }

    /**
     * 解析评论列表信息
     * 
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    private List<CommentInfo> parseCommentInfos(JSONArray jsonArray) throws JSONException
    {
        List<CommentInfo> commentList = new ArrayList<CommentInfo>();
        // The keys id, headpicture, nickname, starnum and content are required, because getX
        // throws JSONException when a key is absent. The keys datetime, userId and authority are
        // optional and default to 0. For example, an element without "userId" produces a
        // CommentInfo whose user id is 0.
        for (int i = 0; i < jsonArray.length(); i++)
        {
            JSONObject obj = jsonArray.getJSONObject(i);
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setId(obj.getLong("id"));
            commentInfo.setHeadImgUrl(obj.getString("headpicture"));
            commentInfo.setNickName(obj.getString("nickname"));
            commentInfo.setStarLevel(obj.getInt("starnum"));
            commentInfo.setContent(obj.getString("content"));
            commentInfo.setDateTime(obj.has("datetime") ? obj.getLong("datetime") : 0);
            commentInfo.setUserId(obj.has("userId") ? obj.getLong("userId") : 0);
            commentInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
            commentList.add(commentInfo);
        }
        return commentList;
    }

    /**
     * 设置评论列表点击监听，打开评论者的好友界面
     */
    private void setCommentListListener()
    {
        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Ignores taps made before the first successful load or after the server returned
                // an empty array.
                if (commentInfos == null || commentInfos.size() < 1)
                {
                    return;
                }
                CommentInfo commentInfo = commentInfos.get(position);
                Intent friendIntent = new Intent(CommentListActivity.this, FriendDetailActivity.class);
                // The id is sent as a string, so a comment that had no userId opens
                // FriendDetailActivity with "0".
                friendIntent.putExtra("userId", String.valueOf(commentInfo.getUserId()));
                startActivity(friendIntent);
            }
        });
    }
}
