/*
 * Wraps an inflated item_recruit_campaign view tree and exposes its seven views with ids as typed
 * final fields for the caller to fill. The static id table decides which slot of the mapBindings
 * array each view lands in, and the constructor casts those slots to fields, clears the root's
 * layout tag and schedules a first binding. Every factory ends in the constructor: the
 * four-argument inflate goes through DataBindingUtil, and the others go through bind, which checks
 * the root tag first. With no variables, the dirty flag only records that a rebind is pending, and
 * executeBindings writes to no view.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binds item_recruit_campaign: one row of the recruiting campaign list. The adapter fills the
 * views itself; the layout declares no variables.
 */
public class ItemRecruitCampaignBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root,
        // so these slots start at 1, and the size passed to mapBindings must be the highest slot
        // plus one, which is 8 here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.iv_expired, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_location, 4);
        sViewsWithIds.put(R.id.tv_distance, 5);
        sViewsWithIds.put(R.id.tv_organization, 6);
        sViewsWithIds.put(R.id.layout_tag, 7);
    }

    // views
    @NonNull
    public final SimpleDraweeView ivCover;
    @NonNull
    public final ImageView ivExpired;
    @NonNull
    public final LinearLayout layoutTag;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvDistance;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvOrganization;
    @NonNull
    public final TextView tvTitle;

    public ItemRecruitCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root once and fills the array; the casts below assume
        // each slot holds the view type the layout declares, and a mismatch fails here with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivCover = (SimpleDraweeView) bindings[1];
        this.ivExpired = (ImageView) bindings[2];
        this.layoutTag = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so calling bind directly a second time on this
        // same root fails that check and throws.
        this.mboundView0.setTag(null);
        this.tvDistance = (TextView) bindings[5];
        this.tvLocation = (TextView) bindings[4];
        this.tvOrganization = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[3];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, because executeBindings later reads and resets it from the
        // UI thread after requestRebind.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the pending flags under the lock, so hasPendingBindings turns false;
        // the layout has no variables, so there is nothing to apply.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs right after super() and before the constructor body, wherever it sits
     * in the class, so the constructor's invalidateAll then lowers the value to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRecruitCampaignBinding>inflate(inflater, R.layout.item_recruit_campaign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecruitCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the layout_ attributes of the root element are not turned into
        // LayoutParams until the view is added to a parent.
        return bind(inflater.inflate(R.layout.item_recruit_campaign, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRecruitCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecruitCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The inflated root of this layout carries this tag; any other view, or a root that has
        // already been bound directly, fails the check and throws with the tag it found.
        if (!"layout/item_recruit_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecruitCampaignBinding(bindingComponent, view);
    }
}
