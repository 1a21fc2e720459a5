/*
 * Holds typed references to the cover picture, tag-mark container, title and deadline views of
 * item_home_campaign, all reached by id under a LinearLayout root. The layout binds no variables,
 * so nothing is written into these views here; callers fill them through the public fields.
 * Instances come from the inflate overloads or from bind, which checks the root tag before the
 * constructor maps the views and queues the first, empty rebind.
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

/**
 * Binding of item_home_campaign: cover with tag marks, title and sign-up deadline of a campaign.
 */
public class ItemHomeCampaignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView draweeCampaign;
    @NonNull
    public final LinearLayout layoutCampaignMark;
    @NonNull
    public final TextView tvCampaignDeadline;
    @NonNull
    public final TextView tvCampaignTitle;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemHomeCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0 and the views found by id at 1-4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.draweeCampaign = (SimpleDraweeView) bindings[1];
        // layoutCampaignMark is typed as LinearLayout, so the view with that id in the XML must be
        // one, or this cast fails.
        this.layoutCampaignMark = (LinearLayout) bindings[2];
        // Slots follow the id map rather than the order of the fields: the deadline is 4 and the
        // title is 3.
        this.tvCampaignDeadline = (TextView) bindings[4];
        this.tvCampaignTitle = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root's layout tag is cleared, bind rejects this view if it is called on it
        // again.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only a non-zero value matters; no flag is tested bit by bit in this class.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the queued pass has run executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared for this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing happen in one locked block, so an invalidateAll from elsewhere
            // is not lost in between.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemHomeCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflating under the parent applies the root's layout attributes; attachToRoot decides
        // whether the view is added.
        return DataBindingUtil.<ItemHomeCampaignBinding>inflate(inflater, R.layout.item_home_campaign, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHomeCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached with a null parent, then routed through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_home_campaign, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHomeCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag raises a RuntimeException showing what the view carries.
        if (!"layout/item_home_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeCampaignBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the constructor; the array mapBindings returns is
        // sized 5 to hold slot 4.
        sViewsWithIds.put(R.id.drawee_campaign, 1);
        sViewsWithIds.put(R.id.layout_campaign_mark, 2);
        sViewsWithIds.put(R.id.tv_campaign_title, 3);
        sViewsWithIds.put(R.id.tv_campaign_deadline, 4);
    }
}
