/*
 * Connects an ApplyManagerEntity to the select-all CheckBox of the
 * activity_organization_apply_manager layout in both directions. setEntity registers the entity as
 * observed slot 0, so its property-change events run through onFieldChange into onChangeEntity,
 * which sets dirty bits and schedules a rebind. executeBindings reads isSelectAll into the
 * checkbox whenever any of the three bits is set. Only on a full invalidation does it install an
 * inverse listener that writes the checkbox state back through setSelectAll. The list, pass button
 * and empty layout are only exposed as fields, and the included split line is run as a child
 * binding.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity;

public class ActivityOrganizationApplyManagerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven binding slots. The container in slot 1 (layoutData) includes one split_line, whose
        // binding takes slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"split_line"},
            new int[] {3},
            new int[] {R.layout.split_line});
        // The RecyclerView, pass button and empty layout have ids but no bound expressions, so
        // they are located by id into slots 4 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 4);
        sViewsWithIds.put(R.id.btn_pass, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
    }
    public final Button btnPass;
    public final CheckBox cbSelectAll;
    public final LinearLayout layoutData;
    public final LinearLayout layoutEmpty;
    public final RecyclerView list;
    /**
     * Starts with all bits set. Bit 0x1 marks the entity, 0x2 its selectAll property, and 0x4 a
     * full invalidation, as listed in the flag mapping.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final SplitLineBinding mboundView1;
    @Nullable
    private com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity mEntity;

    public ActivityOrganizationApplyManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed slot, which setEntity fills through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnPass = (Button) bindings[5];
        this.cbSelectAll = (CheckBox) bindings[2];
        this.cbSelectAll.setTag(null);
        this.layoutData = (LinearLayout) bindings[1];
        this.layoutData.setTag(null);
        this.layoutEmpty = (LinearLayout) bindings[6];
        this.list = (RecyclerView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (SplitLineBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 both passes the 0x7 test and is the only bit that reinstalls the
                // checkbox listener in executeBindings.
                mDirtyFlags = 0x4L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 41 :
                setEntity((ApplyManagerEntity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, the entity; changes from any other slot are
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ApplyManagerEntity) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (all properties changed) sets 0x1, and id 94, which the flag mapping ties to
     * selectAll, sets 0x2. Any other property returns false and causes no rebind.
     */
    private boolean onChangeEntity(ApplyManagerEntity Entity, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 94: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    public void setEntity(@Nullable com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity Entity) {
        // Detaches the change listener from the previous entity and attaches it to the new one
        // before the field is replaced. Passing null leaves nothing observed.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity getEntity() {
        return mEntity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity entity = mEntity;
        // Defaults to false, so a null entity leaves the checkbox unchecked.
        boolean entitySelectAll = false;

        // Any of the three bits causes selectAll to be reread. For example, a selectAll change
        // sets 0x2, and 0x2 & 0x7 = 2, so isSelectAll is read and applied.
        if ((dirtyFlags & 0x7L) != 0) {



                if (entity != null) {
                    // read entity.selectAll
                    entitySelectAll = entity.isSelectAll();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbSelectAll, entitySelectAll);
        }
        // Listeners are installed only on a full invalidation, as after construction. Passing null
        // for the user listener means setListeners replaces any OnCheckedChangeListener attached
        // directly to cbSelectAll.
        if ((dirtyFlags & 0x4L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.cbSelectAll, (CompoundButton.OnCheckedChangeListener)null, cbSelectAllandroidCheckedAttrChanged);
        }
        executeBindingsOn(mboundView1);
    }

    /**
     * Runs when the user toggles the checkbox. It reads mEntity at that moment, so writes go to
     * whichever entity is current, and the change is dropped while the entity is null.
     */
    private InverseBindingListener cbSelectAllandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entity.selectAll
            // is cbSelectAll.isChecked()
            boolean cbSelectAllIsChecked = false;
            com.ralrerel.welfare.main.app.organization.entity.ApplyManagerEntity entity = mEntity;



            cbSelectAllIsChecked = cbSelectAll.isChecked();

            // setter if user uses 2-way binding
            if ((entity != null)) {

                            // If the entity reports this as a selectAll change, the rebind that
                            // follows sets the checkbox to the value just written.
                            entity.setSelectAll(cbSelectAllIsChecked);

            }
        }
    };
    @NonNull
    public static ActivityOrganizationApplyManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationApplyManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOrganizationApplyManagerBinding)DataBindingUtil.<ActivityOrganizationApplyManagerBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_organization_apply_manager, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationApplyManagerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationApplyManagerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so root layout parameters are not applied until
        // the view is attached.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_organization_apply_manager, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationApplyManagerBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationApplyManagerBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a root tagged for this layout; any other view raises a
        // RuntimeException.
        if (!"layout/activity_organization_apply_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrganizationApplyManagerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): entity.selectAll
        flag 2 (0x4L): null
    flag mapping end*/
}
