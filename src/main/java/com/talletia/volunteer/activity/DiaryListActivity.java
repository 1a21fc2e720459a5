/*
 * Hosts one diary-list fragment whose title and type depend on two boolean intent extras. The
 * title is my diaries, a friend's diaries, or the general volunteer diaries. DailyListFragment is
 * used only when both flags are false; otherwise OtherDiaryListFragment is used. The fragment
 * manager is kept in the public static fm, which changeFragment uses for the transaction.
 */
package com.talletia.volunteer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.uiframe.UMengAnalysisFragmentActivity;
import com.talletia.volunteer.R;
import com.talletia.volunteer.fragment.DailyListFragment;
import com.talletia.volunteer.fragment.OtherDiaryListFragment;

/**
 * 心得界面
 * 
 */
public class DiaryListActivity extends UMengAnalysisFragmentActivity
{
    /**
     * Static, so it holds the manager of whichever DiaryListActivity ran onCreate most recently.
     */
    public static FragmentManager fm;

    private TextView middleTitleBar;

    private ImageView rightTitleBar;


    private boolean isFromMineView;

    private boolean isFromFriendView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diary_list);
        findViewByIds();

        // Both flags default to false, which selects the general volunteer-diary list.
        isFromMineView = getIntent().getBooleanExtra("is_from_mine_view", false);
        // Senders must use this exact key text for the flag to be read.
        isFromFriendView = getIntent().getBooleanExtra("is_from_frient_view", false);
        // Runs after both flags are read, because getTitleResId depends on them.
        initViews();

        fm = getSupportFragmentManager();
        Fragment fragment;
        if (isDiaryListView())
        {
            fragment = new DailyListFragment();
        }
        else
        {
            fragment = new OtherDiaryListFragment();
        }
        initFragment(fragment);
    }

    /**
     * 获取控件ID
     */
    private void findViewByIds()
    {
        middleTitleBar = (TextView)findViewById(R.id.title_bar_text);
        rightTitleBar = (ImageView)findViewById(R.id.title_bar_right);
    }

    /**
     * 初始化界面
     */
    private void initViews()
    {
        int title = getTitleResId();
        middleTitleBar.setText(title);
        rightTitleBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 获取界面标题
     * 
     * @return
     */
    private int getTitleResId()
    {
        int title;
        // The mine flag is checked first, so if both flags are true the title is my_diary.
        if (isFromMineView)
        {
            title = R.string.my_diary;
        }
        else if (isFromFriendView)
        {
            title = R.string.publish_diary;
        }
        else
        {
            title = R.string.volunteer_diarys;
        }
        return title;
    }

    /**
     * 是否是义工心得界面
     * 
     * @return
     */
    private boolean isDiaryListView()
    {
        // True only when neither flag is set.
        return !(isFromMineView || isFromFriendView);
    }

    /**
     * 初始化Fragment
     * 
     * @param f
     */
    private void initFragment(Fragment f)
    {
        changeFragment(f, true);
    }

    /**
     * 更改Fragment
     * 
     * @param f
     * @param init
     */
    private void changeFragment(Fragment f, boolean init)
    {
        FragmentTransaction ft = fm.beginTransaction();
        // replace clears whatever fragment the simple_fragment container held before adding f.
        ft.replace(R.id.simple_fragment, f);

        // The initial fragment is left off the back stack, so Back leaves the activity instead of
        // emptying the container. Only later switches can be undone with Back.
        if (!init)
        {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * 退出按钮事件处理
     * 
     * @param v
     */
    public void back(View v)
    {
        finish();
    }
}
