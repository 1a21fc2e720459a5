/*
 * Holds typed references to the views of the user-info settings screen, looked up once when a
 * layout root is bound. Every static inflate or bind path ends in the constructor, which asks
 * mapBindings for one slot per mapped id and casts each slot to its field type. No variables or
 * observable fields are bound, so the dirty flags only record whether a rebind is pending, and
 * executeBindings has no views to update.
 */
package com.talletia.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.settings.R;

public class ActivityUserInfoSettingsBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 belongs to the
        // root, so ids use 1 to 15. Each number must match the cast in the constructor, e.g.
        // R.id.birthday is put at 11 and is read as bindings[11].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_icon, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.layout_nick, 4);
        sViewsWithIds.put(R.id.nick, 5);
        sViewsWithIds.put(R.id.layout_name, 6);
        sViewsWithIds.put(R.id.name, 7);
        sViewsWithIds.put(R.id.layout_gender, 8);
        sViewsWithIds.put(R.id.gender, 9);
        sViewsWithIds.put(R.id.layout_birthday, 10);
        sViewsWithIds.put(R.id.birthday, 11);
        sViewsWithIds.put(R.id.layout_company, 12);
        sViewsWithIds.put(R.id.company, 13);
        sViewsWithIds.put(R.id.layout_description, 14);
        sViewsWithIds.put(R.id.description, 15);
    }
    /**
     * Starts with every bit set so the binding counts as pending; the constructor's invalidateAll
     * narrows it to 0x1 and executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView birthday;
    @NonNull
    public final TextView company;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView gender;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView icon;
    @NonNull
    public final LinearLayout layoutBirthday;
    @NonNull
    public final LinearLayout layoutCompany;
    @NonNull
    public final LinearLayout layoutDescription;
    @NonNull
    public final LinearLayout layoutGender;
    @NonNull
    public final LinearLayout layoutIcon;
    @NonNull
    public final LinearLayout layoutName;
    @NonNull
    public final LinearLayout layoutNick;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView nick;
    @NonNull
    public final Toolbar toolbar;

    public ActivityUserInfoSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 16 slots, the root plus 15 ids; a view of another type under one of these ids
        // makes its cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.birthday = (TextView) bindings[11];
        this.company = (TextView) bindings[13];
        this.description = (TextView) bindings[15];
        this.gender = (TextView) bindings[9];
        this.icon = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.layoutBirthday = (LinearLayout) bindings[10];
        this.layoutCompany = (LinearLayout) bindings[12];
        this.layoutDescription = (LinearLayout) bindings[14];
        this.layoutGender = (LinearLayout) bindings[8];
        this.layoutIcon = (LinearLayout) bindings[2];
        this.layoutName = (LinearLayout) bindings[6];
        this.layoutNick = (LinearLayout) bindings[4];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Drops the root's layout tag, which bind() checked, now that the views are mapped.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[7];
        this.nick = (TextView) bindings[5];
        this.toolbar = (Toolbar) bindings[1];
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the one dirty bit under the lock and schedules the rebind outside it; with no
        // variables, 0x1 is the only flag used.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * No layout variables exist, so every variableId is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * No observable fields are registered, so change notifications never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock so an invalidateAll racing with this call is
        // not lost; nothing depends on the flags, so no view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
        public static ActivityUserInfoSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ActivityUserInfoSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // The layout resource comes from the com.ralrerel.welfare R class, while the view ids come
            // from com.talletia.settings R; both must refer to the same layout.
            return (ActivityUserInfoSettingsBinding)DataBindingUtil.<ActivityUserInfoSettingsBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_user_info_settings, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static ActivityUserInfoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater,  DataBindingUtil.getDefaultComponent());
        }
        /**
         * Inflates with no parent, then goes through bind, so the inflated root must carry the
         * expected layout tag: inflate(inflater) → inflate(inflater, default component) →
         * bind(view, component) → constructor.
         */
        @NonNull
        public static ActivityUserInfoSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_user_info_settings, null, false), bindingComponent);
        }
        @NonNull
        public static ActivityUserInfoSettingsBinding bind(@NonNull View view) {
            return bind(view,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ActivityUserInfoSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // Any tag other than the layout's own string, including no tag at all, throws
            // RuntimeException quoting the actual tag, e.g. "view tag isn't correct on view:null".
            if (!"layout/activity_user_info_settings_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ActivityUserInfoSettingsBinding(bindingComponent, view);
        }
}
