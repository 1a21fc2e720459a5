/*
 * Binds the campaign signup screen's root LinearLayout to a table of 4 view slots. Slot 0 is the
 * root, slot 1 holds the included common title binding, and slots 2 and 3 hold the swipe-refresh
 * layout and recycler view found by id. The layout declares no variables, so the only state is the
 * dirty-bit word for the title binding, read and written under this object's lock. Callers get an
 * instance from inflate or bind, whose constructor invalidates everything and schedules a rebind.
 * executeBindings then hands the pass on to the title binding.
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
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

public class ActivityCampaignSignupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root at slot 0 has one include, the common title layout, whose binding lands in slot
        // 1; 4 is the same slot count later passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_common_title"}, new int[]{1}, new int[]{R.layout.layout_common_title});
        // Views that have ids but no expressions are mapped to slots 2 and 3 so mapBindings can
        // hand them back for the public fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_signup, 2);
        sViewsWithIds.put(R.id.recycle_campaign_signup, 3);
    }

    @Nullable
    public final LayoutCommonTitleBinding layoutTitleBar;
    @NonNull
    public final RecyclerView recycleCampaignSignup;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshSignup;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 records a change in the title binding and bit 0x2 records full invalidation; -1 sets
     * every bit until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;

    public ActivityCampaignSignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields: only the title binding, at local field id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutTitleBar = (LayoutCommonTitleBinding) bindings[1];
        // Registering the title binding as contained ties its pending work to this binding, which
        // hasPendingBindings and executeBindings rely on.
        setContainedBinding(this.layoutTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root carried the layout tag that bind checks; it is cleared here and setRootTag then
        // stores this binding on the root instead.
        this.mboundView0.setTag(null);
        this.recycleCampaignSignup = (RecyclerView) bindings[3];
        this.swipeRefreshSignup = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityCampaignSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCampaignSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCampaignSignupBinding) DataBindingUtil.<ActivityCampaignSignupBinding>inflate(inflater, R.layout.activity_campaign_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCampaignSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCampaignSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and routes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_campaign_signup, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCampaignSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCampaignSignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, including one with a null
        // tag, fails with a RuntimeException instead of being bound as the wrong layout.
        if (!"layout/activity_campaign_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCampaignSignupBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 2 drops any separate field bit, because a full invalidation covers it.
            mDirtyFlags = 2;
        }
        layoutTitleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so the title binding is only asked when this binding
            // is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutTitleBar((LayoutCommonTitleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutTitleBar(LayoutCommonTitleBinding LayoutTitleBar, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change to the whole title binding, sets bit 0x1 and returns true;
            // other field ids leave the flags unchanged.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a change that arrives during the pass
        // sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass only runs the title binding's
        // pending work.
        executeBindingsOn(layoutTitleBar);
    }

}
