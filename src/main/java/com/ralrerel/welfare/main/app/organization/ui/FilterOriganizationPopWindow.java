/*
 * A popup window shows a four-column grid of tags fetched from Parse, lets the user pick one, and
 * passes the picked tag names to an OnCompleteListener when OK is pressed. The constructor fills
 * the view and starts the load: findTags runs on an io thread, and the result replaces
 * mTagEntities on the main thread. Every change to mTagEntities is forwarded to mTagsAdapter
 * through a RecyclerViewAdapterChangedCallback, so rows are redrawn by writing entries back into
 * the list. Any dismiss clears the selection. The owner has to call onDetach to release the click
 * events, the load and the binding.
 */
package com.ralrerel.welfare.main.app.organization.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.databinding.PopwindowFilterOriganizationBinding;
import com.ralrerel.welfare.main.app.campaign.recruit.entity.CampaignTagEntity;
import com.ralrerel.welfare.main.app.campaign.recruit.ui.adapter.CampaignTagListAdapter;
import com.ralrerel.welfare.main.app.decoration.GridItemDecoration;
import com.ralrerel.welfare.main.app.utils.DisplayUtil;
import com.ralrerel.welfare.main.domain.net.Tag;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.mvvm.adapter.RecyclerViewAdapterChangedCallback;
import com.talletia.core.mvvm.event.IEvent;
import com.talletia.core.mvvm.event.view.ViewEventAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FilterOriganizationPopWindow extends PopupWindow {

    private Context mCtxt;

    private PopwindowFilterOriganizationBinding mBinding;

    /**
     * Backing list for the tag grid; rows are refreshed by changing this list, not by calling the
     * adapter directly.
     */
    private ObservableList<CampaignTagEntity> mTagEntities;

    private CampaignTagListAdapter mTagsAdapter;

    private IEvent mOkEvent;

    private IEvent mResetEvent;

    /**
     * Kept so onDetach can cancel the background tag query if the popup goes away before it
     * returns.
     */
    private Subscription mLoadTagsSub;

    /**
     * Receives the text of the selected tags on OK; the array is empty when nothing is selected.
     */
    public static abstract interface OnCompleteListener {
        void onComplete(String[] tags);
    }

    private OnCompleteListener mCompleteListener;

    /**
     * Order matters: initData must create mTagEntities before initView hands it to the adapter,
     * and loading starts last so results land in a list that already has its change callback
     * attached.
     */
    public FilterOriganizationPopWindow(Context context, OnCompleteListener listener) {
        this.mCtxt = context;
        this.mCompleteListener = listener;
        initData();
        initView();
        loadOriganizaitonTags();
    }

    private void initView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mCtxt), R.layout.popwindow_filter_origanization, null, false);
        setContentView(mBinding.getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(mCtxt.getResources().getColor(R.color.material_half_transparent));
        setBackgroundDrawable(dw);

        // tags list
        mTagsAdapter = new CampaignTagListAdapter(mCtxt, mTagEntities);
        mTagsAdapter.setListener(campaignTagListener);
        mTagEntities.addOnListChangedCallback(new RecyclerViewAdapterChangedCallback(mTagsAdapter));
        // Four columns with vertical scrolling switched off, so the grid does not scroll on its
        // own inside the popup.
        GridLayoutManager layoutManager = new GridLayoutManager(mCtxt, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mBinding.recycleOriganizationTags.setLayoutManager(layoutManager);
        mBinding.recycleOriganizationTags.setAdapter(mTagsAdapter);
        mBinding.recycleOriganizationTags.addItemDecoration(new GridItemDecoration(DisplayUtil.dip2px(mCtxt, 12), new ColorDrawable(mCtxt.getResources().getColor(R.color.material_transparent))));

        // Both buttons share one listener, which tells them apart by comparing the clicked view
        // with the binding's buttons.
        mResetEvent = ViewEventAdapter.onClick(mBinding.btnReset, listener);
        mOkEvent = ViewEventAdapter.onClick(mBinding.btnOk, listener);
    }

    private void initData() {
        mTagEntities = new ObservableArrayList<>();
    }

    /**
     * The tags from Parse (blocking), shared with the campaign filter and the organization
     * application.
     */
    public static List<CampaignTagEntity> findTags() throws ParseException {
        // Runs query.find() on the calling thread, so callers must keep it off the main thread, as
        // loadOriganizaitonTags does. When the server returns no tags the list stays empty;
        // otherwise entries named with either spelling of "other" are dropped and a single "其它"
        // entry is appended at the end. Example: server tags [A, 其他, B] give [A, B, 其它].
        List<CampaignTagEntity> campaignTagEntities = new ArrayList<>();
        ParseQuery<Tag> query = ParseQuery.getQuery(Tag.class);
        List<Tag> tags = query.find();
        if (tags != null && tags.size() > 0) {
            for (Tag item : tags) {
                if(item.getName().equals("其它") || item.getName().equals("其他"))
                    continue;
                if(item != null){
                    CampaignTagEntity entity = new CampaignTagEntity(item.getName());
                    campaignTagEntities.add(entity);
                }
            }
            //增加其它类型
            campaignTagEntities.add(new CampaignTagEntity("其它"));
        }
        return campaignTagEntities;
    }

    /**
     * Runs findTags on an io thread and delivers on the main thread, because the list drives the
     * adapter and must change on the UI thread.
     */
    private void loadOriganizaitonTags() {
        mLoadTagsSub = Observable
                .create(new Observable.OnSubscribe<List<CampaignTagEntity>>() {
                    @Override
                    public void call(final Subscriber<? super List<CampaignTagEntity>> subscriber) {
                        try {
                            subscriber.onNext(findTags());
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<CampaignTagEntity>>() {

                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is appended to the localized error text, and the
                        // grid keeps whatever it showed before.
                        Toast.makeText(mCtxt, mCtxt.getString(R.string.toast_no_check_result) + e.getMessage(), Toast.LENGTH_LONG).show();
                        Logger.e(e, "loadOriganizaitonTags err");
                    }

                    @Override
                    public void onNext(List<CampaignTagEntity> data) {
                        // An empty result leaves the current tags in place instead of blanking the
                        // grid.
                        if (data != null && data.size() > 0) {
                            mTagEntities.clear();
                            mTagEntities.addAll(data);
                        }

                    }
                });
    }

    private View.OnClickListener campaignTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each row view must carry its CampaignTagEntity as its view tag, since that is how a
            // click is mapped back to an entity.
            CampaignTagEntity entity = (CampaignTagEntity) v.getTag();
            onCampaignTagClick(entity);
        }
    };

    /**
     * Keeps at most one tag selected. Any selected entry is cleared first, and then the clicked
     * entry, matched by identity, is toggled. Because clearing happens first, clicking the tag
     * that is already selected ends with it selected again. Each touched entry is written back
     * with set(), which fires a change event so the adapter redraws the old row and the new row.
     */
    private void onCampaignTagClick(CampaignTagEntity entity) {
        int oldPosition = -1;
        int position = -1;
        for (int i = 0; i < mTagEntities.size(); i++) {
            CampaignTagEntity itemEntity = mTagEntities.get(i);
            if (itemEntity.isSelected()) {
                oldPosition = i;
                itemEntity.setSelected(false);
            }
            if (itemEntity == entity) {
                position = i;
                itemEntity.setSelected(!itemEntity.isSelected());
            }
        }
        if (oldPosition > -1) {
            mTagEntities.set(oldPosition, mTagEntities.get(oldPosition));
        }
        if (position > -1) {
            mTagEntities.set(position, mTagEntities.get(position));
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBinding.btnReset) {
                // At most one entry is selected, so the loop stops at the first one; writing it
                // back refreshes its row.
                for (int i = 0; i < mTagEntities.size(); i++) {
                    CampaignTagEntity entity = mTagEntities.get(i);
                    if (entity.isSelected()) {
                        entity.setSelected(false);
                        mTagEntities.set(i, entity);
                        break;
                    }
                }
            } else if (v == mBinding.btnOk) {
                // 收集
                List<String> tagList = new ArrayList<>();
                // Collects the tag text of every selected entry, in grid order.
                for (int i = 0; i < mTagEntities.size(); i++) {
                    CampaignTagEntity entity = mTagEntities.get(i);
                    if (entity.isSelected()) {
                        mTagEntities.set(i, entity);
                        tagList.add(entity.getTag());
                    }
                }
                String[] tags = new String[tagList.size()];
                tagList.toArray(tags);
                // dismiss() runs after the listener, so the selection is cleared only once the
                // result has been handed over.
                mCompleteListener.onComplete(tags);
                dismiss();
            }
        }
    };

    /**
     * Clears the first selected tag before closing, so the grid starts with no selection the next
     * time it is shown.
     */
    @Override
    public void dismiss() {
        // reset
        for (int i = 0; i < mTagEntities.size(); i++) {
            CampaignTagEntity entity = mTagEntities.get(i);
            if (entity.isSelected()) {
                entity.setSelected(false);
                mTagEntities.set(i, entity);
                break;
            }
        }
        super.dismiss();
    }

    /**
     * The popup does not call this itself. The owner calls it when finished to unbind both click
     * events, cancel a pending tag load and release the binding.
     */
    public void onDetach() {
        if (mOkEvent != null) {
            mOkEvent.unbind();
        }
        if (mResetEvent != null) {
            mResetEvent.unbind();
        }
        if (mLoadTagsSub != null) {
            mLoadTagsSub.unsubscribe();
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

}
