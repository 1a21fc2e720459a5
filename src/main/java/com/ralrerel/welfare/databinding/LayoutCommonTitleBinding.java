/*
 * Exposes the three views of layout_common_title, the left image, the title text and the right
 * image, as typed fields, so each screen that includes the title bar can set text, icons and click
 * handling itself. The static block fills the table from id to slot, and the constructor sets the
 * dirty flag, maps the tree, casts slots 1 to 3, clears the root tag and requests a first rebind.
 * The inflate overloads either go through DataBindingUtil or inflate without a parent and call
 * bind, which accepts only this layout's tagged root. With no variables, executeBindings only
 * clears the pending flag.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding for layout_common_title: the title bar with a back button on the left, the title text
 * and an action button (share) on the right, all looked up by id; no variables.
 */
public class LayoutCommonTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * This field has no initializer; the constructor assigns -1 right after super(), and
     * invalidateAll then lowers it to 1.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView titleBarLeft;
    @NonNull
    public final ImageView titleBarRight;
    @NonNull
    public final TextView titleBarText;

    static {
        // No includes; slot 0 is the root and slots 1 to 3 come from the id table.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.title_bar_left, 1);
        // The title text takes slot 2 between the two images; the casts in the constructor use the
        // same numbers.
        LayoutCommonTitleBinding.sViewsWithIds.put(R.id.title_bar_text, 2);
        LayoutCommonTitleBinding.sViewsWithIds.put(R.id.title_bar_right, 3);
    }

    public LayoutCommonTitleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The size 4 is the highest slot in the table plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, LayoutCommonTitleBinding.sIncludes, LayoutCommonTitleBinding.sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag consumed by bind, so a second direct bind of this root throws.
        this.mboundView0.setTag(null);
        this.titleBarLeft = (ImageView) bindings[1];
        this.titleBarText = (TextView) bindings[2];
        this.titleBarRight = (ImageView) bindings[3];
        // Stores the binding on the root, so DataBindingUtil.getBinding can recover it from the
        // view.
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
            // This stays true from construction until the first executeBindings, because the
            // constructor leaves the value 1.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // No variables exist, so every id is refused and callers use the view fields directly.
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
            dirtyFlags = this.mDirtyFlags;
            // Zeroing under the lock lets hasPendingBindings report false once the rebind has run.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutCommonTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommonTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // When root is given, the inflated root's layout attributes are resolved against it;
        // attachToRoot only decides whether the view is added to it.
        return (LayoutCommonTitleBinding) DataBindingUtil.inflate(inflater, R.layout.layout_common_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCommonTitleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommonTitleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // With a null parent, the root's layout_ attributes get no LayoutParams until the view is
        // added to a container.
        return bind(inflater.inflate(R.layout.layout_common_title, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCommonTitleBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommonTitleBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only the freshly inflated root of layout_common_title carries this tag; other views
        // throw with the tag they had.
        if (!"layout/layout_common_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCommonTitleBinding(bindingComponent, view);
    }
}
