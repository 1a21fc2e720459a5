/*
 * Connects the activity_apply_organization layout to one observable OrganizationApplyEntity and
 * copies its cover, organization name, name, phone and description into views. Setting the entity
 * or changing one of its properties sets bits in mDirtyFlags and requests a rebind;
 * executeBindings then reads and clears those bits under the lock and updates only the views whose
 * mask matches. Four included split_line bindings are invalidated and executed together with this
 * one. Instances come from the static inflate and bind methods.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.bind.adapter.SimpleDraweeAdapter;
import com.ralrerel.welfare.main.app.organization.entity.OrganizationApplyEntity;

public class ActivityApplyOrganizationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView ivCover;
    @NonNull
    public final LinearLayout layoutDescription;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout layoutContent;
    @Nullable
    private final SplitLineBinding splitLine1;
    @Nullable
    private final SplitLineBinding splitLine2;
    @Nullable
    private final SplitLineBinding splitLine3;
    @Nullable
    private final SplitLineBinding splitLine4;
    @NonNull
    public final RecyclerView listCategory;
    @NonNull
    public final RecyclerView listTag;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final LinearLayout layoutHolder;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final RelativeLayout layoutOrgName;
    @NonNull
    public final TextView tvOrgName;
    @NonNull
    public final TextView tvOrgNameTitle;
    @NonNull
    public final TextView tvPhone;
    @Nullable
    private OrganizationApplyEntity mEntity;
    /**
     * Bit set of stale values: 1 entity replaced or fully changed, 2 cover URI, 4 organization
     * name, 8 name, 16 phone, 32 description, 64 refresh everything. It starts with every bit set,
     * then the constructor's invalidateAll narrows it to 64.
     */
    private long mDirtyFlags = -1L;

    public ActivityApplyOrganizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; slot 0 is the entity, matching
        // updateRegistration(0, ...) and the case in onFieldChange.
        super(bindingComponent, root, 1);
        // Fills an array of 17 views: indices 0 to 7 hold the views that show bound data or
        // contain the includes, 8 to 11 the included split lines, and 12 to 16 the ID-only views
        // listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ivCover = (SimpleDraweeView)bindings[2];
        this.ivCover.setTag((Object)null);
        this.layoutDescription = (LinearLayout)bindings[16];
        this.layoutHolder = (LinearLayout)bindings[3];
        this.layoutHolder.setTag((Object)null);
        this.layoutOrgName = (RelativeLayout)bindings[12];
        this.listCategory = (RecyclerView)bindings[14];
        this.listTag = (RecyclerView)bindings[15];
        this.scrollView = (NestedScrollView)bindings[0];
        this.scrollView.setTag((Object)null);
        this.layoutContent = (LinearLayout)bindings[1];
        this.layoutContent.setTag((Object)null);
        this.splitLine1 = (SplitLineBinding)bindings[8];
        this.setContainedBinding(this.splitLine1);
        this.splitLine2 = (SplitLineBinding)bindings[9];
        this.setContainedBinding(this.splitLine2);
        this.splitLine3 = (SplitLineBinding)bindings[10];
        this.setContainedBinding(this.splitLine3);
        this.splitLine4 = (SplitLineBinding)bindings[11];
        this.setContainedBinding(this.splitLine4);
        this.tvDescription = (TextView)bindings[7];
        this.tvDescription.setTag((Object)null);
        this.tvName = (TextView)bindings[5];
        this.tvName.setTag((Object)null);
        this.tvOrgName = (TextView)bindings[4];
        this.tvOrgName.setTag((Object)null);
        this.tvOrgNameTitle = (TextView)bindings[13];
        this.tvPhone = (TextView)bindings[6];
        this.tvPhone.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only bit 64 is set, yet every view mask in executeBindings includes 64, so this one
            // bit forces a full refresh.
            this.mDirtyFlags = 64L;
        }

        // The included split lines are invalidated with the parent so a full refresh reaches them
        // too.
        this.splitLine1.invalidateAll();
        this.splitLine2.invalidateAll();
        this.splitLine3.invalidateAll();
        this.splitLine4.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.splitLine1.hasPendingBindings()) {
            return true;
        } else if(this.splitLine2.hasPendingBindings()) {
            return true;
        } else if(this.splitLine3.hasPendingBindings()) {
            return true;
        } else {
            return this.splitLine4.hasPendingBindings();
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // 41 is the entity's variable ID, also passed to notifyPropertyChanged; any other ID
            // returns false to tell the caller this layout has no such variable.
            case 41:
                this.setEntity((OrganizationApplyEntity)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setEntity(@Nullable OrganizationApplyEntity Entity) {
        // Moves the change listener from the previous entity to the new one in slot 0, so property
        // changes of a replaced entity stop marking this binding dirty; a null entity just drops
        // the listener.
        this.updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 1 is in every view mask, so a new entity, or null, rewrites all five bound
            // values on the next pass.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Nullable
    public OrganizationApplyEntity getEntity() {
        return this.mEntity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // Returning true tells the base class the change matters and a rebind is needed;
                // false ignores it.
                return this.onChangeEntity((OrganizationApplyEntity)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEntity(OrganizationApplyEntity Entity, int fieldId) {
        switch(fieldId) {
            // Field ID 0 is the whole-object notification, treated like replacing the entity; each
            // other case maps one property to its own bit, for example 72 to 4 for the
            // organization name.
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 29:
                synchronized(this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            case 36:
                synchronized(this) {
                    this.mDirtyFlags |= 32L;
                }

                return true;
            case 66:
                synchronized(this) {
                    this.mDirtyFlags |= 8L;
                }

                return true;
            case 72:
                synchronized(this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            case 77:
                synchronized(this) {
                    this.mDirtyFlags |= 16L;
                }

                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a change that arrives while views
        // are being written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        OrganizationApplyEntity Entity = this.mEntity;
        String entityDescription = null;
        String entityOrgName = null;
        String entityCoverUri = null;
        int entityCoverUriEnityCoverVisibile = 0;
        String entityName = null;
        String entityPhone = null;
        // 127 covers bits 1 through 64. Example: a change to property 72 leaves dirtyFlags at 4;
        // 69 & 4 is nonzero so only the organization name is read and written, while 97 & 4 is
        // zero so the description is left alone.
        if((127L & dirtyFlags) != 0L) {
            // Each getter runs only when the entity exists; with a null entity the value stays
            // null and is still written to its view.
            if((97L & dirtyFlags) != 0L && Entity != null) {
                entityDescription = Entity.getDescription();
            }

            if((69L & dirtyFlags) != 0L && Entity != null) {
                entityOrgName = Entity.getOrgName();
            }

            if((67L & dirtyFlags) != 0L) {
                if(Entity != null) {
                    entityCoverUri = Entity.getCoverUri();
                }

                // A null entity also leaves entityCoverUri null and so shows the holder; the 0 and
                // 8 chosen below are View.VISIBLE and View.GONE.
                boolean bindingFlag = entityCoverUri == null;
                if((67L & dirtyFlags) != 0L) {
                    if(bindingFlag) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }

                // the holder is shown only while no cover image is set
                entityCoverUriEnityCoverVisibile = bindingFlag?0:8;
            }

            if((73L & dirtyFlags) != 0L && Entity != null) {
                entityName = Entity.getName();
            }

            if((81L & dirtyFlags) != 0L && Entity != null) {
                entityPhone = Entity.getPhone();
            }
        }

        if((67L & dirtyFlags) != 0L) {
            SimpleDraweeAdapter.setImageUri(this.ivCover, entityCoverUri);
            this.layoutHolder.setVisibility(entityCoverUriEnityCoverVisibile);
        }

        if((97L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvDescription, entityDescription);
        }

        if((73L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvName, entityName);
        }

        if((69L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvOrgName, entityOrgName);
        }

        if((81L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.tvPhone, entityPhone);
        }

        executeBindingsOn(splitLine1);
        executeBindingsOn(splitLine2);
        executeBindingsOn(splitLine3);
        executeBindingsOn(splitLine4);
    }

    @NonNull
    public static ActivityApplyOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the caller's parent, so layout params come from
        // root and attachToRoot decides whether the view is added to it.
        return (ActivityApplyOrganizationBinding) DataBindingUtil.<ActivityApplyOrganizationBinding>inflate(inflater, R.layout.activity_apply_organization, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityApplyOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_apply_organization, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityApplyOrganizationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityApplyOrganizationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view, including one with no tag,
        // throws instead of being bound to the wrong views.
        if(!"layout/activity_apply_organization_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityApplyOrganizationBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The four split_line includes sit inside the view at index 1, layoutContent, and take
        // indices 8 to 11.
        sIncludes.setIncludes(1, new String[]{"split_line", "split_line", "split_line", "split_line"}, new int[]{8, 9, 10, 11}, new int[]{R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        // These views have IDs but no bound expressions, so they are found by ID and placed at
        // indices 12 to 16.
        sViewsWithIds.put(R.id.layout_org_name, 12);
        sViewsWithIds.put(R.id.tv_org_name_title, 13);
        sViewsWithIds.put(R.id.list_category, 14);
        sViewsWithIds.put(R.id.list_tag, 15);
        sViewsWithIds.put(R.id.layout_description, 16);
    }
}
