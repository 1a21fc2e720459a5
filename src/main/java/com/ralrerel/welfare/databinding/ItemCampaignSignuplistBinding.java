/*
 * Wraps the item_campaign_signuplist layout, which has no variables and no observed fields. The
 * binding only captures views by id for callers to fill in themselves, and it forwards each
 * binding pass to the included split_line binding. The factories either inflate the layout or
 * check an existing view's root tag. The constructor maps eleven slots, keeps the include and
 * calls invalidateAll, so the include gets its first pass.
 */
package com.ralrerel.welfare.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemCampaignSignuplistBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots are mapped: the root is slot 0, the split_line include is slot 1, and slots
        // 2 to 10 hold the views listed below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"split_line"},
            new int[] {1},
            new int[] {com.ralrerel.welfare.R.layout.split_line});
        // Each id here maps a view with an id to a fixed slot. None of these views has an
        // expression, so executeBindings never updates them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ralrerel.welfare.R.id.drawee_head, 2);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_leader_cup, 3);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_name, 4);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_count, 5);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_gender, 6);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_grade, 7);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.layout_phone, 8);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_phone, 9);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_remarks, 10);
    }
    // views
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeHead;
    @NonNull
    public final android.widget.ImageView ivGender;
    @NonNull
    public final android.widget.ImageView ivGrade;
    @NonNull
    public final android.widget.ImageView ivLeaderCup;
    @NonNull
    public final android.widget.LinearLayout layoutPhone;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding splitLine;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvRemarks;
    // dirty flag
    private  long mDirtyFlags = -1;

    @NonNull
    public static ItemCampaignSignuplistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignSignuplistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id and honours root and
        // attachToRoot.
        return (ItemCampaignSignuplistBinding)android.databinding.DataBindingUtil.<ItemCampaignSignuplistBinding>inflate(inflater, com.ralrerel.welfare.R.layout.item_campaign_signuplist, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCampaignSignuplistBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignSignuplistBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then sent through bind, so the tag check still
        // runs.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.item_campaign_signuplist, null, false), bindingComponent);
    }
    @NonNull
    public static ItemCampaignSignuplistBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemCampaignSignuplistBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/item_campaign_signuplist_0" is accepted. Any other tag,
        // including null, throws a RuntimeException.
        if (!"layout/item_campaign_signuplist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignSignuplistBinding(bindingComponent, view);
    }
    public ItemCampaignSignuplistBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, since nothing in this layout is observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.draweeHead = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.ivGender = (android.widget.ImageView) bindings[6];
        this.ivGrade = (android.widget.ImageView) bindings[7];
        this.ivLeaderCup = (android.widget.ImageView) bindings[3];
        this.layoutPhone = (android.widget.LinearLayout) bindings[8];
        this.splitLine = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[1];
        // splitLine is dereferenced without a null check in invalidateAll, hasPendingBindings and
        // executeBindings, so the layout has to keep the include for these methods to work.
        setContainedBinding(this.splitLine);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is reset, and the views found by id keep their tags.
        this.rootLayout.setTag(null);
        this.tvCount = (android.widget.TextView) bindings[5];
        this.tvName = (android.widget.TextView) bindings[4];
        this.tvPhone = (android.widget.TextView) bindings[9];
        this.tvRemarks = (android.widget.TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag makes hasPendingBindings report true until the next pass
                // clears it.
                mDirtyFlags = 0x1L;
        }
        splitLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include alone is enough to report pending.
        if (splitLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so every call returns false and changes nothing.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered, no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are still cleared under the lock so that hasPendingBindings becomes false,
            // but the snapshot is not used further because the include is the only work.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each pass only forwards to split_line, which runs its own pending bindings.
        executeBindingsOn(splitLine);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
