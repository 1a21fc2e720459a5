/*
 * Binds the item_campaign_sign layout to a CampaignSignItemEntity and keeps an included split_line
 * binding. The static factories inflate the layout or check an existing view's root tag, and the
 * constructor takes its views from the slots that mapBindings fills. setEntity registers the
 * entity as observed local field 0, and property changes reach onFieldChange, which sets one dirty
 * bit per property. executeBindings takes and clears the dirty bits under the lock, reads only the
 * properties whose bits are set, and pushes them to the checkbox, head image, leader cup and phone
 * text. checkedListener copies the checkbox state back into entity.setSelected.
 */
package com.ralrerel.welfare.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemCampaignSignBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots are mapped: the root is slot 0, the bound views are slots 1 to 4, the
        // split_line include is slot 5 and the id-only views are slots 6 to 9.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"split_line"},
            new int[] {5},
            new int[] {com.ralrerel.welfare.R.layout.split_line});
        // Views listed here have ids but no expressions, so they are only captured for callers and
        // executeBindings never touches them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralrerel.welfare.R.id.head_image_view, 6);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.btn_status_choose_btn, 7);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_name, 8);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_remark, 9);
    }
    // views
    @NonNull
    public final android.widget.Button btnStatusChooseBtn;
    @NonNull
    public final android.widget.CheckBox cbStatusChooseCheck;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeHead;
    @NonNull
    public final android.widget.RelativeLayout headImageView;
    @NonNull
    public final android.widget.ImageView ivLeaderCup;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding splitLine;
    @NonNull
    public final android.widget.TextView tvPersonName;
    @NonNull
    public final android.widget.TextView tvPersonPhone;
    @NonNull
    public final android.widget.TextView tvPersonRemark;
    // variables
    @Nullable
    private com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity mEntity;
    // dirty flag
    private  long mDirtyFlags = -1;

    @NonNull
    public static ItemCampaignSignBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignSignBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates by layout id and returns the matching binding, so root and
        // attachToRoot behave as in LayoutInflater.inflate.
        return (ItemCampaignSignBinding)android.databinding.DataBindingUtil.<ItemCampaignSignBinding>inflate(inflater, com.ralrerel.welfare.R.layout.item_campaign_sign, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCampaignSignBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignSignBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds that view through bind, so the
        // tag check below still applies.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.item_campaign_sign, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCampaignSignBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignSignBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_campaign_sign_0" is accepted. Any other tag, including
        // null, throws, so bind cannot wrap an unrelated view.
        if (!"layout/item_campaign_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignSignBinding(bindingComponent, view);
    }
    public ItemCampaignSignBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields. Only the entity, local field 0, is
        // observed.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnStatusChooseBtn = (android.widget.Button) bindings[7];
        this.cbStatusChooseCheck = (android.widget.CheckBox) bindings[1];
        // The bound views were found by their tags, and each tag is reset to null once the view is
        // captured.
        this.cbStatusChooseCheck.setTag(null);
        this.draweeHead = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.draweeHead.setTag(null);
        this.headImageView = (android.widget.RelativeLayout) bindings[6];
        this.ivLeaderCup = (android.widget.ImageView) bindings[3];
        this.ivLeaderCup.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.splitLine = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[5];
        // Registers the include as a child binding of this one, while rebinding it is driven from
        // invalidateAll, hasPendingBindings and executeBindings.
        setContainedBinding(this.splitLine);
        this.tvPersonName = (android.widget.TextView) bindings[8];
        this.tvPersonPhone = (android.widget.TextView) bindings[4];
        this.tvPersonPhone.setTag(null);
        this.tvPersonRemark = (android.widget.TextView) bindings[9];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and every mask in executeBindings contains it. For example, 0x23
                // is entity, selected and invalidate-all, so a full invalidation re-reads every
                // property and also reinstalls the checkbox listener.
                mDirtyFlags = 0x20L;
        }
        // The include keeps its own dirty state, so it has to be invalidated explicitly.
        splitLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is checked after the lock is released, so a pending pass in split_line alone
        // also counts as pending here.
        if (splitLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // variable id of "entity"
            if (41 == variableId) {
                setEntity((com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity) variable);
            }
            else {
                // Any id other than the entity's returns false, which tells the caller that this
                // layout does not declare that variable.
                variableSet = false;
            }
        return variableSet;
    }

    public void setEntity(@Nullable com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity Entity) {
        // Moves the observation for local field 0 to the new entity, so that entity's property
        // changes are routed to onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Only bit 0x1 is set. Every property mask includes it, so all four properties are
            // re-read, but the listener bit 0x20 is not set and the listener is not reinstalled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Nullable
    public com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists. Changes for any other local field return false and
                // cause no rebind.
                return onChangeEntity((com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity Entity, int fieldId) {
        // Returning true asks the framework to schedule a rebind, and an unknown field id returns
        // false. Field id 0 marks the whole entity, which re-reads every property.
        if (fieldId == 0) {
            // entity
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 95) {
            // entity.selected
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 46) {
            // entity.head
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 77) {
            // entity.phone
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 51) {
            // entity.leader
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means bits set while the views are being
            // updated stay in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean entitySelected = false;
        java.lang.String entityHead = null;
        boolean entityLeader = false;
        java.lang.String entityPhone = null;
        // mEntity is read once, so the whole pass uses the same entity even if setEntity runs in
        // the meantime.
        com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity entity = mEntity;
        int entityLeaderViewGONEViewVISIBLE = 0;

        // 0x3f covers flags 0 to 5. If none of them is set, no property is read and the locals
        // keep their defaults.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each mask is one property bit plus 0x1 and 0x20. For example, if only entity.head
            // changed, dirtyFlags is 0x4, so only 0x25 matches and only the head image is updated.
            if ((dirtyFlags & 0x23L) != 0) {
                    // read entity.selected
                    entitySelected = (entity != null) ? entity.isSelected() : false;
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    // read entity.head
                    entityHead = (entity != null) ? entity.getHead() : null;
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    // read entity.leader
                    entityLeader = (entity != null) ? entity.isLeader() : false;
                if((dirtyFlags & 0x29L) != 0) {
                    if(entityLeader) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read entityLeaderViewGONEViewVISIBLE
                    entityLeaderViewGONEViewVISIBLE = (entityLeader) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    // read entity.phone
                    entityPhone = (entity != null) ? entity.getPhone() : null;
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Runs when the selected, entity or invalidate-all bit is set. It pushes the model
            // value into the checkbox.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbStatusChooseCheck, entitySelected);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the invalidate-all bit installs the listener, so this happens from the
            // constructor and from later invalidateAll calls, not on each entity change. The null
            // argument means no separate OnCheckedChangeListener is attached.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbStatusChooseCheck, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter.setImageUri(this.draweeHead, entityHead);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.ivLeaderCup.setVisibility(entityLeaderViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPersonPhone, entityPhone);
        }
        // The include is rebound after this layout's views on every pass, whatever the local bits
        // are.
        executeBindingsOn(splitLine);
    }
    // Listener Stub Implementations
    private android.databinding.InverseBindingListener checkedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entity.selected
            boolean callbackArg_0 = cbStatusChooseCheck.isChecked();
            // entity != null
            boolean entityJavaLangObjectNull = false;
            // entity
            com.ralrerel.welfare.main.domain.mine.CampaignSignItemEntity entity = mEntity;



            // With no entity bound the toggle is not stored anywhere, and only the checkbox's own
            // state changes.
            entityJavaLangObjectNull = (entity) != (null);
            if (entityJavaLangObjectNull) {


                entity.setSelected(((boolean) (callbackArg_0)));
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.selected
        flag 2 (0x4L): entity.head
        flag 3 (0x8L): entity.leader
        flag 4 (0x10L): entity.phone
        flag 5 (0x20L): null
        flag 6 (0x40L): entity.leader?View.VISIBLE:View.GONE, leader false
        flag 7 (0x80L): entity.leader?View.VISIBLE:View.GONE, leader true
    flag mapping end*/
}
