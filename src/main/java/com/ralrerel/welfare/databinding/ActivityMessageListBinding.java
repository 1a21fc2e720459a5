/*
 * Holds the views of the message list layout: a LinearLayout root, the toolbar, the refresh layout
 * and the list, each read from the slot array that mapBindings fills. The constructor stores this
 * binding on the root and calls invalidateAll. There are no variables or observed fields, so
 * mDirtyFlags alone tracks pending work: invalidateAll sets it to 1, executeBindings clears it
 * under the lock, and hasPendingBindings reports whether it is nonzero. Every static inflate and
 * bind method reaches the constructor, and bind first checks the root's layout tag.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding of activity_message_list, shared by the six message list screens: toolbar and a pull-to-refresh list.
 */
public class ActivityMessageListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout swRefresh;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Every bit set at first. This initializer runs before the constructor body, whose
     * invalidateAll turns the value into 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMessageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the views found by id at 1-3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots follow the id order in the static block: toolbar 1, swRefresh 2, list 3.
        this.list = (RecyclerView) bindings[3];
        this.swRefresh = (SwipeRefreshLayout) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag so that setRootTag can store this binding there.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag. requestRebind defers executeBindings to a later pass.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call reports that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMessageListBinding>inflate(inflater, R.layout.activity_message_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false leave the root unattached, and bind then checks its
        // tag.
        return bind(inflater.inflate(R.layout.activity_message_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The equals test fails for a null tag as well as for another layout's tag, and both cases
        // throw with the tag found.
        if (!"layout/activity_message_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageListBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 3; slot 0 stays for the root, which has no id entry.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sw_refresh, 2);
        sViewsWithIds.put(R.id.list, 3);
    }
}
