/*
 * Shows one organization application's details by copying fields from an
 * OrganizationApplyDetailEntity into the views of the activity_organization_apply_detail layout.
 * The constructor resolves the inflated view tree into an 18-slot array, keeps the views it needs,
 * attaches five included split-line bindings as children and schedules a first bind. setEntity
 * stores the entity, sets dirty bit 0x1 and requests a rebind; executeBindings then takes and
 * clears the dirty bits under the lock, reads the cover URL and five text fields and pushes them
 * to the views, then runs the child bindings. The entity is not observed, so later changes inside
 * it reach the screen only after another setEntity or invalidateAll call. The static inflate and
 * bind overloads are the entry points, and bind rejects a root view whose tag does not name this
 * layout.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyDetailEntity;

public class ActivityOrganizationApplyDetailBinding extends ViewDataBinding {

    /**
     * Slot 3 of the 18-slot binding array is the container that includes five split_line layouts,
     * whose bindings occupy slots 8 through 12.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(3, new String[] {"split_line", "split_line", "split_line", "split_line", "split_line"},
            new int[] {8, 9, 10, 11, 12},
            new int[] {R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line});
        // Views that have an id but no bound expression are located by id into slots 13 to 17 so
        // they can be exposed as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_admin, 13);
        sViewsWithIds.put(R.id.layout_phone, 14);
        sViewsWithIds.put(R.id.layout_tag, 15);
        sViewsWithIds.put(R.id.tv_refuse, 16);
        sViewsWithIds.put(R.id.tv_pass, 17);
    }
    public final SimpleDraweeView ivCover;
    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll runs. Per the flag mapping below, bit 0x1 marks a new entity and bit 0x2 marks
     * a full invalidation.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout layoutAdmin;
    public final LinearLayout layoutPhone;
    public final LinearLayout layoutTag;
    private final LinearLayout mboundView0;
    private final SplitLineBinding mboundView31;
    private final SplitLineBinding mboundView32;
    private final SplitLineBinding mboundView33;
    private final SplitLineBinding mboundView34;
    private final SplitLineBinding mboundView35;
    private final LinearLayout mboundView3;
    @Nullable
    private OrganizationApplyDetailEntity mEntity;
    public final TextView tvDescription;
    public final TextView tvName;
    public final TextView tvOrgName;
    public final TextView tvPass;
    public final TextView tvPhone;
    public final TextView tvRefuse;
    public final TextView tvTags;

    public ActivityOrganizationApplyDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below depends on the slot numbers agreeing with the layout's tags and with
        // sIncludes and sViewsWithIds; for example, slot 1 must hold the SimpleDraweeView.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.ivCover = (SimpleDraweeView) bindings[1];
        // Views bound by expression have their binding tag cleared once they are resolved. Views
        // located only by id (slots 13 to 17) carry no such tag and are left alone.
        this.ivCover.setTag(null);
        this.layoutAdmin = (LinearLayout) bindings[13];
        this.layoutPhone = (LinearLayout) bindings[14];
        this.layoutTag = (LinearLayout) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (SplitLineBinding) bindings[8];
        // Registers each included split-line binding as a child of this one, so the parent drives
        // its invalidation and execution.
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (SplitLineBinding) bindings[9];
        setContainedBinding(this.mboundView32);
        this.mboundView33 = (SplitLineBinding) bindings[10];
        setContainedBinding(this.mboundView33);
        this.mboundView34 = (SplitLineBinding) bindings[11];
        setContainedBinding(this.mboundView34);
        this.mboundView35 = (SplitLineBinding) bindings[12];
        setContainedBinding(this.mboundView35);
        this.tvDescription = (TextView) bindings[7];
        this.tvDescription.setTag(null);
        this.tvName = (TextView) bindings[4];
        this.tvName.setTag(null);
        this.tvOrgName = (TextView) bindings[2];
        this.tvOrgName.setTag(null);
        this.tvPass = (TextView) bindings[17];
        this.tvPhone = (TextView) bindings[5];
        this.tvPhone.setTag(null);
        this.tvRefuse = (TextView) bindings[16];
        this.tvTags = (TextView) bindings[6];
        this.tvTags.setTag(null);
        // setRootTag records this binding on the root view. invalidateAll then schedules the first
        // pass, which runs with a null entity unless setEntity is called before it executes.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because bit 0x2 alone passes the 0x3
                // test in executeBindings and forces every view to refresh.
                mDirtyFlags = 0x2L;
        }
        // Children keep their own dirty state, so they are invalidated explicitly; otherwise
        // executeBindingsOn would find nothing pending in them.
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        mboundView33.invalidateAll();
        mboundView34.invalidateAll();
        mboundView35.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own bits under the lock first, then reports true as soon as
            // any child still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView33.hasPendingBindings()) {
            return true;
        }
        if (mboundView34.hasPendingBindings()) {
            return true;
        }
        if (mboundView35.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 41 is recognised; any other id returns false so the caller knows it was
        // not applied. A value of the wrong type fails the cast with a ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 41 :
                setEntity((OrganizationApplyDetailEntity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so no field
        // change can trigger a rebind here.
        return false;
    }

    public void setEntity(@Nullable OrganizationApplyDetailEntity Entity) {
        // The entity is stored without registering a listener on it, unlike setters that call
        // updateRegistration. Mutating it afterwards therefore does not refresh the views.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs this binding's own property listeners. requestRebind only
        // schedules executeBindings, so the views update on a later pass, not within this call.
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public OrganizationApplyDetailEntity getEntity() {
        return mEntity;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits under the lock means a setEntity that arrives during this
        // pass sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coverUrlEntity = null;
        java.lang.String tagsEntity = null;
        java.lang.String nameEntity = null;
        com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyDetailEntity entity = mEntity;
        java.lang.String orgNameEntity = null;
        java.lang.String phoneEntity = null;
        java.lang.String descriptionEntity = null;

        // Mask 0x3 accepts either a new entity or a full invalidation. For example, right after
        // construction the flags are 0x2, and 0x2 & 0x3 = 2, so the fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity every local stays null, so the cover adapter receives null
                // and each TextView is given null text.
                if (entity != null) {
                    // read entity.coverUrl
                    coverUrlEntity = entity.getCoverUrl();
                    // read entity.tags
                    tagsEntity = entity.getTags();
                    // read entity.name
                    nameEntity = entity.getName();
                    // read entity.orgName
                    orgNameEntity = entity.getOrgName();
                    // read entity.phone
                    phoneEntity = entity.getPhone();
                    // read entity.description
                    descriptionEntity = entity.getDescription();
                }
        }
        // Uses the same 0x3 test, so views are written only when the values above were read in
        // this pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // The cover image goes through the app's SimpleDraweeAdapter, while the five texts go
            // through the standard TextView adapter.
            com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter.setImageUri(this.ivCover, coverUrlEntity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, descriptionEntity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, nameEntity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrgName, orgNameEntity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phoneEntity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTags, tagsEntity);
        }
        // Each child executes only if it has pending bindings of its own, after this binding's
        // views are set.
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView33);
        executeBindingsOn(mboundView34);
        executeBindingsOn(mboundView35);
    }

    @NonNull
    public static ActivityOrganizationApplyDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationApplyDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and creates the
        // binding for it.
        return (ActivityOrganizationApplyDetailBinding)DataBindingUtil.<ActivityOrganizationApplyDetailBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_organization_apply_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationApplyDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationApplyDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root element's layout parameters are not applied
        // until the view is added to a parent.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_organization_apply_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationApplyDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationApplyDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must name this layout; a view from another layout, or one without
        // the tag, causes a RuntimeException.
        if (!"layout/activity_organization_apply_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrganizationApplyDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
