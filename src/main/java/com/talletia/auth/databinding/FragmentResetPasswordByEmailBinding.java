/*
 * Binds the reset-by-e-mail page's e-mail field, reset button and switch-to-phone button to typed
 * fields with the Android data binding library. The constructor has mapBindings fill a four-slot
 * array from sViewsWithIds, casts each slot, clears the root's layout tag, calls setRootTag and
 * marks the binding dirty. All static inflate and bind overloads end in DataBindingUtil.inflate or
 * in the tag-checked bind, with the default component when none is given. mDirtyFlags is guarded
 * by the object's lock and shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.talletia.auth.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talletia.auth.R;

/**
 * Binding for the reset-by-e-mail page: e-mail field, reset button and the switch to the phone
 * page, with no variables.
 */
public class FragmentResetPasswordByEmailBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.email, 1);
        sViewsWithIds.put(R.id.reset, 2);
        // resetWithPhone takes slot 3, the highest, so the constructor asks for four slots.
        sViewsWithIds.put(R.id.reset_with_phone, 3);
    }
    // views
    @NonNull
    public final com.talletia.commonui.medittext.MaterialEditText email;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.Button reset;
    @NonNull
    public final android.widget.Button resetWithPhone;

    /**
     * Starts with every bit set, so the binding reports pending work until executeBindings first
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentResetPasswordByEmailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root 0 plus ids 1 to 3; a cast fails if the layout's view at an id has a
        // different type.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.email = (com.talletia.commonui.medittext.MaterialEditText) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag checked in bind; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.reset = (android.widget.Button) bindings[2];
        this.resetWithPhone = (android.widget.Button) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings is scheduled once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; the lock above is released first so the rebind can take it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // For example -1 after construction or 1 after invalidateAll both return true;
                // only the 0 left by executeBindings gives false.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentResetPasswordByEmailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPasswordByEmailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil.inflate does both steps, and attachToRoot decides
        // whether the root is added to the parent.
        return android.databinding.DataBindingUtil.<FragmentResetPasswordByEmailBinding>inflate(inflater, com.ralrerel.welfare.R.layout.fragment_reset_password_by_email, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentResetPasswordByEmailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPasswordByEmailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and attachToRoot false, so the root is built on its own before the tag check
        // in bind.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.fragment_reset_password_by_email, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentResetPasswordByEmailBinding bind(@NonNull android.view.View view) {
        // Uses the default binding component, which may be null; it is passed on to the
        // constructor unchanged.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentResetPasswordByEmailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view fails fast.
        if (!"layout/fragment_reset_password_by_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentResetPasswordByEmailBinding(bindingComponent, view);
    }
}
