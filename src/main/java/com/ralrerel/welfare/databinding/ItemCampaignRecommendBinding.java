/*
 * Gives typed access to the three id-marked views of item_campaign_recommend. The layout has no
 * variables or expressions, so nothing is ever written into those views here. The inflate
 * overloads create the tree and this binding together, and the bind overloads wrap an already
 * inflated tree after checking its root tag; both paths end in the constructor. The constructor
 * collects the views in one pass and marks the binding dirty, so the next frame runs
 * executeBindings, which only clears the flag.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binds item_campaign_recommend: one square recommended campaign (or diary) tile with its
 * title laid over the picture.
 */
public class ItemCampaignRecommendBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The value is the slot that mapBindings fills with that view. Slot 0 is the root, so ids
        // start at 1, and the casts in the constructor must use the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_campaign_signup, 1);
        sViewsWithIds.put(R.id.layout_recommend, 2);
        sViewsWithIds.put(R.id.tv_campaign_title, 3);
    }

    // views
    @NonNull
    public final SimpleDraweeView draweeCampaignSignup;
    @NonNull
    public final RelativeLayout layoutRecommend;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvCampaignTitle;

    public ItemCampaignRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 4 is one more than the highest slot, 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.draweeCampaignSignup = (SimpleDraweeView) bindings[1];
        this.layoutRecommend = (RelativeLayout) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root tag means a second call to the static bind on this same view fails its
        // tag check.
        this.mboundView0.setTag(null);
        this.tvCampaignTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in one
        // frame cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under one lock, so a flag set meanwhile is either seen
            // here or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemCampaignRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCampaignRecommendBinding>inflate(inflater, R.layout.item_campaign_recommend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCampaignRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_campaign_recommend, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCampaignRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails here with a RuntimeException that shows its
        // actual tag.
        if (!"layout/item_campaign_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignRecommendBinding(bindingComponent, view);
    }
}
