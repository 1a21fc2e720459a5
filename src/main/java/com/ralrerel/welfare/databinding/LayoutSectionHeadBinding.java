/*
 * Binds the section head layout. The constructor maps an 8-slot array into a head row, an image,
 * three text views and an inner layout, plus one included split line binding registered as a
 * child. It binds no variables, so its dirty-flag word, read and written under synchronized(this),
 * only records invalidation and changes reported by the split line. executeBindings just forwards
 * to that child. Instances come from the static inflate and bind helpers, and bind checks the root
 * tag first.
 */
package com.ralrerel.welfare.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ralrerel.welfare.R;

public class LayoutSectionHeadBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the root (slot 0) contains an include: one split_line whose binding goes to slot 1,
        // read back as sectionLine. Slots 2-7 are filled through sViewsWithIds.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"split_line"},
            new int[] {1},
            new int[] {R.layout.split_line});
        // Maps each view id to its slot; for example, R.id.tv_section_head_more maps to slot 7,
        // read back as tvSectionHeadMore.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.section_head_layout, 2);
        sViewsWithIds.put(R.id.section_head_leftimg, 3);
        sViewsWithIds.put(R.id.tv_section_head, 4);
        sViewsWithIds.put(R.id.tv_section_head_subtxt, 5);
        sViewsWithIds.put(R.id.layout_section, 6);
        sViewsWithIds.put(R.id.tv_section_head_more, 7);
    }
    @NonNull
    public final android.widget.LinearLayout layoutSection;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout sectionHeadLayout;
    @NonNull
    public final android.widget.ImageView sectionHeadLeftimg;
    @NonNull
    public final android.widget.TextView tvSectionHeadSubtxt;
    @NonNull
    public final android.widget.TextView tvSectionHeadMore;
    @Nullable
    public final com.ralrerel.welfare.databinding.SplitLineBinding sectionLine;
    @NonNull
    public final android.widget.TextView tvSectionHead;

    /**
     * Bit 0x1 records a change reported by sectionLine, and invalidateAll writes 0x2. Starting
     * with every bit set keeps the binding pending until its first executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutSectionHeadBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one local field id, 0, which onFieldChange maps to sectionLine.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutSection = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root was found through its tag, so the tag is cleared after mapping.
        this.mboundView0.setTag(null);
        this.sectionHeadLayout = (android.widget.LinearLayout) bindings[2];
        this.sectionHeadLeftimg = (android.widget.ImageView) bindings[3];
        this.sectionLine = (com.ralrerel.welfare.databinding.SplitLineBinding) bindings[1];
        // Makes sectionLine a child whose pending work is run from this binding's executeBindings.
        setContainedBinding(this.sectionLine);
        this.tvSectionHead = (android.widget.TextView) bindings[4];
        this.tvSectionHeadMore = (android.widget.TextView) bindings[7];
        this.tvSectionHeadSubtxt = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1 bit. sectionLine is invalidated separately because it
                // binds its own views.
                mDirtyFlags = 0x2L;
        }
        sectionLine.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after this binding's own flags turn out to be zero.
        if (sectionLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Accepts no variable: returns false for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (sectionLine) is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSectionLine((com.ralrerel.welfare.databinding.SplitLineBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSectionLine(com.ralrerel.welfare.databinding.SplitLineBinding SectionLine, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and counts as a change; any other field id returns false.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and zeroed under one lock, so changes made during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set Binding Views
        executeBindingsOn(sectionLine);
    }

    public static LayoutSectionHeadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutSectionHeadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutSectionHeadBinding>inflate(inflater, R.layout.layout_section_head, root, attachToRoot, bindingComponent);
    }
    public static LayoutSectionHeadBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutSectionHeadBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the root through bind and its tag check.
        return bind(inflater.inflate(R.layout.layout_section_head, null, false), bindingComponent);
    }
    public static LayoutSectionHeadBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static LayoutSectionHeadBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/layout_section_head_0, otherwise a RuntimeException
        // quoting the found tag is thrown.
        if (!"layout/layout_section_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSectionHeadBinding(bindingComponent, view);
    }
}
