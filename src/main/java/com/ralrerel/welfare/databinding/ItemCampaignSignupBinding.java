/*
 * Wraps an inflated item_campaign_signup tree, a LinearLayout root holding one picture view found
 * by id, and exposes that picture as draweeCampaignSignup for whoever loads the image. There are
 * no variables, so setVariable refuses everything and executeBindings just clears the dirty flags
 * that the constructor's invalidateAll set. Callers get an instance from an inflate overload or,
 * for a tree built elsewhere, from bind, which first checks the root's layout tag.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binds item_campaign_signup: one avatar in the sign-up row of the campaign detail page.
 */
public class ItemCampaignSignupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the picture's id to slot 1 of the array mapBindings returns; slot 0 holds the root.
        sViewsWithIds.put(R.id.drawee_campaign_signup, 1);
    }

    // views
    @NonNull
    public final SimpleDraweeView draweeCampaignSignup;
    @NonNull
    private final LinearLayout mboundView0;

    public ItemCampaignSignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots, matching the root plus the single mapped id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.draweeCampaignSignup = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root's plain tag is null, so bind cannot be called on this view a second
        // time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty right away, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Returns false for any id, telling the caller this layout has no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and zeroed together under the lock; after this hasPendingBindings is false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * All 64 bits are set at first; the value is replaced by 0x1 when the constructor reaches
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemCampaignSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCampaignSignupBinding>inflate(inflater, R.layout.item_campaign_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCampaignSignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the root's XML layout attributes produce no parent
        // LayoutParams.
        return bind(inflater.inflate(R.layout.item_campaign_signup, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCampaignSignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignSignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_campaign_signup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignSignupBinding(bindingComponent, view);
    }
}
