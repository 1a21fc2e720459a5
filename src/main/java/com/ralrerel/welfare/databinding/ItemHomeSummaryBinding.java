/*
 * Exposes the cover, title and date views of an inflated item_home_summary row as typed fields.
 * Inflating the layout, or binding an existing view, leads to the constructor. The constructor
 * maps views to fields by slot number and then requests a first rebind. The dirty flag is the only
 * state the binding updates, and rebinding clears it without touching the views.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binding of item_home_summary: cover, title and date of a campaign summary.
 */
public class ItemHomeSummaryBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeSummary;
    @NonNull
    public final TextView tvSummaryDate;
    @NonNull
    public final TextView tvSummaryTitle;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Set to all ones so the binding is pending from the moment it exists. invalidateAll
     * overwrites it with 1 anyway.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeSummaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root at 0 and the views found by id at 1-3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.draweeSummary = (SimpleDraweeView) bindings[1];
        // tvSummaryDate reads slot 3 and tvSummaryTitle reads slot 2, matching tv_summary_date at
        // 3 and tv_summary_title at 2 below. Both are TextViews, so a swapped index would not fail
        // a cast; it would silently show dates in the title.
        this.tvSummaryDate = (TextView) bindings[3];
        this.tvSummaryTitle = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last, after every field is assigned, so the rebind it schedules finds a complete
        // binding.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every variable id is refused.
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
            // Clearing under the lock makes hasPendingBindings false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemHomeSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemHomeSummaryBinding>inflate(inflater, R.layout.item_home_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root has no parent, so the tag check in bind is what confirms the right
        // layout was used.
        return bind(inflater.inflate(R.layout.item_home_summary, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeSummaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, passing a row inflated from item_home_diary throws with
        // "layout/item_home_diary_0" in the message.
        if (!"layout/item_home_summary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeSummaryBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_summary, 1);
        sViewsWithIds.put(R.id.tv_summary_title, 2);
        sViewsWithIds.put(R.id.tv_summary_date, 3);
    }
}
