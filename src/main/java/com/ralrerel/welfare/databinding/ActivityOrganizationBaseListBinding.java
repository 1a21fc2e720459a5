/*
 * Gives typed access to the SwipeRefreshLayout and RecyclerView of
 * activity_organization_base_list, a LinearLayout-rooted layout. Callers inflate through
 * DataBindingUtil, or inflate directly and go through bind, which requires the layout's root tag.
 * The constructor maps three slots, fills the view fields and raises one dirty flag, which
 * executeBindings clears. No variables or observed fields exist, so nothing else is bound.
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

/**
 * Binding for layout activity_organization_base_list: a pull-to-refresh list of volunteer bases. It declares no
 * variables, so it only gives typed access to the views that carry ids.
 */
public class ActivityOrganizationBaseListBinding extends ViewDataBinding {
    /**
     * No include tags in this layout, so there is nothing nested to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Assigns slot 1 to the refresh layout and slot 2 to the list. Slot 0 is reserved for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    @NonNull
    public final RecyclerView list;
    /**
     * The root LinearLayout at slot 0, kept private.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public ActivityOrganizationBaseListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares zero observed fields, so no change listeners are set up.
        super(bindingComponent, root, 0);
        // The 3 is the slot count: the root plus the two id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.list = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this, the root carries no layout tag, so binding the same view again throws in
        // bind.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        // Puts this binding on the root so it can be retrieved from the view.
        setRootTag(root);
        // Changes the flags from the all-bits-set start to 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. The flag set just before is what keeps the binding reported
        // as pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction or invalidateAll until executeBindings resets the flags to
            // 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id returns false and the value is dropped.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this always declines.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags inside the lock that invalidateAll also holds.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ActivityOrganizationBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding, attaching the view to root
        // only if attachToRoot is true.
        return (ActivityOrganizationBaseListBinding)DataBindingUtil.<ActivityOrganizationBaseListBinding>inflate(inflater, R.layout.activity_organization_base_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationBaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationBaseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A parentless inflate, followed by bind's tag check.
        return bind(inflater.inflate(R.layout.activity_organization_base_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationBaseListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationBaseListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; anything else, null included,
        // throws.
        if (!"layout/activity_organization_base_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Runs only once the tag matched activity_organization_base_list, so the casts in the
        // constructor match the layout.
        return new ActivityOrganizationBaseListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
