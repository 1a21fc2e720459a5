/*
 * Binds the review title bar layout: a RelativeLayout root with three image views and two text
 * views, all found by id. The layout has no includes and no variables. Because of that, the
 * constructor's lookup does the real work, and executeBindings only clears the dirty flag.
 * Instances come from inflate or from bind, which requires this layout's root tag.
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

public class LayoutCampaignReviewTilteBinding extends ViewDataBinding {
    /**
     * Null because the layout declares no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the ids for slots 1 to 5; with the root in slot 0, this gives the 6 slots mapBindings
     * is asked for.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivTitleBarAdd;
    @NonNull
    public final ImageView ivTitleBarSearch;
    /**
     * The root view in slot 0; it is kept private because it is needed only to clear its tag.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final ImageView titleBarLeft;
    @NonNull
    public final TextView tvTitleBarText;
    @NonNull
    public final TextView tvTitleMark;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.title_bar_left, 1);
        LayoutCampaignReviewTilteBinding.sViewsWithIds.put(R.id.tv_title_bar_text, 2);
        LayoutCampaignReviewTilteBinding.sViewsWithIds.put(R.id.tv_title_mark, 3);
        LayoutCampaignReviewTilteBinding.sViewsWithIds.put(R.id.iv_title_bar_search, 4);
        LayoutCampaignReviewTilteBinding.sViewsWithIds.put(R.id.iv_title_bar_add, 5);
    }

    public LayoutCampaignReviewTilteBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll, called at the end of the constructor, sets
        // the value to 1.
        this.mDirtyFlags = -1L;
        // Each cast follows the slot table; for example, slot 4 is iv_title_bar_search and slot 1
        // is title_bar_left.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, LayoutCampaignReviewTilteBinding.sIncludes, LayoutCampaignReviewTilteBinding.sViewsWithIds);
        this.ivTitleBarAdd = (ImageView) bindings[5];
        this.ivTitleBarSearch = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag that bind checks, so the same root cannot be bound a second time.
        this.mboundView0.setTag(null);
        this.titleBarLeft = (ImageView) bindings[1];
        this.tvTitleBarText = (TextView) bindings[2];
        this.tvTitleMark = (TextView) bindings[3];
        this.setRootTag(root);
        // Schedules the first rebind so that hasPendingBindings reports true until it runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * True while bit 0 is set, that is, from invalidateAll until the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables exist, so every id is refused with false.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock, and no view changes, because nothing is bound from data.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static LayoutCampaignReviewTilteBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCampaignReviewTilteBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutCampaignReviewTilteBinding) DataBindingUtil.inflate(inflater, R.layout.layout_campaign_review_tilte, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCampaignReviewTilteBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null parent means the view is not attached; bind then checks the root tag.
     */
    @NonNull
    public static LayoutCampaignReviewTilteBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_campaign_review_tilte, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCampaignReviewTilteBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException for any view without this layout's root tag, including a root that
     * was already bound.
     */
    @NonNull
    public static LayoutCampaignReviewTilteBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/layout_campaign_review_tilte_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCampaignReviewTilteBinding(bindingComponent, view);
    }
}
