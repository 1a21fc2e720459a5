package com.ralrerel.welfare.main.app.main.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.ralrerel.welfare.BR;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.constant.IntentConstant;
import com.ralrerel.welfare.databinding.ActivityMainBinding;
import com.ralrerel.welfare.databinding.LayoutCustomTabBinding;
import com.ralrerel.welfare.main.app.main.entity.MainEntity;
import com.ralrerel.welfare.main.app.message.ui.MessageListFragment;
import com.ralrerel.welfare.main.domain.net.Message;
import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.component.activity.BaseActivity;
import com.talletia.settings.logic.impl.ForceUpdateApp;
import com.xiaomi.mipush.sdk.MiPushClient;


import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main screen with four tabs: home, discovery, messages and me. The extra CURRENT_INDEX (0-3)
 * picks the tab, on start and when the screen is brought back by a new intent (push notification
 * click, "my rank" header). The messages tab shows a badge while the user has unread messages.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final int TAB_HOME = 0;

    public static final int TAB_DISCOVERY = 1;

    public static final int TAB_MESSAGE = 2;

    public static final int TAB_ME = 3;

    /**
     * Fragment tags by tab index; they let the fragments be found again after a re-creation.
     */
    private static final String[] FRAGMENT_TAGS = {"tab_home", "tab_discovery", "tab_message", "tab_me"};

    private ActivityMainBinding mBinding;

    /**
     * Tab state, bound to the bottom bar: currentTabIndex selects a tab, hasNewMessage shows the
     * badge.
     */
    private MainEntity mMainEntity;

    private Subscription mUnreadSub;

    private Observable.OnPropertyChangedCallback mTabChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            if (propertyId == BR.currentTabIndex) {
                showTab(mMainEntity.getCurrentTabIndex());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mMainEntity = new MainEntity();
        mBinding.layoutMainBottom.setEntity(mMainEntity);
        mMainEntity.addOnPropertyChangedCallback(mTabChangedCallback);
        initTabs();

        int index = savedInstanceState != null
                ? savedInstanceState.getInt(IntentConstant.MainActivity.CURRENT_INDEX, TAB_HOME)
                : getIntent().getIntExtra(IntentConstant.MainActivity.CURRENT_INDEX, TAB_HOME);
        selectTab(index);

        registerPush();
        new ForceUpdateApp(this).checkVersion(getPackageName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent without the extra keeps the tab that is shown.
        selectTab(intent.getIntExtra(IntentConstant.MainActivity.CURRENT_INDEX, mMainEntity.getCurrentTabIndex()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages are marked read in the message list screens, so the badge is checked again
        // whenever the user comes back.
        loadUnreadMessage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(IntentConstant.MainActivity.CURRENT_INDEX, mMainEntity.getCurrentTabIndex());
    }

    @Override
    protected void onDestroy() {
        if (mUnreadSub != null) {
            mUnreadSub.unsubscribe();
            mUnreadSub = null;
        }
        mMainEntity.removeOnPropertyChangedCallback(mTabChangedCallback);
        mBinding.unbind();
        super.onDestroy();
    }

    private void initTabs() {
        initTab(mBinding.layoutMainBottom.tabHome, R.drawable.selector_tab_home, R.string.tab_home);
        initTab(mBinding.layoutMainBottom.tabDiscovery, R.drawable.selector_tab_discovery, R.string.tab_discovery);
        initTab(mBinding.layoutMainBottom.tabMessage, R.drawable.selector_tab_message, R.string.tab_message);
        initTab(mBinding.layoutMainBottom.tabMe, R.drawable.selector_tab_me, R.string.tab_me);
    }

    private void initTab(LayoutCustomTabBinding tab, int iconRes, int titleRes) {
        tab.ivTabIcon.setImageResource(iconRes);
        tab.tvTabTitle.setText(titleRes);
        tab.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.layoutMainBottom.tabHome.getRoot()) {
            selectTab(TAB_HOME);
        } else if (v == mBinding.layoutMainBottom.tabDiscovery.getRoot()) {
            selectTab(TAB_DISCOVERY);
        } else if (v == mBinding.layoutMainBottom.tabMessage.getRoot()) {
            selectTab(TAB_MESSAGE);
        } else if (v == mBinding.layoutMainBottom.tabMe.getRoot()) {
            selectTab(TAB_ME);
        }
    }

    /**
     * Records the tab; the change of currentTabIndex shows its fragment. An index outside 0-3
     * selects the home tab.
     */
    private void selectTab(int index) {
        if (index < TAB_HOME || index > TAB_ME) {
            index = TAB_HOME;
        }
        mMainEntity.setCurrentTabIndex(index);
    }

    /**
     * Shows the fragment of the tab, creating it the first time, and hides the others; hidden
     * tabs keep their state.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < FRAGMENT_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(FRAGMENT_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, createTab(i), FRAGMENT_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_DISCOVERY:
                return DiscoveryFragment.newInstance();
            case TAB_MESSAGE:
                return MessageListFragment.newInstance();
            case TAB_ME:
                return MeFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    /**
     * Counts the current user's unread messages of the types the messages tab lists and shows the
     * badge when there are any.
     */
    private void loadUnreadMessage() {
        final ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return;
        }
        if (mUnreadSub != null) {
            mUnreadSub.unsubscribe();
        }
        mUnreadSub = rx.Observable.create(new rx.Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // isRead is stored as 2 for read and 1 (or missing) for unread.
                    int count = ParseQuery.getQuery(Message.class)
                            .whereEqualTo("to", user)
                            .whereContainedIn("type", MessageListFragment.TYPES)
                            .whereNotEqualTo("isRead", 2)
                            .count();
                    subscriber.onNext(count);
                    subscriber.onCompleted();
                } catch (ParseException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e, "load unread message count err");
                    }

                    @Override
                    public void onNext(Integer count) {
                        mMainEntity.setHasNewMessage(count > 0);
                    }
                });
    }

    /**
     * Registers the device with Xiaomi push; XMMessageReceiver then reports the registration id
     * for the signed-in user. The app id and key come from config.ini, section [MiPush].
     */
    private void registerPush() {
        String appId = CfgIni.getInstance().getValue("MiPush", "appId", "");
        String appKey = CfgIni.getInstance().getValue("MiPush", "appKey", "");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.w("MiPush appId or appKey is not configured, push is off");
            return;
        }
        MiPushClient.registerPush(this, appId, appKey);
    }
}
