/*
 * Exposes the title, author, date, read count and body views of the featured detail content as
 * typed fields, with no variables or expressions behind them. Construction maps the tree into six
 * slots through sViewsWithIds, clears the root's layout tag, records the binding on the root and
 * marks it dirty. After that, only the dirty flag changes. The inflate overloads either go through
 * DataBindingUtil or inflate detached and call bind, which checks the root tag before
 * constructing.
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

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.HtmlView;

/**
 * Binding of layout_featured_detail_content (included by activity_featured_detail): title, author, date, read count and HTML body of an article.
 */
public class LayoutFeaturedDetailContentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvAuthor;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvReadNumber;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final HtmlView wvContent;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 makes the binding pending from field initialization; invalidateAll in the constructor
     * replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public LayoutFeaturedDetailContentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 and the views found by id at 1-5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slots follow the static table: title 1, author 2, date 3, read count 4, body 5. Slot 5
        // is cast to HtmlView, so the view with id wv_content must have that type or construction
        // throws.
        this.tvAuthor = (TextView) bindings[2];
        this.tvDate = (TextView) bindings[3];
        this.tvReadNumber = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[1];
        this.wvContent = (HtmlView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the layout tag removed after mapping, a later bind on this same root throws, so a
        // root is bound only once this way.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Schedules the first executeBindings through requestRebind.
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
            // Reads under the same lock that invalidateAll and executeBindings write under.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variable, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags ends the pending state; with no expressions, no view is written.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutFeaturedDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFeaturedDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets DataBindingUtil pick this binding class; attachToRoot decides whether
        // root becomes the parent.
        return DataBindingUtil.<LayoutFeaturedDetailContentBinding>inflate(inflater, R.layout.layout_featured_detail_content, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutFeaturedDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFeaturedDetailContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and not attached, then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_featured_detail_content, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFeaturedDetailContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFeaturedDetailContentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: passing the root of layout_featured_detail_bottom fails here, since its tag
        // names the other layout.
        if (!"layout/layout_featured_detail_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFeaturedDetailContentBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Maps view ids to slot numbers. An id not found in the tree leaves its slot, and so its
        // field, null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_author, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_read_number, 4);
        sViewsWithIds.put(R.id.wv_content, 5);
    }
}
