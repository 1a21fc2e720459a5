/*
 * Holds typed references to the views of the "mine" fragment layout: cover and icon images, nick
 * and description text, a settings button and a frame container. Each inflate or bind path reaches
 * the constructor, which maps seven slots and casts them to their fields; no variables are bound,
 * so the dirty flags only mark a pending rebind.
 */
package com.talletia.settings.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.settings.R;

public class FragmentMineBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the constructor; container is the only id taken
        // from the com.ralrerel.welfare R class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cover, 1);
        sViewsWithIds.put(R.id.settings, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.nick, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.container, 6);
    }
    /**
     * Begins fully set so the binding is pending; invalidateAll in the constructor sets it to 0x1
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView cover;
    @NonNull
    public final TextView description;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView icon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView nick;
    @NonNull
    public final ImageButton settings;

    public FragmentMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: slot 0 is the root LinearLayout, and slots 1 to 6 follow sViewsWithIds,
        // e.g. container is read as bindings[6] because its id was put at 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[6];
        this.cover = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.description = (TextView) bindings[5];
        this.icon = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind() checks, once mapping has used it.
        this.mboundView0.setTag(null);
        this.nick = (TextView) bindings[4];
        this.settings = (ImageButton) bindings[2];
        // Links this binding to the root so it can be fetched from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps a concurrent invalidateAll from being
        // lost; no view depends on them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
        public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
            // Inflates fragment_mine from the com.ralrerel.welfare resources through
            // DataBindingUtil, attaching to root only when attachToRoot is true.
            return (FragmentMineBinding)DataBindingUtil.<FragmentMineBinding>inflate(inflater, com.ralrerel.welfare.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
        }
        @NonNull
        public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
            // Inflates without a parent and hands the view to bind, so a layout lacking the
            // expected root tag fails there.
            return bind(inflater.inflate(com.ralrerel.welfare.R.layout.fragment_mine, null, false), bindingComponent);
        }
        @NonNull
        public static FragmentMineBinding bind(@NonNull View view) {
            return bind(view,  DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
            // Only the tag "layout/fragment_mine_0" is accepted; a missing or different tag throws
            // RuntimeException naming the tag found, so a wrong view never reaches the
            // constructor's casts.
            if (!"layout/fragment_mine_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new FragmentMineBinding(bindingComponent, view);
        }
}
