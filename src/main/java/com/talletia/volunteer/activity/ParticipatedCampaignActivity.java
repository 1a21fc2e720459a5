/*
 * Shows a pull-to-refresh list of the campaigns a user has taken part in, either the signed-in
 * user or another user whose id comes from the launching intent. onCreate reads the isCurrentUser
 * extra, sets the title, wires the tap and refresh listeners and then starts the first load behind
 * a spinner dialog. Each load posts a user id to the server. The success callback parses the
 * campaign array, then on the UI thread rebuilds the adapter, closes the dialog and ends any
 * pull-refresh. Tapping a row opens the campaign detail screen for that row's id, read from the
 * shared campaignInfoList field.
 */
package com.talletia.volunteer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.configutil.ConfigUtil;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.base.BaseBackActivity;
import com.talletia.volunteer.adapter.ParticipatedCampaignAdapter;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class ParticipatedCampaignActivity extends BaseBackActivity {
    /**
     * 从服务器查询我参加的公益的接口地址
     */
    private final String URL_PARTICIPATE_CAMPAIGN_LIST = new AssetsConfigUtil()
            .getServerUrl() + "/interface/queryCampaignListByUser";
    private RefreshListView listView;
    /**
     * Replaced as a whole by each successful load and read by the item click handler. It stays
     * null until the first successful response.
     */
    private List<CampaignInfo> campaignInfoList;
    private ParticipatedCampaignAdapter participatedCampaignAdapter;
    private ProgressDialog progressDialog;
    /**
     * Defaults to true when the extra is absent, so the list is for the signed-in user unless the
     * caller passes false.
     */
    private boolean isCurrentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_campaignlist);
        listView = (RefreshListView) findViewById(R.id.fragment_campaigns);
        isCurrentUser = getIntent().getBooleanExtra("isCurrentUser", true);
        setTitleText(isCurrentUser ? getString(R.string.mime_participated_campaign) : getString(R.string.mine_friend_detail_participated_campaign));
        setListener();
        initData();
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The bounds check keeps a tap from reading past the list. With an empty list,
                // size() - 1 is -1, so no position passes.
                if ((null != campaignInfoList)
                        && (position <= campaignInfoList.size() - 1)) {
                    CampaignInfo campaignInfo = campaignInfoList.get(position);
                    Intent intent = new Intent(ParticipatedCampaignActivity.this, CampaignDetailActivity.class);
                    // The id is sent as a string, so an int id of 42 becomes the extra "42".
                    intent.putExtra("intent_campaign_id", String.valueOf(campaignInfo.getId()));
                    startActivity(intent);
                }
            }

        });

        listView.setRefreshListener(new RefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh(RefreshListView listView) {
                // A pull refresh reuses the same request without showing the dialog. Both the
                // success and failure callbacks end the refresh animation.
                sendAsyncRequest();
            }
        });
    }

    private void initData() {
        showProgress();
        sendAsyncRequest();
    }

    private void sendAsyncRequest() {
        RequestParams params = new RequestParams();
        // The signed-in user's stored id, falling back to "1" when none is saved. It is only sent
        // when isCurrentUser is true.
        String userId = ConfigUtil.getConfig(Context.MODE_PRIVATE,
                this).getString("userid", "1");
        if (isCurrentUser) {
            params.add("userid", userId);
        } else {
            // For another user the id comes from the intent_user_id extra, which the caller
            // supplies together with isCurrentUser=false.
            params.add("userid", getIntent().getStringExtra("intent_user_id"));
        }
        HttpUtil.post(URL_PARTICIPATE_CAMPAIGN_LIST, params,
                new IServerResponse() {

                    @Override
                    public void onFail(Throwable error) {
                        // View work is posted through runOnUiThread, so it runs on the UI thread
                        // whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(ParticipatedCampaignActivity.this,
                                        R.string.error_connect_failed, Toast.LENGTH_SHORT).show();
                                closeProgress();
                                listView.finishRefreshing();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final String result) {
                        // Success is decided by a plain substring match for "status":"0" written
                        // without spaces, not by parsing the JSON. Any other body goes down the
                        // failure path.
                        if (result.contains("\"status\":\"0\"")) {
                            // Parsing happens on the callback's thread, and only the finished list
                            // is handed to the UI runnable.
                            campaignInfoList = getCampaignList(result);
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // A new adapter is built on every load rather than the old one
                                    // being updated, so the list shows exactly the latest
                                    // response.
                                    participatedCampaignAdapter = new ParticipatedCampaignAdapter(
                                            ParticipatedCampaignActivity.this,
                                            campaignInfoList);
                                    listView.setAdapter(participatedCampaignAdapter);
                                    closeProgress();
                                    listView.finishRefreshing();
                                }
                            });
                        } else {
                            // Passing null reuses the failure path: a toast, the dialog closed and
                            // the refresh stopped. The previous list and adapter stay in place.
                            onFail(null);
                        }
                    }
                });
    }

    /**
     * Creates the dialog on first use and returns the same instance afterwards, so show and
     * dismiss act on one dialog.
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

    private void showProgress() {
        // The isShowing check keeps show from being called on a dialog that is already visible.
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * Turns the response's data array into CampaignInfo items, reading id, picsrc, title,
     * begintime and sealStatus from each entry. A JSONException on any entry ends the loop and
     * returns the items built before it, so a bad third entry yields a two-item list.
     */
    private List<CampaignInfo> getCampaignList(String responseStr) {
        List<CampaignInfo> list = new ArrayList<>();
        try {
            HttpResponseUtil httpResponseUtil = new HttpResponseUtil();
            JSONArray jsArr = httpResponseUtil.getDataJsonArray(responseStr);
            for (int i = 0; i < jsArr.length(); ++i) {
                CampaignInfo campaignInfo = new CampaignInfo();
                JSONObject jsObj = new JSONObject(jsArr.get(i).toString());
                campaignInfo.setId(jsObj.getInt("id"));
                campaignInfo.setPicSrc(jsObj.getString("picsrc"));
                campaignInfo.setTitle(jsObj.getString("title"));
                campaignInfo.setPublishDateTime(jsObj.getLong("begintime"));
                campaignInfo.setSealStatus(jsObj.getInt("sealStatus"));
                list.add(campaignInfo);
            }
        } catch (JSONException e) {
        }

        return list;
    }
}
