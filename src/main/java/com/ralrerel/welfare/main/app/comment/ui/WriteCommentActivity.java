/*
 * Chooses one of four write-comment view models from the COMMENT_TYPE extra, wires it to a new
 * WriteCommentViewLayer, and on create binds it and reads the intent. Publishing starts from a
 * single action-bar menu item whose tap calls doWriteComment, and the view model is unbound on
 * destroy. Unlike the list screen, no load is started in onCreate.
 */
package com.ralrerel.welfare.main.app.comment.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.comment.ui.viewlayer.WriteCommentViewLayer;
import com.ralrerel.welfare.main.app.comment.viewmodel.IWriteCommentViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.write.CampaignWriteCommentViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.write.DiaryWriteCommentViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.write.FeaturedWriteCommentViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.write.SummaryWriteCommentViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 写评论页面：活动、日记、总结、精选共用，由 COMMENT_TYPE 决定评论的对象；
 * 发表成功后以 RESULT_OK 返回
 */
public class WriteCommentActivity extends BaseActivity {
    /**
     * 评论活动
     */
    public static final int COMMENT_TYPE_CAMPAIGN = 1;
    /**
     * 评论日记
     */
    public static final int COMMENT_TYPE_DIARY = 2;
    /**
     * 评论总结
     */
    public static final int COMMENT_TYPE_SUMMARY = 3;
    /**
     * 评论精选
     */
    public static final int COMMENT_TYPE_FEATURED = 4;

    /**
     * Id given to the publish item in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_ID_PUBLISH = 1;

    private IWriteCommentViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as COMMENT_TYPE_CAMPAIGN, and unknown values reach the default
        // branch, so campaign is the fallback either way.
        int type = getIntent().getIntExtra("COMMENT_TYPE", COMMENT_TYPE_CAMPAIGN);
        WriteCommentViewLayer viewLayer = new WriteCommentViewLayer();
        switch (type) {
            case COMMENT_TYPE_DIARY:
                mViewModel = new DiaryWriteCommentViewModel(this, viewLayer);
                break;
            case COMMENT_TYPE_SUMMARY:
                mViewModel = new SummaryWriteCommentViewModel(this, viewLayer);
                break;
            case COMMENT_TYPE_FEATURED:
                mViewModel = new FeaturedWriteCommentViewModel(this, viewLayer);
                break;
            case COMMENT_TYPE_CAMPAIGN:
            default:
                mViewModel = new CampaignWriteCommentViewModel(this, viewLayer);
                break;
        }
        mViewModel.bind();
        mViewModel.loadIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the publish action in the bar instead of the overflow menu.
        menu.add(Menu.NONE, MENU_ID_PUBLISH, Menu.NONE, R.string.publish_comment)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ID_PUBLISH:
                // Returning true marks the tap as consumed, so the base class never sees the
                // publish item.
                mViewModel.doWriteComment();
                return true;
            default:
                // Any other item is left to BaseActivity.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }
}
