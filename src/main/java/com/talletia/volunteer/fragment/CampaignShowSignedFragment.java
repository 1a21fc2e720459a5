/*
 * Shows the users signed up for one campaign. newInstance puts the campaign id in the arguments,
 * onCreate reads it back, and onCreateView inflates the list. When an id is present, the view
 * posts that id to the server and shows a progress dialog. The response handler checks the status,
 * parses the data array into CampaignPerson objects on the UI thread and sets a fresh adapter; a
 * failed request, a failed parse or a non-zero status shows a toast.
 */
package com.talletia.volunteer.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.adapter.CampaignShowSignedPersonsAdapter;
import com.talletia.volunteer.bean.CampaignPerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class CampaignShowSignedFragment extends Fragment {
    private View mainView;

    /** 活动id. */
    private long campaignId = -1;
    private static final String URL_CAMPAIGN_SIGNUP_PERSON = new AssetsConfigUtil().getServerUrl() + "/interface/queryCampaignSignedUser";
    private ListView signupPersonListView;
    private CampaignShowSignedPersonsAdapter signupPersonAdapter;
    private List<CampaignPerson> personInfos;

    private ProgressDialog progressDialog;
    public static CampaignShowSignedFragment newInstance(long campaignIdArg) {
        CampaignShowSignedFragment newFragment = new CampaignShowSignedFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_campaign_id",campaignIdArg);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, as when the fragment is built by the plain constructor, campaignId
        // stays -1.
        if (bundle != null) {
            campaignId = bundle.getLong("intent_campaign_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.activity_campaign_show_signed_list,null);
        findViewByIds();
        initView();
        return mainView;
    }

    private void findViewByIds() {
        signupPersonListView = (ListView) mainView.findViewById(R.id.signup_person_listview);
    }

    private void initView() {
        // An id of 0 is still requested; only negative values skip the call and the dialog.
        if (campaignId >= 0) {
            showProgress();
            RequestParams params = new RequestParams();
            params.add("campaignid", String.valueOf(campaignId));
            HttpUtil.post(URL_CAMPAIGN_SIGNUP_PERSON,params,new CampaignDetailServerResponse());
        }
    }

    private void initCommentInfo(final JSONArray jsonArray) throws JSONException {
        personInfos = parsePersons(jsonArray);
        // A new adapter is built for each response rather than updating an existing one.
        signupPersonAdapter = new CampaignShowSignedPersonsAdapter(getActivity(), campaignId, personInfos);
        signupPersonListView.setAdapter(signupPersonAdapter);
    }

    private List<CampaignPerson> parsePersons(JSONArray jsonArray) throws JSONException {
        List<CampaignPerson> personList = new ArrayList<CampaignPerson>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            CampaignPerson personInfo = new CampaignPerson();
            personInfo.setUserid(obj.getLong("userid"));
            personInfo.setHeadImgUrl(obj.getString("headPicture"));
            personInfo.setNickName(obj.getString("nickName"));
            personInfo.setSignUpCount(obj.getInt("num"));
            personInfo.setUserName(obj.getString("userName"));
            // authority is optional and defaults to 0; the other five keys are required, and a
            // missing one throws JSONException and drops the whole list.
            personInfo.setAuthority(obj.has("authority")?obj.getInt("authority"):0);
            personList.add(personInfo);
        }
        return personList;
    }

    private void showProgress() {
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


    private class CampaignDetailServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            // getActivity returns null once the fragment is detached, so a late response is
            // dropped here.
            final Activity activity = getActivity();
            if(activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(activity, "网络连接失败..", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String data) {
            final Activity activity = getActivity();
            if(activity == null) return;
            // Uses the same raw-text test as the list screen: a status field equal to "0" counts
            // as success.
            if (data.contains("\"status\":\"0\"")) {
                final String content = new HttpResponseUtil().getDataString(data);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the fragment may detach between
                        // posting this task and running it.
                        if(getActivity() == null) return;
                        try {
                            JSONArray jsonArray = new JSONArray(content);
                            // initCommentInfo sets the ListView's adapter, so it must run on the
                            // UI thread.
                            initCommentInfo(jsonArray);
                        } catch (JSONException e) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "json解析失败..", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "没有获取到签到用户..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Dismisses the dialog after either status outcome; the detached-fragment return above
            // skips this line.
            closeProgress();
        }
    }
}
