/*
 * Gives typed access to the footer row's progress indicator and load text; the root is mapped, but
 * there are no variables to bind. The static block builds the id table. The constructor fills
 * three slots from it, clears the root's layout tag, records itself on the root and marks itself
 * dirty. After that the only state is mDirtyFlags, set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings. Instances come from the inflate overloads or
 * from bind on a view of this layout.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding for layout_foot_view: the "loading / load more" footer row of the lists, with the
 * progress indicator and the text looked up by id and no variables.
 */
public class LayoutFootViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvLoad;

    static {
        // No includes; slot 0 is the root and slots 1 and 2 come from the id table.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.progress_bar, 1);
        // Puts slot 2 for the text. The statement above both assigned the table and put slot 1 for
        // the progress bar.
        LayoutFootViewBinding.sViewsWithIds.put(R.id.tv_load, 2);
    }

    public LayoutFootViewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Set right after super, so the binding counts as pending from here until the first
        // executeBindings; invalidateAll below narrows the value to 1.
        this.mDirtyFlags = -1L;
        // Three slots: root 0, progress bar 1, text 2, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, LayoutFootViewBinding.sIncludes, LayoutFootViewBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is removed once mapping no longer needs it, so bind on this root
        // afterwards fails the tag check.
        this.mboundView0.setTag(null);
        this.progressBar = (ProgressBar) bindings[1];
        this.tvLoad = (TextView) bindings[2];
        this.setRootTag(root);
        // Sets bit 0 and requests a rebind, which runs executeBindings later.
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
            // Pending whenever any bit is set: from construction, or after invalidateAll, until
            // the next pass.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Always false, since this layout declares no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Swapped under the lock, so a concurrent invalidateAll is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutFootViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFootViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // Casts DataBindingUtil's result; DataBindingUtil selects the binding class by the layout
        // id.
        return (LayoutFootViewBinding) DataBindingUtil.inflate(inflater, R.layout.layout_foot_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFootViewBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFootViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container's layout parameters apply, then validates
        // through bind.
        return bind(inflater.inflate(R.layout.layout_foot_view, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFootViewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFootViewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only views whose tag names layout_foot_view pass; any other throws, with the tag it
        // found in the message.
        if (!"layout/layout_foot_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFootViewBinding(bindingComponent, view);
    }
}
