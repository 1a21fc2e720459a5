/*
 * Wraps the inflated item_my_publish_campaign layout, exposes its views as fields, and drives
 * three included split_line bindings. The constructor maps the view tree into a 12-slot array. It
 * uses the static include table and id table to learn which slot holds which view or nested
 * binding, then marks itself dirty. The class declares no data variables, so invalidation, pending
 * checks and execution only carry a single local flag. Each of these calls is passed on to the
 * three nested bindings in the order top, bottom, middle.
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
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

public class ItemMyPublishCampaignBinding extends ViewDataBinding {
    /**
     * Filled in the static block: slot 0 owns two split_line includes and slot 1 owns one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 5 to 11, for views found by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeCampaign;
    @NonNull
    public final LinearLayout layoutCampaignDetail;
    @NonNull
    public final LinearLayout layoutCheck;
    /**
     * Nested binding from slot 2, an include placed directly inside the root layout (slot 0).
     */
    @Nullable
    private final SplitLineBinding splitLineTop;
    @NonNull
    private final LinearLayout includedSplitLines;
    /**
     * Nested binding from slot 3, the second include inside the root layout.
     */
    @Nullable
    private final SplitLineBinding splitLineBottom;
    /**
     * Nested binding from slot 4, the include that sits inside layoutCheck (slot 1) rather than
     * the root.
     */
    @Nullable
    private final SplitLineBinding splitLineMiddle;
    @NonNull
    public final TextView tvCampaignCheck;
    @NonNull
    public final TextView tvCampaignDate;
    @NonNull
    public final TextView tvCampaignShowSign;
    @NonNull
    public final TextView tvCampaignSign;
    @NonNull
    public final TextView tvCampaignTitle;
    /**
     * Nonzero means a pass is pending. invalidateAll sets it to 1 and executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags;

    public ItemMyPublishCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the binding counts as pending from the start, until invalidateAll
        // narrows the flag to 1.
        this.mDirtyFlags = -1L;
        // The count 12 is the highest slot plus one. Slots 0 and 1 come from binding tags, slots 2
        // to 4 become SplitLineBinding objects via sIncludes, and slots 5 to 11 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.draweeCampaign = (SimpleDraweeView) bindings[6];
        this.layoutCampaignDetail = (LinearLayout) bindings[5];
        this.layoutCheck = (LinearLayout) bindings[1];
        // A tagged view has its tag cleared once it is mapped, which leaves the view tag free for
        // other use.
        this.layoutCheck.setTag((Object) null);
        this.splitLineTop = (SplitLineBinding) bindings[2];
        // Registering the include as contained routes its rebind requests through this binding.
        this.setContainedBinding(this.splitLineTop);
        this.includedSplitLines = (LinearLayout) bindings[0];
        this.includedSplitLines.setTag((Object) null);
        this.splitLineBottom = (SplitLineBinding) bindings[3];
        this.setContainedBinding(this.splitLineBottom);
        this.splitLineMiddle = (SplitLineBinding) bindings[4];
        this.setContainedBinding(this.splitLineMiddle);
        this.tvCampaignCheck = (TextView) bindings[9];
        this.tvCampaignDate = (TextView) bindings[8];
        this.tvCampaignShowSign = (TextView) bindings[11];
        this.tvCampaignSign = (TextView) bindings[10];
        this.tvCampaignTitle = (TextView) bindings[7];
        // Stores this binding on the root view so it can be looked up from the view later.
        this.setRootTag(root);
        // Must come last, because it calls into the three nested bindings, which are only assigned
        // above.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // Each include is invalidated as well, since hasPendingBindings and executeBindings depend
        // on their state and not only on this flag.
        this.splitLineTop.invalidateAll();
        this.splitLineBottom.invalidateAll();
        this.splitLineMiddle.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Checks the includes in a fixed order and returns at the first one with work. When every
        // flag is zero, the result is false.
        if (this.splitLineTop.hasPendingBindings()) {
            return true;
        } else if (this.splitLineBottom.hasPendingBindings()) {
            return true;
        } else if (this.splitLineMiddle.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local flag is only read and cleared under the lock; this class writes no view values
        // of its own.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Runs each nested binding's pending work right away, in top, bottom, middle order.
        executeBindingsOn(this.splitLineTop);
        executeBindingsOn(this.splitLineBottom);
        executeBindingsOn(this.splitLineMiddle);
    }

    @NonNull
    public static ItemMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemMyPublishCampaignBinding) DataBindingUtil.inflate(inflater, R.layout.item_my_publish_campaign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyPublishCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, so no parent layout params are applied to the root, and
        // then checks the tag through bind.
        return bind(inflater.inflate(R.layout.item_my_publish_campaign, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ItemMyPublishCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMyPublishCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose root tag is not this layout's marker, such as a root inflated from
        // another layout, is rejected with a RuntimeException showing the tag found.
        if (!"layout/item_my_publish_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ItemMyPublishCampaignBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The arguments are the parent slot, the include tag names, the slots the resulting
        // bindings take, and the layout each include inflates.
        sIncludes.setIncludes(0, new String[]{"split_line", "split_line"}, new int[]{2, 3}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(1, new String[]{"split_line"}, new int[]{4}, new int[]{R.layout.split_line});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_campaign_detail, 5);
        sViewsWithIds.put(R.id.drawee_campaign, 6);
        sViewsWithIds.put(R.id.tv_campaign_title, 7);
        sViewsWithIds.put(R.id.tv_campaign_date, 8);
        sViewsWithIds.put(R.id.tv_campaign_check, 9);
        sViewsWithIds.put(R.id.tv_campaign_sign, 10);
        sViewsWithIds.put(R.id.tv_campaign_show_sign, 11);
    }
}
