/*
 * Holds typed references to the views of the dialog_add_person layout and keeps two nested
 * split_line bindings in step with it. A static table maps include slots and view ids to indexes
 * in a nine-slot array. The constructor has mapBindings fill that array, casts each slot into a
 * field, clears the container tags and marks everything dirty. invalidateAll, hasPendingBindings
 * and executeBindings each handle the local dirty flag and then pass the call on to both nested
 * bindings. Every inflate and bind overload ends either in DataBindingUtil or in bind, which
 * checks the root tag before constructing.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class DialogAddPersonBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etUserName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final SplitLineBinding mboundView11;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final SplitLineBinding mboundView21;
    private long mDirtyFlags;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvContinueAdd;

    static {
        // Nine slots in total: 0 to 2 are the tagged containers, 3 and 4 are the included
        // split_line layouts, and 5 to 8 are the id'd views.
        sIncludes = new IncludedLayouts(9);
        // The container in slot 2 includes one split_line, which lands in slot 4 as mboundView21.
        // The next line does the same for container 1, whose split_line lands in slot 3 as
        // mboundView11.
        sIncludes.setIncludes(2, new String[]{"split_line"}, new int[]{4}, new int[]{R.layout.split_line});
        sIncludes.setIncludes(1, new String[]{"split_line"}, new int[]{3}, new int[]{R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        // Views found by resource id take slots 5 to 8, which become the public etPhone,
        // etUserName, tvContinueAdd and tvConfirm fields.
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.et_user_name, 6);
        sViewsWithIds.put(R.id.tv_continue_add, 7);
        sViewsWithIds.put(R.id.tv_confirm, 8);
    }

    public DialogAddPersonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set. invalidateAll below lowers it to 1, which is still nonzero,
        // so the first pass runs executeBindings.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etPhone = (EditText) bindings[5];
        this.etUserName = (EditText) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The container is now held in a field, so its binding tag from the layout is cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SplitLineBinding) bindings[3];
        // Registers the included binding as a child, so it rebinds together with this one.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (SplitLineBinding) bindings[4];
        setContainedBinding(this.mboundView21);
        this.tvConfirm = (TextView) bindings[8];
        this.tvContinueAdd = (TextView) bindings[7];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can look it up
        // later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, because the layout declares no variables.
            this.mDirtyFlags = 1;
        }
        // Also invalidates both included split_line bindings, so they rebind in the same pass.
        this.mboundView11.invalidateAll();
        this.mboundView21.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding still counts as pending while either child has work, even when its own flags
        // are clear.
        if (this.mboundView11.hasPendingBindings() || this.mboundView21.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The layout has no variables, so every id is rejected by returning false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags under the lock. An invalidate that arrives after this
            // point sets a fresh flag and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass only runs the two child bindings.
        executeBindingsOn(this.mboundView11);
        executeBindingsOn(this.mboundView21);
    }

    @NonNull
    public static DialogAddPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogAddPersonBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_add_person, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAddPersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.dialog_add_person, null, false), bindingComponent);
    }

    @NonNull
    public static DialogAddPersonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddPersonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/dialog_add_person_0". Any other tag, including null,
        // throws.
        if ("layout/dialog_add_person_0".equals(view.getTag())) {
            return new DialogAddPersonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
