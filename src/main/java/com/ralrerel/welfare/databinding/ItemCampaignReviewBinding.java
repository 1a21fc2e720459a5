/*
 * Binds a campaign review list item to typed view fields: a checkbox, a button, a head image with
 * a cup icon, and three person text views, plus a split-line layout included in the root. No
 * fields are observed and no variables are declared, so the only dirty state is one
 * full-invalidation bit. executeBindings just clears that bit and runs the nested split-line
 * binding. The static inflate and bind overloads create instances, and bind rejects views not
 * tagged for this layout.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

public class ItemCampaignReviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final Button btnStatusChooseBtn;
    @NonNull
    public final CheckBox cbStatusChoose;
    @NonNull
    public final SimpleDraweeView draweeHead;
    @NonNull
    public final RelativeLayout headImageView;
    @NonNull
    public final ImageView ivLeaderCup;
    /**
     * Holds the included split-line binding from slot 1, registered as a child in the constructor;
     * the root LinearLayout is mboundView01.
     */
    @Nullable
    private final SplitLineBinding mboundView0;
    @NonNull
    public final TextView tvPersonName;
    @NonNull
    public final TextView tvPersonPhone;
    @NonNull
    public final TextView tvPersonRemark;
    /**
     * Starts with all bits set; invalidateAll narrows it to 0x1, the single flag this binding
     * uses.
     */
    private long mDirtyFlags = -1;

    static {
        // Ten slots: the root is 0, the split-line include is 1, and the views with ids are 2 to
        // 9, so the size must match the one given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The split line is included directly inside the root (slot 0), and its binding is stored
        // in slot 1.
        sIncludes.setIncludes(0, new String[]{"split_line"},
                new int[]{1}, new int[]{com.ralrerel.welfare.R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ralrerel.welfare.R.id.cb_status_choose, 2);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.head_image_view, 3);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.drawee_head, 4);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.iv_leader_cup, 5);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.btn_status_choose_btn, 6);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_name, 7);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_phone, 8);
        sViewsWithIds.put(com.ralrerel.welfare.R.id.tv_person_remark, 9);
    }

    public ItemCampaignReviewBinding(@NonNull DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has no cases to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnStatusChooseBtn = (Button) bindings[6];
        this.cbStatusChoose = (CheckBox) bindings[2];
        this.draweeHead = (SimpleDraweeView) bindings[4];
        this.headImageView = (RelativeLayout) bindings[3];
        this.ivLeaderCup = (ImageView) bindings[5];
        this.mboundView0 = (SplitLineBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvPersonName = (TextView) bindings[7];
        this.tvPersonPhone = (TextView) bindings[8];
        this.tvPersonRemark = (TextView) bindings[9];
        setRootTag(root);
        // invalidate flag to trigger bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The nested split line is invalidated too, so a full pass also refreshes it.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding's flag is set or the nested split line still has work.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so no field change requests a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing inside the lock means an invalidation arriving during the nested pass sets
            // the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }

    @NonNull
    public static ItemCampaignReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemCampaignReviewBinding>inflate(inflater, com.ralrerel.welfare.R.layout.item_campaign_review, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCampaignReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflate, after which bind validates the tag.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.item_campaign_review, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCampaignReviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCampaignReviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // For example, passing the root of item_campaign_show_sign fails here, because its tag
        // names that other layout.
        if (!"layout/item_campaign_review_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCampaignReviewBinding(bindingComponent, view);
    }
}
