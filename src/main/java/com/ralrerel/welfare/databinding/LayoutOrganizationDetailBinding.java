/*
 * Binds the organization detail layout. The constructor maps the inflated view tree into a 36-slot
 * array and keeps three kinds of fields: tagged container views, fifteen views found by id, and
 * fourteen included bindings (twelve split lines and two section heads). The includes are
 * registered as children. No variables are bound here, so all refresh work is forwarded to those
 * children. One dirty-flag word, guarded by synchronized(this), links the calls: invalidateAll and
 * the two change callbacks set bits, hasPendingBindings reads them along with the children's
 * state, and executeBindings clears them before driving each child. The static inflate and bind
 * helpers build instances, and bind checks the root tag before calling the constructor.
 */
package com.ralrerel.welfare.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrerel.welfare.R;

public class LayoutOrganizationDetailBinding extends android.databinding.ViewDataBinding  {

    /**
     * For each container slot, lists the layouts included inside it and the binding slots that
     * receive their bindings; all numbers are indexes into the array that mapBindings fills.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 36 matches the array size passed to mapBindings: slots 0-6 are the root and the tagged
        // containers, 7-20 hold included bindings, and 21-35 hold the views found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(36);
        // Container slot 3 (layoutOrgCampaign) holds two split_line includes whose bindings land
        // in slots 13 and 16, which the constructor reads back as mboundView3 and mboundView31.
        sIncludes.setIncludes(3, 
            new String[] {"split_line", "split_line"},
            new int[] {13, 16},
            new int[] {R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(2, 
            new String[] {"split_line", "split_line"},
            new int[] {11, 12},
            new int[] {R.layout.split_line, R.layout.split_line});
        // Container slot 1 holds four split lines in slots 7 to 10, read back in order as
        // mboundView11, mboundView12, mboundView13 and mboundView14.
        sIncludes.setIncludes(1, 
            new String[] {"split_line", "split_line", "split_line", "split_line"},
            new int[] {7, 8, 9, 10},
            new int[] {R.layout.split_line, R.layout.split_line, R.layout.split_line, R.layout.split_line});
        // Container slot 4 mixes kinds: the section head binding goes to slot 14
        // (layoutSectionOrgCampaign) and its split line to slot 15 (mboundView41).
        sIncludes.setIncludes(4, 
            new String[] {"layout_section_head", "split_line"},
            new int[] {14, 15},
            new int[] {R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(5, 
            new String[] {"split_line", "split_line"},
            new int[] {17, 20},
            new int[] {R.layout.split_line, R.layout.split_line});
        // Container slot 6 mirrors slot 4 for the summary section: section head in slot 18
        // (layoutSectionOrgSummary) and split line in slot 19 (mboundView61).
        sIncludes.setIncludes(6, 
            new String[] {"layout_section_head", "split_line"},
            new int[] {18, 19},
            new int[] {R.layout.layout_section_head, R.layout.split_line});
        // Maps each view id to the slot that holds its view; for example, R.id.list_org_summary
        // maps to slot 35, which is read back as listOrgSummary.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawee_origanization_cover, 21);
        sViewsWithIds.put(R.id.tv_origanization_name, 22);
        sViewsWithIds.put(R.id.tv_origanization_read_number, 23);
        sViewsWithIds.put(R.id.layout_admin, 24);
        sViewsWithIds.put(R.id.tv_admin_name, 25);
        sViewsWithIds.put(R.id.layout_phone, 26);
        sViewsWithIds.put(R.id.tv_admin_phone, 27);
        sViewsWithIds.put(R.id.layout_tag, 28);
        sViewsWithIds.put(R.id.tv_origanization_tags, 29);
        sViewsWithIds.put(R.id.layout_organization_member, 30);
        sViewsWithIds.put(R.id.tv_organization_member, 31);
        sViewsWithIds.put(R.id.iv_member_more, 32);
        sViewsWithIds.put(R.id.html_origanization_content, 33);
        sViewsWithIds.put(R.id.list_org_campaign, 34);
        sViewsWithIds.put(R.id.list_org_summary, 35);
    }
    @NonNull
    public final android.widget.LinearLayout layoutContent;
    @NonNull
    public final android.widget.LinearLayout layoutOrgCampaign;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutSectionHeadBinding layoutSectionOrgCampaign;
    @NonNull
    public final android.widget.LinearLayout layoutOrgSummary;
    @Nullable
    public final com.ralrerel.welfare.databinding.LayoutSectionHeadBinding layoutSectionOrgSummary;
    @NonNull
    public final android.widget.ImageView ivMemberMore;
    @NonNull
    public final com.ralrerel.welfare.views.HtmlView htmlOriganizationContent;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView draweeOriganizationCover;
    @NonNull
    public final android.widget.TextView tvAdminName;
    @NonNull
    public final android.widget.TextView tvAdminPhone;
    @NonNull
    public final android.widget.LinearLayout layoutOrganizationMember;
    @NonNull
    public final android.widget.LinearLayout layoutTag;
    @NonNull
    public final android.widget.LinearLayout layoutAdmin;
    @NonNull
    public final android.widget.TextView tvOrganizationMember;
    @NonNull
    public final android.widget.TextView tvOriganizationTags;
    @NonNull
    public final android.widget.LinearLayout layoutPhone;
    @NonNull
    public final android.widget.TextView tvOriganizationReadNumber;
    @NonNull
    public final android.widget.TextView tvOriganizationName;
    @NonNull
    public final android.support.v7.widget.RecyclerView listOrgCampaign;
    @NonNull
    public final android.support.v7.widget.RecyclerView listOrgSummary;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView11;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView12;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView13;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView14;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView2;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView21;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView3;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView31;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView41;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView5;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView51;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @Nullable
    private final com.ralrerel.welfare.databinding.SplitLineBinding mboundView61;

    /**
     * Bit 0x1 marks a change reported by the campaign section head, 0x2 a change from the summary
     * section head, and invalidateAll writes 0x4. Starting with every bit set means the binding
     * counts as pending until its first executeBindings clears the word.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutOrganizationDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local field ids 0 and 1, which onFieldChange maps to the campaign and
        // summary section head bindings.
        super(bindingComponent, root, 2);
        // Walks the view tree once and places each tagged view, id-mapped view and included
        // binding into its slot. The casts below only hold while these slot numbers agree with
        // sIncludes and sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds);
        this.draweeOriganizationCover = (com.facebook.drawee.view.SimpleDraweeView) bindings[21];
        this.htmlOriganizationContent = (com.ralrerel.welfare.views.HtmlView) bindings[33];
        this.ivMemberMore = (android.widget.ImageView) bindings[32];
        this.layoutAdmin = (android.widget.LinearLayout) bindings[24];
        this.layoutContent = (android.widget.LinearLayout) bindings[2];
        // Container views are found through their tag, so the tag is cleared once the view has
        // been stored.
        this.layoutContent.setTag(null);
        this.layoutOrgCampaign = (android.widget.LinearLayout) bindings[3];
        this.layoutOrgCampaign.setTag(null);
        this.layoutOrgSummary = (android.widget.LinearLayout) bindings[5];
        this.layoutOrgSummary.setTag(null);
        this.layoutOrganizationMember = (android.widget.LinearLayout) bindings[30];
        this.layoutPhone = (android.widget.LinearLayout) bindings[26];
        this.layoutSectionOrgCampaign = (com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) bindings[14];
        // Links the include to this binding as a child, so its pending work is driven from this
        // binding's executeBindings.
        setContainedBinding(this.layoutSectionOrgCampaign);
        this.layoutSectionOrgSummary = (com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) bindings[18];
        setContainedBinding(this.layoutSectionOrgSummary);
        this.layoutTag = (android.widget.LinearLayout) bindings[28];
        this.listOrgCampaign = (android.support.v7.widget.RecyclerView) bindings[34];
        this.listOrgSummary = (android.support.v7.widget.RecyclerView) bindings[35];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[7];
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[8];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[9];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[10];
        setContainedBinding(this.mboundView14);
        this.mboundView2 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[11];
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[12];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[13];
        setContainedBinding(this.mboundView3);
        this.mboundView31 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[16];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[15];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[17];
        setContainedBinding(this.mboundView5);
        this.mboundView51 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[20];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView61 = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[19];
        setContainedBinding(this.mboundView61);
        this.tvAdminName = (android.widget.TextView) bindings[25];
        this.tvAdminPhone = (android.widget.TextView) bindings[27];
        this.tvOrganizationMember = (android.widget.TextView) bindings[31];
        this.tvOriganizationName = (android.widget.TextView) bindings[22];
        this.tvOriganizationReadNumber = (android.widget.TextView) bindings[23];
        this.tvOriganizationTags = (android.widget.TextView) bindings[29];
        // Associates the root view with this binding so the binding can later be looked up from
        // the root view.
        setRootTag(root);
        // Forces a first full bind: sets the dirty bits and schedules a rebind for this binding
        // and for every include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value, so any 0x1 or 0x2 bit left by a section head
                // change is replaced by 0x4.
                mDirtyFlags = 0x4L;
        }
        // Each include is invalidated as well, because this binding's own executeBindings only
        // forwards to the includes. Every include field is dereferenced here despite its @Nullable
        // mark, so all fourteen must be present.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        mboundView3.invalidateAll();
        layoutSectionOrgCampaign.invalidateAll();
        mboundView41.invalidateAll();
        mboundView31.invalidateAll();
        mboundView5.invalidateAll();
        layoutSectionOrgSummary.invalidateAll();
        mboundView61.invalidateAll();
        mboundView51.invalidateAll();
        // Schedules executeBindings to run later instead of binding on the spot.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the same lock the writers use. The includes are then asked in
        // turn, and the method stops at the first one that still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionOrgCampaign.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionOrgSummary.hasPendingBindings()) {
            return true;
        }
        if (mboundView61.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        // Reached only when this binding's flags are zero and none of the fourteen includes has
        // pending work.
        return false;
    }
    /**
     * Accepts no variable: returns false for every id and object, so a variable set through this
     * binding is reported as not set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the campaign section head and 1 is the summary section head; any other
        // local id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutSectionOrgCampaign((com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSectionOrgSummary((com.ralrerel.welfare.databinding.LayoutSectionHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutSectionOrgCampaign(com.ralrerel.welfare.databinding.LayoutSectionHeadBinding LayoutSectionOrgCampaign, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and reports a change; any other field id from the campaign
        // section head returns false and leaves the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutSectionOrgSummary(com.ralrerel.welfare.databinding.LayoutSectionHeadBinding LayoutSectionOrgSummary, int fieldId) {
        // Same rule as the campaign handler, but fieldId 0 sets bit 0x2 for the summary section
        // head.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during the pass
        // sets fresh bits instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set Binding Views
        executeBindingsOn(mboundView11);
        // Each executeBindingsOn lets that child apply whatever it has pending. The snapshot above
        // does not decide which children run, so all fourteen are visited on every pass in this
        // fixed order.
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView3);
        executeBindingsOn(layoutSectionOrgCampaign);
        executeBindingsOn(mboundView41);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView5);
        executeBindingsOn(layoutSectionOrgSummary);
        executeBindingsOn(mboundView61);
        executeBindingsOn(mboundView51);
    }

    /**
     * Delegates with the default DataBindingComponent obtained from DataBindingUtil.
     */
    public static LayoutOrganizationDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutOrganizationDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_organization_detail into the given parent (attaching
        // only when attachToRoot is true) and returns the binding for its root.
        return android.databinding.DataBindingUtil.<LayoutOrganizationDetailBinding>inflate(inflater, com.ralrerel.welfare.R.layout.layout_organization_detail, root, attachToRoot, bindingComponent);
    }
    public static LayoutOrganizationDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutOrganizationDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // below applies.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.layout_organization_detail, null, false), bindingComponent);
    }
    public static LayoutOrganizationDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutOrganizationDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout: the root must carry the tag
        // layout/layout_organization_detail_0, otherwise a RuntimeException quoting the found tag
        // is thrown and no binding is created.
        if (!"layout/layout_organization_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutOrganizationDetailBinding(bindingComponent, view);
    }
}
