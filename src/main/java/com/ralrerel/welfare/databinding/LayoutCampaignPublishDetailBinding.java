/*
 * Binds the layout_campaign_publish_detail form. It exposes seven input views (six TextViews and a
 * Switch) as public fields and holds ten SplitLineBinding children for the divider includes nested
 * inside five LinearLayout sections. The constructor maps 23 slots, registers each child with
 * setContainedBinding and then invalidates. invalidateAll, hasPendingBindings and executeBindings
 * each handle the parent's own flag and then go through all ten children in the same fixed order.
 * The form has no variables of its own, so any actual binding work lies with the included
 * dividers.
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
import android.widget.Switch;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class LayoutCampaignPublishDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 23 slots. Each setIncludes call names a container slot, the include tags
        // inside it, the slots their bindings take, and the layout they are inflated from. For
        // example, container slot 3 holds two split_line includes that become slots 9 and 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(3, 
            new String[] {"split_line", "split_line"},
            new int[] {9, 13},
            new int[] {R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(4, 
            new String[] {"split_line", "split_line", "split_line"},
            new int[] {10, 11, 12},
            new int[] {R.layout.split_line, R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(1, 
            new String[] {"split_line", "split_line"},
            new int[] {6, 8},
            new int[] {R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(2, 
            new String[] {"split_line"},
            new int[] {7},
            new int[] {R.layout.split_line});
        sIncludes.setIncludes(5, 
            new String[] {"split_line", "split_line"},
            new int[] {14, 15},
            new int[] {R.layout.split_line, R.layout.split_line});
        // The id'd views take slots 16 to 22, after the ten include slots 6 to 15, so no slot is
        // shared between a plain view and an included binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_contact, 16);
        sViewsWithIds.put(R.id.tv_contact_phone, 17);
        sViewsWithIds.put(R.id.tv_campaign_address, 18);
        sViewsWithIds.put(R.id.tv_signup_endtime, 19);
        sViewsWithIds.put(R.id.tv_gather_datetime, 20);
        sViewsWithIds.put(R.id.tv_gather_address, 21);
        sViewsWithIds.put(R.id.switch_stamped, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Included bindings are named by section and position, not by slot. mboundView11 is the first
     * include in section slot 1 and is read from slot 6.
     */
    @Nullable
    private final SplitLineBinding mboundView11;
    @Nullable
    private final SplitLineBinding mboundView12;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final SplitLineBinding mboundView21;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final SplitLineBinding mboundView31;
    @Nullable
    private final SplitLineBinding mboundView32;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final SplitLineBinding mboundView41;
    @Nullable
    private final SplitLineBinding mboundView42;
    @Nullable
    private final SplitLineBinding mboundView43;
    @NonNull
    private final LinearLayout mboundView5;
    @Nullable
    private final SplitLineBinding mboundView51;
    @Nullable
    private final SplitLineBinding mboundView52;
    @NonNull
    public final Switch switchStamped;
    @NonNull
    public final TextView tvCampaignAddress;
    @NonNull
    public final TextView tvContact;
    @NonNull
    public final TextView tvContactPhone;
    @NonNull
    public final TextView tvGatherAddress;
    @NonNull
    public final TextView tvGatherDatetime;
    @NonNull
    public final TextView tvSignupEndtime;
    // runtime
    private long mDirtyFlags = -1L;

    public LayoutCampaignPublishDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 5 are the root and the section LinearLayouts, slots 6 to 15 are
        // SplitLineBinding objects built for the includes, and slots 16 to 22 are the id'd views.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and each section LinearLayout have their tags cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SplitLineBinding) bindings[6];
        // Makes this binding the child's container, so the child's rebinds are driven through this
        // binding's pass.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (SplitLineBinding) bindings[8];
        setContainedBinding(this.mboundView12);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (SplitLineBinding) bindings[7];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Section 3's two includes are stored out of slot order: mboundView31 comes from slot 9
        // and mboundView32 from slot 13.
        this.mboundView31 = (SplitLineBinding) bindings[9];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (SplitLineBinding) bindings[13];
        setContainedBinding(this.mboundView32);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (SplitLineBinding) bindings[10];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (SplitLineBinding) bindings[11];
        setContainedBinding(this.mboundView42);
        this.mboundView43 = (SplitLineBinding) bindings[12];
        setContainedBinding(this.mboundView43);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (SplitLineBinding) bindings[14];
        setContainedBinding(this.mboundView51);
        this.mboundView52 = (SplitLineBinding) bindings[15];
        setContainedBinding(this.mboundView52);
        this.switchStamped = (Switch) bindings[22];
        this.tvCampaignAddress = (TextView) bindings[18];
        this.tvContact = (TextView) bindings[16];
        this.tvContactPhone = (TextView) bindings[17];
        this.tvGatherAddress = (TextView) bindings[21];
        this.tvGatherDatetime = (TextView) bindings[20];
        this.tvSignupEndtime = (TextView) bindings[19];
        setRootTag(root);
        // Runs last because invalidateAll calls into all ten child fields, which must already be
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The parent flag is set first under the lock. The children are then invalidated
                // outside it, each under its own lock.
                mDirtyFlags = 0x1L;
        }
        // Cascades so that each divider also rebinds from scratch on the next pass.
        mboundView11.invalidateAll();
        mboundView21.invalidateAll();
        mboundView12.invalidateAll();
        mboundView31.invalidateAll();
        mboundView41.invalidateAll();
        mboundView42.invalidateAll();
        mboundView43.invalidateAll();
        mboundView32.invalidateAll();
        mboundView51.invalidateAll();
        mboundView52.invalidateAll();
        // One request on the parent covers the children, because executeBindings runs them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The parent's own flag is checked first. The first child that reports pending work
            // then returns true, and false is returned only when the parent and all ten children
            // are clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        if (mboundView43.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView52.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The form declares no variables, so this returns false for any id.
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
            // Takes and zeroes the parent mask under the lock before touching the children.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each divider's pending bindings in the same order that invalidateAll uses.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView42);
        executeBindingsOn(mboundView43);
        executeBindingsOn(mboundView32);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView52);
    }


    @NonNull
    public static LayoutCampaignPublishDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignPublishDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutCampaignPublishDetailBinding)DataBindingUtil.<LayoutCampaignPublishDetailBinding>inflate(inflater, R.layout.layout_campaign_publish_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutCampaignPublishDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignPublishDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then passed through bind for the tag check.
        return bind(inflater.inflate(R.layout.layout_campaign_publish_detail, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutCampaignPublishDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCampaignPublishDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not tagged as layout_campaign_publish_detail. The thrown message
        // includes the tag it found, which may be null.
        if (!"layout/layout_campaign_publish_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCampaignPublishDetailBinding(bindingComponent, view);
    }
}
