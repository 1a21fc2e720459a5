/*
 * Wraps the activity_organization_base_detail layout, which has no variables of its own: it
 * exposes the content container, an HtmlView and an included head binding, and drives a head
 * include and two split-line includes as children. Invalidation, pending checks and execution are
 * each passed to the three children in the same order. setVariable accepts no variable, so data
 * for the head has to be set on layoutHead directly.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.views.HtmlView;

public class ActivityOrganizationBaseDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots. Slot 1 includes the head layout, whose binding is in slot 3, and slot 2
        // (layoutContent) includes two split lines, in slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"layout_organization_base_detail_head"},
            new int[] {3},
            new int[] {R.layout.layout_organization_base_detail_head});
        sIncludes.setIncludes(2, new String[] {"split_line", "split_line"},
            new int[] {4, 5},
            new int[] {R.layout.split_line, R.layout.split_line});
        // The HtmlView has no bound expression and is located only by its id, into slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.html_origanization_content, 6);
    }
    public final HtmlView htmlOriganizationContent;
    public final LinearLayout layoutContent;
    /**
     * Exposed publicly so callers can bind the head's own variables, since this binding declares
     * none.
     */
    @Nullable
    public final LayoutOrganizationBaseDetailHeadBinding layoutHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final SplitLineBinding mboundView2;
    @Nullable
    private final SplitLineBinding mboundView21;
    private long mDirtyFlags = -1L;

    public ActivityOrganizationBaseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot is reserved; onFieldChange maps its index 0 to the head binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.htmlOriganizationContent = (HtmlView) bindings[6];
        this.layoutContent = (LinearLayout) bindings[2];
        this.layoutContent.setTag(null);
        this.layoutHead = (LayoutOrganizationBaseDetailHeadBinding) bindings[3];
        setContainedBinding(this.layoutHead);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SplitLineBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.mboundView21 = (SplitLineBinding) bindings[5];
        setContainedBinding(this.mboundView21);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, but no view of this binding reads any bit, so
                // only the children's invalidation matters for the display.
                mDirtyFlags = 0x2L;
        }
        // Children are invalidated here so that executeBindingsOn in executeBindings finds work to
        // do in them.
        layoutHead.invalidateAll();
        mboundView2.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids are handled, so every setVariable call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHead((LayoutOrganizationBaseDetailHeadBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 on the head sets bit 0x1 and returns true; any other id is ignored.
     */
    private boolean onChangeLayoutHead(LayoutOrganizationBaseDetailHeadBinding LayoutHead, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared under the lock even though nothing here reads them, so
        // hasPendingBindings then depends only on the children.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Children run in the order head, then the two split lines.
        executeBindingsOn(layoutHead);
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView21);
    }

    @NonNull
    public static ActivityOrganizationBaseDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationBaseDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityOrganizationBaseDetailBinding)DataBindingUtil.<ActivityOrganizationBaseDetailBinding>inflate(inflater, com.ralrerel.welfare.R.layout.activity_organization_base_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationBaseDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationBaseDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then checked and wrapped by bind.
        return bind(inflater.inflate(com.ralrerel.welfare.R.layout.activity_organization_base_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOrganizationBaseDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOrganizationBaseDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag does not name this layout causes a RuntimeException instead of a
        // binding.
        if (!"layout/activity_organization_base_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrganizationBaseDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): layoutHead
        flag 1 (0x2L): null
    flag mapping end*/
}
