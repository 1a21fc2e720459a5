/*
 * Shows the people who have not signed in for one campaign, fetched from the server and listed in
 * a ListView. newInstance stores the campaign id in the arguments, onCreate reads it back, and
 * onCreateView inflates the layout, finds the list and sends the request through initView. The
 * response callback parses a JSON array into CampaignPerson objects and binds them through a new
 * adapter. A spinner dialog is shown when the request starts and dismissed on both the failure and
 * the success path.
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
import com.talletia.volunteer.adapter.CampaignShowUnSignedPersonsAdapter;
import com.talletia.volunteer.bean.CampaignPerson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

public class CampaignShowUnSignedFragment extends Fragment {
    /**
     * Built once when the class loads: the configured server base plus a fixed path.
     */
    private final static String URL_CAMPAIGN_UNSIGNUP_PERSON = new AssetsConfigUtil().getServerUrl()+"/interface/queryCampaignUnSignedUser";
    private ListView signupPersonListView;
    private ProgressDialog progressDialog;
    private List<CampaignPerson> personInfos;
    private CampaignShowUnSignedPersonsAdapter signupPersonAdapter;
    /**
     * -1 is kept when there are no arguments, and initView then sends no request.
     */
    private long campaignId = -1L;
    private View mainView;

    /**
     * The id goes into the arguments bundle, so Android can restore it when it re-creates the
     * fragment.
     */
    public static CampaignShowUnSignedFragment newInstance(long campaignId){
        CampaignShowUnSignedFragment newFragment = new CampaignShowUnSignedFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_campaign_id",campaignId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // Bundle.getLong returns 0 when the key is absent, so a bundle without this key yields
            // id 0, not -1.
            campaignId = bundle.getLong("intent_campaign_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the inflated layout is returned unattached, and the fragment manager
        // attaches it.
        mainView = inflater.inflate(R.layout.activity_campaign_show_unsigned_list, null);
        findViewByIds();
        initView();
        return mainView;
    }

    private void findViewByIds(){
        signupPersonListView = (ListView)mainView.findViewById(R.id.signup_person_listview);
    }

    private void initView(){
        // Only negative ids skip the request. Id 0 is still sent, and with -1 the spinner is never
        // shown.
        if(campaignId >= 0){
            showProgress();
            RequestParams params = new RequestParams();
            // The id is sent as a decimal string in the form field "campaignid".
            params.add("campaignid",String.valueOf(campaignId));
            HttpUtil.post(URL_CAMPAIGN_UNSIGNUP_PERSON, params, new CampaignDetailServerResponse());
        }
    }

    /**
     * Each callback returns at once when the fragment is no longer attached. UI work is posted
     * with runOnUiThread.
     */
    private class CampaignDetailServerResponse implements IServerResponse{
        @Override
        public void onFail(Throwable throwable) {
            final Activity activity = getActivity();
            if(activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(activity,"网络连接失败..",Toast.LENGTH_SHORT).show();
                }
            });
        }
        @Override
        public void onSuccess(String s) {
            final Activity activity = getActivity();
            if(activity == null) return;
            // Success is found by a plain substring match on the raw text, so a body written as
            // "status": "0" (with a space) goes to the no-data branch.
            if(s.contains("\"status\":\"0\"")){
                // The data part is extracted here, but parsing is deferred to the UI-thread
                // runnable.
                final String content = new HttpResponseUtil().getDataString(s);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting and
                        // running.
                        if(getActivity() == null) return;
                        try {
                            // A malformed array, or any element missing a required field in
                            // parsePersons, ends here with the adapter left unchanged.
                            final JSONArray jsonArray = new JSONArray(content);
                            initCommentInfo(jsonArray);
                        } catch (JSONException e) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,"json解析失败..",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }else{
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,"没有获取到未签到用户..",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Reached on both branches after the runnables are posted, so the spinner closes
            // whether or not data arrived.
            closeProgress();
        }
    }

    /**
     * Each call builds a fresh list and adapter instead of updating the existing ones.
     */
    private void initCommentInfo(final JSONArray jsonArray) throws JSONException {
        personInfos = parsePersons(jsonArray);
        signupPersonAdapter = new CampaignShowUnSignedPersonsAdapter(getActivity(), campaignId, personInfos);
        signupPersonListView.setAdapter(signupPersonAdapter);
    }

    /**
     * Every element needs userid, headPicture, nickName, num, userName and status. One missing
     * field throws and aborts the whole list. An empty array yields an empty list.
     */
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
            personInfo.setStatus(obj.getInt("status"));
            // authority is optional and defaults to 0.
            personInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
            personList.add(personInfo);
        }
        return personList;
    }

    /**
     * Created lazily once and reused. The first call needs an attached activity.
     */
    private ProgressDialog getProgressDialog(){
        if(progressDialog == null) {
            progressDialog = new ProgressDialog((getActivity()));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.connecting));
            // The user can dismiss it with Back. The request continues, and its callback still
            // runs.
            progressDialog.setCancelable(true);
        }
        return progressDialog;
    }

    private void showProgress(){
        if (!getProgressDialog().isShowing())
            getProgressDialog().show();
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

}
