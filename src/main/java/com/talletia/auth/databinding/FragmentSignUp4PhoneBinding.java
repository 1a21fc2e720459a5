/*
 * Holds typed references to the four views of the phone sign-up layout and runs the data-binding
 * cycle for a layout that declares no variables. The inflate overloads inflate the layout and hand
 * the root to bind. bind checks the layout tag before the constructor maps views by slot, clears
 * the root tag and requests a rebind. setVariable and onFieldChange return false unconditionally,
 * so a rebind only resets the dirty flag. The field set matches the email variant, except the
 * fourth slot holds a switch-to-email button.
 */
package com.talletia.auth.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talletia.auth.R;

public class FragmentSignUp4PhoneBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no include table is passed to mapBindings.
        sIncludes = null;
        // Gives each view id a slot in the bindings array, from 1 to 4, because slot 0 is taken by
        // the root; the casts in the constructor rely on these numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_name, 1);
        sViewsWithIds.put(R.id.password, 2);
        sViewsWithIds.put(R.id.sign_up, 3);
        sViewsWithIds.put(R.id.sign_up_with_email, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.talletia.commonui.medittext.MaterialEditText password;
    @NonNull
    public final android.widget.Button signUp;
    @NonNull
    public final android.widget.Button signUpWithEmail;
    @NonNull
    public final com.talletia.commonui.medittext.MaterialEditText userName;

    /**
     * All bits are set at first, so the binding reads as dirty until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public FragmentSignUp4PhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 5 covers the root and four ids; it, the table and the casts must change
        // together.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done; setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.password = (com.talletia.commonui.medittext.MaterialEditText) bindings[2];
        this.signUp = (android.widget.Button) bindings[3];
        this.signUpWithEmail = (android.widget.Button) bindings[4];
        this.userName = (com.talletia.commonui.medittext.MaterialEditText) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards mDirtyFlags, which is shared with hasPendingBindings and executeBindings.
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
            // No variables exist in this layout, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock; with no bound expressions, nothing is pushed
        // to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentSignUp4PhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignUp4PhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses the layout from the com.ralrerel.welfare R class, not com.talletia.auth.R. The two must
        // refer to the same layout.
        return (FragmentSignUp4PhoneBinding)android.databinding.DataBindingUtil.<FragmentSignUp4PhoneBinding>inflate(inflater, com.ralrerel.welfare.R.layout.fragment_sign_up_4_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSignUp4PhoneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignUp4PhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and bound through bind.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.fragment_sign_up_4_phone, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentSignUp4PhoneBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSignUp4PhoneBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws before any cast, so only a root of this layout
        // is bound.
        if (!"layout/fragment_sign_up_4_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSignUp4PhoneBinding(bindingComponent, view);
    }
}
