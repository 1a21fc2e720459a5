/*
 * Binds a campaign sign-up list item to typed view fields: a head image with a cup icon, a status
 * text, and name and phone texts, with a split-line layout included in the root. mapBindings
 * places each view into a numbered slot from the static tables, and the constructor casts the
 * slots into fields before forcing a first pass. With no observed fields or variables, the dirty
 * state is a single bit that invalidateAll sets and executeBindings clears before running the
 * nested split-line binding.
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

public class ItemCampaignShowSignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeHead;
    @NonNull
    public final RelativeLayout headImageView;
    @NonNull
    public final ImageView ivLeaderCup;
    /**
     * Holds the included split-line binding taken from slot 1; the root LinearLayout is
     * mboundView01.
     */
    @Nullable
    private final SplitLineBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final TextView tvPersonName;
    @NonNull
    public final TextView tvPersonPhone;
    @NonNull
    public final TextView tvStatus;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        // Eight slots: the root is 0, the split-line include is 1, and the views with ids are 2 to
        // 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The split line sits directly inside the root (slot 0), and its binding goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"split_line"},
                new int[]{1}, new int[]{com.ralrerel.welfare.R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralrerel.welfare.R.id.head_image_view, 2);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.drawee_head, 3);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_leader_cup, 4);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_status, 5);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_name, 6);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_phone, 7);
    }

    public ItemCampaignShowSignBinding(@NonNull DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // Zero observed fields, matching onFieldChange ignoring every change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.draweeHead = (SimpleDraweeView) bindings[3];
        this.headImageView = (RelativeLayout) bindings[2];
        this.ivLeaderCup = (ImageView) bindings[4];
        this.mboundView0 = (SplitLineBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Drops the marker tag on the root before setRootTag below tags it for this binding.
        this.mboundView01.setTag(null);
        this.tvPersonName = (TextView) bindings[6];
        this.tvPersonPhone = (TextView) bindings[7];
        this.tvStatus = (TextView) bindings[5];
        setRootTag(root);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Invalidating the nested split line as well keeps a full pass from skipping it.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // True when this binding's bit is set or the nested split line has pending work.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps an invalidation made during
            // the nested pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }

    @NonNull
    public static ItemCampaignShowSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignShowSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent and builds the binding.
        return DataBindingUtil.<ItemCampaignShowSignBinding>inflate(inflater, com.ralrerel.welfare.R.layout.item_campaign_show_sign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCampaignShowSignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignShowSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.item_campaign_show_sign, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCampaignShowSignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignShowSignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, including a null tag,
        // before the constructor casts slots.
        if (!"layout/item_campaign_show_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignShowSignBinding(bindingComponent, view);
    }
}
