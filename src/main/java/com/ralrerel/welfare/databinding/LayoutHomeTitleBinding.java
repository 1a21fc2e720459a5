/*
 * Wraps the home title bar layout, which has no ids, variables or expressions, so the binding only
 * tracks its root and the dirty flag. The constructor maps the root into a single slot, clears its
 * layout tag, records the binding on it and marks it dirty. executeBindings then merely clears the
 * flag. Instances come from the inflate overloads or from bind on a view whose tag names this
 * layout.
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
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding of layout_home_title (included by fragment_home): a static title bar.
 */
public class LayoutHomeTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits set at first; the constructor's invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutHomeTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot: the root; the layout has no ids and no expressions.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root no longer carries the layout tag, so calling bind on it again
        // throws.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Requests a rebind, so hasPendingBindings is true until the next executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until the first executeBindings, and after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused.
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
            // Only the flag reset happens here, since no view depends on data.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which picks the binding class from the layout id.
        return DataBindingUtil.<LayoutHomeTitleBinding>inflate(inflater, R.layout.layout_home_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; bind then checks the tag.
        return bind(inflater.inflate(R.layout.layout_home_title, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutHomeTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutHomeTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or this root once a binding has been made, fails here.
        if (!"layout/layout_home_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHomeTitleBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // With a null id table and one slot, mapBindings fills only the root.
        sViewsWithIds = null;
    }
}
