/*
 * Wraps the inflated layout_organization_base_detail_head view tree: a cover image, name and
 * read-count texts, and admin, phone and address rows. Four split_line layouts are included inside
 * an inner LinearLayout. The constructor resolves all 15 slots once, exposes the named views as
 * fields and links the four included bindings as children. invalidateAll, hasPendingBindings and
 * executeBindings act on this binding's own dirty flag and then pass the same call down to those
 * children, since the header itself accepts no variables.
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

public class LayoutOrganizationBaseDetailHeadBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeOriganizationCover;
    @NonNull
    public final LinearLayout layoutAddress;
    @NonNull
    public final LinearLayout layoutAdmin;
    @NonNull
    public final LinearLayout layoutPhone;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * The four split_line child bindings are named by their position but filled from slots 2 to 5
     * in that order.
     */
    @Nullable
    private final SplitLineBinding mboundView11;
    @Nullable
    private final SplitLineBinding mboundView12;
    @Nullable
    private final SplitLineBinding mboundView13;
    @Nullable
    private final SplitLineBinding mboundView14;
    @NonNull
    public final TextView tvAdminName;
    @NonNull
    public final TextView tvAdminPhone;
    @NonNull
    public final TextView tvOriganizationAddress;
    @NonNull
    public final TextView tvOriganizationName;
    @NonNull
    public final TextView tvOriganizationReadNumber;
    /**
     * Starts at -1L, every bit set, so this binding reports pending work until executeBindings
     * first clears it.
     */
    private long mDirtyFlags = -1L;
    
    static {
        // Fifteen slots in all; slot 1, the inner LinearLayout, is declared as the parent of four
        // split_line includes placed at slots 2, 3, 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        LayoutOrganizationBaseDetailHeadBinding.sIncludes.setIncludes(1, new String[] { "split_line", "split_line", "split_line", "split_line" }, new int[] { 2, 3, 4, 5 }, new int[] { R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line });
        // Slots 0 to 5 are the root, the include container and the four includes, so id-based
        // views take slots 6 to 14, and 14 as the last index gives the size of 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawee_origanization_cover, 6);
        sViewsWithIds.put(R.id.tv_origanization_name, 7);
        sViewsWithIds.put(R.id.tv_origanization_read_number, 8);
        sViewsWithIds.put(R.id.layout_admin, 9);
        sViewsWithIds.put(R.id.tv_admin_name, 10);
        sViewsWithIds.put(R.id.layout_phone, 11);
        sViewsWithIds.put(R.id.tv_admin_phone, 12);
        sViewsWithIds.put(R.id.layout_address, 13);
        sViewsWithIds.put(R.id.tv_origanization_address, 14);
    }
    
    public LayoutOrganizationBaseDetailHeadBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Besides views, the include table makes slots 2 to 5 hold SplitLineBinding objects; an id
        // entry such as R.id.tv_admin_phone lands at slot 12 and is read back as tvAdminPhone.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, LayoutOrganizationBaseDetailHeadBinding.sIncludes, LayoutOrganizationBaseDetailHeadBinding.sViewsWithIds);
        this.draweeOriganizationCover = (SimpleDraweeView)bindings[6];
        this.layoutAddress = (LinearLayout)bindings[13];
        this.layoutAdmin = (LinearLayout)bindings[9];
        this.layoutPhone = (LinearLayout)bindings[11];
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the plain tags on the root and on the include container once they have been
        // matched.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SplitLineBinding)bindings[2];
        // Registers each included binding as contained in this one right after it is read from its
        // slot.
        this.setContainedBinding(this.mboundView11);
        this.mboundView12 = (SplitLineBinding)bindings[3];
        this.setContainedBinding(this.mboundView12);
        this.mboundView13 = (SplitLineBinding)bindings[4];
        this.setContainedBinding(this.mboundView13);
        this.mboundView14 = (SplitLineBinding)bindings[5];
        this.setContainedBinding(this.mboundView14);
        this.tvAdminName = (TextView)bindings[10];
        this.tvAdminPhone = (TextView)bindings[12];
        this.tvOriganizationAddress = (TextView)bindings[14];
        this.tvOriganizationName = (TextView)bindings[7];
        this.tvOriganizationReadNumber = (TextView)bindings[8];
        this.setRootTag(root);
        // Flags this binding and its four children dirty, so the first executeBindings refreshes
        // all of them.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        this.mboundView14.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.mboundView11.hasPendingBindings() || this.mboundView12.hasPendingBindings() || this.mboundView13.hasPendingBindings() || this.mboundView14.hasPendingBindings();
    }
    
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView12);
        executeBindingsOn(this.mboundView13);
        executeBindingsOn(this.mboundView14);
    }
    
    @NonNull
    public static LayoutOrganizationBaseDetailHeadBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutOrganizationBaseDetailHeadBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutOrganizationBaseDetailHeadBinding)DataBindingUtil.inflate(inflater, R.layout.layout_organization_base_detail_head, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static LayoutOrganizationBaseDetailHeadBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutOrganizationBaseDetailHeadBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so the root tag
        // is checked.
        return bind(inflater.inflate(R.layout.layout_organization_base_detail_head, null, false), bindingComponent);
    }
    
    @NonNull
    public static LayoutOrganizationBaseDetailHeadBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static LayoutOrganizationBaseDetailHeadBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if ("layout/layout_organization_base_detail_head_0".equals(view.getTag())) {
            return new LayoutOrganizationBaseDetailHeadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
