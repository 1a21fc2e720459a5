/*
 * Shows the comments for one campaign. onCreate raises a spinner and wires the back button and
 * list clicks. initDatas then posts the campaign id from "intent_campaign_id" to
 * queryCampaignComment. CampaignDetailServerResponse handles the reply: on status 0 it parses the
 * data array on the main thread into CommentInfo objects and installs a new CommentsAdapter;
 * otherwise it shows a toast. Tapping a comment opens FriendDetailActivity for its author.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.adapter.CommentsAdapter;
import com.talletia.volunteer.bean.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class CampaignCommentListActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backView,shareView;
    private TextView titleBarView;
    private ListView commentListView;
    private String campaignId;
    private ProgressDialog progressDialog;
    private CommentsAdapter commentsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is shown before setContentView and stays up until the request fails or
        // completes, or until no id is found; it is cancelable, so the user can also dismiss it.
        showProgress();
        setContentView(R.layout.activity_campaign_comment_list);
        findViewByIds();
        setListeners();
        initViews();

    }
    private void findViewByIds() {
        backView = (ImageView) findViewById(R.id.title_bar_left);
        shareView = (ImageView) findViewById(R.id.title_bar_right);
        titleBarView = (TextView) findViewById(R.id.title_bar_text);
        commentListView = (ListView) findViewById(R.id.campaign_comment_listview);
    }
    private void setListeners(){
        backView.setOnClickListener(this);
    	setCommentListListener();       
    }
    private void initViews() {
    	shareView.setVisibility(View.GONE);
    	titleBarView.setText(R.string.comment);
        initDatas();
    }
    private void initDatas() {
        ConfigUtil.getConfig(0, this);
        // A missing or empty id skips the request and only closes the spinner, leaving the list
        // with no adapter.
        campaignId  = getIntent().getStringExtra("intent_campaign_id");
        if(TextUtils.isEmpty(campaignId)){
            closeProgress();
        }else{
	        RequestParams params = new RequestParams();
	        params.add("campaignid", campaignId);
	        // The answer arrives through CampaignDetailServerResponse rather than as a return
	        // value.
	        HttpUtil.post(getUrl(), params,
	                new CampaignDetailServerResponse());
        }
    }
    /**
     * 初始化评论信息
     *
     * @param jsonArray JSON数组
     * @throws org.json.JSONException
     */
    private void initCommentInfo(JSONArray jsonArray) throws JSONException {
        // Called each time a successful reply is parsed; it replaces the adapter instead of adding
        // to the old list.
        List<CommentInfo> commentInfos = parseCommentInfos(jsonArray);
        commentsAdapter = new CommentsAdapter(this, commentInfos);
        commentListView.setAdapter(commentsAdapter);
    }

    /**
     * 将评论的JSON数组转成类的数组
     *
     * @param jsonArray JSON数组
     * @return 评论信息列表
     * @throws org.json.JSONException
     */
    private List<CommentInfo> parseCommentInfos(JSONArray jsonArray) throws JSONException {
        List<CommentInfo> commentList = new ArrayList<CommentInfo>();
        // Every entry must carry headPicture, nickname, starnum, content, datetime and userid. One
        // missing or mistyped key throws, and the whole list is dropped because no adapter is set.
        // authority is optional and becomes 0 when absent, so an entry with starnum 4 and no
        // authority yields star level 4 and authority 0.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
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
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_bar_left:
                finish();
                break;
            default:
                break;
        }
    }
    private void showProgress(){
        if(!getProgressDialog().isShowing()){
            getProgressDialog().show();
        }
    }
    private ProgressDialog getProgressDialog(){
        if(progressDialog ==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // Cancelable, unlike the posting dialogs, so back can hide it while loading.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }
    private void closeProgress(){
        getProgressDialog().dismiss();
    }
    private void setCommentListListener(){
    	 commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 // The item comes from the list's own adapter, so position maps straight to the
            	 // parsed CommentInfo.
            	 CommentInfo commentInfo = (CommentInfo) (parent.getAdapter().getItem(position));
                 Intent friendIntent = new Intent(CampaignCommentListActivity.this, FriendDetailActivity.class);
                 // The numeric user id is passed as a String under "userId".
                 friendIntent.putExtra("userId", String.valueOf(commentInfo.getUserId()));
                 startActivity(friendIntent);
             }
         });
    }
    
    /**
     * Protected, so a subclass can point the same screen at another comments endpoint.
     */
    protected String getUrl() {
        return new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignComment";
    }
    private class CampaignDetailServerResponse implements IServerResponse {

        @Override
        public void onFail(Throwable e) {
            // UI work is posted through runOnUiThread, which runs it at once when already on the
            // main thread and queues it otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(CampaignCommentListActivity.this, "网络连接失败..", Toast.LENGTH_SHORT).show();
                }
            });
        }
        @Override
        public void onSuccess(String result) {
            // Uses the same status 0 substring test as the comment forms; the data part is pulled
            // out with getDataString before the parse on the UI thread.
            if (result.contains("\"status\":\"0\"")) {
                final String content =  new HttpResponseUtil().getDataString(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The data string must be a JSON array; an object or malformed text
                            // lands in the catch and shows a parse-failure toast.
                            JSONArray jsonArray = new JSONArray(content);
                            initCommentInfo(jsonArray);
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CampaignCommentListActivity.this, "json解析失败..",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }else{
                // Any reply without status 0 only shows a toast; the list keeps whatever adapter
                // it had.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignCommentListActivity.this, "没有获取到评论..",
                                Toast.LENGTH_SHORT).show();
                    }
                });

            }
            // Runs on both branches after the UI work is posted, so the spinner closes whether or
            // not data arrived.
            closeProgress();

        }
    }
}
