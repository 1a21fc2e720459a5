/*
 * Reports each resume and pause of a screen to MobclickAgent, after the platform's own lifecycle
 * work, so subclasses get visit tracking just by extending it.
 */
package com.talletia.core.component.activity;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Screen whose visits the analytics SDK counts.
 */
public class AnalysisActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
