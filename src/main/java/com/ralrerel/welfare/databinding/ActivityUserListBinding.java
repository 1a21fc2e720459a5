/*
 * Holds no variables, only fields for the refresh layout, the list and the empty view of
 * activity_user_list. Construction maps the views once through mapBindings and casts the slots.
 * From then on the binding only tracks a single pending flag. The static inflate overloads reach
 * the constructor in one of two ways: through DataBindingUtil, or through bind after a plain
 * inflate. bind is also the entry point for a view that is already inflated and carries this
 * layout's root tag.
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
 * Binding for layout activity_user_list: a pull-to-refresh list of users with an empty-state layout on top. It
 * declares no variables, so it only gives typed access to the views that carry ids.
 */
public class ActivityUserListBinding extends ViewDataBinding {
    /**
     * No included binding layouts are declared.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.layout_empty, 3);
    }
    // views
    @NonNull
    public final LinearLayout layoutEmpty;
    @NonNull
    public final RecyclerView list;
    /**
     * Root FrameLayout, kept only to clear its tag after mapping.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // runtime
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 observed local fields to the superclass, because there is nothing to listen to.
     */
    public ActivityUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 4 is the slot count: the root plus the three id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutEmpty = (LinearLayout) bindings[3];
        this.list = (RecyclerView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Drops the layout tag from the root once the mapping has read it.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        // Stores this binding on the root view for later lookup by DataBindingUtil.
        setRootTag(root);
        // Queues the single full pass, which does nothing but clear the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, the full rebind. The flag mapping below lists it with no
                // variable.
                mDirtyFlags = 0x1L;
        }
        // Schedules the pass instead of running executeBindings directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, and after each invalidateAll, until executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so the result is always false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags under the lock, so a concurrent invalidateAll is not lost. No
        // view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, which may be null if none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and return this binding, attaching it to root
        // only if attachToRoot is true.
        return (ActivityUserListBinding)DataBindingUtil.<ActivityUserListBinding>inflate(inflater, R.layout.activity_user_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.activity_user_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserListBinding bind(@NonNull View view) {
        // Same as the overload below, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; anything else, null included,
        // throws.
        if (!"layout/activity_user_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
