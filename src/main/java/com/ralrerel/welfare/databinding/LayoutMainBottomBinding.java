/*
 * Connects the main screen's bottom bar to a MainEntity and drives four nested tab bindings from
 * it. setEntity registers the entity as observed field 0, and onFieldChange turns each property
 * change of the entity or of a tab binding into a bit of mDirtyFlags. executeBindings takes those
 * bits under the lock and reads currentTabIndex and hasNewMessage only when their own bit, the
 * entity bit or the full-refresh bit is set. It passes selection to all four tabs and the badge
 * flag to the message tab, then runs each tab's bindings. invalidateAll and hasPendingBindings
 * reach the tabs as well, so the bar and its tabs refresh together.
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

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.entity.MainEntity;

/**
 * Binding of layout_main_bottom, the bottom bar of the main screen: four layout_custom_tab
 * includes. Variable "entity" (MainEntity) is observed: currentTabIndex selects one tab and
 * hasNewMessage shows the badge of the messages tab.
 */
public class LayoutMainBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    public final LayoutCustomTabBinding tabDiscovery;
    @Nullable
    public final LayoutCustomTabBinding tabHome;
    @Nullable
    public final LayoutCustomTabBinding tabMe;
    @Nullable
    public final LayoutCustomTabBinding tabMessage;
    @Nullable
    private MainEntity mEntity;
    /**
     * Starts with all bits set. The constructor's invalidateAll then narrows it to 0x80, the bit
     * that forces both expressions to be recomputed.
     */
    private long mDirtyFlags = -1L;

    public LayoutMainBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five observed local fields: the entity (0) and the four included tabs (1-4).
        super(bindingComponent, root, 5);
        // Five slots: the root at 0 and the four included tabs at 1 to 4, placed by sIncludes. For
        // an include, the slot holds its binding rather than a view, hence the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabHome = (LayoutCustomTabBinding) bindings[1];
        // Makes this binding the container of the tab, so a rebind the tab requests is forwarded
        // to this binding instead of being scheduled on its own.
        setContainedBinding(this.tabHome);
        this.tabDiscovery = (LayoutCustomTabBinding) bindings[2];
        setContainedBinding(this.tabDiscovery);
        this.tabMessage = (LayoutCustomTabBinding) bindings[3];
        setContainedBinding(this.tabMessage);
        this.tabMe = (LayoutCustomTabBinding) bindings[4];
        setContainedBinding(this.tabMe);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 7 (0x80), which every mask in executeBindings includes, so the next
            // pass recomputes tab selection and the badge.
            this.mDirtyFlags = 0x80L;
        }
        // The children are invalidated too, so their own views are rewritten when
        // executeBindingsOn reaches them in the same pass.
        this.tabHome.invalidateAll();
        this.tabDiscovery.invalidateAll();
        this.tabMessage.invalidateAll();
        this.tabMe.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // A tab may have a pass due even when the bar has none, and the bar reports pending in
        // that case too. Tabs are checked in display order.
        if (this.tabHome.hasPendingBindings()) {
            return true;
        }
        if (this.tabDiscovery.hasPendingBindings()) {
            return true;
        }
        if (this.tabMessage.hasPendingBindings()) {
            return true;
        }
        if (this.tabMe.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the entity id; any other id is left alone and reported as not set.
        boolean variableSet = true;
        // 41 is the generated id of the variable "entity".
        if (41 == variableId) {
            // Throws ClassCastException if another type is passed under the entity id; null is
            // accepted and clears the entity.
            setEntity((MainEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntity(@Nullable MainEntity Entity) {
        // Registering makes changes of the entity's bindable properties reach onFieldChange.
        updateRegistration(0, Entity);
        // Stored after registration. executeBindings reads this field, so null here makes it fall
        // back to tab index 0 and no badge.
        this.mEntity = Entity;
        synchronized (this) {
            // Bit 0 marks the entity as replaced. It is in every mask of executeBindings, so both
            // expressions are re-evaluated.
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its entity property changed, using the same id that
        // setVariable accepts.
        notifyPropertyChanged(41);
        // Schedules executeBindings. Several setEntity calls before the pass collapse into one
        // rebind, since their bits are ORed together.
        super.requestRebind();
    }

    @Nullable
    public MainEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 for the entity, 1 to 4 for the tabs. A
        // true result makes the base class schedule a rebind; false drops the change.
        switch (localFieldId) {
            case 0:
                return onChangeEntity((MainEntity) object, fieldId);
            case 1:
                return onChangeTabHome((LayoutCustomTabBinding) object, fieldId);
            case 2:
                return onChangeTabDiscovery((LayoutCustomTabBinding) object, fieldId);
            case 3:
                return onChangeTabMessage((LayoutCustomTabBinding) object, fieldId);
            case 4:
                return onChangeTabMe((LayoutCustomTabBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntity(MainEntity Entity, int fieldId) {
        // fieldId 0 stands for a change of all properties, so it is treated like a new entity and
        // sets bit 0.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 31) {
            // currentTabIndex
            synchronized (this) {
                // Bit 5 is only in mask 0xa1, so a tab switch re-evaluates selection but leaves
                // the badge alone.
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 45) {
            // hasNewMessage
            synchronized (this) {
                // Bit 6 is only in mask 0xc1, so a new-message change updates the badge without
                // re-selecting tabs.
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Other properties of the entity do not affect this layout and are ignored.
        return false;
    }

    private boolean onChangeTabHome(LayoutCustomTabBinding TabHome, int fieldId) {
        // Only a whole-tab change (fieldId 0) is tracked. Its bit 1 is in none of the masks in
        // executeBindings, so it leads only to the tab's own executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabDiscovery(LayoutCustomTabBinding TabDiscovery, int fieldId) {
        // Same pattern as the home tab, with bit 2 (0x4).
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabMessage(LayoutCustomTabBinding TabMessage, int fieldId) {
        // Same pattern, with bit 3 (0x8) for the message tab.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTabMe(LayoutCustomTabBinding TabMe, int fieldId) {
        // Same pattern, with bit 4 (0x10) for the last tab.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared under the lock, so changes arriving during the pass set
            // new bits for the next one.
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass uses one entity even if setEntity runs
        // meanwhile.
        MainEntity entity = mEntity;
        int entityCurrentTabIndex = 0;
        boolean entityCurrentTabIndexInt0 = false;
        boolean entityCurrentTabIndexInt1 = false;
        boolean entityCurrentTabIndexInt2 = false;
        boolean entityCurrentTabIndexInt3 = false;
        boolean entityHasNewMessage = false;

        // 0xe1 joins bits 0, 5, 6 and 7. With only tab bits 1 to 4 set, nothing is read from the
        // entity.
        if ((dirtyFlags & 0xe1L) != 0) {
            // Mask 0xa1 is bits 0, 5 and 7. Example: a null entity gives index 0, so only the home
            // tab is selected; an index of 4 or more, or below 0, selects no tab.
            if ((dirtyFlags & 0xa1L) != 0) {
                // read entity.currentTabIndex
                entityCurrentTabIndex = (entity != null) ? entity.getCurrentTabIndex() : 0;
                // read entity.currentTabIndex == 0 ... 3
                entityCurrentTabIndexInt0 = entityCurrentTabIndex == 0;
                entityCurrentTabIndexInt1 = entityCurrentTabIndex == 1;
                entityCurrentTabIndexInt2 = entityCurrentTabIndex == 2;
                entityCurrentTabIndexInt3 = entityCurrentTabIndex == 3;
            }
            // Mask 0xc1 is bits 0, 6 and 7; a null entity yields false.
            if ((dirtyFlags & 0xc1L) != 0) {
                // read entity.hasNewMessage
                entityHasNewMessage = (entity != null) ? entity.isHasNewMessage() : false;
            }
        }
        // Uses the same mask as the read above, so the booleans written here were computed in this
        // pass and are not the false defaults of a skipped read.
        if ((dirtyFlags & 0xa1L) != 0) {
            this.tabHome.setSelected(entityCurrentTabIndexInt0);
            this.tabDiscovery.setSelected(entityCurrentTabIndexInt1);
            this.tabMessage.setSelected(entityCurrentTabIndexInt2);
            this.tabMe.setSelected(entityCurrentTabIndexInt3);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Only the message tab receives the badge flag; the other three tabs never get setShow
            // from this binding.
            this.tabMessage.setShow(entityHasNewMessage);
        }
        // Runs after the setters, so each tab binds with the values just passed to it.
        executeBindingsOn(this.tabHome);
        executeBindingsOn(this.tabDiscovery);
        executeBindingsOn(this.tabMessage);
        executeBindingsOn(this.tabMe);
    }

    @NonNull
    public static LayoutMainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil; the constructor it reaches also picks up the four tab
        // bindings mapped by sIncludes.
        return DataBindingUtil.<LayoutMainBottomBinding>inflate(inflater, R.layout.layout_main_bottom, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMainBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then goes through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_main_bottom, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMainBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMainBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of layout_main_bottom passes. A root already bound also fails, because the
        // constructor cleared its tag.
        if (!"layout/layout_main_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMainBottomBinding(bindingComponent, view);
    }

    static {
        // The four tabs are direct children of the root, in this order.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Index 0 is the view holding the includes, here the root. Each include maps to binding
        // slots 1 to 4 and to the layout to inflate, matching the casts in the constructor.
        sIncludes.setIncludes(0,
                new String[]{"layout_custom_tab", "layout_custom_tab", "layout_custom_tab", "layout_custom_tab"},
                new int[]{1, 2, 3, 4},
                new int[]{R.layout.layout_custom_tab, R.layout.layout_custom_tab, R.layout.layout_custom_tab, R.layout.layout_custom_tab});
        // No view is looked up by id; every slot comes from the root or an include.
        sViewsWithIds = null;
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): tabHome
        flag 2 (0x4L): tabDiscovery
        flag 3 (0x8L): tabMessage
        flag 4 (0x10L): tabMe
        flag 5 (0x20L): entity.currentTabIndex
        flag 6 (0x40L): entity.hasNewMessage
        flag 7 (0x80L): null
    flag mapping end*/
}
