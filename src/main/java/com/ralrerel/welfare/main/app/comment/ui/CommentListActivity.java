/*
 * Picks one of four comment-list view models from the TYPE intent extra, gives it a fresh
 * CommentListViewLayer and drives its lifecycle: bind, read the intent and start the first refresh
 * on create, then unbind on destroy. The activity keeps no list state of its own; everything after
 * onCreate goes through the ICommentListViewModel interface.
 */
package com.ralrerel.welfare.main.app.comment.ui;

import android.os.Bundle;

import com.ralrerel.welfare.main.app.comment.ui.viewlayer.CommentListViewLayer;
import com.ralrerel.welfare.main.app.comment.viewmodel.ICommentListViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.list.CampaignCommentListViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.list.DiaryCommentListViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.list.FeaturedCommentListViewModel;
import com.ralrerel.welfare.main.app.comment.viewmodel.impl.list.SummaryCommentListViewModel;
import com.talletia.core.component.activity.BaseActivity;

/**
 * 评论列表页面：活动、日记、总结、精选共用，由 TYPE 决定加载哪一种评论
 */
public class CommentListActivity extends BaseActivity {
    /**
     * 活动评论
     */
    public static final int TYPE_CAMPAIGN = 1;
    /**
     * 日记评论
     */
    public static final int TYPE_DIARY = 2;
    /**
     * 总结评论
     */
    public static final int TYPE_SUMMARY = 3;
    /**
     * 精选评论
     */
    public static final int TYPE_FEATURED = 4;

    private ICommentListViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as TYPE_CAMPAIGN, and any unknown value falls to the default
        // branch, so the campaign view model is the fallback in both cases.
        int type = getIntent().getIntExtra("TYPE", TYPE_CAMPAIGN);
        // The view layer is created here and handed to whichever view model the switch builds, so
        // each screen has exactly one layer.
        CommentListViewLayer viewLayer = new CommentListViewLayer();
        switch (type) {
            case TYPE_DIARY:
                mViewModel = new DiaryCommentListViewModel(this, viewLayer);
                break;
            case TYPE_SUMMARY:
                mViewModel = new SummaryCommentListViewModel(this, viewLayer);
                break;
            case TYPE_FEATURED:
                mViewModel = new FeaturedCommentListViewModel(this, viewLayer);
                break;
            case TYPE_CAMPAIGN:
            default:
                mViewModel = new CampaignCommentListViewModel(this, viewLayer);
                break;
        }
        // The object id must be read before the refresh starts the first load.
        mViewModel.bind();
        mViewModel.loadIntent();
        mViewModel.startRefresh();
    }


    @Override
    protected void onDestroy() {
        // Every path of the switch in onCreate assigns mViewModel, so it is non-null here.
        mViewModel.unbind();
        super.onDestroy();
    }
}
