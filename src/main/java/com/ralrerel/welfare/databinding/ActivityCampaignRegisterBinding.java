/*
 * Binds the campaign register screen's view tree to typed fields. The root is a RelativeLayout
 * with several LinearLayout sections, and each section holds included sub-layouts such as a title,
 * head, detail, section heads, split lines and a bottom bar. Two static tables tell mapBindings
 * which layouts are included under which parent slot and which id-only views fill which slots. The
 * constructor then casts the 39 mapped slots into fields and registers each included binding as a
 * child. A dirty-flag word records pending work: invalidateAll and child change callbacks set
 * bits, and executeBindings clears them and runs every child binding in a fixed order.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.HtmlView;

/**
 * Holds no variables of its own, so all of its binding work is passing invalidation, pending
 * checks and execution down to the 21 included child bindings.
 */
public class ActivityCampaignRegisterBinding extends ViewDataBinding {
    /**
     * Describes, per parent slot, which layouts are included and which slot each included binding
     * takes; sized to the 39 slots used by mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots 33 to 38 for views that have an id but are not included layouts,
     * so mapBindings can place them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 38, placed by id.
     */
    public final Button btnDelete;
    public final HtmlView htmlCampaignDetail;
    public final ImageView icEditor;
    /**
     * Slot 10; the static table puts the bottom include (slot 31) inside this layout.
     */
    public final LinearLayout layoutBottom;
    @Nullable
    public final LayoutCampaignRegisterDetailBinding layoutCampaignDetail;
    @Nullable
    public final LayoutCampaignRegisterHeadBinding layoutCampaignHead;
    @Nullable
    public final LayoutCampaignRegisterBottomBinding layoutCampaignRegisterBottom;
    @Nullable
    public final LayoutCommonTitleBinding layoutCampaignTitle;
    /**
     * Slot 4; contains the split-line bindings in slots 19 and 22.
     */
    public final LinearLayout layoutComment;
    /**
     * Slot 11; contains the single split-line binding in slot 32.
     */
    public final LinearLayout layoutDelete;
    /**
     * Slot 8; contains the split-line bindings in slots 27 and 30.
     */
    public final LinearLayout layoutRecommend;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionCampaignComment;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionCampaignDetail;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionCampaignRecommend;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionCampaignRegister;
    /**
     * Slot 6; contains the split-line bindings in slots 23 and 26.
     */
    public final LinearLayout layoutSignup;
    /**
     * Bits 1 to 128 each stand for one observed child binding (local field ids 0 to 7), and 256
     * marks a full invalidation; zero means nothing is pending here.
     */
    private long mDirtyFlags;
    /**
     * Slot 0, the root RelativeLayout; the title include (slot 12) sits directly under it.
     */
    private final RelativeLayout mboundView0;
    /**
     * Slot 1; hosts the head and detail includes in slots 13 and 14.
     */
    private final LinearLayout mboundView1;
    /**
     * Split line in slot 32, inside layoutDelete.
     */
    @Nullable
    private final SplitLineBinding mboundView11;
    /**
     * Slot 2; hosts split lines in slots 15 and 18.
     */
    private final LinearLayout mboundView2;
    @Nullable
    private final SplitLineBinding mboundView21;
    @Nullable
    private final SplitLineBinding mboundView22;
    /**
     * Slot 3; hosts the detail section head (slot 16) and a split line (slot 17).
     */
    private final LinearLayout mboundView3;
    @Nullable
    private final SplitLineBinding mboundView31;
    @Nullable
    private final SplitLineBinding mboundView4;
    @Nullable
    private final SplitLineBinding mboundView41;
    /**
     * Slot 5; hosts the comment section head (slot 20) and a split line (slot 21).
     */
    private final LinearLayout mboundView5;
    @Nullable
    private final SplitLineBinding mboundView51;
    @Nullable
    private final SplitLineBinding mboundView6;
    @Nullable
    private final SplitLineBinding mboundView61;
    /**
     * Slot 7; hosts the register section head (slot 24) and a split line (slot 25).
     */
    private final LinearLayout mboundView7;
    @Nullable
    private final SplitLineBinding mboundView71;
    @Nullable
    private final SplitLineBinding mboundView8;
    @Nullable
    private final SplitLineBinding mboundView81;
    /**
     * Slot 9; hosts the recommend section head (slot 28) and a split line (slot 29).
     */
    private final LinearLayout mboundView9;
    @Nullable
    private final SplitLineBinding mboundView91;
    public final RecyclerView recycleCampaignComment;
    public final RecyclerView recycleCampaignRecommend;
    public final RecyclerView recycleCampaignRegister;

