/*
 * Loads the sign-up users of one volunteer base who are awaiting audit, shows them in a checkable
 * list and lets the user pass the selected ones. onCreate reads the base ID and an optional user
 * name from the arguments. onCreateView inflates the layout, wires the clicks and, for a
 * non-negative base ID, posts a query whose callback parses the JSON array into personInfos and
 * builds the adapter. The adapter holds the selection as row positions; the pass button turns
 * those into user IDs and posts an audit, and a successful reply edits personInfos in place.
 * personInfos and signupPersonAdapter stay null until the first query succeeds, so the selection
 * paths check the adapter first.
 */
package com.talletia.volunteer.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.adapter.VolunteerBaseUnauditPersonsAdapter;
import com.talletia.volunteer.bean.AuditPersonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 志愿者基地审核
 */
public class VolunteerBaseAuditFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * -1 means no base was given, and initViews then sends no query; it stays -1 when the fragment
	 * has no arguments.
	 */
	private long baseID = -1;
	/**
	 * Null when the one-argument newInstance was used; it is handed on to the adapter unchanged.
	 */
	private String appointedUserName;
	private ListView signupPersonListView;
	private VolunteerBaseUnauditPersonsAdapter signupPersonAdapter;
	private Button passBtn;
	private CheckBox checkAllCB;
	private ProgressDialog progressDialog;
	/**
	 * The list given to the adapter; refreshList removes or edits entries here and then notifies
	 * the adapter.
	 */
	private List<AuditPersonInfo> personInfos;
	/**
	 * Both endpoints are built once, when the class loads, from the configured server URL.
	 */
	private static final String URL_BASE_SIGNUP_PERSON = new AssetsConfigUtil()
			.getServerUrl() + "/interface/queryUnAuditBaseUser";
	private static final String URL_BASE_AUDIT_PERSON = new AssetsConfigUtil()
			.getServerUrl() + "/interface/auditBaseUser";
	private View mainView;

	/**
	 * The values go through the arguments bundle rather than fields, so onCreate can read them
	 * again when the fragment is recreated.
	 */
	public static VolunteerBaseAuditFragment newInstance(long baseID) {
		VolunteerBaseAuditFragment newFragment = new VolunteerBaseAuditFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("intent_base_id", baseID);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	public static VolunteerBaseAuditFragment newInstance(long baseID,
			String userName) {
		VolunteerBaseAuditFragment newFragment = new VolunteerBaseAuditFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("intent_base_id", baseID);
		bundle.putString("intent_username", userName);
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			baseID = bundle.getLong("intent_base_id");
			appointedUserName = bundle.getString("intent_username");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(
				R.layout.fragment_volunteer_base_audit, null);
		// The order matters: the listeners and the query use the view fields that findViewByIds
		// sets.
		findViewByIds();
		setListeners();
		initViews();
		return mainView;
	}

	private void findViewByIds() {
		signupPersonListView = (ListView) mainView
				.findViewById(R.id.signup_person_listview);
		checkAllCB = (CheckBox) mainView.findViewById(R.id.campaign_sign_checkall);
		passBtn = (Button) mainView.findViewById(R.id.campaign_sign_submitcheck);
	}

	private void setListeners() {
		checkAllCB.setOnClickListener(this);
		passBtn.setOnClickListener(this);
	}

	private void initViews() {
		// The dialog is shown before posting; each branch of BaseSignupServerResponse closes it,
		// except when the activity is already gone.
		if (baseID >= 0) {
			showProgress();
			RequestParams params = new RequestParams();
			params.add("baseId", String.valueOf(baseID));
			HttpUtil.post(URL_BASE_SIGNUP_PERSON, params,
					new BaseSignupServerResponse());
		}
	}

	/**
	 * Throws before the adapter is replaced if any element is malformed, so the list keeps its
	 * previous contents.
	 */
	private void initSignupInfo(JSONArray jsonArray) throws JSONException {
		personInfos = parseSignupPersionInfos(jsonArray);
		signupPersonAdapter = new VolunteerBaseUnauditPersonsAdapter(getActivity(), baseID,
				personInfos);
		signupPersonAdapter.setAppointedUserName(appointedUserName);
		signupPersonListView.setAdapter(signupPersonAdapter);
	}

	private List<AuditPersonInfo> parseSignupPersionInfos(JSONArray jsonArray)
			throws JSONException {
		List<AuditPersonInfo> personList = new ArrayList<AuditPersonInfo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject obj = jsonArray.getJSONObject(i);
			AuditPersonInfo personInfo = new AuditPersonInfo();
			// userid, headPicture, nickName, status and userName are required, and a missing one
			// throws JSONException. Missing num and authority default to 0, and a missing remark
			// is left unset; for example {"userid":7,...} without "num" gives an audit count of 0.
			personInfo.setUserid(obj.getLong("userid"));
			personInfo.setHeadImgUrl(obj.getString("headPicture"));
			personInfo.setNickName(obj.getString("nickName"));
			personInfo.setAuditCount(obj.has("num") ? obj.getInt("num") : 0);
			personInfo.setStatus(obj.getInt("status"));
			personInfo.setUserName(obj.getString("userName"));
			if (obj.has("remark")) {
				personInfo.setRemark(obj.getString("remark"));
			}
			personInfo.setAuthority(obj.has("authority") ? obj
					.getInt("authority") : 0);
			personList.add(personInfo);
		}
		return personList;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.campaign_sign_submitcheck) {
			// 审核通过
			UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(),
					"base_audit_pass");
			audit();
		} else if (v.getId() == R.id.campaign_sign_checkall) {
			// 全选
			UMengAnalyticsUtil.analyticsSimpleNumber(getActivity(),
					"base_audit_all_check");
			changeSelectAll();
		}
	}

	/**
	 * An empty selection only shows a toast and sends no request; otherwise auditResult 2 is sent,
	 * which refreshList treats as a pass.
	 */
	private void audit() {
		String userIds = getUserIds();
		if (TextUtils.isEmpty(userIds)) {
			Toast.makeText(getActivity(), R.string.choose_users,
					Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.add("baseId", String.valueOf(baseID));
			params.add("userIds", userIds);
			params.add("auditResult", String.valueOf(2));
			HttpUtil.post(URL_BASE_AUDIT_PERSON, params,
					new BaseAuditServerResponse());
		}
	}

	/**
	 * 获取被选中的用户ID，并进行组合
	 */
	private String getUserIds() {
		// Null until the first query succeeds, so nothing can be selected yet.
		if (signupPersonAdapter == null) {
			return "";
		}
		List<Integer> ids = signupPersonAdapter.getIsSelected();
		StringBuffer idBuffer = new StringBuffer();
		// The adapter stores row positions, not user IDs: positions [0,2] over users 11,12,13 give
		// "11,13".
		for (int id : ids) {
			if (id < personInfos.size()) { // 判断是否越界
				idBuffer.append(personInfos.get(id).getUserid()).append(",");
			}
		}
		if(idBuffer.length() > 0){ //删除尾部的","
			idBuffer.deleteCharAt(idBuffer.length() - 1);
		}
		return idBuffer.toString();
	}

	/**
	 * 刷新列表，删除用户或者更改状态
	 */
	private void refreshList(JSONObject jsonObj) throws JSONException {
		String userIdsSeries = jsonObj.getString("userIds");
		int auditResult = jsonObj.getInt("auditResult");
		String[] userIds = userIdsSeries.split(",");
		// The server echoes userIds and auditResult; with "11,13" and 2, both rows are removed.
		if (auditResult == 2) {
			// 审核通过，在列表中删除该用户
			for (String userId : userIds) {
				// Each ID is searched for again, so indices that shift after an earlier removal do
				// no harm.
				int position = getPersonPositionById(personInfos,
						Long.parseLong(userId));
				if (position >= 0 && position < personInfos.size()) {
					personInfos.remove(position);
				}
			}
			// Cleared because the stored positions would now point at different rows.
			signupPersonAdapter.getIsSelected().clear();
		}else if(auditResult == 3){
			//审核拒绝。修改状态
			for (String userId : userIds){
				int position = getPersonPositionById(personInfos,
						Long.parseLong(userId));
				if (position >= 0 && position < personInfos.size()) {
					// A rejected user stays in the list and only its status changes to 3.
					personInfos.get(position).setStatus(3);
				}
			}
		}
		signupPersonAdapter.notifyDataSetChanged();
	}

	/**
	 * A linear scan that returns the first match, or -1 when the ID is not in the list.
	 */
	private int getPersonPositionById(List<AuditPersonInfo> personInfos,
			long userId) {
		int position = -1;
		for (int i = 0; i < personInfos.size(); i++) {
			if (userId == personInfos.get(i).getUserid() ) {
				position = i;
				break;
			}
		}
		return position;
	}

	/**
	 * 刷新全选状态
	 */
	public void refreshCheckAll(boolean isCheck) {
		checkAllCB.setChecked(isCheck);
	}

	/**
	 * 全选
	 */
	private void changeSelectAll() {
		if (signupPersonAdapter == null) {
			return;
		}
		// 清空已选，然后全选
		signupPersonAdapter.getIsSelected().clear();
		// When the box has just been unchecked, the cleared selection stays empty, so the same
		// click also deselects all rows.
		if (checkAllCB.isChecked()) {
			for (int i = 0; i < signupPersonAdapter.getCount(); i++) {
				signupPersonAdapter.getIsSelected().add(i);
			}
		}
		// 刷新列表
		signupPersonAdapter.notifyDataSetChanged();
	}

	private void showProgress() {
		// The dialog is created lazily and shown only if it is not already visible, so
		// back-to-back requests do not stack dialogs.
		if (!getProgressDialog().isShowing()) {
			getProgressDialog().show();
		}
	}

	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.connecting));
			progressDialog.setCancelable(true);
		}
		return progressDialog;
	}

	private void closeProgress() {
		getProgressDialog().dismiss();
	}

	/**
	 * Handles the reply to the audit post; the list is edited on the UI thread.
	 */
	private class BaseAuditServerResponse implements IServerResponse {

		@Override
		public void onFail(Throwable t) {
			final Activity activity = getActivity();
			// A detached fragment has no activity to show a toast on, so the result is dropped.
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					closeProgress();
					Toast.makeText(activity, "网络连接失败..",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onSuccess(String data) {
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			// Success is a plain text match: only a body containing "status":"0" exactly is
			// parsed, and HttpResponseUtil extracts the data part.
			if (data.contains("\"status\":\"0\"")) {
				final String content = new HttpResponseUtil().getDataString(data);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject jsonObj = new JSONObject(
									content);
							// refreshList runs first; refreshCheckAll then unchecks the box,
							// because the selection may have been cleared.
							refreshList(jsonObj);
							refreshCheckAll(false);
							Toast.makeText(activity,
									R.string.audit_success, Toast.LENGTH_SHORT)
									.show();
						} catch (JSONException e) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, "json解析失败..",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
			} else {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(activity, R.string.audit_fail,
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Called here, after the runnable has been posted and not inside it, so the dialog is
			// dismissed on every path that reaches this point.
			closeProgress();
		}
	}

	/**
	 * Handles the reply to the initial query and builds the list from it.
	 */
	private class BaseSignupServerResponse implements IServerResponse {

		@Override
		public void onFail(Throwable t) {
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					closeProgress();
					Toast.makeText(activity, "网络连接失败..",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

		@Override
		public void onSuccess(String data) {
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			if (data.contains("\"status\":\"0\"")) {
				final String content = new HttpResponseUtil().getDataString(data);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Checked again because the fragment can detach between posting this
						// runnable and its running.
						if (getActivity() == null) {
							return;
						}
						try {
							JSONArray jsonArray = new JSONArray(
									content);
							initSignupInfo(jsonArray);
						} catch (JSONException e) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(activity, "json解析失败..",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
			} else {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A non-zero status gets this toast, and the list stays empty.
						Toast.makeText(activity, "没有获取到报名用户..",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			closeProgress();
		}
	}
}
