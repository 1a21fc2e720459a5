/*
 * Binds one member application row from a UserApplyItemEntity: head image, leader badge, name,
 * phone, desc and a selection checkbox. The entity is observed: setEntity registers it as local
 * field 0, and each property change it reports reaches onChangeEntity, which sets one dirty bit
 * per property. executeBindings then re-reads and re-pushes only the values whose own bit is set,
 * or all of them when the whole-entity bit 0x1 or the invalidateAll bit 0x80 is set. The checkbox
 * works both ways: checking it writes back into the entity through the inverse listener, which is
 * attached only on passes that carry 0x80.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.organization.entity.UserApplyItemEntity;

public class ItemUserApplyBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views in this map are reached by id only and receive no bound values in this class.
        // btnRefuse, ivGender and ivGrade are exposed for callers to use.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_gender, 7);
        sViewsWithIds.put(R.id.iv_grade, 8);
        sViewsWithIds.put(R.id.btn_refuse, 9);
    }
    // views
    @NonNull
    public final Button btnRefuse;
    @NonNull
    public final CheckBox cbSelect;
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final ImageView ivGrade;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView ivHead;
    @NonNull
    public final ImageView ivLeader;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvTitle;
    // variables
    @Nullable
    private UserApplyItemEntity mEntity;
    // Inverse Binding Event Handlers
    private InverseBindingListener cbSelectandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the checkbox state changes. It reads isChecked and stores it with setSelect on
        // the current entity. With no entity set, the new state stays only in the view.
        @Override
        public void onChange() {
            // Inverse of entity.select
            //         is entity.setSelect((entity.select)Boolean.valueOf(((CheckBox) view).isChecked()))
            boolean selectJavaLangBooleanBoolean = cbSelect.isChecked();
            // Inverse of entity
            //         is entity.setSelect((entity.select)Boolean.valueOf(((CheckBox) view).isChecked()))
            com.ralrerel.welfare.main.app.organization.entity.UserApplyItemEntity entityJavaLangObjectNull = mEntity;
            // entity != null
            boolean entityJavaLangObjectNullJavaLangObjectNull = false;
            // entity
            entityJavaLangObjectNull = mEntity;

            entityJavaLangObjectNullJavaLangObjectNull = (entityJavaLangObjectNull) != (null);
            if (entityJavaLangObjectNullJavaLangObjectNull) {



                ((entityJavaLangObjectNull)).setSelect((boolean) (selectJavaLangBooleanBoolean));
            }
        }
    };

    public ItemUserApplyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves one observed slot, which setEntity fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Ten slots: 0 to 6 come from binding tags and are cleared below, while 7 to 9 come from
        // the id map and keep their tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnRefuse = (android.widget.Button) bindings[9];
        this.cbSelect = (android.widget.CheckBox) bindings[1];
        this.cbSelect.setTag(null);
        this.ivGender = (android.widget.ImageView) bindings[7];
        this.ivGrade = (android.widget.ImageView) bindings[8];
        this.ivHead = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.ivHead.setTag(null);
        this.ivLeader = (android.widget.ImageView) bindings[3];
        this.ivLeader.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (android.widget.TextView) bindings[6];
        this.tvName.setTag(null);
        this.tvPhone = (android.widget.TextView) bindings[5];
        this.tvPhone.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[4];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 lies inside every mask executeBindings tests. It forces every value to be
                // read and pushed, and it also reattaches the checkbox listener.
                mDirtyFlags = 0x80L;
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
        // Only id 41 is accepted, which is the id setEntity reports. Other ids return false, and a
        // value of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 41 :
                setEntity((UserApplyItemEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(@Nullable UserApplyItemEntity entity) {
        // Registers the new entity in observed slot 0 before storing it, so property changes it
        // reports afterwards are routed to onChangeEntity.
        updateRegistration(0, entity);
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public UserApplyItemEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the entity registered in setEntity. Any other id is unhandled and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((UserApplyItemEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(UserApplyItemEntity Entity, int fieldId) {
        // Each field id sets one bit that executeBindings tests. Field id 0 means every property
        // changed and sets 0x1, which is part of every mask. Returning true tells the framework a
        // rebind is needed; unknown ids return false and mark nothing.
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // desc
            case 35: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            // iconUrl
            case 48: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // leader
            case 51: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // name
            case 66: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // phone
            case 77: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            // select
            case 93: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and reset under the lock, so a change reported while binding sets a
            // new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean entityLeader = false;
        boolean entitySelect = false;
        java.lang.String entityDesc = null;
        int entityLeaderVISIBLEVINVISIBLE = 0;
        java.lang.String entityPhone = null;
        java.lang.String entityIconUrl = null;
        java.lang.String entityName = null;
        com.ralrerel.welfare.main.app.organization.entity.UserApplyItemEntity entity = mEntity;

        // 0xff covers bits 0 to 7, which are all the input bits; 0x100 and 0x200 are only set
        // further down.
        if ((dirtyFlags & 0xffL) != 0) {


                // Each mask is one property bit plus 0x1 and 0x80. Example: a name change with
                // field id 66 gives dirtyFlags 0x10. 0x91 & 0x10 is nonzero, so name is read and
                // tvTitle updated, while 0x85 & 0x10 is 0, so the head image is not reloaded.
                if ((dirtyFlags & 0x85L) != 0) {
                        // With a null entity every value keeps its default: null text and image,
                        // unchecked, and INVISIBLE for the badge.
                        if (entity != null) {
                            // read entity.iconUrl
                            entityIconUrl = entity.getIconUrl();
                        }
                }

                if ((dirtyFlags & 0x83L) != 0) {
                        if (entity != null) {
                            // read entity.select
                            entitySelect = entity.isSelect();
                        }
                }
                if ((dirtyFlags & 0x89L) != 0) {

                        if (entity != null) {
                            // read entity.leader
                            entityLeader = entity.isLeader();
                        }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(entityLeader) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read entity.leader ? View.VISIBLE : View.INVISIBLE
                        entityLeaderVISIBLEVINVISIBLE = ((entityLeader) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                if ((dirtyFlags & 0x91L) != 0) {
                        if (entity != null) {
                            // read entity.name
                            entityName = entity.getName();
                        }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                        if (entity != null) {
                            // read entity.phone
                            entityPhone = entity.getPhone();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                        if (entity != null) {
                            // read entity.desc
                            entityDesc = entity.getDesc();
                        }
                }
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // If setSelect from the checkbox listener leads the entity to report field 93, this
            // line runs again with the value the box already shows.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSelect, entitySelect);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // The listener is attached only on passes with 0x80, which means at construction and
            // after invalidateAll, not on each entity change. No plain check listener is passed,
            // only the inverse one.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbSelect, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbSelectandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter.setImageUri(this.ivHead, entityIconUrl);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // INVISIBLE, unlike GONE, keeps the badge's space in the row when the applicant is not
            // a leader.
            this.ivLeader.setVisibility(entityLeaderVISIBLEVINVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, entityDesc);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, entityPhone);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, entityName);
        }
    }

    @NonNull
    public static ItemUserApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUserApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUserApplyBinding>inflate(inflater, R.layout.item_user_apply, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemUserApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUserApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached and goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.item_user_apply, null, false), bindingComponent);
    }

    @NonNull
    public static ItemUserApplyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemUserApplyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying the item_user_apply layout's tag is accepted. Anything else throws
        // RuntimeException naming the tag found.
        if (!"layout/item_user_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserApplyBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.select
        flag 2 (0x4L): entity.iconUrl
        flag 3 (0x8L): entity.leader
        flag 4 (0x10L): entity.name
        flag 5 (0x20L): entity.phone
        flag 6 (0x40L): entity.desc
        flag 7 (0x80L): null
        flag 8 (0x100L): entity.leader ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): entity.leader ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
