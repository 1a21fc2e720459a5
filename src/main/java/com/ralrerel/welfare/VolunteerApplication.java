/*
 * Sets up the application process. It first records live activities, then registers the auth and
 * settings screens and maps Parse subclasses. It then connects to the Parse server and starts
 * Realm and the Baidu map SDK. Last, it starts the Hyphenate chat UI, but only in the main
 * process. Parse settings come from CfgIni's Parse section, falling back to ParseUtils values. The
 * activity list filled by lifecycle callbacks is the shared state that exit() later drains to
 * finish every tracked screen.
 */
package com.ralrerel.welfare;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.ralrerel.welfare.main.app.chat.NotificationProvider;
import com.ralrerel.welfare.main.app.chat.UserProfileProvider;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.ralrerel.welfare.main.app.me.MineExtraFragment;
import com.ralrerel.welfare.main.domain.net.Banner;
import com.ralrerel.welfare.main.domain.net.Campaign;
import com.ralrerel.welfare.main.domain.net.CampaignComment;
import com.ralrerel.welfare.main.domain.net.CampaignSummary;
import com.ralrerel.welfare.main.domain.net.CampaignUser;
import com.ralrerel.welfare.main.domain.net.Diary;
import com.ralrerel.welfare.main.domain.net.DiaryComment;
import com.ralrerel.welfare.main.domain.net.DiaryPraise;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.ralrerel.welfare.main.domain.net.FeaturedComment;
import com.ralrerel.welfare.main.domain.net.FeaturedPraise;
import com.ralrerel.welfare.main.domain.net.Message;
import com.ralrerel.welfare.main.domain.net.Organization;
import com.ralrerel.welfare.main.domain.net.OrganizationApply;
import com.ralrerel.welfare.main.domain.net.OrganizationBase;
import com.ralrerel.welfare.main.domain.net.SummaryComment;
import com.ralrerel.welfare.main.domain.net.SummaryPraise;
import com.ralrerel.welfare.main.domain.net.Tag;
import com.ralrerel.welfare.main.domain.net.UserApply;
import com.ralrerel.welfare.main.domain.net.UserRelation;
import com.parse.Parse;
import com.parse.ParseOkHttpShim;
import com.parse.ParseObject;
import com.umeng.analytics.MobclickAgent;
import com.talletia.auth.AuthApplication;
import com.talletia.auth.AuthConfig;
import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.config.Config;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.net.ParseInterceptor;
import com.talletia.settings.SettingsApplication;
import com.talletia.settings.SettingsConfig;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class VolunteerApplication extends BaseApplication{
    /**
     * Holds activities that were created and not yet destroyed, in creation order. It is null
     * until collectionActivity runs, so exit() must not be called before onCreate.
     */
    private List<Activity> list;
    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before anything else, so that every activity created afterwards, including
        // the first screen, lands in the list.
        collectionActivity();

        AuthApplication.init(new AuthConfig.Builder()
                .setMainClass(MainActivity.class)
                .build());

        SettingsApplication.init(new SettingsConfig.Builder()
                .setMineExtraClass(MineExtraFragment.class)
                .build());

        // Subclasses are registered before Parse.initialize below, as the Parse SDK requires, so
        // fetched objects come back as their typed classes.
        parseSubClassInit();

        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(this);
        // The server URL defaults to an empty string when the config lacks it. The appId and
        // clientKey instead fall back to the ParseUtils values.
        builder.server(CfgIni.getInstance().getValue("Parse", "url", ""))
                .applicationId(CfgIni.getInstance()
                        .getValue("Parse", "appId", ParseUtils.getInstance().getApplicationId()));
        // ParseInterceptor (request logging) is installed below instead of as a network
        // interceptor: with one set, Parse 1.13.1 over OkHttp 3 fails every delete.

        String clientKey = CfgIni.getInstance().getValue("Parse", "clientKey", ParseUtils.getInstance().getClientKey());
        // The key is set only when the config or ParseUtils supplies one. With both null, Parse
        // starts without a client key.
        if(clientKey != null){
            builder.clientKey(clientKey);
        }
        Parse.initialize(builder.build());
        // uploads of picture files need this with the Parse SDK built here (see the class)
        ParseOkHttpShim.install(new ParseInterceptor());

        Realm.init(this);

        SDKInitializer.initialize(this);

        // Runs last, and the process check inside it decides whether chat is started at all.
        initEasyMob();
    }

    @Override
    public void configInit(Config config) {
        super.configInit(config);
        // These values are set after super.configInit, so they replace whatever the base class
        // assigned.
        config.setDebuggable(false);
        config.setLogTag("Volunteer");
        config.setLogFileName("Volunteer");
        config.setRootDirName("Volunteer");
    }

    @Override
    public void analyticsInit() {
        // Turns on Umeng analytics debug logging independently of the debuggable flag set in
        // configInit.
        MobclickAgent.setDebugMode(true);
    }

    /**
     * Every ParseObject subclass the app reads or writes must be listed here. A class left out
     * comes back from queries as a plain ParseObject, and casting it to the subclass fails.
     */
    private void parseSubClassInit(){
        ParseObject.registerSubclass(Campaign.class);
        ParseObject.registerSubclass(CampaignComment.class);
        ParseObject.registerSubclass(CampaignUser.class);

        ParseObject.registerSubclass(Message.class);
        ParseObject.registerSubclass(Organization.class);
        ParseObject.registerSubclass(Tag.class);
        ParseObject.registerSubclass(UserRelation.class);
        ParseObject.registerSubclass(Diary.class);
        ParseObject.registerSubclass(DiaryComment.class);
        ParseObject.registerSubclass(DiaryPraise.class);

        ParseObject.registerSubclass(Banner.class);
        ParseObject.registerSubclass(CampaignSummary.class);
        ParseObject.registerSubclass(SummaryPraise.class);
        ParseObject.registerSubclass(SummaryComment.class);
        ParseObject.registerSubclass(OrganizationBase.class);
        ParseObject.registerSubclass(OrganizationApply.class);
        ParseObject.registerSubclass(UserApply.class);
        ParseObject.registerSubclass(Featured.class);
        ParseObject.registerSubclass(FeaturedComment.class);
        ParseObject.registerSubclass(FeaturedPraise.class);
    }

    /**
     * Initializes the chat SDK at most once per launch. Android can start extra processes for the
     * same app that also run onCreate, and this method skips them by comparing the current process
     * name with the package name.
     */
    private void initEasyMob() {
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process
        // name就立即返回

        if (processAppName == null
                || !processAppName.equalsIgnoreCase(getPackageName())) {
            return;
        }

        // With auto-login, the chat client resumes the previous session on start without an
        // explicit login call.
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);

        EaseUI.getInstance().init(this, options);

        // Both providers are installed right after init, so chat screens and notifications opened
        // later use them.
        EaseUI.getInstance().setUserProfileProvider(UserProfileProvider.getInstance());
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new NotificationProvider());

        EMClient.getInstance().setDebugMode(false);
    }

    /**
     * check the application process name if process name is not qualified, then
     * we think it is a service process and we will not init libs
     *
     * @param pID
     */
    private String getAppName(int pID) {
        // Stays null when no running process has the given pid, which makes initEasyMob skip chat
        // setup.
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List l = activityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        getPackageManager();
        // Scans the running processes one by one and returns on the first pid match.
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    private void collectionActivity() {
        // The list is synchronized, so each add or remove from the lifecycle callbacks, and each
        // step of the loop in exit, goes through one lock.
        list = Collections.synchronizedList(new ArrayList<Activity>());
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing on destroy stops the list from holding finished activities. If exit()
                // already removed this activity, the call finds nothing and changes nothing.
                list.remove(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                list.add(activity);
            }
        });
    }

    /**
     * Finishes every tracked activity in creation order, emptying the list as it goes. finish()
     * only requests destruction, so the activities actually close after this method returns.
     */
    public void exit() {
        for (Iterator<Activity> iterator = list.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
        list.clear();
    }
}
