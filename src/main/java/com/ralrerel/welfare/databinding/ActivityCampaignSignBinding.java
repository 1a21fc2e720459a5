/*
 * Gives typed access to the views of the activity_campaign_sign layout and keeps the cbChoose
 * check box in two-way sync with the allselected state of an AllSelectedEnableEntity, alongside
 * four included bindings. setEntity or setVariable stores the entity, observes it and schedules a
 * rebind; entity and included-binding callbacks set bits in mDirtyFlags. executeBindings pushes
 * the entity's state into the check box when an entity bit or full invalidation is set, attaches
 * the inverse listener on a full invalidation, then runs each included binding. A user toggle goes
 * back into the entity through the inverse listener.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.me.entity.AllSelectedEnableEntity;

public class ActivityCampaignSignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCampaignSign;
    @NonNull
    public final CheckBox cbChoose;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutEmpty;
    @Nullable
    public final LayoutCampaignSearchBinding layoutSearch;
    @NonNull
    public final RelativeLayout layoutSign;
    @Nullable
    public final LayoutCampaignReviewTilteBinding layoutTitleBar;
    @NonNull
    public final RecyclerView recycleCampaignSignPerson;
    @NonNull
    public final TextView tvCampaignTitle;
    /**
     * Inverse half of the two-way binding: reads the box and writes the value into the entity.
     */
    private InverseBindingListener cbChooseCheckedListener;
    /**
     * Bit 1 entity replaced or fully changed, 2 search change, 4 title change, 8 entity property 4
     * changed, 16 full invalidation; guarded by the lock on this.
     */
    private long mDirtyFlags;
    @Nullable
    private AllSelectedEnableEntity mEntity;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final SplitLineBinding mboundView1;
    @Nullable
    private final SplitLineBinding mboundView11;

    public ActivityCampaignSignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed local fields: entity 0, search binding 1, title bar 2, as routed in
        // onFieldChange.
        super(bindingComponent, root, 3);
        this.cbChooseCheckedListener = new InverseBindingListener() {
            public void onChange() {
                boolean callbackArg = ActivityCampaignSignBinding.this.cbChoose.isChecked();
                AllSelectedEnableEntity entity = ActivityCampaignSignBinding.this.mEntity;
                // With no entity set, the user's toggle is dropped rather than stored.
                boolean dataBindingExpressionValue = entity != null;
                if (dataBindingExpressionValue) {
                    entity.setAllselected(callbackArg);
                }
            }
        };
        this.mDirtyFlags = -1L;
        // Twelve slots: 0 the root, 1 the bottom layout, 2 the check box, 3 to 6 the included
        // bindings and 7 to 11 the id views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnCampaignSign = (Button) bindings[10];
        this.cbChoose = (CheckBox) bindings[2];
        // The check box carries binding expressions, so it is found by its layout tag, which is
        // cleared once mapped.
        this.cbChoose.setTag((Object) null);
        this.layoutBottom = (LinearLayout) bindings[1];
        this.layoutBottom.setTag((Object) null);
        this.layoutEmpty = (LinearLayout) bindings[11];
        this.layoutSearch = (LayoutCampaignSearchBinding) bindings[4];
        this.setContainedBinding(this.layoutSearch);
        this.layoutSign = (RelativeLayout) bindings[7];
        this.layoutTitleBar = (LayoutCampaignReviewTilteBinding) bindings[3];
        this.setContainedBinding(this.layoutTitleBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.mboundView1 = (SplitLineBinding) bindings[5];
        this.setContainedBinding(this.mboundView1);
        this.mboundView11 = (SplitLineBinding) bindings[6];
        this.setContainedBinding(this.mboundView11);
        this.recycleCampaignSignPerson = (RecyclerView) bindings[9];
        this.tvCampaignTitle = (TextView) bindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityCampaignSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityCampaignSignBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCampaignSignBinding) DataBindingUtil.inflate(inflater, R.layout.activity_campaign_sign, root, attachToRoot, bindingComponent);
    }

    public static ActivityCampaignSignBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityCampaignSignBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return ActivityCampaignSignBinding.bind(inflater.inflate(R.layout.activity_campaign_sign, (ViewGroup) null, false), bindingComponent);
    }

    public static ActivityCampaignSignBinding bind(@NonNull View view) {
        return ActivityCampaignSignBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCampaignSignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_campaign_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
        return new ActivityCampaignSignBinding(bindingComponent, view);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The root, slot 0, holds the title bar at slot 3 and the search bar at slot 4; the next
        // line puts two split lines under slot 1 at slots 5 and 6.
        sIncludes.setIncludes(0, new String[]{"layout_campaign_review_tilte", "layout_campaign_search"}, new int[]{3, 4}, new int[]{R.layout.layout_campaign_review_tilte, R.layout.layout_campaign_search});
        sIncludes.setIncludes(1, new String[]{"split_line", "split_line"}, new int[]{5, 6}, new int[]{R.layout.split_line, R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_sign, 7);
        sViewsWithIds.put(R.id.tv_campaign_title, 8);
        sViewsWithIds.put(R.id.recycle_campaign_sign_person, 9);
        sViewsWithIds.put(R.id.btn_campaign_sign, 10);
        sViewsWithIds.put(R.id.layout_empty, 11);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone marks a full refresh, which also makes the next pass attach the check
            // box listeners.
            this.mDirtyFlags = 16L;
        }
        this.layoutTitleBar.invalidateAll();
        this.layoutSearch.invalidateAll();
        this.mboundView1.invalidateAll();
        this.mboundView11.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutTitleBar.hasPendingBindings()) {
            return true;
        }
        if (this.layoutSearch.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        if (this.mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Variable id 41 is the entity; any other id returns false without side effects.
            case 41:
                this.setEntity((AllSelectedEnableEntity) variable);
                return true;
            default:
                return false;
        }
    }

    public void setEntity(@Nullable AllSelectedEnableEntity Entity) {
        // Moves observation from the old entity to the new one as local field 0, so its later
        // changes reach onChangeEntity.
        this.updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Tells observers of this binding that variable 41 changed before the rebind is scheduled.
        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public AllSelectedEnableEntity getEntity() {
        return this.mEntity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeEntity((AllSelectedEnableEntity) object, fieldId);
            case 1:
                return this.onChangeLayoutSearch((LayoutCampaignSearchBinding) object, fieldId);
            case 2:
                return this.onChangeLayoutTitleBar((LayoutCampaignReviewTilteBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 means the whole entity changed and sets bit 1; field id 4 sets bit 8; both lead
     * to a check box update.
     */
    private boolean onChangeEntity(AllSelectedEnableEntity Entity, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLayoutSearch(LayoutCampaignSearchBinding layoutSearch, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeLayoutTitleBar(LayoutCampaignReviewTilteBinding layoutTitleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        boolean entityAllselected = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AllSelectedEnableEntity Entity = this.mEntity;
        // Mask 25 is bits 16, 8 and 1. Example: setEntity leaves flags at 1, and 1 & 25 = 1, so
        // isAllselected is read; a lone search change leaves 2, and 2 & 25 = 0, so the check box
        // is left alone.
        if ((dirtyFlags & 25L) != 0L) {
            if (Entity != null) {
                // A null entity keeps entityAllselected false, so the box is set unchecked.
                entityAllselected = Entity.isAllselected();
            }
        }
        if ((dirtyFlags & 25L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbChoose, entityAllselected);
        }
        // Listeners are attached only when bit 16 is set, that is after invalidateAll, not on
        // every entity change.
        if ((dirtyFlags & 16L) != 0) {
            // No plain change listener is passed; user toggles reach the entity only through
            // cbChooseCheckedListener.
            CompoundButtonBindingAdapter.setListeners(this.cbChoose, (CompoundButton.OnCheckedChangeListener) null, this.cbChooseCheckedListener);
        }
        ViewDataBinding.executeBindingsOn(this.layoutTitleBar);
        ViewDataBinding.executeBindingsOn(this.layoutSearch);
        ViewDataBinding.executeBindingsOn(this.mboundView1);
        ViewDataBinding.executeBindingsOn(this.mboundView11);
    }
}
