/*
 * Binds the confirm-code screen's layout to typed fields for its toolbar, verification-code field,
 * resend button and complete button, resolving each once through mapBindings in the constructor.
 * The id-to-slot table fills slots 1 to 4, and slot 0 is the CoordinatorLayout root. There are no
 * variables or observable fields, so invalidation sets one dirty bit that executeBindings merely
 * clears, and setVariable and onFieldChange always return false. The inflate and bind overloads
 * fall back to the default binding component and all lead to the tag-checked bind.
 */
package com.talletia.auth.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.talletia.auth.R;

public class ActivityConfirmCodeBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are toolbar 1, verify_code 2, resend 3 and complete 4. The constructor casts each
        // slot to its view type, so a layout with another view type under these ids throws
        // ClassCastException.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.verify_code, 2);
        sViewsWithIds.put(R.id.resend, 3);
        sViewsWithIds.put(R.id.complete, 4);
    }
    @NonNull
    public final android.widget.Button complete;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public ActivityConfirmCodeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 5 is the root plus the four views that have ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.complete = (android.widget.Button) bindings[4];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears the layout marker tag from the root once mapping is done.
        this.mboundView0.setTag(null);
        this.resend = (android.widget.Button) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.verifyCode = (com.talletia.commonui.medittext.MaterialEditText) bindings[2];
        setRootTag(root);
        // Leaves one dirty bit set and asks for a rebind, which only clears it.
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
            // Any nonzero flag means a rebind has been requested but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no binding variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

        @NonNull
    public final android.widget.Button resend;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final com.talletia.commonui.medittext.MaterialEditText verifyCode;
        @Override
        protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The swap happens under the lock, so an invalidation racing with this one is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
        /**
         * All bits start set; the constructor's invalidateAll replaces this with 1.
         */
        private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityConfirmCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConfirmCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout comes from the com.ralrerel.welfare resources, while the view ids come from
        // com.talletia.auth.
        return android.databinding.DataBindingUtil.<ActivityConfirmCodeBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_confirm_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityConfirmCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component, as the one-argument bind does.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConfirmCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout unattached, then checks its root tag through bind.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_confirm_code, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityConfirmCodeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConfirmCodeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other tag, or none, throws before a binding is
        // built.
        if (!"layout/activity_confirm_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfirmCodeBinding(bindingComponent, view);
    }
}
