/*
 * Posts a star rating and a comment for a campaign summary, taking the campaign from the
 * "campaignInfo" extra. publish requires a chosen star and non-empty text. CommentAsyncTask then
 * shows a spinner and POSTs campaignid, userid, content and starnum to addSummaryComment. On a
 * status 0 reply it returns RESULT_OK and closes.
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
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.component.CommentStarComponent;

import platform.mapp.zte.com.httputil.OkHttpUtil;

/**
 * 添加活动总结评论
 * 
 */
public class AddSummaryCommentActivity extends BaseActivity {
	private CampaignInfo campaignInfo;
	private EditText contentEditText;
	private CommentStarComponent starComponent;
	private String URL_CAMPAIGNS = new AssetsConfigUtil().getServerUrl()
			+ "/interface/addSummaryComment";
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment);
		campaignInfo = (CampaignInfo) getIntent().getSerializableExtra(
				"campaignInfo");
		contentEditText = (EditText) findViewById(R.id.content);
		starComponent = (CommentStarComponent) findViewById(R.id.star);
	}

	// 发表
	public void publish(View v) {
		UMengAnalyticsUtil.analyticsSimpleNumber(this,
				"write_comment_title_publish");
		// A star count below 1 is rejected before the text is looked at; the task starts only when
		// both checks pass.
		if (starComponent.getSelectedNum() < 1) {
			Toast.makeText(this, getString(R.string.please_choose_star),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(contentEditText.getText())) {
			Toast.makeText(this, getString(R.string.content_not_empty_note),
					Toast.LENGTH_SHORT).show();
		} else {
			new CommentAsyncTask().execute();
		}
	}

	// 取消
	public void cancel(View v) {
		// Cancelling sends the same RESULT_OK and intent as a successful post, and records no
		// analytics event.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	private void showProgress() {
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
	}

	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.comment_commit));
			// Created once and reused; because it is non-cancelable, only closeProgress can
			// dismiss it.
			progressDialog.setCancelable(false);
		}
		return progressDialog;
	}

	private void closeProgress() {
		getProgressDialog().dismiss();
	}

	/**
	 * 发表评论
	 * 
	 */
	class CommentAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(Void... params) {
			OkHttpUtil okHttpUtil = new OkHttpUtil();
			// The userid is read from config 0, with "1" passed as the default.
			String userId = ConfigUtil
					.getConfig(0, AddSummaryCommentActivity.this).getString(
							"userid", "1");
			RequestBody body = new FormEncodingBuilder()
					.add("campaignid", String.valueOf(campaignInfo.getId()))
					.add("userid", userId)
					.add("content", contentEditText.getText().toString())
					.add("starnum", String.valueOf(starComponent
							.getSelectedNum())).build();
			// Runs on the background thread; the returned body text goes to onPostExecute.
			return okHttpUtil.post(URL_CAMPAIGNS, body);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			closeProgress();
			// Uses a substring match on "status":"0" with no spaces; any other body only closes
			// the spinner.
			if (result.contains("\"status\":\"0\"")) {
				Toast.makeText(AddSummaryCommentActivity.this,
						getString(R.string.comment_sucess), Toast.LENGTH_SHORT)
						.show();
				setResult(RESULT_OK, getIntent());
				finish();
			}
		}
	}
}
