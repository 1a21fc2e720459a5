/*
 * Shows the members of one volunteer base in a list fetched by a single request, with no paging or
 * refresh. onCreate reads the base id and an admin flag from the arguments. onActivityCreated
 * finds the list and, for a base id >= 0, shows a dialog and posts the id.
 * BaseSignupServerResponse checks the reply, parses its data into AuditPersonInfo objects on the
 * UI thread and sets a new VolunteerBaseMemberAdapter on the list. The admin flag is passed to
 * that adapter.
 */
package com.talletia.volunteer.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.talletia.uiframe.comm.utils.AssetsConfigUtil;
import com.talletia.uiframe.comm.utils.HttpResponseUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.adapter.VolunteerBaseMemberAdapter;
import com.talletia.volunteer.bean.AuditPersonInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.mapp.zte.com.httputil.HttpUtil;
import platform.mapp.zte.com.httputil.IServerResponse;

/**
 * 志愿者基地成员Fragment
 *
 */
public class VolunteerBaseMemberFragment extends Fragment {

    /**
     * Static, so the URL is built once, when the class is first loaded.
     */
    private final static String URL_BASE_SIGNUP_PERSON = new AssetsConfigUtil().getServerUrl() + "/interface/queryVolunteerBaseMembers";

    private ListView signupPersonListView;
    private VolunteerBaseMemberAdapter signupPersonAdapter;
    private ProgressDialog progressDialog;
    private BitmapUtils bitmapUtils;

    private long baseID = -1;
    private boolean isBaseAdmin = false;
    private List<AuditPersonInfo> personInfos;

    public static VolunteerBaseMemberFragment newInstance(long baseID, boolean isBaseAdmin) {
        VolunteerBaseMemberFragment newFragment = new VolunteerBaseMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("intent_base_id", baseID);
        bundle.putBoolean("intent_is_base_admin", isBaseAdmin);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Members are shown without admin rights unless the two-argument factory is used.
     */
    public static VolunteerBaseMemberFragment newInstance(long baseID) {
        return newInstance(baseID, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            baseID = bundle.getLong("intent_base_id");
            // Arguments without these keys give 0 and false, as Bundle does for missing values.
            isBaseAdmin = bundle.getBoolean("intent_is_base_admin");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBitmapUtils();
        return inflater.inflate(R.layout.fragment_volunteer_base_member, container, false);
    }

    private void initBitmapUtils() {
        bitmapUtils = BitmapFactory.getBitmapUtils(getActivity().getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewByIds();
        initViews();
    }

    private void findViewByIds() {
        signupPersonListView = (ListView) getView().findViewById(R.id.signup_person_listview);
    }

    private void initViews() {
        // A negative base id sends nothing and shows no dialog, so the list never gets an adapter.
        if (baseID >= 0) {
            showProgress();
            RequestParams params = new RequestParams();
            params.add("baseId", String.valueOf(baseID));
            HttpUtil.post(URL_BASE_SIGNUP_PERSON, params, new BaseSignupServerResponse());
        }
    }

    private void initSignupInfo(JSONArray jsonArray) throws JSONException {
        personInfos = parseSignupPersionInfos(jsonArray);
        // Each successful reply builds a new adapter and replaces the old one.
        signupPersonAdapter = new VolunteerBaseMemberAdapter(getActivity(), personInfos, isBaseAdmin);
        signupPersonListView.setAdapter(signupPersonAdapter);
    }

    private List<AuditPersonInfo> parseSignupPersionInfos(JSONArray jsonArray) throws JSONException {
        List<AuditPersonInfo> personList = new ArrayList<AuditPersonInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            AuditPersonInfo personInfo = new AuditPersonInfo();
            personInfo.setUserid(obj.getLong("userId"));
            personInfo.setHeadImgUrl(obj.getString("headpicture"));
            personInfo.setNickName(obj.getString("nickname"));
            personInfo.setAuditCount(obj.getInt("times"));
            // "authority" is optional and defaults to 0. The other fields are required: any that
            // is missing throws a JSONException, and the whole list is dropped.
            personInfo.setAuthority(obj.has("authority") ? obj.getInt("authority") : 0);
            personInfo.setUserName(obj.getString("userName"));
            int sex = 0;
            try {
                // "sex" is read as text and then parsed. For example, "1" gives 1, while "", "x"
                // or a missing key leaves 0.
                sex = Integer.parseInt(obj.getString("sex"));
            } catch (Exception e) {
                // missing or non-numeric sex keeps the default 0
            }
            personInfo.setSex(sex);
            personList.add(personInfo);
        }
        return personList;
    }

    private class BaseSignupServerResponse implements IServerResponse {
        @Override
        public void onFail(Throwable t) {
            // getActivity() is null if the fragment was detached before the response; nothing is
            // shown then.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    closeProgress();
                    Toast.makeText(activity, "网络连接失败..", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess(String content) {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (content.contains("\"status\":\"0\"")) {
                // The data string is taken out on the callback's thread. The JSON array is parsed
                // and bound on the UI thread.
                String string = new HttpResponseUtil().getDataString(content);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = new JSONArray(string);
                            initSignupInfo(jsonArray);
                        } catch (JSONException e) {
                            // This code already runs on the UI thread, so posting again only
                            // queues the toast for later.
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
                // Any reply without "status":"0" shows this toast and leaves the list unchanged.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(activity, "没有获取到成员信息..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Called on the callback's thread right after the posts above, unlike onFail, which
            // closes the dialog inside its posted Runnable. The dialog can therefore close before
            // the list is filled.
            closeProgress();
        }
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

    /**
     * Creates the dialog if it does not exist yet, then dismisses it.
     */
    private void closeProgress() {
        getProgressDialog().dismiss();
    }
}
