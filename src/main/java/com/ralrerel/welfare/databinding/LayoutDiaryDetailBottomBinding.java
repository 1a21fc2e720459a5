/*
 * Binds the diary detail bottom bar: a LinearLayout root holding two split_line includes and five
 * views found by id, two of which are DrawableCenterTextView widgets. Its dirty flag covers only
 * itself. For that reason, invalidateAll, hasPendingBindings and executeBindings each also pass
 * through to the two included bindings. Instances come from inflate or from bind, and bind
 * requires this layout's root tag.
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
import com.ralrerel.welfare.views.DrawableCenterTextView;

public class LayoutDiaryDetailBottomBinding extends ViewDataBinding {
    /**
     * Root slot 0 contains two split_line includes, placed in slots 1 and 2.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the ids for slots 3 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivPraise;
    @NonNull
    public final LinearLayout layoutPraise;
    /**
     * Despite the name, this is the include in slot 1; the root view is held by mboundView01.
     */
    @Nullable
    private final SplitLineBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    /**
     * The include in slot 2.
     */
    @Nullable
    private final SplitLineBinding mboundView02;
    /**
     * Only bit 0 is ever set; a non-zero value means this binding itself needs a pass.
     */
    private long mDirtyFlags;
    @NonNull
    public final DrawableCenterTextView tvBottomBarComment;
    @NonNull
    public final TextView tvBottomBarPraise;
    @NonNull
    public final DrawableCenterTextView tvBottomBarWritediary;

    static {
        // 8 slots = 1 root + 2 includes + 5 id-mapped views, which matches the count given to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        LayoutDiaryDetailBottomBinding.sIncludes.setIncludes(0, new String[]{"split_line", "split_line"}, new int[]{1, 2}, new int[]{R.layout.split_line, R.layout.split_line});
        (sViewsWithIds = new SparseIntArray()).put(R.id.tv_bottom_bar_writediary, 3);
        LayoutDiaryDetailBottomBinding.sViewsWithIds.put(R.id.tv_bottom_bar_comment, 4);
        LayoutDiaryDetailBottomBinding.sViewsWithIds.put(R.id.layout_praise, 5);
        LayoutDiaryDetailBottomBinding.sViewsWithIds.put(R.id.iv_praise, 6);
        LayoutDiaryDetailBottomBinding.sViewsWithIds.put(R.id.tv_bottom_bar_praise, 7);
    }

    public LayoutDiaryDetailBottomBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The casts must match the slot table; for example, slot 3 is the writediary
        // DrawableCenterTextView and slot 7 is the praise TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, LayoutDiaryDetailBottomBinding.sIncludes, LayoutDiaryDetailBottomBinding.sViewsWithIds);
        this.ivPraise = (ImageView) bindings[6];
        this.layoutPraise = (LinearLayout) bindings[5];
        this.mboundView0 = (SplitLineBinding) bindings[1];
        // Routes the include's rebind requests through this binding.
        this.setContainedBinding(this.mboundView0);
        (this.mboundView01 = (LinearLayout) bindings[0]).setTag(null);
        this.mboundView02 = (SplitLineBinding) bindings[2];
        this.setContainedBinding(this.mboundView02);
        this.tvBottomBarComment = (DrawableCenterTextView) bindings[4];
        this.tvBottomBarPraise = (TextView) bindings[7];
        this.tvBottomBarWritediary = (DrawableCenterTextView) bindings[3];
        this.setRootTag(root);
        // Marks this binding and both includes dirty and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Both includes are invalidated, because only this binding's executeBindings runs their
        // pending work.
        this.mboundView0.invalidateAll();
        this.mboundView02.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if this binding's own flags or either include is pending; the includes are
     * consulted only when the binding's own flags are zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so false is returned for every id.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }

    /**
     * No fields are observed (0 was passed to super), so a field change never triggers anything.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Swaps the flags to zero under the lock so that later invalidations are kept, then runs the
     * include in slot 1 followed by the one in slot 2.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        this.executeBindingsOn(this.mboundView0);
        this.executeBindingsOn(this.mboundView02);
    }

    @NonNull
    public static LayoutDiaryDetailBottomBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate the layout and construct the binding; root receives the view
     * only when attachToRoot is true.
     */
    @NonNull
    public static LayoutDiaryDetailBottomBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutDiaryDetailBottomBinding) DataBindingUtil.inflate(inflater, R.layout.layout_diary_detail_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutDiaryDetailBottomBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and routes the view through bind's tag check.
     */
    @NonNull
    public static LayoutDiaryDetailBottomBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_diary_detail_bottom, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutDiaryDetailBottomBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException unless the view still carries this layout's root tag, which the
     * constructor clears after binding.
     */
    @NonNull
    public static LayoutDiaryDetailBottomBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/layout_diary_detail_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutDiaryDetailBottomBinding(bindingComponent, view);
    }
}
