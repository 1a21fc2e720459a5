/*
 * Shows a pull-to-refresh list of users: friends, followed users or fans, chosen by the
 * "intent_from" extra. onCreate builds the request URL from the configured server root plus the
 * interface name from the intent. It then sets the title, wires the click and refresh listeners,
 * and loads the data. Each load posts the target and own user ids and checks the reply text for a
 * zero status. It parses the reply into UserInfo objects and replaces the list adapter on the UI
 * thread. Tapping a row opens the detail screen for that user's id.
 */
package com.talletia.volunteer.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.FriendDetailActivity;
import com.talletia.volunteer.adapter.UserRelationAdapter;
import com.talletia.volunteer.bean.UserInfo;
import com.talletia.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * @ClassName: UserRelationActivity
 * @Description:显示好友列表,关注和粉丝列表
 */
public class UserRelationActivity extends BaseBackActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserRelationActivity.class);
    private RefreshListView listView;
    private UserRelationAdapter userRelationAdapter;
    private ProgressDialog progressDialog;
    /**
     * Completed in onCreate by appending the interface name. If that extra is missing, string
     * concatenation appends "null".
     */
    private String url = new AssetsConfigUtil().getServerUrl() + "/interface/";
    private String userId;
    /**
     * Selects the title and is also passed to UserRelationAdapter. It defaults to 11 when the
     * extra is absent.
     */
    private int from;
    /**
     * Written by the network callback after each successful load and read by the row click
     * handler. It stays null until the first success.
     */
    private List<UserInfo> userInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_relation_list);
        listView = (RefreshListView)findViewById(R.id.refreshList);
        from = getIntent().getIntExtra("intent_from", 11);
        userId = getIntent().getStringExtra("intent_user_id");
        url = url +  getIntent().getStringExtra("intent_interface_name");
        String title = getDisplayTitle();
        setTitleText(title);

        setListener();
        initData();
    }

    private String getDisplayTitle() {
        String title;
        // 11: friends, 12: attention, 13: fans
        switch(from) {
            case 11:
                title = getString(R.string.mine_friends_activity);
                break;

            case 12:
                title = getString(R.string.mine_attention_activity);
                break;

            case 13:
                title = getString(R.string.mine_fans_activity);
                break;

            default:
                title = getString(R.string.mine_friends_activity);
        }
        return title;
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before any data has arrived, or at positions past the end of the
                // list. For example, with 3 users, position 3 is ignored.
                if(null == userInfoList || position > userInfoList.size() - 1){
                    return;
                }
                Intent friendIntent = new Intent(UserRelationActivity.this, FriendDetailActivity.class);
                friendIntent.putExtra("userId", String.valueOf(userInfoList.get(position).getId()));
                startActivity(friendIntent);
            }
        });

        listView.setRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshListView listView) {
                // A pull-to-refresh reloads the list without the progress dialog. The refresh
                // indicator is stopped in both callbacks.
                UserRelationActivity.this.sendAsyncRequest();
            }
        });
    }

    /**
     * Only the first load shows the blocking dialog. Later loads through refresh() or a pull rely
     * on the list's own indicator.
     */
    private void initData() {
        showProgress();
        sendAsyncRequest();
    }

    public void refresh() {
        sendAsyncRequest();
    }

    private void sendAsyncRequest() {
        RequestParams params = new RequestParams();
        // Falls back to "1" when no user id is stored in the config.
        String selfUserId = ConfigUtil.getConfig(0,this).getString("userid","1");
        // With no user id in the intent, the list is the current user's own. The own id is then
        // written into userId, so later reloads reuse it.
        if (TextUtils.isEmpty(userId)) {
            userId = selfUserId;
        }
        params.add("userid", userId);
        params.add("self_userid", selfUserId);
        HttpUtil.post(url, params, new IServerResponse() {
            @Override
            public void onFail(Throwable t) {
                UserRelationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UserRelationActivity.this, R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                        UserRelationActivity.this.closeProgress();
                        UserRelationActivity.this.listView.finishRefreshing();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                // Success is judged by a literal substring, so the reply must contain exactly
                // "status":"0" with no spaces. Any other reply goes down the failure path.
                if (data.contains("\"status\":\"0\"")) {
                    // Parsing happens before posting to the UI thread. Only the adapter swap and
                    // the dialog and refresh-indicator cleanup run there.
                    userInfoList = getUserInfoList(data);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           // A new adapter is built on every successful load rather than updating
                           // the old one.
                           userRelationAdapter = new UserRelationAdapter(UserRelationActivity.this, userInfoList, from);
                           listView.setAdapter(userRelationAdapter);
                           closeProgress();
                           listView.finishRefreshing();
                        }
                    });
                } else {
                    // Reuses the failure handler, so a non-zero status shows the same
                    // connection-error toast.
                    this.onFail(null);
                }
            }
        });
    }

    private ProgressDialog getProgressDialog() {
        if( progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // Unlike the base class dialog, this one cannot be dismissed by the user. It closes
            // only when a request callback runs.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }


    private void showProgress(){
        if(!getProgressDialog().isShowing()){
            getProgressDialog().show();
        }
    }

    private void closeProgress(){
        getProgressDialog().dismiss();
    }

    /**
     * A parse error partway through is logged and the users parsed so far are still returned. For
     * example, if the third element is bad, two users come back. Missing fields take defaults: id
     * 1, empty strings, and 0 for both status fields.
     */
    private List<UserInfo> getUserInfoList(String data) {
        List<UserInfo> userList = new ArrayList<>();
        try {

            JSONArray jsonArray = new HttpResponseUtil().getDataJsonArray(data);
            JSONObject jsData;
            for (int i = 0; i < jsonArray.length(); i++) {
                UserInfo user;
                jsData = jsonArray.getJSONObject(i);
                user = new UserInfo();
                user.setId(jsData.has("id") ? jsData.getInt("id") : 1l);
                user.setHeadPicture(jsData.has("headPicture") ? jsData.getString("headPicture") : "");
                user.setNickName(jsData.has("nickName") ? jsData.getString("nickName") : "");
                user.setRealName(jsData.has("realName") ? jsData.getString("realName") : "");
                user.setAttentionStatus(jsData.has("attentionStatus")?jsData.getInt("attentionStatus"):0);
                user.setAuthority(jsData.has("authority")?jsData.getInt("authority"):0);
                userList.add(user);
            }
        } catch (JSONException e) {
            LOGGER.error("get userinfoList error.", e);
        }
        return userList;
    }

}
