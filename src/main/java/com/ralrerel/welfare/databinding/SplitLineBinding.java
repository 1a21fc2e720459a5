/*
 * Wraps the one-view divider layout in a binding object whose only slot is the root, with no
 * variables and no observed fields. Callers get an instance from an inflate overload, or from bind
 * on an already inflated root that still carries the layout tag. The constructor then clears that
 * tag and starts the binding dirty. Dirty state lives in mDirtyFlags, which invalidateAll,
 * hasPendingBindings and executeBindings read and write under the object's lock.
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

import com.ralrerel.welfare.R;

/**
 * Binding for split_line: a single divider view with no ids and no variables. Parent layouts
 * include it and forward invalidateAll/hasPendingBindings/executeBindings to it.
 */
public class SplitLineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final View mboundView0;
    private long mDirtyFlags;

    static {
        // No includes and no id-mapped views; slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SplitLineBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Set before mapBindings and invalidateAll run: -1 sets every bit, and invalidateAll
        // narrows it to bit 0 straight after.
        this.mDirtyFlags = -1L;
        // One slot: index 0, which is the root itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, SplitLineBinding.sIncludes, SplitLineBinding.sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Once the tag is cleared, bind on this same view finds null and throws, so reuse the
        // instance made here.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Taking the flag and zeroing it is all the work; hasPendingBindings then returns false
        // until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static SplitLineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplitLineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // With attachToRoot true the divider is added to root at once; with false, root only
        // supplies its layout params.
        return (SplitLineBinding) DataBindingUtil.inflate(inflater, R.layout.split_line, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SplitLineBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplitLineBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.split_line, null, false), bindingComponent);
    }

    @NonNull
    public static SplitLineBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SplitLineBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/split_line_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplitLineBinding(bindingComponent, view);
    }
}
