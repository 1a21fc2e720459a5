/*
 * Shows the sign-ups of one campaign that are not yet audited, and lets the user search them,
 * select them, pass them and register a new person for the campaign. Loading is a chain: onCreate
 * installs an empty adapter, requests the total sign-up count, and only when that succeeds
 * requests the unaudited list, whose response builds a new adapter. personInfos is the list the
 * adapter shows, and search, audit results and restore edit it in place. personInfosBak holds the
 * full list while search is open, and the adapter's list of selected positions is cleared whenever
 * positions shift. Network callbacks pass their UI work to runOnUiThread.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.CheckUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseActivity;
import com.talletia.volunteer.adapter.UnauditPersonsAdapter;
import com.talletia.volunteer.bean.AuditPersonInfo;
import com.talletia.volunteer.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class CampaignUnauditListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Each endpoint is built once, when the class is initialised, by appending a path to the
	 * server base URL read through AssetsConfigUtil.
	 */
	private static final String URL_CAMPAIGN_TOTLA_USER_NUMBER = new AssetsConfigUtil().getServerUrl()
			+ "/interface/queryUserTotalNum";
	private static final String URL_CAMPAIGN_SIGNUP_PERSON = new AssetsConfigUtil().getServerUrl()
			+ "/interface/queryUnAuditCampaignUser";
	private static final String URL_CAMPAIGN_AUDIT_PERSON = new AssetsConfigUtil().getServerUrl()
			+ "/interface/auditCampaignUser";
	private static final String URL_ADD_AUDIT_USER = new AssetsConfigUtil().getServerUrl()
			+ "/interface/addAuditCampaignUser";
	
    private RelativeLayout         titleBarLayout;
    private ImageView backView;
    private ImageView addView;
    private TextView totalNumView;
    private TextView auditNumView;
    private ImageView searchView;
    private String appointedUserName;
    private ListView signupPersonListView;
    private UnauditPersonsAdapter signupPersonAdapter;
    
    private CheckBox checkAllCB;
    private Button passBtn;
    /**
     * Read from the intent, defaulting to -1, and any negative value stops loading before a
     * request is made.
     */
    private long campaignId;
    
    private ProgressDialog         progressDialog;
    /**
     * The list the adapter was built with, so it is changed in place (clear and addAll) rather
     * than reassigned, and then notifyDataSetChanged is called.
     */
    private List<AuditPersonInfo> personInfos;
	private String userIds;
	

	private RelativeLayout searchLayout;
	private Button searchCancelBtn;
	private EditText searchEditText;

	private CustomDialog addAuditUserDialog = null;
	private EditText phoneEt;
	private EditText userNameEt;

	/**
	 * Full, unfiltered copy of personInfos, filled when search opens and emptied when it closes;
	 * the search filter always reads from it.
	 */
	private List<AuditPersonInfo> personInfosBak;

	/**
	 * Total number of sign-ups from the first response; the audited count shown is this minus the
	 * unaudited entries in personInfos.
	 */
	private int totalPersonNumber = 0;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is shown before the layout is set and stays up until the loading chain ends:
        // on a missing id, a failed request, a non-zero status or after the list response.
        showProgress();
        setContentView(R.layout.activity_campaign_unaudit_list);
        findViewByIds();
        setListeners();
        initViews();
        initData();
    }

	private void findViewByIds() {
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bar);
		backView = (ImageView) findViewById(R.id.title_bar_back);
		addView = (ImageView) findViewById(R.id.title_bar_add);
		searchView = (ImageView) findViewById(R.id.title_bar_search);
		auditNumView = (TextView) findViewById(R.id.title_bar_auditnum_text);
		totalNumView = (TextView) findViewById(R.id.title_bar_totalnum_text);
		signupPersonListView = (ListView) findViewById(R.id.signup_person_listview);
		checkAllCB = (CheckBox) findViewById(R.id.campaign_sign_checkall);
		passBtn = (Button) findViewById(R.id.campaign_sign_submitcheck);
		searchLayout = (RelativeLayout) findViewById(R.id.search_bar);
		searchCancelBtn = (Button) findViewById(R.id.search_cancel_btn);
		searchEditText = (EditText) findViewById(R.id.search_edittext);
	}

	private void setListeners() {
		backView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		searchCancelBtn.setOnClickListener(this);
		addView.setOnClickListener(this);
		passBtn.setOnClickListener(this);
		checkAllCB.setOnClickListener(this);
		searchEditText.addTextChangedListener(new EditChangedListener());
		searchEditText.setOnTouchListener(new EditOnTouchListener());
	}

	private void initViews() {
		// Passed on to every adapter that initCommentInfo builds.
		appointedUserName = this.getIntent().getStringExtra("intent_username");
		fetchPersonsData();
	}


    private void initData() {
		personInfosBak = new ArrayList<AuditPersonInfo>();
	}

    private void fetchPersonsData() {
    	campaignId = getIntent().getLongExtra("intent_campaign_id", -1);
    	// An empty list first, so search, select all and audit have an adapter even when no list
    	// arrives.
    	try {
    		initCommentInfo(new JSONArray());
    	} catch (JSONException e) {
    		// not thrown: an empty array has no record to parse
    	}
    	if (campaignId < 0) {// fail
    		closeProgress();
    	} else {
    		RequestParams params = new RequestParams();
    		params.add("campaignid", String.valueOf(campaignId));
    		// Only the count is requested here; the count response then requests the list.
    		HttpUtil.post(URL_CAMPAIGN_TOTLA_USER_NUMBER, params, new CampaignUserNumberServerResponse());
    	}
    }
    /***
     * 初始化审核用户
     */
    private void initAuditPersons() {
    	RequestParams params = new RequestParams();
    	params.add("campaignid", String.valueOf(campaignId));
    	// Called only from the count response, so totalPersonNumber is already set when the list
    	// arrives and the audited figure is computed.
    	HttpUtil.post(URL_CAMPAIGN_SIGNUP_PERSON, params, new CampaignDetailServerResponse());
    }
    
    /**
     * Builds a fresh adapter each time instead of updating the old one, so any selection held by
     * the previous adapter is dropped. During a normal load this runs twice: once empty and once
     * with server data.
     */
    private void initCommentInfo(JSONArray jsonArray) throws JSONException {
        personInfos = parseSignupPersionInfos(jsonArray);
        signupPersonAdapter = new UnauditPersonsAdapter(this, campaignId,personInfos);
        signupPersonAdapter.setAppointedUserName(appointedUserName);
        signupPersonListView.setAdapter(signupPersonAdapter);
        refreshAuditedPersonNumber();
    }

    /**
     * userid, headPicture, nickName, num, status and userName are required, and a missing one
     * throws JSONException, which stops the whole parse. remark is optional and authority defaults
     * to 0.
     */
    private List<AuditPersonInfo> parseSignupPersionInfos(JSONArray jsonArray) throws JSONException {
		List<AuditPersonInfo> personList = new ArrayList<AuditPersonInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			AuditPersonInfo personInfo = new AuditPersonInfo();
			personInfo.setUserid(obj.getLong("userid"));
			personInfo.setHeadImgUrl(obj.getString("headPicture"));
			personInfo.setNickName(obj.getString("nickName"));
			personInfo.setAuditCount(obj.getInt("num"));
			personInfo.setStatus(obj.getInt("status"));
			personInfo.setUserName(obj.getString("userName"));
			if (obj.has("remark"))
				personInfo.setRemark(obj.getString("remark"));
			personInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
			personList.add(personInfo);
		}
		return personList;
	}
    
    public void refreshAuditedPersonNumber() {
    	// For example, 10 sign-ups with 4 still in personInfos shows 6.
    	auditNumView.setText(String.valueOf(totalPersonNumber - personInfos.size()));
    }

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_back) {
			finish();
		} else if (v.getId() == R.id.title_bar_add) {
			// UMENG统计添加
			UMengAnalyticsUtil.analyticsSimpleNumber(this, "audit_title_add");
			showAddAuditUserDialog(campaignId);
		} else if (v.getId() == R.id.title_bar_search) {
			// UMENG统计添加
			UMengAnalyticsUtil.analyticsSimpleNumber(this, "audit_title_search");
			showSearchView();
		} else if (v.getId() == R.id.search_cancel_btn) {
			closeSearchView();
		} else if (v.getId() == R.id.campaign_sign_submitcheck) {
			// UMENG统计添加
			UMengAnalyticsUtil.analyticsSimpleNumber(this, "audit_pass");
			audit();
		} else if (v.getId() == R.id.campaign_sign_checkall) {
			// UMENG统计添加
			UMengAnalyticsUtil.analyticsSimpleNumber(this, "audit_all_check");
			changeSelectAll();
		}
	}

	/**
	 * The selection is a list of row positions: with the box checked and 3 rows it becomes [0, 1,
	 * 2]; unchecked, it stays empty.
	 */
	private void changeSelectAll() {
		signupPersonAdapter.getIsSelected().clear();
		if (checkAllCB.isChecked()) {
			for (int i = 0; i < signupPersonAdapter.getCount(); i++) {
				signupPersonAdapter.getIsSelected().add(i);
			}
		}
		signupPersonAdapter.notifyDataSetChanged();
	}

	private void audit() {
		// With nothing selected the string is empty, and only a toast is shown, with no request.
		String userIds = getUserIds();
		if (TextUtils.isEmpty(userIds)) {
			Toast.makeText(this, R.string.choose_users, Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.add("campaignId", String.valueOf(campaignId));
			params.add("userIds", userIds);
			// Result 2 is the value that refreshList treats as removing the users from the
			// unaudited list.
			params.add("auditResult", String.valueOf(2));
			HttpUtil.post(URL_CAMPAIGN_AUDIT_PERSON, params, new CampaignAuditServerResponse());
		}
	}

	/**
	 * Turns the selected positions into a comma-separated list of user ids: selected [0, 2] with
	 * ids 11, 20 and 35 gives "11,35".
	 */
	private String getUserIds() {
		List<Integer> ids = signupPersonAdapter.getIsSelected();
		StringBuffer idBuffer = new StringBuffer();
		for (int id : ids) {
			// Skips positions that no longer exist, such as after the list has shrunk.
			if (id < personInfos.size()) {
				idBuffer.append(personInfos.get(id).getUserid()).append(",");
			}
		}
		if (idBuffer.length() > 0) {
			// Drops the trailing comma left by the loop.
			idBuffer.deleteCharAt(idBuffer.length() - 1);
		}
		return idBuffer.toString();
	}
	
	/**
	 * The audit response carries the affected userIds as a comma-separated string and the
	 * auditResult that was applied.
	 */
	private void refreshList(JSONObject jsonObj) throws JSONException {
		String userIdsSeries = jsonObj.getString("userIds");
		int auditResult = jsonObj.getInt("auditResult");

		String[] userIds =  userIdsSeries.split(",");
		// Result 2 removes each user from both the shown list and the backup, so closing search
		// does not bring audited users back.
		if (auditResult == 2) {
			for (String userId : userIds) {
				// 从未审核列表中去掉
				int position = getPersonPositionById(personInfos, Long.parseLong(userId));
				if (position >= 0 && position < personInfos.size())
					personInfos.remove(position);
				position = getPersonPositionById(personInfosBak, Long.parseLong(userId));
				if (position >= 0 && position < personInfosBak.size())
					personInfosBak.remove(position);
			}
			// Removal shifts row positions, so stored selections would point at the wrong people.
			signupPersonAdapter.getIsSelected().clear();
		} else if (auditResult == 3) {
			for (String userId : userIds) {
				int position = getPersonPositionById(personInfos, Long.parseLong(userId));
				if (position >= 0 && position < personInfos.size())
					personInfos.get(position).setStatus(3);
				position = getPersonPositionById(personInfosBak, Long.parseLong(userId));
				if (position >= 0 && position < personInfosBak.size())
					personInfosBak.get(position).setStatus(3);
			}
		}
		signupPersonAdapter.notifyDataSetChanged();
	}

	/**
	 * Linear search that returns the index of the first entry with that id, or -1 when none
	 * matches.
	 */
	private int getPersonPositionById(List<AuditPersonInfo> personInfos, long userId) {
		for (int i = 0; i < personInfos.size(); i++) {
			if (userId == personInfos.get(i).getUserid()) {
				return i;
			}
		}
		return -1;
	}

	private void addAuditPerson(long campaignId) {
	}
    
    public void refreshCheckAll(boolean isCheck) {
    	// setChecked does not fire the checkbox's OnClickListener, so the selection list is left
    	// as it is.
    	checkAllCB.setChecked(isCheck);
    }
    
    private void showProgress() {
		// Avoids calling show again on a dialog that is already visible.
		if (!getProgressDialog().isShowing()) {
    		getProgressDialog().show();
    	}
    }
    private ProgressDialog getProgressDialog() {
    	// Created lazily, once per activity. It cannot be cancelled, so the user waits for the
    	// response that closes it.
    	if (progressDialog == null) {
    		progressDialog = new ProgressDialog(this);
        	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            progressDialog.setCancelable(false);
    	}
    	return progressDialog;
    }

	private void closeProgress() {
        getProgressDialog().dismiss();
    }
    
	/***
	 * 点击加号，显示自定义提示框，继续添加和确定按钮
	 * 
	 * @param campaignId
	 */
	private void showAddAuditUserDialog(final long campaignId) {
		LayoutInflater inflater = LayoutInflater.from(this);
		// The two inputs are kept in fields because doAddAuditUser and AddAuditUserResponse read
		// and clear them; each new dialog replaces them.
		View addUserView = inflater.inflate(R.layout.add_new_user_dialog, null);
		phoneEt = (EditText) addUserView.findViewById(R.id.phone);
		userNameEt = (EditText) addUserView.findViewById(R.id.user_name);
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		// "Continue" sends the request whether or not validation passes, leaving the dialog open
		// for another entry. "Confirm" closes the dialog only when validation passed and a request
		// was sent.
		customBuilder.setTitle(getString(R.string.add_new_user)).setContentView(addUserView)
				.setContinueButton(getString(R.string.continue_add), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doAddAuditUser(campaignId);
					}
				}).setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (doAddAuditUser(campaignId)) {
							addAuditUserDialog.dismiss();
						}
					}
				});
		addAuditUserDialog = customBuilder.create();
		addAuditUserDialog.show();
	}
	
	private void showSearchView() {
		// The search bar takes the title bar's place, and the selection is cleared before the list
		// is filtered.
		searchLayout.setVisibility(View.VISIBLE);
		titleBarLayout.setVisibility(View.INVISIBLE);
		checkAllCB.setChecked(false);
		changeSelectAll();
		// The backup must be taken before the text is cleared, so the text watcher filters from a
		// fresh full copy.
		backupPersonInfos();
		searchEditText.setText("");
	}

	private void closeSearchView() {
		// Clearing the selection before restoring keeps old positions from applying to the full
		// list.
		searchLayout.setVisibility(View.INVISIBLE);
		titleBarLayout.setVisibility(View.VISIBLE);
		checkAllCB.setChecked(false);
		changeSelectAll();
		// Restores the full list and then empties the backup, so a later audit response only
		// updates personInfos.
		recoverPersonInfos();
	}
	
	/***
	 * 执行添加未审核用户逻辑
	 * @param campaignId
	 */
	private boolean doAddAuditUser(long campaignId) {
		// Returns true as soon as the request is sent, not once the server accepts it; the result
		// is reported by AddAuditUserResponse.
		String phoneNumber = phoneEt.getText().toString();
		String realName = userNameEt.getText().toString();
		if (!validate(phoneNumber, realName)) {
			return false;
		}
		sendAddAuditUserRequest(phoneNumber, realName, campaignId);
		return true;
	}
	
	/***
	 * 发送添加新的未审核用户的请求
	 * @param phoneNumber
	 * @param realName
	 * @param campaignId
	 */
	private void sendAddAuditUserRequest(String phoneNumber, String realName, long campaignId) {
		RequestParams params = new RequestParams();
		params.add("username", phoneNumber);
		params.add("nickname", realName);
		params.add("campaignid", String.valueOf(campaignId));

		showProgress();
		HttpUtil.post(URL_ADD_AUDIT_USER, params, new AddAuditUserResponse());
	}
	
	/**
	 * Checks in order, showing one toast for the first failure: phone empty, phone not accepted by
	 * CheckUtil, name empty, name longer than 20 characters (so 21 fails and 20 passes).
	 */
	private boolean validate(String phoneNumber, String realName) {
		if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, R.string.error_none_username, Toast.LENGTH_SHORT).show();
			return false;
		}
		CheckUtil util = new CheckUtil();
		if (!util.isPhoneNumber(phoneNumber)) {
			Toast.makeText(this, R.string.error_invalid_username, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(this, R.string.input_name_nick, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (realName.length() > 20) {
			Toast.makeText(this, R.string.input_name_nick_beyond, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * A null or empty source never matches. Callers only pass a non-empty trimmed filter.
	 */
	private boolean isContains(String source, String filter) {
		if (TextUtils.isEmpty(source)) {
			return false;
		} else {
			return source.contains(filter);
		}
	}
	
	private class EditChangedListener implements TextWatcher {
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		/**
		 * Positions change on each filter, so the selection is cleared first. An empty or
		 * all-blank query shows the whole backup. Otherwise the match is a case-sensitive
		 * substring of the nickname or the user name; the query "138" matches the user name
		 * "13800001111".
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			signupPersonAdapter.getIsSelected().clear();
			String searchText = searchEditText.getText().toString().trim();
			if (TextUtils.isEmpty(searchText)) {
				personInfos.clear();
				personInfos.addAll(personInfosBak);
			} else {
				List<AuditPersonInfo> searchPersonInfos = new ArrayList<AuditPersonInfo>();
				for (AuditPersonInfo personInfo : personInfosBak) {
					if (isContains(personInfo.getNickName(), searchText)
							|| isContains(personInfo.getUserName(), searchText)) {
						searchPersonInfos.add(personInfo);
					}
				}
				personInfos.clear();
				personInfos.addAll(searchPersonInfos);
			}
			signupPersonAdapter.notifyDataSetChanged();
		}
	}

	/***
	 * 删除搜索框中的内容
	 */
	private class EditOnTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// Index 2 of the compound drawables is the right-hand one, the clear icon.
			Drawable drawable = searchEditText.getCompoundDrawables()[2];
			// 如果右边没有图片，不再处理
			if (drawable == null)
				return false;
			// 如果不是抬起事件，不再处理
			if (event.getAction() != MotionEvent.ACTION_UP)
				return false;
			// A tap counts as hitting the icon when it is right of width minus right padding minus
			// icon width: with width 600, padding 20 and icon 40, any x above 540 clears the text.
			if (event.getX() > searchEditText.getWidth() - searchEditText.getPaddingRight()
					- drawable.getIntrinsicWidth()) {
				searchEditText.setText("");
			}
			// Always returns false, so the EditText still handles the touch itself (focus and
			// cursor).
			return false;
		}

	}
	
	/***
	 * 搜索时备份原来的用户信息
	 */
	private void backupPersonInfos() {
		personInfosBak.clear();
		personInfosBak.addAll(personInfos);
	}

	/***
	 * 退出搜索时恢复备份的信息
	 */
	private void recoverPersonInfos() {
		personInfos.clear();
		personInfos.addAll(personInfosBak);
		signupPersonAdapter.notifyDataSetChanged();
		personInfosBak.clear();
	}
	
	private class CampaignUserNumberServerResponse implements IServerResponse {

		@Override
		public void onFail(Throwable t) {
			runOnUiThread(new Runnable() {
				public void run() {
					closeProgress();
					Toast.makeText(CampaignUnauditListActivity.this, "网络连接失败..", Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onSuccess(final String data) {
			// Success is detected by finding the text "status":"0" in the raw response, not by
			// parsing it.
			if (data.contains("\"status\":\"0\"")) {
				final String content = new HttpResponseUtil().getDataString(data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// On success the progress stays open, because the list request sent
							// next closes it. If parsing throws, the exception is swallowed and no
							// list request is sent.
							totalPersonNumber = Integer.parseInt(content);
							totalNumView.setText(String.valueOf(totalPersonNumber));
							initAuditPersons();
						} catch (Exception e) {
						}
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeProgress();
						Toast.makeText(CampaignUnauditListActivity.this, "没有获取到报名用户..", Toast.LENGTH_SHORT)
								.show();
					}
				});
			}
		}
		
	}
	
	private class CampaignDetailServerResponse implements IServerResponse {
    	
        @Override
        public void onFail(Throwable t) {
            runOnUiThread(new Runnable() {
                public void run() {
                    closeProgress();
                    Toast.makeText(CampaignUnauditListActivity.this, "网络连接失败..", Toast.LENGTH_SHORT).show();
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
                            // Replaces the empty adapter from fetchPersonsData with one built from
                            // the server's array.
                            JSONArray jsonArray = new JSONArray(content);
                            initCommentInfo(jsonArray);
                        } catch (JSONException e) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(CampaignUnauditListActivity.this, "json解析失败..", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CampaignUnauditListActivity.this, "没有获取到报名用户..", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
            // Reached on both branches, so the spinner from onCreate is closed whatever the
            // status.
            closeProgress();
        }
        
    }
    
    private class CampaignAuditServerResponse implements IServerResponse {

		@Override
		public void onFail(Throwable t) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeProgress();
					Toast.makeText(CampaignUnauditListActivity.this, "网络连接失败..", Toast.LENGTH_SHORT).show();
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
							JSONObject jsonObj = new JSONObject(content);
							// The server's echo of userIds and auditResult decides what
							// refreshList changes.
							refreshList(jsonObj);
							// Every row left has just changed, so select-all is unchecked to match
							// the cleared selection.
							refreshCheckAll(false);
							refreshAuditedPersonNumber();
							Toast.makeText(CampaignUnauditListActivity.this, R.string.audit_success, Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(CampaignUnauditListActivity.this, "json解析失败..", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(CampaignUnauditListActivity.this, R.string.audit_fail, Toast.LENGTH_SHORT).show();
					}
				});
			}
			closeProgress();
		}
    }
    
    private class AddAuditUserResponse implements IServerResponse {

		@Override
		public void onFail(Throwable t) {
			CampaignUnauditListActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					closeProgress();
					Toast.makeText(CampaignUnauditListActivity.this, getString(R.string.network_fail),
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onSuccess(String data) {
			// Success only clears the inputs and shows a toast, ready for the next entry if the
			// dialog is still open.
			if (data.contains("\"status\":\"0\"")) {
				CampaignUnauditListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CampaignUnauditListActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								phoneEt.setText("");
								userNameEt.setText("");
								Toast.makeText(CampaignUnauditListActivity.this,
										getString(R.string.add_new_user_success), Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			} else {
				String errorCode = new HttpResponseUtil().getErrorMsg(data);
				// Any other error code, or none, gets the general failure message.
				if (!TextUtils.isEmpty(errorCode) && errorCode.equals("103")) {
					// 用户已经存在
					CampaignUnauditListActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(CampaignUnauditListActivity.this,
									getString(R.string.input_phone_existent), Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					CampaignUnauditListActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(CampaignUnauditListActivity.this,
									getString(R.string.add_new_user_fail), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
			// Runs after either branch, closing the spinner that sendAddAuditUserRequest opened.
			closeProgress();
		}

	}
}
