/*
 * Binds item_campaign_tag, whose whole tree is a single TextView, so the one slot mapBindings
 * fills is the root and no id map is needed. With no variables, the binding carries only the tvTag
 * reference and the dirty flags. executeBindings clears the flags and touches no view.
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
import android.widget.TextView;

import com.ralrerel.welfare.R;

/**
 * Binds item_campaign_tag: one selectable campaign tag. The root view is the tag text itself.
 */
public class ItemCampaignTagBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // A null id map means mapBindings collects only views carrying binding tags, which here is
        // just the root.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    public final TextView tvTag;

    public ItemCampaignTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 1: the root at slot 0 is the only entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvTag = (TextView) bindings[0];
        // tvTag is also the root, so this clears the layout tag that bind checks. Afterwards the
        // plain tag is free, and a repeated bind on this view throws.
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Runs the pass on a later frame rather than here.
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
        // No observed objects are registered, so no field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and reset inside the lock, so a concurrent invalidateAll is not lost between
            // the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemCampaignTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets the inflater build LayoutParams from the root's layout
        // attributes, even when attachToRoot is false.
        return DataBindingUtil.<ItemCampaignTagBinding>inflate(inflater, R.layout.item_campaign_tag, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCampaignTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_campaign_tag, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCampaignTagBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignTagBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a view with a null
        // tag.
        if (!"layout/item_campaign_tag_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignTagBinding(bindingComponent, view);
    }
}
