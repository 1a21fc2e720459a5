/*
 * Abstract home screen with four bottom tabs (home, left, right, mine) and an extra button that
 * launches an activity. Subclasses supply the tab fragments, the Shortcut text, icon and fragment
 * for the left and right tabs, and the extra activities, through abstract hooks. Tab fragments are
 * added to fragment_container under the tag "home_tab_" plus their index, the first time each is
 * shown, and are switched by hide and show, with currentTabIndex tracking the visible one. On
 * creation the screen also starts an update check. Pressing back twice within two seconds logs out
 * of the chat SDK behind a blocking dialog and then finishes the activity.
 */
package com.talletia.uiframe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.talletia.uiframe.bean.ActivityShortcut;
import com.talletia.uiframe.bean.Shortcut;
import com.talletia.uiframe.chat.DemoHXSDKHelper;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;

import java.util.List;

/*
 * The home page activity with its tab fragments
 */
public abstract class HomePageActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
    public static HomePageActivity homePageActivity;

    protected TextView unreadLabel;

    /**
     * Tab chosen by the last click. The extra button leaves it unchanged, so that click matches
     * currentTabIndex and switches nothing.
     */
    protected int index;

    /**
     * These indices are positions in both mTabs and fragments, so both arrays must list the tabs
     * in this order.
     */
    private static final int TAB_INDEX_HOMEPAGE = 0;
    private static final int TAB_INDEX_LEFTPAGE = 1;
    protected static final int TAB_INDEX_RIGHTPAGE = 2;
    private static final int TAB_INDEX_MINEPAGE = 3;

    private Button mainPageBtn;
    private Button leftBtn;
    private Button rightBtn;
    private Button mineBtn;
    private ImageView extendsBtn;

    private Shortcut leftShortCut;
    private Shortcut rightShortCut;

    private Button[] mTabs;
    private Fragment homePageFragment;
    private Fragment leftFragment;
    private Fragment rightFragment;
    private Fragment mineFragment;

    private Fragment[] fragments;
    private int currentTabIndex = 0;

    private ProgressDialog progressDialog;

    private List<ActivityShortcut> activityShortcut;// 扩展内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);// 显示界面
        // The update check runs first and reports back asynchronously through the listener.
        checkUpdate();
        findViewByIds();
        setListeners();
        initViews();
    }

    private void findViewByIds() {
        mainPageBtn = (Button) findViewById(R.id.btn_homepage);
        leftBtn = (Button) findViewById(R.id.btn_leftpage);
        extendsBtn = (ImageView) findViewById(R.id.btn_extendpage);
        rightBtn = (Button) findViewById(R.id.btn_rightpage);
        mineBtn = (Button) findViewById(R.id.btn_minepage);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);

        // The abstract hooks are called inside onCreate, so they cannot rely on anything a
        // subclass sets after calling super.onCreate.
        leftShortCut = getLeftFragment(this);
        rightShortCut = getRightFragment(this);
    }

    private void setListeners() {
        mainPageBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        extendsBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        mineBtn.setOnClickListener(this);
    }

    private void initViews() {
        initTabButtons();
        initFragments();
    }

    /**
     * The home tab starts selected, which matches currentTabIndex starting at 0.
     */
    private void initTabButtons() {
        initShortcut(leftBtn, leftShortCut);
        initShortcut(rightBtn, rightShortCut);
        mTabs = new Button[] { mainPageBtn, leftBtn, rightBtn, mineBtn };// 给tab的数组初始化
        mTabs[0].setSelected(true);
    }

    private void initShortcut(Button btn, Shortcut shortCut) {
        btn.setText(shortCut.getTextId());
        Drawable reportDra = getResources().getDrawable(shortCut.getIconId());
        // setCompoundDrawables does not size the drawable itself, so bounds must be set here or
        // the icon would not be drawn.
        reportDra.setBounds(0, 0, reportDra.getMinimumWidth(), reportDra.getMinimumHeight());
        btn.setCompoundDrawables(null, reportDra, null, null);
    }

    /**
     * The tab fragments are new instances on every creation. Fragments restored after recreation
     * under the same tags are removed first so they do not stack under the new ones. Only home is
     * added now; the others are added on first selection.
     */
    private void initFragments() {
        homePageFragment = getHomePageFragment(this);
        leftFragment = leftShortCut.getFragment();
        rightFragment = rightShortCut.getFragment();
        mineFragment = getMineFragment();
        fragments = new Fragment[] { homePageFragment, leftFragment, rightFragment, mineFragment };
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("home_tab_" + i);
            if (restored != null) {
                trx.remove(restored);
            }
        }
        // 添加底部是0,其他都隐藏
        trx.add(R.id.fragment_container, homePageFragment, "home_tab_" + TAB_INDEX_HOMEPAGE).show(homePageFragment).commit();
    }

    /**
     * For example, with currentTabIndex 0 a tap on the right tab sets index 2. This hides
     * fragments[0], adds fragments[2] as "home_tab_2" if it is not yet added, shows it, and moves
     * the selected state from mTabs[0] to mTabs[2].
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_homepage) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "fragment_tab_homepage");
            index = TAB_INDEX_HOMEPAGE;
        } else if (view.getId() == R.id.btn_leftpage) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "fragment_tab_campaign");
            index = TAB_INDEX_LEFTPAGE;
        } else if (view.getId() == R.id.btn_rightpage) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "fragment_tab_diary");
            index = TAB_INDEX_RIGHTPAGE;
        } else if (view.getId() == R.id.btn_minepage) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "fragment_tab_mine");
            index = TAB_INDEX_MINEPAGE;
        } else if (view.getId() == R.id.btn_extendpage) {
            UMengAnalyticsUtil.analyticsSimpleNumber(this, "fragment_tab_add");
           openExtendPage();
        }
        // 当前选中的跟点击下的不一样,切换
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // A fragment is added only once; later visits just show it again.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index], "home_tab_" + index);
            }
            trx.show(fragments[index]).commit();// 显示viewfragment
        }
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * Only the first entry of the list is launched. A null or empty list shows the
     * none_extend_pages toast instead.
     */
    private void openExtendPage() {
        List<ActivityShortcut> activityShortcut = getExtendShortCuts(this);
        if (activityShortcut != null && activityShortcut.size() > 0) {
            Intent intent = new Intent(this, activityShortcut.get(0).getActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.none_extend_pages, Toast.LENGTH_SHORT).show();
        }
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the hint. A second press
            // 1500 ms later logs out; one 2500 ms later shows the hint again and restarts the
            // window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(HomePageActivity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                logout();
            }
            // Consuming the key in both branches stops the default back handling from finishing
            // the activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The SDK callbacks may arrive off the main thread, so each hops to the UI thread before
     * touching the dialog. Success finishes the activity; an error keeps it open with a toast.
     */
    private void logout() {
        showProgress();
        DemoHXSDKHelper.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        closeProgress();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        closeProgress();
                        Toast.makeText(HomePageActivity.this, getString(R.string.logged_out_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void showProgress() {
        if (!getProgressDialog().isShowing()) {
            getProgressDialog().show();
        }
    }

    /**
     * This dialog is separate from the reset screen's and cannot be cancelled, so the user waits
     * for the logout callback.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.are_logged_out));
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }

    private void closeProgress() {
        getProgressDialog().dismiss();
    }

    private void checkUpdate() {
        initUpdateAgent();
        UmengUpdateAgent.setUpdateListener(umengUpdateListener());
    }

    /**
     * Update checks run on any network and may use delta updates. Auto popup is off, so only the
     * listener decides whether a dialog appears.
     */
    private void initUpdateAgent() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.update(this);
    }

    private UmengUpdateListener umengUpdateListener() {
        return new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Only status 0 shows the update dialog; every other status is ignored.
                switch (updateStatus) {
                case 0: // has update
                    UmengUpdateAgent.showUpdateDialog(HomePageActivity.this, updateInfo);
                    break;
                }
            }
        };
    }

    abstract protected Fragment getHomePageFragment(Context context);

    abstract protected Shortcut getLeftFragment(Context context);

    abstract protected Shortcut getRightFragment(Context context);

    abstract protected Fragment getMineFragment();

    abstract protected List<ActivityShortcut> getExtendShortCuts(Context context);
}
