/*
 * Binds the views of the campaign register detail layout to typed fields. The constructor walks
 * the inflated tree once and keeps ten views found by id and five split_line sub-bindings, then
 * clears its root tag. No variables are declared, so the binding work is limited to passing
 * invalidation, pending checks and rebinds on to the five included bindings. Instances come from
 * inflate or bind, and bind rejects any view whose tag is not this layout's root tag. mDirtyFlags
 * is the only shared state, and it is read and written under the instance lock.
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

public class LayoutCampaignRegisterDetailBinding extends ViewDataBinding {
    /**
     * Describes the includes: slot 0, the root, holds five split_line layouts placed in binding
     * slots 1 to 5.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 6 to 15, so mapBindings can find views that carry no binding
     * tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivCampaignAddress;
    @NonNull
    public final ImageView ivCampaignGatherAddress;
    @NonNull
    public final LinearLayout layoutPhone;
    /**
     * Despite the name, this holds the include in slot 1; the root view is held by mboundView01.
     */
    @Nullable
    private final SplitLineBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final SplitLineBinding mboundView02;
    @Nullable
    private final SplitLineBinding mboundView03;
    @Nullable
    private final SplitLineBinding mboundView04;
    @Nullable
    private final SplitLineBinding mboundView05;
    /**
     * A set of pending-work bits; only bit 0 is ever set here, and executeBindings clears the
     * whole value.
     */
    private long mDirtyFlags;
    @NonNull
    public final TextView tvCampaignAddress;
    @NonNull
    public final TextView tvCampaignAddressTitle;
    @NonNull
    public final TextView tvCampaignCampaignDatetime;
    @NonNull
    public final TextView tvCampaignGatherAddressTitle;
    @NonNull
    public final TextView tvCampaignGatheraddress;
    @NonNull
    public final TextView tvCampaignPhone;
    @NonNull
    public final TextView tvCampaignSignupDatetime;

    static {
        // 16 slots = 1 root + 5 includes + 10 id-mapped views, which matches the count passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        LayoutCampaignRegisterDetailBinding.sIncludes.setIncludes(0, new String[]{"split_line", "split_line", "split_line", "split_line", "split_line"}, new int[]{1, 2, 3, 4, 5}, new int[]{R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line});
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_phone, 6);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_phone, 7);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.iv_campaign_address, 8);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_address_title, 9);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_address, 10);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_signup_datetime, 11);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_campaign_datetime, 12);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.iv_campaign_gather_address, 13);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_gather_address_title, 14);
        LayoutCampaignRegisterDetailBinding.sViewsWithIds.put(R.id.tv_campaign_gatheraddress, 15);
    }

    public LayoutCampaignRegisterDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll, called at the end of the constructor,
        // narrows it to bit 0.
        this.mDirtyFlags = -1L;
        // mapBindings fills one array entry per slot, so each cast below must agree with the
        // static tables; for example, slot 8 is the ImageView registered for iv_campaign_address.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, LayoutCampaignRegisterDetailBinding.sIncludes, LayoutCampaignRegisterDetailBinding.sViewsWithIds);
        this.ivCampaignAddress = (ImageView) bindings[8];
        this.ivCampaignGatherAddress = (ImageView) bindings[13];
        this.layoutPhone = (LinearLayout) bindings[6];
        this.mboundView0 = (SplitLineBinding) bindings[1];
        // Setting this binding as the include's container routes the include's rebind requests
        // through this binding.
        this.setContainedBinding(this.mboundView0);
        (this.mboundView01 = (LinearLayout) bindings[0]).setTag(null);
        this.mboundView02 = (SplitLineBinding) bindings[2];
        this.setContainedBinding(this.mboundView02);
        this.mboundView03 = (SplitLineBinding) bindings[3];
        this.setContainedBinding(this.mboundView03);
        this.mboundView04 = (SplitLineBinding) bindings[4];
        this.setContainedBinding(this.mboundView04);
        this.mboundView05 = (SplitLineBinding) bindings[5];
        this.setContainedBinding(this.mboundView05);
        this.tvCampaignAddress = (TextView) bindings[10];
        this.tvCampaignAddressTitle = (TextView) bindings[9];
        this.tvCampaignCampaignDatetime = (TextView) bindings[12];
        this.tvCampaignGatherAddressTitle = (TextView) bindings[14];
        this.tvCampaignGatheraddress = (TextView) bindings[15];
        this.tvCampaignPhone = (TextView) bindings[7];
        this.tvCampaignSignupDatetime = (TextView) bindings[11];
        this.setRootTag(root);
        // Marks everything dirty and schedules the first rebind before the constructor returns.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from racing with executeBindings, which reads and clears the
        // same field.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The includes are invalidated as well, because this binding's executeBindings is what
        // runs their pending work.
        this.mboundView0.invalidateAll();
        this.mboundView02.invalidateAll();
        this.mboundView03.invalidateAll();
        this.mboundView04.invalidateAll();
        this.mboundView05.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if this binding or any of the five includes still has work; it checks them in
     * field order and stops at the first hit.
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
        if (this.mboundView03.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView04.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView05.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables are declared, so every id is refused, and false tells the caller the variable
     * was not handled.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }

    /**
     * No observable fields are tracked (the super call passed 0 local fields), so a field change
     * never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock, so an invalidation that arrives during the run is
     * kept for the next pass; it then runs each include's pending bindings in slot order 1 to 5.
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
        this.executeBindingsOn(this.mboundView03);
        this.executeBindingsOn(this.mboundView04);
        this.executeBindingsOn(this.mboundView05);
    }

    /**
     * Uses the default component; the new view is added to root only when attachToRoot is true.
     */
    @NonNull
    public static LayoutCampaignRegisterDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCampaignRegisterDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil maps the layout id to this class and calls the constructor.
        return (LayoutCampaignRegisterDetailBinding) DataBindingUtil.inflate(inflater, R.layout.layout_campaign_register_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutCampaignRegisterDetailBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no container layout params apply, and then sends the view
     * through bind's tag check.
     */
    @NonNull
    public static LayoutCampaignRegisterDetailBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_campaign_register_detail, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCampaignRegisterDetailBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws a RuntimeException for a view from another layout, and for one already bound, since
     * the constructor cleared its tag.
     */
    @NonNull
    public static LayoutCampaignRegisterDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/layout_campaign_register_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCampaignRegisterDetailBinding(bindingComponent, view);
    }
}
