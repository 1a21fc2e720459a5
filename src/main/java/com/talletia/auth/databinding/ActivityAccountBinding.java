/*
 * Holds typed references to the views of the account layout, found once when the binding is built.
 * A static table maps four view ids to slots of the array that mapBindings fills, with slot 0
 * being the root, and the constructor copies each slot into its field. The layout has no
 * variables, so setVariable rejects every id and executeBindings only clears the dirty flags. The
 * static inflate and bind overloads supply the default binding component when none is given, and
 * all of them end in the constructor.
 */
package com.talletia.auth.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talletia.auth.R;

public class ActivityAccountBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers must match the indexes the constructor reads: back 1, sign_in_or_sign_up 2,
        // container 3, third_party_container 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.sign_in_or_sign_up, 2);
        // These ids come from the com.ralrerel.welfare resource class, unlike the first two, so both
        // resource sets must define them.
        sViewsWithIds.put(com.ralrerel.welfare.R.id.container, 3);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.third_party_container, 4);
    }
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 covers the root plus the four mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.back = (android.widget.ImageButton) bindings[1];
        this.container = (android.widget.FrameLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag held the layout marker that bind checks; it is cleared once the
        // views are mapped.
        this.mboundView0.setTag(null);
        this.signInOrSignUp = (android.widget.TextView) bindings[2];
        this.thirdPartyContainer = (android.widget.FrameLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable or observable field can dirty anything
                // else.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so no id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

        @NonNull
    public final android.widget.ImageButton back;
    @NonNull
    public final android.widget.TextView signInOrSignUp;
    @NonNull
    public final android.widget.FrameLayout thirdPartyContainer;
        @Override
        protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset under the same lock that invalidateAll uses; nothing is
            // bound from them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
        /**
         * Starts with all bits set; the constructor's invalidateAll replaces this with 1.
         */
        private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityAccountBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_account, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccountBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from another layout carries a different tag, such as
        // layout/activity_confirm_code_0, and is rejected with a RuntimeException before any cast.
        if (!"layout/activity_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountBinding(bindingComponent, view);
    }
}
