/*
 * Binds an inflated item_home_volunteer row to two typed fields, the avatar image and the name
 * text. The factories either produce or check the layout's root tag, then construct the binding.
 * The constructor resolves both views through a two-entry id table. Rebinding only resets the
 * lock-guarded dirty flag, because the class declares no variables.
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
 * Binding of item_home_volunteer: avatar and name of a new volunteer.
 */
public class ItemHomeVolunteerBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeVolunteerHead;
    @NonNull
    public final TextView tvVolunteerUsername;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemHomeVolunteerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root at 0 and the views found by id at 1-2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Slots 1 and 2 come from drawee_volunteer_head and tv_volunteer_username in the static
        // block, and slot 0 is the root LinearLayout.
        this.draweeVolunteerHead = (SimpleDraweeView) bindings[1];
        this.tvVolunteerUsername = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this, the root's plain tag is null, so bind() on the same view throws.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 marks a full rebind as needed. The lock keeps this write from racing the
            // read-and-clear in executeBindings.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, or from any invalidateAll, until executeBindings runs.
            return this.mDirtyFlags != 0L;
        }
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The local copy of the flags is all the rebind produces; no view property is set.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemHomeVolunteerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeVolunteerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Both public inflate paths that take a parent delegate here, with the default component
        // when none is given.
        return DataBindingUtil.<ItemHomeVolunteerBinding>inflate(inflater, R.layout.item_home_volunteer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeVolunteerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeVolunteerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_home_volunteer, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeVolunteerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeVolunteerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An untagged or foreign view is rejected before any cast, so the constructor never sees a
        // view from the wrong layout.
        if (!"layout/item_home_volunteer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeVolunteerBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_volunteer_head, 1);
        sViewsWithIds.put(R.id.tv_volunteer_username, 2);
    }
}
