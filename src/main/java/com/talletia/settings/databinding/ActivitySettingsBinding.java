/*
 * Gives typed access to the settings layout's views. The constructor finds the toolbar, four row
 * layouts, two tip texts and the logout button once, by the ids in sViewsWithIds, and keeps them
 * in final fields. The layout declares no variables, so setVariable refuses everything and a
 * rebind pass only clears the dirty flag. Callers either inflate the layout or wrap an already
 * inflated root with bind.
 */
package com.talletia.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.settings.R;

public class ActivitySettingsBinding extends ViewDataBinding {

    // views 具有id的创建数组集合
    private static final SparseIntArray sViewsWithIds;
    // 根布局 {@link android.support.design.widget.CoordinatorLayout}
    private final CoordinatorLayout mboundView0;
    public final TextView cacheTip;
    public final TextView checkVersionTip;
    public final LinearLayout layoutAbout;
    public final LinearLayout layoutCheckVersion;
    public final LinearLayout layoutCleanCache;
    public final LinearLayout layoutFeedBack;
    public final Button logout;
    public final Toolbar toolbar;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to array indexes 1 to 8, with index 0 reserved for the root; the constructor
        // must cast the same index for each view, e.g. bindings[8] is the logout Button and
        // bindings[3] is cacheTip.
        sViewsWithIds.put(R.id.toolbar, 1);  // 绑定ID
        sViewsWithIds.put(R.id.layout_clean_cache, 2);
        sViewsWithIds.put(R.id.cache_tip, 3);
        sViewsWithIds.put(R.id.layout_check_version, 4);
        sViewsWithIds.put(R.id.check_version_tip, 5);
        sViewsWithIds.put(R.id.layout_feed_back, 6);
        sViewsWithIds.put(R.id.layout_about, 7);
        sViewsWithIds.put(R.id.logout, 8);
    }

    @Nullable
    private static final IncludedLayouts sIncludes = null;  // 包含的layout
    // 待更新绑定的脏标记
    private long mDirtyFlags = -1;


    public ActivitySettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root plus the eight mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cacheTip = (TextView) bindings[3];
        this.checkVersionTip = (TextView) bindings[5];
        this.layoutAbout = (LinearLayout) bindings[7];
        this.layoutCheckVersion = (LinearLayout) bindings[4];
        this.layoutCleanCache = (LinearLayout) bindings[2];
        this.layoutFeedBack = (LinearLayout) bindings[6];
        this.logout = (Button) bindings[8];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clearing the root's layout tag means a later bind() on this same root fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // 请求重新绑定
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the whole binding stale, as there are no variables to track one
            // by one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, because the flag starts at -1 and
            // invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever requests a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under the same lock as invalidateAll keeps an invalidation from
            // being lost between the steps; no view is written afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; with false, root is used
        // only for its layout params.
        return DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so layout_ attributes on the root are not applied until it is
        // added to one; the result still passes through the tag check in bind.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_settings, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the untouched root of activity_settings passes; e.g. the root of activity_about, or
        // this root once bound, throws RuntimeException.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingsBinding(bindingComponent, view);
    }

}
