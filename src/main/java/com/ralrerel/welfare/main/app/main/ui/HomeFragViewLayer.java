/*
 * Builds and drives the home screen for HomeFragViewModel: onAttach inflates fragment_home, hands
 * the root to the fragment, then sets up a banner pager, a shortcut row, and campaign, diary,
 * summary and new-volunteer lists, each adapter fed the matching collection from the view model.
 * Changes flow back from the view model through registered callbacks: list callbacks reach the
 * adapters, a boolean drives the pull-to-refresh spinner, and an int index moves the banner and
 * its dot indicator. User actions flow the other way: click listeners read the clicked view's tag
 * and call the view model's start methods, while page swipes report the settled banner index. The
 * banner list copy, the dots and the last selected index are state shared between the banner list
 * and index callbacks. onDetach releases the four section click events and the data binding.
 */
package com.ralrerel.welfare.main.app.main.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.FragmentHomeBinding;
import com.ralrerel.welfare.main.app.decoration.BottomItemDecoration;
import com.ralrerel.welfare.main.app.main.adapters.BannerAdapter;
import com.ralrerel.welfare.main.app.main.adapters.CampaignAdapter;
import com.ralrerel.welfare.main.app.main.adapters.DiaryAdapter;
import com.ralrerel.welfare.main.app.main.adapters.ShortCutAdapter;
import com.ralrerel.welfare.main.app.main.adapters.VolunteerAdapter;
import com.ralrerel.welfare.main.app.main.viewmodel.HomeFragViewModel;
import com.ralrerel.welfare.main.app.main.viewmodel.IHomeFragViewModel;
import com.ralrerel.welfare.main.app.summary.entity.SummaryListItemEntity;
import com.ralrerel.welfare.main.app.summary.ui.SummaryDetailActivity;
import com.ralrerel.welfare.main.app.summary.ui.adapter.SummaryListAdapter;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.app.utils.UmengEventUtils;
import com.ralrerel.welfare.main.domain.BannerEntity;
import com.ralrerel.welfare.main.domain.ShortEntity;
import com.ralrerel.welfare.main.domain.VolunteerEntity;
import com.talletia.core.component.fragment.BaseFragment;
import com.talletia.core.mvvm.BaseViewLayer;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;
import com.talletia.core.mvvm.observable.AlwaysObservableInt;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面ViewLayer
 */
