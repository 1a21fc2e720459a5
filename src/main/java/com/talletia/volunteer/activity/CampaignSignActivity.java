/*
 * Lets an organiser mark users enrolled in a campaign as signed in, singly or in bulk, and undo a
 * sign-in. onCreate reads the campaign from the intent and posts a user query; QueryUserResponse
 * parses the reply into userInfos, which SignAdapter then shows with a checkbox and a sign or
 * cancel button per row. The check-all box and the submit button act only on users not yet signed,
 * and submit sends their ids joined by commas. UserSignResponse applies the returned status to the
 * listed users, updates their counts and refreshes the list. userInfos is shared by the adapter
 * and all these handlers, and the activity's click handler does nothing until the adapter exists.
 */
package com.talletia.volunteer.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.bean.SignUserInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;
import com.talletia.volunteer.view.StatusChooseItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * <br>
 * 功能简述:报名用户签到界面 <br>
 */
public class CampaignSignActivity extends BaseBackActivity implements
		View.OnClickListener {
    private final String URL_SIGNED_USERS = new AssetsConfigUtil()
            .getServerUrl() + "/interface/updateUserSignStatus";
    private final String URL_CAMPAIGN_USERS = new AssetsConfigUtil()
            .getServerUrl() + "/interface/queryCampaignUser";
	/*******************data*****************************/
    private CampaignInfo campaignInfo;
    /**
     * Filled by the user query reply and shared with SignAdapter, so changes to its items show
     * after notifyDataSetChanged.
     */
    private List<SignUserInfo> userInfos;
    /*******************util*****************************/
    private BitmapUtils bitmapUtils;
    /*******************view*****************************/
    private ListView listView;
    private ImageView rightTitleBar;
    private Button submitChecks;
    private CheckBox allCheck;
    private SignAdapter signAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaign_sign);
		initBitmapUtils();
		findViewByIds();
        initViews();
        // The query is asynchronous, so the listeners set after it can fire before any users are
        // loaded; onClick guards that case.
        initDatas();
        setListeners();
	}

    private void setListeners() {
        submitChecks.setOnClickListener(this);
        allCheck.setOnClickListener(this);
    }

    private void findViewByIds() {
        listView = (ListView)findViewById(R.id.campaign_sign_listview);
        rightTitleBar = (ImageView)findViewById(R.id.title_bar_right);
        submitChecks = (Button)findViewById(R.id.campaign_sign_submitcheck);
        allCheck = (CheckBox)findViewById(R.id.campaign_sign_checkall);
    }

    private void initViews() {
        rightTitleBar.setVisibility(View.INVISIBLE);
        setTitleText(getString(R.string.sign));
	}

	private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getSquareBitmapUtils(getApplicationContext());
	}

	private void initDatas() {
        campaignInfo = (CampaignInfo) getIntent().getSerializableExtra("intent_campaign_info");
        sendQueryUsersAsyncRequest();
	}

	@Override
	public void onClick(View v) {
        // Before the user list has loaded there is nothing to act on, so the check-all box is
        // reset and the click is dropped.
        if (null == signAdapter) {
            allCheck.setChecked(false);
            return;
        }
        if (R.id.campaign_sign_submitcheck == v.getId()) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "signup_pass");
            doSubmitAllChecks();
        } else if (R.id.campaign_sign_checkall == v.getId()) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "signup_all_check");
            CheckBox checkBox = (CheckBox)v;
            boolean isChecked = checkBox.isChecked();
            setUserListCheckedStauts(isChecked);
        }
	}

    /**
     * Signed users keep their checked flag; only unsigned users follow the check-all box.
     */
    private void setUserListCheckedStauts(boolean status) {
        for (SignUserInfo user : userInfos) {
            if (!isSigned(user.getSignStatus())) {
                user.setIsChecked(status);
            }
        }
        signAdapter.notifyDataSetChanged();
    }

    private void doSubmitAllChecks() {
        String splitSymbol = ",";
        // Example: a signed user, an unsigned checked user with id 5 and an unsigned checked user
        // with id 7 give users "5,7," and allSigned false.
        SignUsersBean signUsersBean = getSignUsersBean(splitSymbol, userInfos);
        // Three outcomes: every user is already signed, nothing unsigned is checked, or the
        // checked ids are sent with sign status 1.
        if (signUsersBean.allSigned) {
            Toast.makeText(this, R.string.all_signed, Toast.LENGTH_SHORT).show();
        } else if (signUsersBean.users.length() <= 0) {
            Toast.makeText(this, R.string.please_choose_sign, Toast.LENGTH_SHORT).show();
        } else {
            int lastSplitSymbol = signUsersBean.users.lastIndexOf(splitSymbol);
            if (lastSplitSymbol > 0) {
                signUsersBean.users.substring(0, lastSplitSymbol - 1);
            }
            sendSignAsync(signUsersBean.users, 1);
        }
    }

    /**
     * Counts signed users and appends the id of each checked unsigned user followed by
     * splitSymbol; allSigned is true when every user is signed, which also holds for an empty
     * list, since a count of 0 equals its size 0.
     */
    private SignUsersBean getSignUsersBean(String splitSymbol, List<SignUserInfo> userInfos) {
        SignUsersBean signUsersBean = new SignUsersBean();
        int signedCount = 0;
        StringBuffer buffer = new StringBuffer();
        for (SignUserInfo signUserInfo : userInfos) {
            if (isSigned(signUserInfo.getSignStatus())) {
                signedCount++;
            } else if (signUserInfo.isChecked()){
                buffer.append(signUserInfo.getId() + splitSymbol);
            }
        }
        signUsersBean.users = buffer.toString();
        signUsersBean.allSigned = signedCount == userInfos.size();
        return signUsersBean;
    }

    /**
     * Checking a row ticks check-all only once every unsigned user is checked; unchecking any row
     * clears it.
     */
    private void freshAllCheckStatus(boolean isChecked) {
        if (isChecked) {
            allCheck.setChecked(isUsersAllChecked());
        } else {
            allCheck.setChecked(false);
        }
    }

    /**
     * Signed users are skipped, so an empty list, or one where every user is signed, counts as all
     * checked.
     */
    private boolean isUsersAllChecked() {
        for (SignUserInfo user: userInfos) {
            if (!isSigned(user.getSignStatus()) && !user.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * users is either the comma-joined ids from submit or a single id from a row button;
     * signStatus 1 signs them in and 0 cancels.
     */
    private void sendSignAsync(String users, int signStatus) {
        showBaseProgress();
        RequestParams rParams = new RequestParams();
        rParams.add("campaignid", String.valueOf(campaignInfo.getId()));
        rParams.add("signstatus", String.valueOf(signStatus));
        rParams.add("users", users);
        HttpUtil.post(URL_SIGNED_USERS,rParams, new UserSignResponse());
    }

    /**
     *  刷新ListView
     */
    private void refreshListView(final int signStatus) {
        // The adapter refresh, toast and progress dismissal are posted to the UI thread, since
        // this is reached from the server response callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                signAdapter.notifyDataSetChanged();
                int resId = isSigned(signStatus) ? R.string.signed_success : R.string.unsigned_success;
                Toast.makeText(CampaignSignActivity.this, resId, Toast.LENGTH_SHORT).show();
                closeBaseProgress();
            }
        });
    }


    /**
     * The reply lists affected ids as strings; each is parsed to Long and matched against the
     * loaded users. A matched user takes the new status, is unchecked, and has num raised by one
     * on sign-in or lowered by one on cancel, so num 3 becomes 4 when signed.
     */
    private void updateList(int signStatus, JSONArray jsonArray) throws JSONException {
        List<Long> useridList = new ArrayList<Long>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Long userid = Long.valueOf(jsonArray.getString(i));
            useridList.add(userid);
        }
        for (SignUserInfo userInfo : userInfos) {
            if (useridList.contains(userInfo.getId())) {
                userInfo.setSignStatus(signStatus);
                userInfo.setIsChecked(false);
                int nowNums = userInfo.getNum();
                userInfo.setNum(isSigned(signStatus) ? nowNums + 1 : nowNums - 1);
            }
        }
    }


    private void sendQueryUsersAsyncRequest() {
        showBaseProgress();
        RequestParams rParams = new RequestParams();
        // campaignInfo comes from the intent extra read just before in initDatas; the campaign id
        // is the only parameter.
        rParams.add("campaignid", String.valueOf(campaignInfo.getId()));
        HttpUtil.post(URL_CAMPAIGN_USERS, rParams, new QueryUserResponse());
    }

    /**
     * 判断服务器返回的用户签到状态
     */
    private boolean isSigned(int signeStatus) {
        // Only status 1 counts as signed; any other value is treated as unsigned.
        return signeStatus == 1;
    }

    /**
     * 解析传来的user
     */
    private List<SignUserInfo> parseUserInfos(JSONArray jsonArray) throws JSONException {
        // userid, nickName, userName, num, headPicture and isSigned must be present or a
        // JSONException is thrown, which the response base class turns into an error toast; remark
        // defaults to an empty string and authority to 0.
        List<SignUserInfo> userInfos = new ArrayList<SignUserInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject joUser = jsonArray.getJSONObject(i);
            SignUserInfo userInfo = new SignUserInfo();
            userInfo.setId(joUser.getLong("userid"));
            userInfo.setNickName(joUser.getString("nickName"));
            userInfo.setUsername(joUser.getString("userName"));
            userInfo.setNum(joUser.getInt("num"));
            userInfo.setHeadPicture(joUser.getString("headPicture"));
            userInfo.setSignStatus(joUser.getInt("isSigned"));
            userInfo.setRemark(joUser.has("remark") ? joUser.getString("remark") : "");
            userInfo.setAuthority(joUser.has("authority") ? joUser.getInt("authority") : 0);
            userInfos.add(userInfo);
        }
        return userInfos;
    }

    /**
     *  初始化ListView<br>
     */
    private void initListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is built on the UI thread over the freshly parsed list; once it is
                // set, onClick stops ignoring clicks.
                signAdapter = new SignAdapter(CampaignSignActivity.this, userInfos);
                listView.setAdapter(signAdapter);
                closeBaseProgress();
            }
        });
    }


    /**
     * Shared reply handling: a network failure, or a reply lacking a status field equal to the
     * string 0, closes the progress and shows a connection error; otherwise the subclass extracts
     * its payload and processes it.
     */
    private abstract class BaseIServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable cause) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeBaseProgress();
                    Toast.makeText(CampaignSignActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            if (!data.contains("\"status\":\"0\"")) {
                responseDataFailed();
            } else {
                Object obj = getObjectByResponse(data);
                // A null payload or a JSONException during processing is reported the same way as
                // a failed request.
                if (null == obj) {
                    responseDataFailed();
                } else {
                    try {
                        doWithResult(obj);
                    } catch (JSONException e) {
                        responseDataFailed();
                    }
                }
            }
        }

        protected abstract void doWithResult(Object obj) throws JSONException ;

        protected abstract Object getObjectByResponse(String data);
    }


    /**
     *  返回错误
     */
    private void responseDataFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeBaseProgress();
                Toast.makeText(CampaignSignActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Handles a sign or cancel reply, whose data object carries the applied signstatus and the
     * list of affected user ids.
     */
    private class UserSignResponse extends BaseIServerResponse {

        @Override
        protected Object getObjectByResponse(String data) {
            return new HttpResponseUtil().getDataJsonObj(data);
        }

        @Override
        protected void doWithResult(Object obj) throws JSONException {
            JSONObject jsObj = (JSONObject)obj;
            int signStauts = jsObj.getInt("signstatus");
            JSONArray jaList = jsObj.getJSONArray("list");
            updateList(signStauts, jaList);
            refreshListView(signStauts);
            // Recomputes the check-all box from the updated list, since the affected users are now
            // unchecked.
            freshAllCheckStatus(true);
        }
    }

    /**
     * Handles the user query reply, whose data is a JSON array of users; it replaces userInfos
     * wholesale.
     */
    private class QueryUserResponse extends BaseIServerResponse {

        @Override
        protected Object getObjectByResponse(String data) {
            return new HttpResponseUtil().getDataJsonArray(data);
        }

        @Override
        protected void doWithResult(Object obj) throws JSONException {
            userInfos = parseUserInfos((JSONArray)obj);
            initListView();
        }
    }

    /**
     *  功能简述:报名用户签到 适配器<br>
     */
    private class SignAdapter extends BaseAdapter {
        private Context context;
        private List<SignUserInfo> list;

        public SignAdapter(Context context, List<SignUserInfo> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are StatusChooseItemView instances, reused from convertView when one is given,
            // so the texts, image, checked state and button listener are set again on each bind.
            StatusChooseItemView viewHolder = getViewHolder(convertView);
            SignUserInfo userInfo = list.get(position);
            viewHolder.setText(userInfo.getNickName());
            viewHolder.setPhoneTv(userInfo.getUsername());
            viewHolder.setRemarkTv(String
                    .format(getString(R.string.remark_plus),
                            userInfo.getRemark()));
            viewHolder.setSubText(String.format(
                    getString(R.string.n_times),
                    userInfo.getNum()));
            viewHolder.setChecked(userInfo.isChecked());
            bitmapUtils.display(viewHolder.getImageView(), userInfo.getHeadPicture());
            AuthorityUtil.loadPersonAuthroyImage(viewHolder.getLeaderCupImg(), userInfo.getAuthority());
            viewHolder.setOnButtonClick(getItemButtonClickListener(userInfo));
            // Signed rows show a cancel button, are disabled and get no checkbox listener;
            // unsigned rows get one and show a sign button.
            if (isSigned(userInfo.getSignStatus())) {
                viewHolder.setButtonText(R.string.cancel);
                viewHolder.setDisable();
            } else {
                viewHolder.setCheckClickChangedListener(getCheckClickListener(userInfo));
                viewHolder.setButtonText(R.string.sign);
                viewHolder.setEnable();
            }

            // Tapping the phone text opens an SMS compose screen addressed to the user name, which
            // this row shows as the phone number.
            viewHolder.getPhoneTv().setOnClickListener(getOnSmsClick(userInfo.getUsername()));

            return viewHolder;
        }

        private View.OnClickListener getOnSmsClick(final String number) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(CampaignSignActivity.this, "signup_list_phone");
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                    context.startActivity(sendIntent);
                }
            };
        }

        /**
         * <br>功能简述:获取viewHolder
         */
        protected StatusChooseItemView getViewHolder(View convertView) {
            return convertView == null ? new StatusChooseItemView(context) : (StatusChooseItemView) convertView;
        }

        /**
         * <br>功能简述:获取选择框监听器 <br>
         */
        protected StatusChooseItemView.OnCheckClickListener getCheckClickListener(final SignUserInfo info) {
            return new StatusChooseItemView.OnCheckClickListener() {
                @Override
                public void onCheckBoxClickChanged(boolean isChecked) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(CampaignSignActivity.this, "signup_list_check");
                    // Stores the row's choice on the user object, so it survives row recycling and
                    // is read later by submit and the check-all logic.
                    info.setIsChecked(isChecked);
                    freshAllCheckStatus(isChecked);
                }
            };
        }

        /**
         * <br>功能简述:获取item button点击监听器<br>
         * @param info 用户信息实体
         * @return ItemButton点击的监听器
         */
        protected View.OnClickListener getItemButtonClickListener(final SignUserInfo info) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengAnalyticsUtil.analyticsSimpleNumber(CampaignSignActivity.this, "signup_list_button");
                    // The row button toggles: a signed user is sent status 0 to cancel, any other
                    // is sent 1 to sign in, for that user alone.
                    int signStatus = isSigned(info.getSignStatus()) ? 0 : 1;
                    String id = String.valueOf(info.getId());
                    sendSignAsync(id, signStatus);
                }
            };
        }
    }


    /** <br>功能简述: 记录签到用户
     */
    private class SignUsersBean {
        /**
         * These defaults mean no checked ids and not all signed until getSignUsersBean fills them.
         */
        private boolean allSigned = false;
        private String users = "";
        SignUsersBean() {};
    }
}
