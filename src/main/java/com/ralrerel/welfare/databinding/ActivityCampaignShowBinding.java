/*
 * Gives typed access to the views of the activity_campaign_show layout, including a ViewPager and
 * two text views, and folds two included bindings, a common title bar and a split line, into one
 * rebind cycle. Instances come from an inflate or bind factory; the constructor maps the views,
 * registers the included bindings and invalidates everything. A title bar change sets a bit in
 * mDirtyFlags, and executeBindings clears the flags and runs pending work on both included
 * bindings.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class ActivityCampaignShowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutCommonTitleBinding layoutTitleBar;
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final TextView tvUnsign;
    @NonNull
    public final ViewPager vpShow;
    /**
     * Bit 1 marks a title bar change and bit 2 a full invalidation; guarded by the lock on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final SplitLineBinding mboundView01;

    public ActivityCampaignShowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the title bar, handled as localFieldId 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Six slots: 0 the root, 1 and 2 the included bindings, 3 to 5 the id views in
        // sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutTitleBar = (LayoutCommonTitleBinding) bindings[1];
        this.setContainedBinding(this.layoutTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is found by its layout tag, which is cleared once it is mapped.
        this.mboundView0.setTag((Object) null);
        this.mboundView01 = (SplitLineBinding) bindings[2];
        // Contained bindings are rebound by this parent rather than on their own schedule.
        this.setContainedBinding(this.mboundView01);
        this.tvSign = (TextView) bindings[3];
        this.tvUnsign = (TextView) bindings[4];
        this.vpShow = (ViewPager) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityCampaignShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityCampaignShowBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCampaignShowBinding) DataBindingUtil.inflate(inflater, R.layout.activity_campaign_show, root, attachToRoot, bindingComponent);
    }

    public static ActivityCampaignShowBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityCampaignShowBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind so the tag check applies.
        return ActivityCampaignShowBinding.bind(inflater.inflate(R.layout.activity_campaign_show, (ViewGroup) null, false), bindingComponent);
    }

    public static ActivityCampaignShowBinding bind(@NonNull View view) {
        return ActivityCampaignShowBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignShowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view's tag names another layout, e.g. a root inflated from
        // activity_campaign_review.
        if (!"layout/activity_campaign_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityCampaignShowBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The root, slot 0, holds the title bar at slot 1 and the split line at slot 2.
        sIncludes.setIncludes(0, new String[]{"layout_common_title", "split_line"}, new int[]{1, 2}, new int[]{R.layout.layout_common_title, R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sign, 3);
        sViewsWithIds.put(R.id.tv_unsign, 4);
        sViewsWithIds.put(R.id.vp_show, 5);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full refresh and overwrites any pending change bit.
            this.mDirtyFlags = 2L;
        }
        this.layoutTitleBar.invalidateAll();
        this.mboundView01.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        // Own flags first, under the lock; then each included binding in turn.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout binds no variables, so every id is rejected.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeLayoutTitleBar((LayoutCommonTitleBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTitleBar(LayoutCommonTitleBinding layoutTitleBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 means all properties of the title bar binding changed; other ids are not
            // tracked.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dataBindingExpressionValue = 0L;
        // Read and reset in one locked step so changes that arrive mid-pass set bits for the next
        // one.
        synchronized (this) {
            dataBindingExpressionValue = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.layoutTitleBar);
        ViewDataBinding.executeBindingsOn(this.mboundView01);
    }
}
