/*
 * Binds the campaign register head layout, which is a RelativeLayout root with eight views found
 * by id and exposed as public fields. Nothing is bound from data, because there are no includes
 * and no variables. As a result, executeBindings only clears the dirty flag that the constructor
 * and invalidateAll set. Instances come from inflate, or from bind on a view whose tag names this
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

public class LayoutCampaignRegisterHeadBinding extends ViewDataBinding {
    /**
     * Null because the layout declares no includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the ids for slots 1 to 8; with the root in slot 0, this gives the 9 slots passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeCampaignOwner;
    @NonNull
    public final SimpleDraweeView draweeCampaignRegister;
    @NonNull
    public final ImageView ivLeaderCup;
    @NonNull
    public final LinearLayout layoutCampaignMark;
    @NonNull
    public final RelativeLayout layoutHead;
    /**
     * Only bit 0 is used, and a non-zero value means a rebind is pending.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView tvCampaignAuthor;
    @NonNull
    public final TextView tvCampaignPublishdate;
    @NonNull
    public final TextView tvCampaignReadNumber;
    @NonNull
    public final TextView tvCampaignTitle;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.drawee_campaign_register, 1);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.layout_campaign_mark, 2);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.drawee_campaign_owner, 3);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.iv_leader_cup, 4);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.tv_campaign_title, 5);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.tv_campaign_author, 6);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.tv_campaign_publishdate, 7);
        LayoutCampaignRegisterHeadBinding.sViewsWithIds.put(R.id.tv_campaign_read_number, 8);
    }

    public LayoutCampaignRegisterHeadBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit until invalidateAll, called at the end of the constructor, resets the
        // value to 1.
        this.mDirtyFlags = -1L;
        // The casts rely on the slot numbers registered in the static block; for example,
        // drawee_campaign_register sits in slot 1 and the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, LayoutCampaignRegisterHeadBinding.sIncludes, LayoutCampaignRegisterHeadBinding.sViewsWithIds);
        this.draweeCampaignOwner = (SimpleDraweeView) bindings[3];
        this.draweeCampaignRegister = (SimpleDraweeView) bindings[1];
        this.ivLeaderCup = (ImageView) bindings[4];
        this.layoutCampaignMark = (LinearLayout) bindings[2];
        this.layoutHead = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind matched on, so calling bind on this root again would
        // throw.
        this.layoutHead.setTag(null);
        this.tvCampaignAuthor = (TextView) bindings[6];
        this.tvCampaignPublishdate = (TextView) bindings[7];
        this.tvCampaignReadNumber = (TextView) bindings[8];
        this.tvCampaignTitle = (TextView) bindings[5];
        // Attaches this binding to the root, then marks it dirty and schedules the first pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This write is made under the same lock that executeBindings and hasPendingBindings use.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * With no includes, the pending state is just this binding's own flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * No variables exist, so false is returned for every id.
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
     * Reading and clearing the flags under the lock is the whole pass, because there are no bound
     * expressions and no view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Delegates with the default component; the view is added to root only when attachToRoot is
     * true.
     */
    @NonNull
    public static LayoutCampaignRegisterHeadBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCampaignRegisterHeadBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutCampaignRegisterHeadBinding) DataBindingUtil.inflate(inflater, R.layout.layout_campaign_register_head, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCampaignRegisterHeadBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and hands the result to bind for the tag check.
     */
    @NonNull
    public static LayoutCampaignRegisterHeadBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_campaign_register_head, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCampaignRegisterHeadBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root that still carries this layout's tag; any other view, including one
     * already bound, throws a RuntimeException.
     */
    @NonNull
    public static LayoutCampaignRegisterHeadBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/layout_campaign_register_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCampaignRegisterHeadBinding(bindingComponent, view);
    }
}
