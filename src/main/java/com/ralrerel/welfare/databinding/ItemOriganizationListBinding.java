/*
 * Keeps one inflated list row with five id-bearing views, a cover SimpleDraweeView and four
 * TextViews, as public final fields that the caller fills directly. The static inflate and bind
 * overloads lead to the constructor: DataBindingUtil inflates with an optional parent, while the
 * parentless overload inflates first and then goes through bind's tag check. The constructor
 * resolves each view once by its slot and starts with a rebind pending. That pending state lives
 * only in mDirtyFlags, which every method touches under the instance lock.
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
 * Binding for layout item_origanization_list: one organization row with cover, name, principal, member count and
 * date. It declares no variables; the adapter fills the views itself.
 */
public class ItemOriganizationListBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives each view id its slot, 1 to 5, and the constructor reads the same indexes back.
        // Slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_origanization_cover, 1);
        sViewsWithIds.put(R.id.tv_organization_title, 2);
        sViewsWithIds.put(R.id.tv_principal, 3);
        sViewsWithIds.put(R.id.tv_members_count, 4);
        sViewsWithIds.put(R.id.tv_participate_date, 5);
    }
    // views
    @NonNull
    public final SimpleDraweeView draweeOriganizationCover;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvMembersCount;
    @NonNull
    public final TextView tvOrganizationTitle;
    @NonNull
    public final TextView tvParticipateDate;
    @NonNull
    public final TextView tvPrincipal;
    // runtime
    private long mDirtyFlags = -1L;

    public ItemOriganizationListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, so the base class never routes a field change to
        // onFieldChange with anything to handle.
        super(bindingComponent, root, 0);
        // The 6 is the slot count: the root plus the five id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.draweeOriganizationCover = (SimpleDraweeView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout name string, so bind would reject this same view if called
        // again, and setRootTag below links the root to this binding instead.
        this.mboundView0.setTag(null);
        this.tvMembersCount = (TextView) bindings[4];
        this.tvOrganizationTitle = (TextView) bindings[2];
        this.tvParticipateDate = (TextView) bindings[5];
        this.tvPrincipal = (TextView) bindings[3];
        setRootTag(root);
        // Turns the field's starting -1L into the single flag 0x1 and asks for the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 outright is enough because it is the only flag, as recorded in the
                // flag mapping.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings runs, and again after each
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, any id, including those from BR, gets false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, so no change can be reported; false means nothing needs
        // rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a concurrent invalidateAll
            // lands either before the snapshot or after the reset. No view is written, so the text
            // stays whatever the caller set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static ItemOriganizationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOriganizationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is false, the parent still supplies layout params for the root, which
        // the parentless overload below does not get.
        return (ItemOriganizationListBinding)DataBindingUtil.<ItemOriganizationListBinding>inflate(inflater, R.layout.item_origanization_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemOriganizationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOriganizationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root's layout_ attributes unused until the view
        // is added to a parent.
        return bind(inflater.inflate(R.layout.item_origanization_list, null, false), bindingComponent);
    }
    @NonNull
    public static ItemOriganizationListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOriganizationListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's name is accepted; anything else, null included,
        // throws.
        if (!"layout/item_origanization_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOriganizationListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
