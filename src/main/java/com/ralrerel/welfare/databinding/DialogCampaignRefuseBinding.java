/*
 * Holds typed references to the title, description, refuse text field and two buttons of the
 * dialog_campaign_refuse layout. The static table has no include slots and places five id'd views
 * at indexes 1 to 5. Index 0 is the root FrameLayout. The constructor has mapBindings fill a
 * six-slot array and casts each slot into a field, then marks the binding dirty. Because the
 * layout has no variables and no included layouts, a binding pass only clears the dirty flag. The
 * inflate and bind overloads feed into DataBindingUtil or into the tag-checking bind.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.talletia.commonui.medittext.MaterialEditText;

public class DialogCampaignRefuseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnSure;
    @NonNull
    public final MaterialEditText etRefuse;
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;

    static {
        // No included layouts, so there are no child bindings to invalidate, query or execute.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The five id'd views take slots 1 to 5. With the root in slot 0, this gives the six-slot
        // array used by mapBindings.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_description, 2);
        sViewsWithIds.put(R.id.et_refuse, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_sure, 5);
    }

    public DialogCampaignRefuseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set at first. invalidateAll then resets the flags to 1, so a first pass is
        // still scheduled.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCancel = (Button) bindings[4];
        this.btnSure = (Button) bindings[5];
        this.etRefuse = (MaterialEditText) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's binding tag is cleared once the view is held in mboundView0.
        this.mboundView0.setTag(null);
        this.tvDescription = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, because nothing is bound through expressions.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // With no children to check, the result depends only on whether the local flags are
            // nonzero.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed under the lock. There are no expressions to evaluate
            // afterwards, so a pass has no effect on the views.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogCampaignRefuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCampaignRefuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogCampaignRefuseBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_campaign_refuse, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogCampaignRefuseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCampaignRefuseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent goes through bind, so a view with the wrong root tag is
        // rejected there.
        return bind(inflater.inflate(R.layout.dialog_campaign_refuse, null, false), bindingComponent);
    }

    @NonNull
    public static DialogCampaignRefuseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCampaignRefuseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged "layout/dialog_campaign_refuse_0". Any other tag, including
        // null, throws a RuntimeException.
        if ("layout/dialog_campaign_refuse_0".equals(view.getTag())) {
            return new DialogCampaignRefuseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
