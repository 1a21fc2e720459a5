/*
 * Wraps one inflated row layout and gives the caller typed, final references to its five
 * id-bearing views: a SimpleDraweeView, an ImageView and three TextViews, which the caller fills
 * itself. Every inflate overload leads to the constructor, either through DataBindingUtil or
 * through bind, which first checks the root's layout tag. The constructor looks the views up once,
 * swaps the root's string tag for a link to this binding and marks a rebind pending. The only
 * shared state is mDirtyFlags, guarded by the instance lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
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
 * Binding for layout item_my_participate_campaign: one campaign the user took part in, with its
 * check-in mark and certificate link. It has no variables.
 */
public class ItemMyParticipateCampaignBinding extends ViewDataBinding {
    /**
     * Stays null because no included layouts are tracked, and mapBindings receives it that way.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes in the array mapBindings returns. Slot 0
        // is the root, so ids start at 1 and the constructor casts by these same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_campaign, 1);
        sViewsWithIds.put(R.id.tv_campaign_title, 2);
        sViewsWithIds.put(R.id.tv_campaign_time, 3);
        sViewsWithIds.put(R.id.iv_campaign_mark, 4);
        sViewsWithIds.put(R.id.tv_certification, 5);
    }
    // views
    @NonNull
    public final SimpleDraweeView draweeCampaign;
    @NonNull
    public final ImageView ivCampaignMark;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCampaignTime;
    @NonNull
    public final TextView tvCampaignTitle;
    @NonNull
    public final TextView tvCertification;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemMyParticipateCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields, which is none here, so onFieldChange has
        // nothing to react to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.draweeCampaign = (SimpleDraweeView) bindings[1];
        this.ivCampaignMark = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the plain tag drops the layout name string that bind checks, so a second bind
        // on this same root throws.
        this.mboundView0.setTag(null);
        this.tvCampaignTime = (TextView) bindings[3];
        this.tvCampaignTitle = (TextView) bindings[2];
        this.tvCertification = (TextView) bindings[5];
        setRootTag(root);
        // Replaces the field's starting -1L, which has every bit set, with the single 0x1 flag and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under one lock keeps a flag set by invalidateAll on another
            // thread from being lost between the two steps. No view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemMyParticipateCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyParticipateCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMyParticipateCampaignBinding)DataBindingUtil.<ItemMyParticipateCampaignBinding>inflate(inflater, R.layout.item_my_participate_campaign, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMyParticipateCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyParticipateCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated with no parent, so its layout_ attributes produce no parent params.
        // The view then passes the same tag check as any other view.
        return bind(inflater.inflate(R.layout.item_my_participate_campaign, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMyParticipateCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMyParticipateCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes a missing tag fail the test instead of raising a
        // NullPointerException.
        if (!"layout/item_my_participate_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMyParticipateCampaignBinding(bindingComponent, view);
    }
}
