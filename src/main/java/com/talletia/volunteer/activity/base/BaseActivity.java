/*
 * Base activity for the app's screens, adding helper overloads that start another activity in a
 * new task. One overload copies a string map into the intent's extras, one attaches a serializable
 * campaign object under a fixed key, and one passes no data.
 */
package com.talletia.volunteer.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.talletia.uiframe.ShareActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * @ClassName: BaseActivity
 * @Description:基础的Activity
 */
public class BaseActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressWarnings("rawtypes")
    protected void startActivity(Class cls, Map<String, String> params) {

        Intent intent = new Intent(this, cls);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressWarnings("rawtypes")
    protected void startActivity(Class cls, Serializable campaignInfo) {
        Intent intent = new Intent(this, cls);
        // The receiving activity must read this object back with the same "intent_campaign_info"
        // key.
        intent.putExtra("intent_campaign_info", campaignInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressWarnings("rawtypes")
    protected void startActivity(Class cls) {

        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