public class HomeFragViewLayer extends BaseViewLayer<HomeFragViewModel> {
    private IHomeFragViewModel mViewModel;
    private FragmentHomeBinding mBinding;
    private BaseFragment mFragment;
    private BannerAdapter mBannerAdapter;
    /**
     * One dot view per banner entry, in banner order, rebuilt by initBannerIndicator;
     * mBannerCurrentIndexCallBack indexes into it by banner position.
     */
    private List<View> mDotsIndicator;
    /**
     * Position of the dot currently drawn as selected; initBannerIndicator preselects it when
     * rebuilding, and mBannerCurrentIndexCallBack resets that dot before marking the new one.
     */
    private int mOldBannerIndex = 0;
    /**
     * Handles returned by ViewEventAdapter.onClick for the four section headers, kept so onDetach
     * can unbind them; they stay null if initEvent never ran.
     */
    private IEvent mCampaignMoreEvent, mDiaryMoreEvent, mSummaryMoreEvent, mVolunteerMoreEvent;
    private ShortCutAdapter mShortCutAdapter;
    private CampaignAdapter mCampaignAdapter;
    private DiaryAdapter mDiaryAdapter;
    private SummaryListAdapter mSummaryAdapter;
    private VolunteerAdapter mVolunteerAdapter;

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh only asks for a reload; the spinner itself is changed only by
            // mRefreshCallback when the view model's refresh status changes.
            mViewModel.loadData();
        }
    };

    /**
     * 注册活动点击事件
     */
    private OnClickListener mCampaignListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked item's tag is passed to the view model as an untyped Object, with no
            // cast or null check here.
            Object object=v.getTag();
            mViewModel.startCampaignRegisterActivity(object);
            UmengEventUtils.homeItemEvent(mFragment.getContext(), "活动");
        }
    };

    private OnClickListener mDiaryItemListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            mViewModel.startDiaryDetail(object);
            UmengEventUtils.homeItemEvent(mFragment.getContext(), "日记");
        }
    };

    /**
     * 新义工item点击事件
     */
    private OnClickListener mVolunteerItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            VolunteerEntity entity = (VolunteerEntity) v.getTag();
            // A view without a VolunteerEntity tag is ignored, so neither navigation nor an event
            // report happens.
            if (entity != null) {
                mViewModel.startPersonInfoActivity(entity.getUserid());
                UmengEventUtils.homeItemEvent(mFragment.getContext(), "新义工");
            }
        }
    };

    /**
     * 快捷方式点击事件
     */
    private OnClickListener mShortCutListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ShortEntity entity = (ShortEntity) v.getTag();
            // Ids 1 to 4 and 6 each open a screen and report it with a label; id 5 and any other
            // id fall through to default and do nothing.
            switch (entity.getId()) {
                case 1://活动招募
                    mViewModel.startCampaignMoreActivity();
                    UmengEventUtils.shortcutEvent(mFragment.getContext(), "活动招募");
                    break;
                case 2://公益团体
                    mViewModel.startVolunteerGroupActivity();
                    UmengEventUtils.shortcutEvent(mFragment.getContext(), "公益团体");
                    break;
                case 3://义工日记
                    mViewModel.startDiaryMoreActivity();
                    UmengEventUtils.shortcutEvent(mFragment.getContext(), "义工日记");
                    break;
                case 4://活动总结
                    mViewModel.startSummaryMoreActivity();
                    UmengEventUtils.shortcutEvent(mFragment.getContext(), "活动总结");
                    break;
                case 6://活动基地
                    mViewModel.startOrganizationBaseListActivity();
                    UmengEventUtils.shortcutEvent(mFragment.getContext(), "活动基地");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 各模块更多点击事件
     */
    private OnClickListener mMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Matches by reference against the four section header layouts that initEvent
            // registered with this one listener; any other view does nothing.
            if (v == mBinding.campaignHead.layoutSection) {
                mViewModel.startCampaignMoreActivity();
                UmengEventUtils.homeMoreEvent(mFragment.getContext(), "活动");
            } else if (v == mBinding.diaryHead.layoutSection) {
                mViewModel.startDiaryMoreActivity();
                UmengEventUtils.homeMoreEvent(mFragment.getContext(), "日记");
            } else if (v == mBinding.summaryHead.layoutSection) {
                mViewModel.startSummaryMoreActivity();
                UmengEventUtils.homeMoreEvent(mFragment.getContext(), "总结");
            } else if (v == mBinding.volunteerHead.layoutSection) {
                mViewModel.startVolunteerMoreActivity();
                UmengEventUtils.homeMoreEvent(mFragment.getContext(), "新义工");
            }
        }
    };

    private Observable.OnPropertyChangedCallback mRefreshCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            ObservableBoolean status = (ObservableBoolean) observable;
            // The value is read now and captured, then setRefreshing is posted to the
            // SwipeRefreshLayout's queue so it runs on the UI thread; each change posts its own
            // captured value, so later changes cannot alter an earlier posted call.
            final boolean result = status.get();
            mBinding.swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    mBinding.swipeRefresh.setRefreshing(result);
                }
            });

        }
    };

    @Override
    protected void onAttach(HomeFragViewModel viewModel) {
        super.onAttach(viewModel);
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        // Inflated with no parent and not attached; the fragment receives the root through
        // setRootView.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mFragment.getContext()), R.layout.fragment_home, null, false);
        mFragment.setRootView(mBinding.getRoot());
        // Order matters: initView creates the adapters and header views, initEvent binds clicks to
        // those headers, and initDataBind wraps the adapters in change callbacks, which would
        // receive null adapters if it ran earlier.
        initView();
        initEvent();
        initDataBind();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The banner is set up first so mBannerEntity and mDotsIndicator exist before any banner
        // callback registered later in initDataBind can fire.
        initBannerView();
        mBinding.campaignHead.tvSectionHead.setText(R.string.recent_campaign);
        // Each content description repeats the header text, so the tappable section rows have a
        // spoken label for accessibility services.
        mBinding.campaignHead.layoutSection.setContentDescription(mFragment.getString(R.string.recent_campaign));
        mBinding.diaryHead.tvSectionHead.setText(R.string.recent_diary);
        mBinding.diaryHead.layoutSection.setContentDescription(mFragment.getString(R.string.recent_diary));
        mBinding.summaryHead.tvSectionHead.setText(R.string.recent_summary);
        mBinding.summaryHead.layoutSection.setContentDescription(mFragment.getString(R.string.recent_summary));
        mBinding.volunteerHead.tvSectionHead.setText(R.string.recent_volunteer);
        mBinding.volunteerHead.layoutSection.setContentDescription(mFragment.getString(R.string.recent_volunteer));
        // The same primary color is given twice, so the spinner shows a single color instead of
        // cycling.
        mBinding.swipeRefresh.setColorSchemeColors(mFragment.getResources().getColor(R.color.colorPrimary), mFragment.getResources().getColor(R.color.colorPrimary));
        mBinding.swipeRefresh.setOnRefreshListener(mRefreshListener);
        initShortCutView();
        initCampaignView();
        initDiaryView();
        initSummaryView();
        initVolunteerView();
    }

    private void initEvent() {
        // All four headers share mMoreListener, which tells them apart by view identity.
        mCampaignMoreEvent = ViewEventAdapter.onClick(mBinding.campaignHead.layoutSection, mMoreListener);
        mDiaryMoreEvent = ViewEventAdapter.onClick(mBinding.diaryHead.layoutSection, mMoreListener);
        mSummaryMoreEvent = ViewEventAdapter.onClick(mBinding.summaryHead.layoutSection, mMoreListener);
        mVolunteerMoreEvent = ViewEventAdapter.onClick(mBinding.volunteerHead.layoutSection, mMoreListener);
    }

    /**
     * 初始化快捷方式
     */
    private void initShortCutView() {
        // The adapter is built on the view model's shortcut list; later changes to that list reach
        // it through the callback added in initDataBind.
        mShortCutAdapter = new ShortCutAdapter(mFragment.getContext(), mViewModel.getShortCutEntity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recycleShortcut.setLayoutManager(layoutManager);
        // Nested scrolling is turned off here and on the other lists, so each list does not take
        // part in nested scrolling with its parent.
        mBinding.recycleShortcut.setNestedScrollingEnabled(false);
        mBinding.recycleShortcut.setAdapter(mShortCutAdapter);
        mShortCutAdapter.setItemClickListener(mShortCutListener);
    }

    /**
     * 初始化活动模块
     */
    private void initCampaignView() {
        mCampaignAdapter = new CampaignAdapter(mFragment.getContext(), mViewModel.getCampaignEntity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragment.getContext());
        mBinding.recycleCampaign.setLayoutManager(layoutManager);
        mBinding.recycleCampaign.setNestedScrollingEnabled(false);
        // Adds a 5dp white gap under each campaign item, converted to pixels for the device
        // density.
        mBinding.recycleCampaign.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(mFragment.getContext(), 5), new ColorDrawable(mFragment.getResources().getColor(R.color.white))));
        mBinding.recycleCampaign.setAdapter(mCampaignAdapter);
        mCampaignAdapter.setItemClickListener(mCampaignListener);
    }

    /**
     * 初始化日记模块
     */
    private void initDiaryView() {
        mDiaryAdapter = new DiaryAdapter(mFragment.getContext(), mViewModel.getDiaryEntity());
        // Diary items are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mFragment.getContext(), 3);
        mBinding.recycleDiary.setLayoutManager(layoutManager);
        mBinding.recycleDiary.setNestedScrollingEnabled(false);
        mBinding.recycleDiary.setAdapter(mDiaryAdapter);
        mDiaryAdapter.setItemClickListener(mDiaryItemListener);
    }

    /**
     * 初始化总结模块
     */
    private void initSummaryView() {
        mSummaryAdapter = new SummaryListAdapter(R.layout.item_summary_list, mViewModel.getSummaryEntity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragment.getContext());
        mBinding.recycleSummary.setLayoutManager(layoutManager);
        mBinding.recycleSummary.setNestedScrollingEnabled(false);
        mBinding.recycleSummary.addItemDecoration(new BottomItemDecoration(DisplayUtil.dip2px(mFragment.getContext(), 1), new ColorDrawable(mFragment.getResources().getColor(R.color.colorBackground))));
        mBinding.recycleSummary.setAdapter(mSummaryAdapter);
        mSummaryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes the view model's summary list directly, so the
                // adapter and that list must stay in the same order; the summary's objectId goes
                // to SummaryDetailActivity as the SUMMARY_ID extra.
                SummaryListItemEntity entity = mViewModel.getSummaryEntity().get(position);
                Intent intent = new Intent(mFragment.getContext(), SummaryDetailActivity.class);
                intent.putExtra("SUMMARY_ID", entity.getObjectId());
                mFragment.startActivity(intent);
                UmengEventUtils.homeItemEvent(mFragment.getContext(), "总结");
            }
        });
    }

    /**
     * 初始化新义工模块
     */
    private void initVolunteerView() {
        mVolunteerAdapter = new VolunteerAdapter(mFragment.getContext(), mViewModel.getVolunteerEntity());
        mVolunteerAdapter.setItemClickListener(mVolunteerItemClickListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mBinding.recycleVolunteer.setLayoutManager(layoutManager);
        mBinding.recycleVolunteer.setNestedScrollingEnabled(false);
        mBinding.recycleVolunteer.setAdapter(mVolunteerAdapter);
    }

    /**
     * 添加数据绑定
     */
    private void initDataBind() {
        // Banner and refresh use custom callbacks from this class; the five content lists each get
        // a RecyclerViewAdapterChangedCallback wrapping the adapter created in initView.
        mViewModel.addBannerEntityListChange(mBannerCallBack);
        mViewModel.addBannerIndexPropertyChange(mBannerCurrentIndexCallBack);
        mViewModel.addRefreshStatusPropertyChangeCallBack(mRefreshCallback);
        //快捷方式
        mViewModel.addShortCutEntityChange(new RecyclerViewAdapterChangedCallback(mShortCutAdapter));
        //报名活动
        mViewModel.addCampaignEntityListChange(new RecyclerViewAdapterChangedCallback(mCampaignAdapter));
        //最新日记
        mViewModel.addDiaryEntityListChange(new RecyclerViewAdapterChangedCallback(mDiaryAdapter));
        //最新总结
        mViewModel.addSummeryEntityListChange(new RecyclerViewAdapterChangedCallback(mSummaryAdapter));
        //新义工列表
        mViewModel.addVolunteerEntityListChange(new RecyclerViewAdapterChangedCallback(mVolunteerAdapter));
    }

    /**
     * Local list handed to BannerAdapter; mBannerCallBack refills it in place from the view
     * model's banner list, so the adapter keeps the same list object.
     */
    private List<BannerEntity> mBannerEntity;

    /**
     * 初始化banner
     */
    private void initBannerView() {
        mDotsIndicator = new ArrayList<>();
        mBannerEntity = new ArrayList<>();
        mBannerAdapter = new BannerAdapter(mFragment.getContext(), mBannerEntity);
        mBannerAdapter.setOnItemClickListener(mBannerClickListener);
        int width = DisplayUtil.getScreenWidth(mFragment.getContext());
        // Height keeps a 2.13 to 1 ratio with the screen width; for a 1080 px wide screen, 1080 /
        // 2.13 = 507.04, cast down to 507 px.
        int height = (int) (width / 2.13);
        mBinding.bannerLayout.vpBanner.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Keeps up to three pages on each side of the current one alive, so nearby banners are not
        // rebuilt while swiping.
        mBinding.bannerLayout.vpBanner.setOffscreenPageLimit(3);
        mBinding.bannerLayout.vpBanner.setAdapter(mBannerAdapter);
        mBinding.bannerLayout.vpBanner.addOnPageChangeListener(mBannerChangeListener);
    }

    private BannerAdapter.onItemClickListener mBannerClickListener = new BannerAdapter.onItemClickListener() {
        @Override
        public void onItemClick(View view, Object object) {
            // Only BannerEntity payloads are handled; the entity's URL is the label reported
            // through UmengEventUtils.bannerEvent.
            if (object != null && object instanceof BannerEntity) {
                BannerEntity entity = (BannerEntity) object;
                mViewModel.onBannerClick(entity);
                UmengEventUtils.bannerEvent(mFragment.getContext(), entity.getUrl());
            }
        }
    };

    /**
     * 初始化banner指示点
     */
    private void initBannerIndicator() {
        int size = mBannerEntity.size();
        // Clears both the layout and the list so dots never accumulate across refreshes; with an
        // empty banner list no dots remain.
        mBinding.bannerLayout.layoutIndicator.removeAllViews();
        mDotsIndicator.clear();
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(mFragment.getContext());
            view.setBackgroundResource(R.drawable.dot_normal);
            // The dot at mOldBannerIndex starts selected, so the indicator matches the last known
            // position after a rebuild.
            if (i == mOldBannerIndex) {
                view.setBackgroundResource(R.drawable.dot_selected);
            }
            // Each dot is 20 by 20 px with 15 px margins on each side, so every dot takes 50 px of
            // width; five banners need 250 px.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(20, 20);
            layoutParams.leftMargin = 15;
            layoutParams.rightMargin = 15;
            layoutParams.bottomMargin = 8;
            layoutParams.topMargin=5;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
            mBinding.bannerLayout.layoutIndicator.addView(view, params);
            mDotsIndicator.add(view);
        }
    }

    /**
     * banner数据改变回调，用于刷新显示
     */
    private ObservableList.OnListChangedCallback mBannerCallBack = new ObservableList.OnListChangedCallback() {
        @Override
        public void onChanged(ObservableList observableList) {
        }

        @Override
        public void onItemRangeChanged(ObservableList observableList, int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeInserted(ObservableList observableList, int positionStart, int itemCount) {
            // Only insertions are acted on: the whole observable list is copied, not just the
            // inserted range, then the pager and dots are rebuilt; changes, moves and removals
            // leave the banner as it is.
            if (observableList != null) {
                mBannerEntity.clear();
                mBannerEntity.addAll(observableList);
                mBannerAdapter.notifyDataSetChanged();
                initBannerIndicator();
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList observableList, int fromPosition, int toPosition, int itemCount) {
        }

        @Override
        public void onItemRangeRemoved(ObservableList observableList, int positionStart, int itemCount) {

        }
    };

    private int mCurrentIndex = 0;
    private ViewPager.OnPageChangeListener mBannerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the target page but does not report it yet.
            mCurrentIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE, so the index goes to the view model only
            // once a swipe has settled, not for every page passed during it.
            if (state == 0) {
                mViewModel.setBannerCurrentIndex(mCurrentIndex);
            }
        }
    };

    /**
     * 当前banner滚动位置
     */
    private Observable.OnPropertyChangedCallback mBannerCurrentIndexCallBack = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int propertyId) {
            AlwaysObservableInt observableInt = (AlwaysObservableInt) observable;
            int index = observableInt.get();
            int size = mBannerEntity.size();
            // With no banners there are no pages or dots, so the update is skipped.
            if (size > 0) {
                mBinding.bannerLayout.vpBanner.setCurrentItem(index, true);
                // The old dot is reset only if it still exists; if a refresh cut the dots from 5
                // to 3 while mOldBannerIndex was 4, the reset is skipped.
                if (mOldBannerIndex < mDotsIndicator.size()) {
                    mDotsIndicator.get(mOldBannerIndex).setBackgroundResource(R.drawable.dot_normal);
                }
                mDotsIndicator.get(index).setBackgroundResource(R.drawable.dot_selected);
                // Remembered so the next index change knows which dot to clear and
                // initBannerIndicator knows which one to preselect.
                mOldBannerIndex = index;
            }
        }
    };

    @Override
    protected void onDetach() {
        // Each event is unbound only if initEvent created it; the data binding is released last.
        if (mCampaignMoreEvent != null) {
            mCampaignMoreEvent.unbind();
        }
        if (mDiaryMoreEvent != null) {
            mDiaryMoreEvent.unbind();
        }
        if (mSummaryMoreEvent != null) {
            mSummaryMoreEvent.unbind();
        }
        if (mVolunteerMoreEvent != null) {
            mVolunteerMoreEvent.unbind();
        }
        mBinding.unbind();
    }
}
