/*
 * Binds the campaign registration bottom bar: a root LinearLayout holding two split_line divider
 * includes and two DrawableCenterTextView controls for sign-up and comment. The constructor maps
 * five slots, registers both divider bindings as children and invalidates. invalidateAll,
 * hasPendingBindings and executeBindings each handle the parent's own flag and then pass through
 * to the two dividers. There are no variables here, so the only binding work comes from the
 * included dividers.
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
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.DrawableCenterTextView;

public class LayoutCampaignRegisterBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots. The include set is keyed by slot 0, because both split_line tags sit
        // directly in the root, and their bindings take slots 1 and 2. The id'd text views follow
        // at 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"split_line", "split_line"},
            new int[] {1, 2},
            new int[] {R.layout.split_line, R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_bottom_bar_signup, 3);
        sViewsWithIds.put(R.id.tv_bottom_bar_comment, 4);
    }
    // views
    @Nullable
    private final SplitLineBinding mboundView0;
    /**
     * This is the root layout from slot 0, whatever its name suggests. mboundView0 and
     * mboundView02 are the two divider bindings from slots 1 and 2.
     */
    @NonNull
    private final LinearLayout mboundView01;
    @Nullable
    private final SplitLineBinding mboundView02;
    @NonNull
    public final DrawableCenterTextView tvBottomBarComment;
    @NonNull
    public final DrawableCenterTextView tvBottomBarSignup;
    // runtime
    private long mDirtyFlags = -1L;

    public LayoutCampaignRegisterBottomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns the 5-slot array. For example, R.id.tv_bottom_bar_comment is registered as 4, so
        // bindings[4] becomes tvBottomBarComment.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (SplitLineBinding) bindings[1];
        // Each divider binding is registered as a child right after it is read, so its rebinds go
        // through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done. setRootTag then links this binding to the
        // root view.
        this.mboundView01.setTag(null);
        this.mboundView02 = (SplitLineBinding) bindings[2];
        setContainedBinding(this.mboundView02);
        this.tvBottomBarComment = (DrawableCenterTextView) bindings[4];
        this.tvBottomBarSignup = (DrawableCenterTextView) bindings[3];
        setRootTag(root);
        // Runs after all fields are set, because invalidateAll calls into both divider bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the single bit this binding uses. Both values count
                // as pending.
                mDirtyFlags = 0x1L;
        }
        // Cascades to both dividers so they rebind fully on the next pass, then schedules that
        // pass once for the whole bar.
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The parent flag is checked first. Each divider is then asked in turn, and the first
            // that reports pending work returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The bar declares no variables, so this returns false for any id.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and zeroes the mask under the lock, so an invalidateAll that arrives
            // afterwards sets the flag again and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of both dividers in the same order that invalidateAll uses.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }


    @NonNull
    public static LayoutCampaignRegisterBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignRegisterBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCampaignRegisterBottomBinding)DataBindingUtil.<LayoutCampaignRegisterBottomBinding>inflate(inflater, R.layout.layout_campaign_register_bottom, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutCampaignRegisterBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignRegisterBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, then validates the root through bind.
        return bind(inflater.inflate(R.layout.layout_campaign_register_bottom, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutCampaignRegisterBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignRegisterBottomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as layout_campaign_register_bottom passes. Any other view throws
        // RuntimeException before the constructor maps slots.
        if (!"layout/layout_campaign_register_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCampaignRegisterBottomBinding(bindingComponent, view);
    }
}
