/*
 * Binds one OrganizationApplyItemEntity to the views of a row, in both directions for the
 * checkbox. setEntity, or setVariable with id 41, stores the entity, subscribes to its property
 * changes and requests a rebind. Each property change sets one dirty bit, and executeBindings
 * calls only the getters whose bits are set and pushes those values to the matching views.
 * Toggling the checkbox works the other way: an InverseBindingListener writes the checked state
 * back with setSelect. That listener is attached on the pass that follows invalidateAll.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyItemEntity;

public class ItemOrganizationApplyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnRefuse;
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final SimpleDraweeView ivHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvTitle;
    /**
     * The row's data; it stays null until setEntity is called, and a null entity clears every
     * bound view.
     */
    @Nullable
    private OrganizationApplyItemEntity mEntity;
    private InverseBindingListener cbSelectandroidCheckedAttrChanged;
    /**
     * Bit meanings: 1 means the entity was replaced or fully changed, 2 checked state, 4 icon url,
     * 8 title, 16 phone, 32 name, 64 company, and 128 full invalidate. Each view's mask combines
     * its own bit with 1 and 128; for example, 145 = 128 + 16 + 1 for the phone text.
     */
    private long mDirtyFlags;

    public ItemOrganizationApplyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 gives the base class one observable slot, which updateRegistration(0, ...) in
        // setEntity uses.
        super(bindingComponent, root, 1);
        this.cbSelectandroidCheckedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs when the user toggles the box and copies its checked state into the current
                // entity. If no entity is set, the change is dropped.
                boolean cbSelectandroidChecked = ItemOrganizationApplyBinding.this.cbSelect.isChecked();
                boolean entityJavaLangObjectNull = false;
                OrganizationApplyItemEntity entity = ItemOrganizationApplyBinding.this.mEntity;
                entityJavaLangObjectNull = entity != null;
                if (entityJavaLangObjectNull) {
                    entity.setSelect(cbSelectandroidChecked);
                }

            }
        };
        this.mDirtyFlags = -1L;
        // Slot 0 is the root, slots 1 to 6 are found by binding tag, and slot 7 is found by id
        // through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnRefuse = (Button) bindings[7];
        this.cbSelect = (CheckBox) bindings[1];
        this.cbSelect.setTag((Object) null);
        this.ivHead = (SimpleDraweeView) bindings[2];
        this.ivHead.setTag((Object) null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.tvCompany = (TextView) bindings[6];
        this.tvCompany.setTag((Object) null);
        this.tvName = (TextView) bindings[5];
        this.tvName.setTag((Object) null);
        this.tvPhone = (TextView) bindings[4];
        this.tvPhone.setTag((Object) null);
        this.tvTitle = (TextView) bindings[3];
        this.tvTitle.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 128, which every view mask includes, so the next pass refreshes all
            // views and also attaches the checkbox listener.
            this.mDirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 41 is the only variable slot; any other id returns false and changes nothing.
            case 41:
                this.setEntity((OrganizationApplyItemEntity) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setEntity(@Nullable OrganizationApplyItemEntity entity) {
        // Moves the observer in slot 0 to the new entity, so that entity's property changes reach
        // onFieldChange.
        this.updateRegistration(0, entity);
        this.mEntity = entity;
        synchronized (this) {
            // Bit 1 is part of every view mask, so replacing the entity refreshes all six view
            // values on the next pass.
            this.mDirtyFlags |= 1L;
        }

        // Tells observers of this binding that variable 41 changed, then schedules the rebind.
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public OrganizationApplyItemEntity getEntity() {
        return this.mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the entity registered in setEntity; no other slot exists, so other ids
        // return false.
        switch (localFieldId) {
            case 0:
                return this.onChangeEntity((OrganizationApplyItemEntity) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEntity(OrganizationApplyItemEntity Entity, int fieldId) {
        // Maps each property id to one dirty bit, and true asks for a rebind. Field id 0 sets bit
        // 1, the same as replacing the entity, while an unknown id returns false and leaves the
        // flags unchanged.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 22:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }

                return true;
            case 48:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            case 66:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }

                return true;
            case 77:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }

                return true;
            case 93:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            case 112:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }

                return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean entitySelect = false;
        String entityIconUrl = null;
        String entityName = null;
        String entityCompany = null;
        String entityTitle = null;
        String entityPhone = null;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OrganizationApplyItemEntity Entity = this.mEntity;
        String entity;
        // 255 covers all eight bits, and each getter runs only when its own mask matches. Example:
        // after property 77 only bit 16 is set, so only the 145 test passes; getPhone is read and
        // only tvPhone is updated.
        if ((255L & dirtyFlags) != 0L) {
            // With a null entity the getter is skipped and the local stays null, so the view is
            // cleared rather than left showing old data.
            if ((133L & dirtyFlags) != 0L && Entity != null) {
                entity = Entity.getIconUrl();
                entityIconUrl = entity;
            }

            if ((131L & dirtyFlags) != 0L && Entity != null) {
                entitySelect = Entity.isSelect();
            }

            if ((161L & dirtyFlags) != 0L && Entity != null) {
                entity = Entity.getName();
                entityName = entity;
            }

            if ((193L & dirtyFlags) != 0L && Entity != null) {
                entity = Entity.getCompany();
                entityCompany = entity;
            }

            if ((137L & dirtyFlags) != 0L && Entity != null) {
                entity = Entity.getTitle();
                entityTitle = entity;
            }

            if ((145L & dirtyFlags) != 0L && Entity != null) {
                entity = Entity.getPhone();
                entityPhone = entity;
            }
        }

        // Uses the same mask, 131, as the isSelect read above, so the value written is the one
        // just read, or false when there is no entity.
        if ((131L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.cbSelect, entitySelect);
        }

        // Bit 128 is only set by invalidateAll, so the listener is attached on that pass and not
        // again when the entity changes.
        if ((128L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.cbSelect, (CompoundButton.OnCheckedChangeListener) null, this.cbSelectandroidCheckedAttrChanged);
        }

        // Each update below repeats the mask of its getter above, keeping each read paired with
        // its write; a null url is passed on as is.
        if ((133L & dirtyFlags) != 0L) {
            SimpleDraweeAdapter.setImageUri(this.ivHead, entityIconUrl);
        }

        if ((193L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvCompany, entityCompany);
        }

        if ((161L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, entityName);
        }

        if ((145L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvPhone, entityPhone);
        }

        if ((137L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, entityTitle);
        }

    }

    @NonNull
    public static ItemOrganizationApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrganizationApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemOrganizationApplyBinding) DataBindingUtil.inflate(inflater, R.layout.item_organization_apply, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemOrganizationApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrganizationApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_organization_apply, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemOrganizationApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOrganizationApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_organization_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemOrganizationApplyBinding(bindingComponent, view);
        }
    }

    static {
        // Of the eight views, only the refuse button gets no bound value; it is exposed through
        // btnRefuse.
        sViewsWithIds.put(R.id.btn_refuse, 7);
    }
}
