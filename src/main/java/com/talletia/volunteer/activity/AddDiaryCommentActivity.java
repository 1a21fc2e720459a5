/*
 * Provides the same star-and-text comment form for a diary entry: the DailyDetailInfo arrives
 * under "intent_diary_info", and the post goes to the addDiaryComment endpoint. publish checks
 * that a star is picked and the text is non-empty. CommentAsyncTask then shows a spinner, submits
 * the form in the background and, on a status 0 reply, shows a toast, sets RESULT_OK and finishes.
 * The activity reuses the campaign comment layout, so R.id.content and R.id.star must exist in it.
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
import com.talletia.volunteer.bean.DailyDetailInfo;
import com.talletia.volunteer.component.CommentStarComponent;

import platform.mapp.zte.com.httputil.OkHttpUtil;

public class AddDiaryCommentActivity extends UMengAnalysisActivity{
    private DailyDetailInfo diaryInfo;
    private EditText contentEditText;
    private CommentStarComponent starComponent;
    private String URL_CAMPAIGNS = new AssetsConfigUtil().getServerUrl()
            + "/interface/addDiaryComment";
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        diaryInfo = (DailyDetailInfo) getIntent().getSerializableExtra("intent_diary_info");
        findViewByIds();
    }

    private void findViewByIds() {
        // Both views come from activity_add_comment; publish dereferences them, so this must run
        // after setContentView.
        contentEditText = (EditText) findViewById(R.id.content);
        starComponent = (CommentStarComponent) findViewById(R.id.star);
    }

    public void publish(View v){
    	UMengAnalyticsUtil.analyticsSimpleNumber(this, "write_comment_title_publish");
        // A rating of zero fails first; for example, 3 stars with empty text shows the content
        // hint and sends nothing.
        if(starComponent.getSelectedNum()<1){
            Toast.makeText(this, getString(R.string.please_choose_star), Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(contentEditText.getText())){
            Toast.makeText(this, getString(R.string.content_not_empty_note), Toast.LENGTH_SHORT).show();
        }else{
            new CommentAsyncTask().execute();
        }
    }

    /**
     * Finishes without calling setResult, so the caller sees the default result rather than
     * RESULT_OK.
     */
    public void cancel(View v){
    	UMengAnalyticsUtil.analyticsSimpleNumber(this, "write_comment_title_cancel");
        finish();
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
            progressDialog.setMessage(getString(R.string.comment_commit));
            // Non-cancelable: back or outside taps cannot hide the spinner while the post is in
            // flight.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }
    private void closeProgress(){
        getProgressDialog().dismiss();
    }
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
            String userId = ConfigUtil.getConfig(0, AddDiaryCommentActivity.this).getString("userid", "1");
            // type is always sent as the literal "0", alongside the diary id, user id, text and
            // star count.
            RequestBody body =  new FormEncodingBuilder()
                                    .add("diaryid",String.valueOf(diaryInfo.getId()))
                                    .add("userid",userId)
                                    .add("content",contentEditText.getText().toString())
                                    .add("type","0")
                                    .add("starnum",String.valueOf(starComponent.getSelectedNum()))
                                    .build();
            return okHttpUtil.post(URL_CAMPAIGNS, body);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            closeProgress();
            // Only a reply containing "status":"0" exactly counts as success; otherwise the
            // spinner closes and the form stays filled.
            if (result.contains("\"status\":\"0\"")){
                Toast.makeText(AddDiaryCommentActivity.this,
                        getString(R.string.comment_sucess),
                        Toast.LENGTH_SHORT).show();
                // Unlike the campaign form, no intent data is returned with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
