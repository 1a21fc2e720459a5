/*
 * Lets the user rate a campaign with stars and write a comment, then posts both to the server.
 * onCreate takes the campaign from the intent and binds the text box and the star widget. publish
 * checks both inputs and starts CommentAsyncTask, which shows a spinner, sends a form POST in the
 * background and, if the reply reports status 0, shows a toast, returns RESULT_OK and closes.
 * showProgress and closeProgress share one dialog, which is built on first use.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.UMengAnalysisActivity;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.component.CommentStarComponent;

import platform.mapp.zte.com.httputil.OkHttpUtil;

/**
 *评论 
 * 
 */
public class AddCommentActivity extends UMengAnalysisActivity{
    private CampaignInfo campaignInfo;
    private EditText contentEditText;
    private CommentStarComponent starComponent;
    /**
     * Built once per instance from the configured server base URL; despite its name, it holds the
     * add-comment endpoint.
     */
    private String URL_CAMPAIGNS = new AssetsConfigUtil().getServerUrl()
            + "/interface/addComment";
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // Read under the key "campaignInfo"; its id becomes the campaignid form field, so the
        // caller must supply it.
        campaignInfo = (CampaignInfo) getIntent().getSerializableExtra("campaignInfo");
        contentEditText = (EditText) findViewById(R.id.content);
        starComponent = (CommentStarComponent) findViewById(R.id.star);
    }
  //发表
    public void publish(View v){
    	UMengAnalyticsUtil.analyticsSimpleNumber(this, "write_comment_title_publish");
        // Stars are checked before the text, so with zero stars and an empty box only the star
        // hint appears; the task runs only when at least one star is chosen and the text is
        // non-empty.
        if(starComponent.getSelectedNum()<1){
            Toast.makeText(this, getString(R.string.please_choose_star), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(contentEditText.getText())){
            Toast.makeText(this, getString(R.string.content_not_empty_note), Toast.LENGTH_SHORT).show();
        }else{
            new CommentAsyncTask().execute();
        }
    }
  //取消
    public void cancel(View v){
        // Returns RESULT_OK with the launching intent, the same code a successful post returns.
        setResult(RESULT_OK, getIntent());
        UMengAnalyticsUtil.analyticsSimpleNumber(this, "write_comment_title_cancel");
    	finish();
    }
    //展示等待对话框
    private void showProgress(){
        if(!getProgressDialog().isShowing()){
            getProgressDialog().show();
        }
    }
    //设置等待框
    private ProgressDialog getProgressDialog(){
        if(progressDialog ==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.comment_commit));
            // Not cancelable, so the spinner stays up until closeProgress dismisses it after the
            // reply.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }
    //关闭等待框
    private void closeProgress(){
        getProgressDialog().dismiss();
    }
    /**
     * 发表评论
     *
     */
    class CommentAsyncTask extends AsyncTask<Void, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Void... params) {
            OkHttpUtil okHttpUtil = new OkHttpUtil();
            // The userid is read from config 0, with "1" passed as the default.
            String userId = ConfigUtil.getConfig(0, AddCommentActivity.this).getString("userid", "1");
            RequestBody body =  new FormEncodingBuilder()
                                    .add("campaignid",String.valueOf(campaignInfo.getId()))
                                    .add("userid",userId)
                                    .add("content",contentEditText.getText().toString())
                                    .add("starnum",String.valueOf(starComponent.getSelectedNum()))
                                    .build();
            // Returns the response body text, which AsyncTask hands to onPostExecute on the main
            // thread.
            return okHttpUtil.post(URL_CAMPAIGNS, body);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            closeProgress();
            // Success is a plain substring test for "status":"0" written without spaces; any other
            // reply only closes the spinner and leaves the screen open for another try.
            if (result.contains("\"status\":\"0\"")){
                Toast.makeText(AddCommentActivity.this,
                        getString(R.string.comment_sucess),
                        Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK,getIntent());
                finish();
            }
        }
    }
}
