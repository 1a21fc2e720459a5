/*
 * Binds the diary detail screen, a RelativeLayout root, to a table of 19 view slots. Six container
 * views (slots 0 to 5) hold eleven included bindings: a title bar, a diary header, a bottom bar,
 * two section heads and six split lines. Slots 17 and 18 hold two recycler views found by id. Five
 * of the included bindings are observed fields, each with its own dirty bit. The split lines are
 * not observed, but they are still invalidated, checked and executed alongside the others. The
 * layout declares no variables, so a pass does nothing but forward work to the eleven child
 * bindings, in one fixed order that invalidateAll, hasPendingBindings and executeBindings share.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrerel.welfare.R;

public class ActivityDiaryDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each setIncludes call names a container slot and places its includes in the given slots.
        // For example, container 3 puts a section head in slot 9 and a split line in slot 10; 19
        // matches the slot count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The root, slot 0, hosts the title bar in slot 6 and the bottom bar in slot 16.
        sIncludes.setIncludes(0, new String[]{"layout_common_title", "layout_diary_detail_bottom"}, new int[]{6, 16}, new int[]{R.layout.layout_common_title, R.layout.layout_diary_detail_bottom});
        // Container 4 has only two split lines, in slots 12 and 15.
        sIncludes.setIncludes(4, new String[]{"split_line", "split_line"}, new int[]{12, 15}, new int[]{R.layout.split_line, R.layout.split_line});
        sIncludes.setIncludes(1, new String[]{"layout_diary_detail_head"}, new int[]{7}, new int[]{R.layout.layout_diary_detail_head});
        // Container 5 mirrors container 3: section head in slot 13, split line in slot 14; the
        // constructor names slot 13 the recommend section.
        sIncludes.setIncludes(5, new String[]{"layout_section_head", "split_line"}, new int[]{13, 14}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(3, new String[]{"layout_section_head", "split_line"}, new int[]{9, 10}, new int[]{R.layout.layout_section_head, R.layout.split_line});
        sIncludes.setIncludes(2, new String[]{"split_line", "split_line"}, new int[]{8, 11}, new int[]{R.layout.split_line, R.layout.split_line});
        // The two recycler views have ids but no expressions, so they map to the last slots, 17
        // and 18.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycle_diary_comment, 17);
        sViewsWithIds.put(R.id.recycle_diary_recommend, 18);
    }

    @Nullable
    public final LayoutDiaryDetailBottomBinding layoutDiaryDetailBottom;
    @Nullable
    public final LayoutDiaryDetailHeadBinding layoutDiaryHead;
    @Nullable
    public final LayoutCommonTitleBinding layoutDiaryTitle;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionDiaryComment;
    @Nullable
    public final LayoutSectionHeadBinding layoutSectionDiaryRecommend;
    @NonNull
    public final RecyclerView recycleDiaryComment;
    @NonNull
    public final RecyclerView recycleDiaryRecommend;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 follow local field ids 0 to 4, and 0x20 (32) marks full
     * invalidation; -1 starts with every bit set until invalidateAll writes 32.
     */
    private long mDirtyFlags = -1;
    /**
     * The numbered private fields follow slot numbers: mboundView3 is container slot 3, and
     * mboundView31 is the first include inside it (slot 10).
     */
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @Nullable
    private final SplitLineBinding mboundView41;
    @Nullable
    private final SplitLineBinding mboundView42;
    @NonNull
    private final LinearLayout mboundView5;
    @Nullable
    private final SplitLineBinding mboundView51;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final SplitLineBinding mboundView21;
    @Nullable
    private final SplitLineBinding mboundView22;
    @Nullable
    private final SplitLineBinding mboundView31;

    public ActivityDiaryDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 counts the observed local fields routed through onFieldChange, ids 0 to 4; the six
        // split-line bindings have no id here.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.layoutDiaryDetailBottom = (LayoutDiaryDetailBottomBinding) bindings[16];
        // Each included binding is registered as contained right after its cast, so its pending
        // state is tied to this binding.
        setContainedBinding(this.layoutDiaryDetailBottom);
        this.layoutDiaryHead = (LayoutDiaryDetailHeadBinding) bindings[7];
        setContainedBinding(this.layoutDiaryHead);
        this.layoutDiaryTitle = (LayoutCommonTitleBinding) bindings[6];
        setContainedBinding(this.layoutDiaryTitle);
        this.layoutSectionDiaryComment = (LayoutSectionHeadBinding) bindings[9];
        setContainedBinding(this.layoutSectionDiaryComment);
        this.layoutSectionDiaryRecommend = (LayoutSectionHeadBinding) bindings[13];
        setContainedBinding(this.layoutSectionDiaryRecommend);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each container had a binding tag, which is cleared here; the root then gets this binding
        // through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // mboundView21 and mboundView22 are container 2's split lines, from slots 8 and 11.
        this.mboundView21 = (SplitLineBinding) bindings[8];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (SplitLineBinding) bindings[11];
        setContainedBinding(this.mboundView22);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (SplitLineBinding) bindings[10];
        setContainedBinding(this.mboundView31);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView41 = (SplitLineBinding) bindings[12];
        setContainedBinding(this.mboundView41);
        this.mboundView42 = (SplitLineBinding) bindings[15];
        setContainedBinding(this.mboundView42);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView51 = (SplitLineBinding) bindings[14];
        setContainedBinding(this.mboundView51);
        // The recycler views are only located, not bound; they have no tag to clear or child to
        // register.
        this.recycleDiaryComment = (RecyclerView) bindings[17];
        this.recycleDiaryRecommend = (RecyclerView) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDiaryDetailBinding) DataBindingUtil.<ActivityDiaryDetailBinding>inflate(inflater, R.layout.activity_diary_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, and routes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_diary_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDiaryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, including one with a null
        // tag, fails with a RuntimeException.
        if (!"layout/activity_diary_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryDetailBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 32 (0x20) replaces any per-field bits, since a full invalidation covers all
            // five.
            mDirtyFlags = 32;
        }
        // All eleven children are invalidated, split lines included, so the next pass rebinds the
        // whole tree.
        layoutDiaryTitle.invalidateAll();
        layoutDiaryHead.invalidateAll();
        mboundView21.invalidateAll();
        layoutSectionDiaryComment.invalidateAll();
        mboundView31.invalidateAll();
        mboundView22.invalidateAll();
        mboundView41.invalidateAll();
        layoutSectionDiaryRecommend.invalidateAll();
        mboundView51.invalidateAll();
        mboundView42.invalidateAll();
        layoutDiaryDetailBottom.invalidateAll();
        // One rebind request after all children are marked is enough to schedule a pass that
        // reaches all of them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own dirty bits are checked first; the children are asked only while this binding is
            // clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are asked in the same order as in executeBindings, and the first one with
        // pending work ends the scan with true.
        if (layoutDiaryTitle.hasPendingBindings()) {
            return true;
        }
        if (layoutDiaryHead.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionDiaryComment.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        if (layoutSectionDiaryRecommend.hasPendingBindings()) {
            return true;
        }
        if (mboundView51.hasPendingBindings()) {
            return true;
        }
        if (mboundView42.hasPendingBindings()) {
            return true;
        }
        if (layoutDiaryDetailBottom.hasPendingBindings()) {
            return true;
        }
        // False only when this binding and all eleven children are clean.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 1 and 2 are the recommend and comment section heads, so their order here
        // does not follow the constructor's slot order.
        switch (localFieldId) {
            case 0:
                // Any localFieldId outside 0 to 4 falls through to false.
                return onChangeLayoutDiaryTitle((LayoutCommonTitleBinding) object, fieldId);
            case 1:
                return onChangeLayoutSectionDiaryRecommend((LayoutSectionHeadBinding) object, fieldId);
            case 2:
                return onChangeLayoutSectionDiaryComment((LayoutSectionHeadBinding) object, fieldId);
            case 3:
                return onChangeLayoutDiaryHead((LayoutDiaryDetailHeadBinding) object, fieldId);
            case 4:
                return onChangeLayoutDiaryDetailBottom((LayoutDiaryDetailBottomBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLayoutDiaryTitle(LayoutCommonTitleBinding LayoutDiaryTitle, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change to the whole child binding, sets this child's bit; other
            // field ids return false and leave the flags unchanged.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutSectionDiaryRecommend(LayoutSectionHeadBinding LayoutSectionDiaryRecommend, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x2 belongs to the recommend section head at slot 13.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutSectionDiaryComment(LayoutSectionHeadBinding LayoutSectionDiaryComment, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x4 belongs to the comment section head at slot 9.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutDiaryHead(LayoutDiaryDetailHeadBinding LayoutDiaryHead, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x8 belongs to the diary header at slot 7.
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLayoutDiaryDetailBottom(LayoutDiaryDetailBottomBinding LayoutDiaryDetailBottom, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 0x10 belongs to the bottom bar at slot 16, the highest field bit below
                    // the full-invalidation bit 0x20.
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock means a change that arrives during the pass
        // sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass only runs each child's pending
        // work, top of the screen first and the bottom bar last.
        executeBindingsOn(layoutDiaryTitle);
        executeBindingsOn(layoutDiaryHead);
        executeBindingsOn(mboundView21);
        executeBindingsOn(layoutSectionDiaryComment);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView41);
        executeBindingsOn(layoutSectionDiaryRecommend);
        executeBindingsOn(mboundView51);
        executeBindingsOn(mboundView42);
        executeBindingsOn(layoutDiaryDetailBottom);
    }

}