    static {
        // Capacity 39 matches the highest slot used, 38, plus one. Each setIncludes call takes a
        // parent slot, the layout names, the slots the included bindings fill and their layout
        // ids. For example, parent 5 receives layout_section_head in slot 20 and split_line in
        // slot 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0, new String[]{"layout_common_title"}, new int[]{12}, new int[]{R.layout.layout_common_title});
        sIncludes.setIncludes(3, new String[]{"layout_section_head", "split_line"}, new int[]{16, 17}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(8, new String[]{"split_line", "split_line"}, new int[]{27, 30}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(7, new String[]{"layout_section_head", "split_line"}, new int[]{24, 25}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(6, new String[]{"split_line", "split_line"}, new int[]{23, 26}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(10, new String[]{"layout_campaign_register_bottom"}, new int[]{31}, new int[]{R.layout.layout_campaign_register_bottom});
        sIncludes.setIncludes(1, new String[]{"layout_campaign_register_head", "layout_campaign_register_detail"}, new int[]{13, 14}, new int[]{R.layout.layout_campaign_register_head, R.layout.layout_campaign_register_detail});
        sIncludes.setIncludes(9, new String[]{"layout_section_head", "split_line"}, new int[]{28, 29}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(5, new String[]{"layout_section_head", "split_line"}, new int[]{20, 21}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(2, new String[]{"split_line", "split_line"}, new int[]{15, 18}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(4, new String[]{"split_line", "split_line"}, new int[]{19, 22}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(11, new String[]{"split_line"}, new int[]{32}, new int[]{R.layout.split_line});
        // These six views are found by resource id rather than by tag, which is why their slots
        // sit after the last included-binding slot, 32.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.html_campaign_detail, 33);
        sViewsWithIds.put(R.id.recycle_campaign_comment, 34);
        sViewsWithIds.put(R.id.recycle_campaign_register, 35);
        sViewsWithIds.put(R.id.recycle_campaign_recommend, 36);
        sViewsWithIds.put(R.id.ic_editor, 37);
        sViewsWithIds.put(R.id.btn_delete, 38);
    }

    /**
     * Walks the given root once through mapBindings and fills every final field from the resulting
     * slot array. It needs the root to be the inflated activity_campaign_register tree, and the
     * bind method checks that before calling here.
     */
    public ActivityCampaignRegisterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the count of local observable fields, matching cases 0 to 7 in onFieldChange.
        super(bindingComponent, root, 8);
        // All bits set, though invalidateAll at the end of the constructor overwrites this with
        // 256.
        this.mDirtyFlags = -1;
        // Returns an array indexed by slot, so each cast below depends on the slot numbers in the
        // static tables. If a layout changes without those tables changing, the casts can fail.
        Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        this.btnDelete = (Button) bindings[38];
        this.htmlCampaignDetail = (HtmlView) bindings[33];
        this.icEditor = (ImageView) bindings[37];
        this.layoutBottom = (LinearLayout) bindings[10];
        // Clears the tag that marked this view for mapping once the view is captured in a field.
        this.layoutBottom.setTag(null);
        this.layoutCampaignDetail = (LayoutCampaignRegisterDetailBinding) bindings[14];
        // Registers the included binding as a child so its changes and rebinds are routed through
        // this binding.
        setContainedBinding(this.layoutCampaignDetail);
        this.layoutCampaignHead = (LayoutCampaignRegisterHeadBinding) bindings[13];
        setContainedBinding(this.layoutCampaignHead);
        this.layoutCampaignRegisterBottom = (LayoutCampaignRegisterBottomBinding) bindings[31];
        setContainedBinding(this.layoutCampaignRegisterBottom);
        this.layoutCampaignTitle = (LayoutCommonTitleBinding) bindings[12];
        setContainedBinding(this.layoutCampaignTitle);
        this.layoutComment = (LinearLayout) bindings[4];
        this.layoutComment.setTag(null);
        this.layoutDelete = (LinearLayout) bindings[11];
        this.layoutDelete.setTag(null);
        this.layoutRecommend = (LinearLayout) bindings[8];
        this.layoutRecommend.setTag(null);
        this.layoutSectionCampaignComment = (LayoutSectionHeadBinding) bindings[20];
        setContainedBinding(this.layoutSectionCampaignComment);
        this.layoutSectionCampaignDetail = (LayoutSectionHeadBinding) bindings[16];
        setContainedBinding(this.layoutSectionCampaignDetail);
        this.layoutSectionCampaignRecommend = (LayoutSectionHeadBinding) bindings[28];
        setContainedBinding(this.layoutSectionCampaignRecommend);
        this.layoutSectionCampaignRegister = (LayoutSectionHeadBinding) bindings[24];
        setContainedBinding(this.layoutSectionCampaignRegister);
        this.layoutSignup = (LinearLayout) bindings[6];
        this.layoutSignup.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (SplitLineBinding) bindings[32];
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (SplitLineBinding) bindings[15];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (SplitLineBinding) bindings[18];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (SplitLineBinding) bindings[17];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (SplitLineBinding) bindings[19];
        setContainedBinding(this.mboundView4);
        this.mboundView41 = (SplitLineBinding) bindings[22];
        setContainedBinding(this.mboundView41);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (SplitLineBinding) bindings[21];
        setContainedBinding(this.mboundView51);
        this.mboundView6 = (SplitLineBinding) bindings[23];
        setContainedBinding(this.mboundView6);
        this.mboundView61 = (SplitLineBinding) bindings[26];
        setContainedBinding(this.mboundView61);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (SplitLineBinding) bindings[25];
        setContainedBinding(this.mboundView71);
        this.mboundView8 = (SplitLineBinding) bindings[27];
        setContainedBinding(this.mboundView8);
        this.mboundView81 = (SplitLineBinding) bindings[30];
        setContainedBinding(this.mboundView81);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView91 = (SplitLineBinding) bindings[29];
        setContainedBinding(this.mboundView91);
        this.recycleCampaignComment = (RecyclerView) bindings[34];
        this.recycleCampaignRecommend = (RecyclerView) bindings[36];
        this.recycleCampaignRegister = (RecyclerView) bindings[35];
        // Stores this binding on the root view so later lookups on that view return this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind pass.
        invalidateAll();
    }

    /**
     * Marks this binding and all 21 child bindings for a full rebind, then schedules one pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any bits set earlier by child changes are
            // replaced by the single full-invalidation bit 256.
            this.mDirtyFlags = 256;
        }
        // Each child is invalidated in the same order that executeBindings later runs them.
        this.layoutCampaignTitle.invalidateAll();
        this.layoutCampaignHead.invalidateAll();
        this.layoutCampaignDetail.invalidateAll();
        this.mboundView21.invalidateAll();
        this.layoutSectionCampaignDetail.invalidateAll();
        this.mboundView31.invalidateAll();
        this.mboundView22.invalidateAll();
        this.mboundView4.invalidateAll();
        this.layoutSectionCampaignComment.invalidateAll();
        this.mboundView51.invalidateAll();
        this.mboundView41.invalidateAll();
        this.mboundView6.invalidateAll();
        this.layoutSectionCampaignRegister.invalidateAll();
        this.mboundView71.invalidateAll();
        this.mboundView61.invalidateAll();
        this.mboundView8.invalidateAll();
        this.layoutSectionCampaignRecommend.invalidateAll();
        this.mboundView91.invalidateAll();
        this.mboundView81.invalidateAll();
        this.layoutCampaignRegisterBottom.invalidateAll();
        this.mboundView11.invalidateAll();
        // Defers the actual work; executeBindings runs later rather than inside this call.
        requestRebind();
    }

    /**
     * Reports true when this binding or any child binding still has work pending, and false only
     * when all 22 checks come back clean.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag read is kept inside the lock because onChangeXxx handlers may set bits from
            // another thread.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Child checks are not locked here. The nesting returns false only if every child reports
        // no pending bindings, and falls through to true at the first one that does.
        if (!this.layoutCampaignTitle.hasPendingBindings()) {
            if (!this.layoutCampaignHead.hasPendingBindings()) {
                if (!this.layoutCampaignDetail.hasPendingBindings()) {
                    if (!this.mboundView21.hasPendingBindings()) {
                        if (!this.layoutSectionCampaignDetail.hasPendingBindings()) {
                            if (!this.mboundView31.hasPendingBindings()) {
                                if (!this.mboundView22.hasPendingBindings()) {
                                    if (!this.mboundView4.hasPendingBindings()) {
                                        if (!this.layoutSectionCampaignComment.hasPendingBindings()) {
                                            if (!this.mboundView51.hasPendingBindings()) {
                                                if (!this.mboundView41.hasPendingBindings()) {
                                                    if (!this.mboundView6.hasPendingBindings()) {
                                                        if (!this.layoutSectionCampaignRegister.hasPendingBindings()) {
                                                            if (!this.mboundView71.hasPendingBindings()) {
                                                                if (!this.mboundView61.hasPendingBindings()) {
                                                                    if (!this.mboundView8.hasPendingBindings()) {
                                                                        if (!this.layoutSectionCampaignRecommend.hasPendingBindings()) {
                                                                            if (!this.mboundView91.hasPendingBindings()) {
                                                                                if (!this.mboundView81.hasPendingBindings()) {
                                                                                    if (!this.layoutCampaignRegisterBottom.hasPendingBindings()) {
                                                                                        if (!this.mboundView11.hasPendingBindings()) {
                                                                                            return false;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * This layout declares no variables, so every id is rejected with false and the value is
     * ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Dispatches a change on one observed child binding to its handler by local field id. Ids 0 to
     * 7 map to the bit values 1, 2, 4, 8, 16, 32, 64 and 128. For example, id 3 is the register
     * section head and sets bit 8. Any other id returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutSectionCampaignRecommend((LayoutSectionHeadBinding) object, fieldId);
            case 1:
                return onChangeLayoutCampaignHead((LayoutCampaignRegisterHeadBinding) object, fieldId);
            case 2:
                return onChangeLayoutCampaignDetail((LayoutCampaignRegisterDetailBinding) object, fieldId);
            case 3:
                return onChangeLayoutSectionCampaignRegister((LayoutSectionHeadBinding) object, fieldId);
            case 4:
                return onChangeLayoutCampaignRegisterBottom((LayoutCampaignRegisterBottomBinding) object, fieldId);
            case 5:
                return onChangeLayoutSectionCampaignDetail((LayoutSectionHeadBinding) object, fieldId);
            case 6:
                return onChangeLayoutCampaignTitle((LayoutCommonTitleBinding) object, fieldId);
            case 7:
                return onChangeLayoutSectionCampaignComment((LayoutSectionHeadBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * The handlers below follow the same pattern. Only field id 0 sets the child's bit and returns
     * true; any other field id leaves the flags unchanged and returns false.
     */
    private boolean onChangeLayoutSectionCampaignRecommend(LayoutSectionHeadBinding LayoutSectionCampaignRecommend, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Recommend section head, local field 0, bit 1.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLayoutCampaignHead(LayoutCampaignRegisterHeadBinding LayoutCampaignHead, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 1, bit 2.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeLayoutCampaignDetail(LayoutCampaignRegisterDetailBinding LayoutCampaignDetail, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 2, bit 4.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeLayoutSectionCampaignRegister(LayoutSectionHeadBinding LayoutSectionCampaignRegister, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 3, bit 8.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeLayoutCampaignRegisterBottom(LayoutCampaignRegisterBottomBinding LayoutCampaignRegisterBottom, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 4, bit 16.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeLayoutSectionCampaignDetail(LayoutSectionHeadBinding LayoutSectionCampaignDetail, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 5, bit 32.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeLayoutCampaignTitle(LayoutCommonTitleBinding LayoutCampaignTitle, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 6, bit 64.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeLayoutSectionCampaignComment(LayoutSectionHeadBinding LayoutSectionCampaignComment, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 7, bit 128.
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Clears this binding's pending state and then runs each child binding.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags in one locked step means any change arriving during the
        // pass sets fresh bits for a later pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Children run in the same fixed order used by invalidateAll and hasPendingBindings.
        executeBindingsOn(this.layoutCampaignTitle);
        executeBindingsOn(this.layoutCampaignHead);
        executeBindingsOn(this.layoutCampaignDetail);
        executeBindingsOn(this.mboundView21);
        executeBindingsOn(this.layoutSectionCampaignDetail);
        executeBindingsOn(this.mboundView31);
        executeBindingsOn(this.mboundView22);
        executeBindingsOn(this.mboundView4);
        executeBindingsOn(this.layoutSectionCampaignComment);
        executeBindingsOn(this.mboundView51);
        executeBindingsOn(this.mboundView41);
        executeBindingsOn(this.mboundView6);
        executeBindingsOn(this.layoutSectionCampaignRegister);
        executeBindingsOn(this.mboundView71);
        executeBindingsOn(this.mboundView61);
        executeBindingsOn(this.mboundView8);
        executeBindingsOn(this.layoutSectionCampaignRecommend);
        executeBindingsOn(this.mboundView91);
        executeBindingsOn(this.mboundView81);
        executeBindingsOn(this.layoutCampaignRegisterBottom);
        executeBindingsOn(this.mboundView11);
    }

    /**
     * Uses the app-wide default binding component.
     */
    @NonNull
    public static ActivityCampaignRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate the layout and create the binding, optionally attaching it to
     * the given parent.
     */
    @NonNull
    public static ActivityCampaignRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCampaignRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_campaign_register, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent, using the default binding component.
     */
    @NonNull
    public static ActivityCampaignRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and no attachment, so layout params from a parent are not
     * applied. It then goes through the bind tag check.
     */
    @NonNull
    public static ActivityCampaignRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_campaign_register, null, false), bindingComponent);
    }

    /**
     * Binds an existing view using the default binding component.
     */
    @NonNull
    public static ActivityCampaignRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view, but only if it is the root of this layout.
     */
    @NonNull
    public static ActivityCampaignRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry exactly this tag. Any other tag, including null, leads to the
        // RuntimeException below, with the actual tag in the message.
        if ("layout/activity_campaign_register_0".equals(view.getTag())) {
            return new ActivityCampaignRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
