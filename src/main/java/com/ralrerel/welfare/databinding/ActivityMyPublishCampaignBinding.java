/*
 * Exposes the swipe-refresh container, the published-campaign RecyclerView and the empty-state
 * LinearLayout of activity_my_publish_campaign as final fields. The inflate overloads hand off to
 * DataBindingUtil, or inflate the layout and pass the root to bind. Bind checks the root's tag and
 * then builds the binding. The constructor maps four view slots and sets one dirty flag. No
 * variables are declared, so rebinding only clears that flag.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding for layout activity_my_publish_campaign: a pull-to-refresh campaign list over an empty
 * view, with no variables.
 */
public class ActivityMyPublishCampaignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so there are no nested bindings to build.
        sIncludes = null;
        // Slot numbers for mapBindings: the root keeps slot 0, and these three ids fill slots 1 to
        // 3 of the 4-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.recycle_publish_campaign, 2);
        sViewsWithIds.put(R.id.layout_empty, 3);
    }
    // views
    @NonNull
    public final LinearLayout layoutEmpty;
    /**
     * The FrameLayout at slot 0, which is the layout's root.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RecyclerView recyclePublishCampaign;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityMyPublishCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 0 observed fields, so the base class never registers listeners for this
        // binding.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutEmpty = (LinearLayout) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the layout tag from the root means bind rejects this view if it is passed in
        // again.
        this.mboundView0.setTag(null);
        this.recyclePublishCampaign = (RecyclerView) bindings[2];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        // Attaches this binding to the root so the view can lead back to it.
        setRootTag(root);
        // The flags start at -1L and drop to 0x1 here, and a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts. Both the starting -1L and 0x1 read as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, any variable id returns false and nothing is stored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change report returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step, so an invalidateAll from another thread
        // is not lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_my_publish_campaign and builds this binding. The view
        // joins root only when attachToRoot is true.
        return (ActivityMyPublishCampaignBinding)DataBindingUtil.<ActivityMyPublishCampaignBinding>inflate(inflater, R.layout.activity_my_publish_campaign, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation has no parent here, so the result is detached and has its tag checked in bind.
        return bind(inflater.inflate(R.layout.activity_my_publish_campaign, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMyPublishCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyPublishCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An untagged view or a view from another layout throws here. For example, a root tagged
        // layout/activity_my_paritcipate_campaign_0 does not match.
        if (!"layout/activity_my_publish_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyPublishCampaignBinding(bindingComponent, view);
    }
}
