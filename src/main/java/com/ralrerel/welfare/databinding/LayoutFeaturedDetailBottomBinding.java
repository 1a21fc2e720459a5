/*
 * Gives typed access to the comment entry, the like area, its icon and its count text, with no
 * variable or expression behind them. The constructor maps the view tree through sViewsWithIds
 * into five slots, clears the root's layout tag, records itself on the root and marks itself
 * dirty. From then on the only state is the dirty flag, which invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears. Callers obtain it from an inflate overload
 * or from bind on a view inflated from the same layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binding of layout_featured_detail_bottom (included by activity_featured_detail): write-comment entry and the like button with its count.
 */
public class LayoutFeaturedDetailBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivPraise;
    @NonNull
    public final LinearLayout layoutPraise;
    @NonNull
    public final TextView tvBottomBarComment;
    @NonNull
    public final TextView tvBottomBarPraise;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutFeaturedDetailBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0 and the views found by id at 1-4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot numbers follow the static table: comment text 1, like container 2, icon 3, count 4.
        // A cast that disagrees with the table fails with ClassCastException at construction.
        this.ivPraise = (ImageView) bindings[3];
        this.layoutPraise = (LinearLayout) bindings[2];
        this.tvBottomBarComment = (TextView) bindings[1];
        this.tvBottomBarPraise = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag, so a second bind on this root fails the tag check instead
        // of creating a second binding.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Only resets the flags; no view depends on an expression, so nothing is written.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutFeaturedDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFeaturedDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil selects this class from the layout id; attachToRoot decides whether the
        // inflated view is added to root.
        return DataBindingUtil.<LayoutFeaturedDetailBottomBinding>inflate(inflater, R.layout.layout_featured_detail_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFeaturedDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFeaturedDetailBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and not attached, and relies on bind for validation.
        return bind(inflater.inflate(R.layout.layout_featured_detail_bottom, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFeaturedDetailBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFeaturedDetailBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: the root of layout_featured_detail_content has a different tag and throws here,
        // with that tag in the message.
        if (!"layout/layout_featured_detail_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFeaturedDetailBottomBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // The table is filled in a static initializer placed after the methods. It still runs at
        // class initialization, before any constructor passes it to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_bottom_bar_comment, 1);
        sViewsWithIds.put(R.id.layout_praise, 2);
        sViewsWithIds.put(R.id.iv_praise, 3);
        sViewsWithIds.put(R.id.tv_bottom_bar_praise, 4);
    }
}
