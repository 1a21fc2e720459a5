/*
 * Exposes the five named views of an item_message_internal row: sender avatar, title, content,
 * date and unread mark. The static inflate and bind methods converge on the constructor. It reads
 * the views out of a six-slot array built from the static id table and marks the binding dirty. No
 * variable or observable field exists, so the dirty flag only says a rebind is pending, and
 * callers set every view through the public fields.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralrerel.welfare.R;

/**
 * Binding of item_message_internal: one message with sender avatar, title, text, date and unread mark.
 */
public class ItemMessageInternalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView ivIcon;
    @NonNull
    public final ImageView ivUnread;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Nonzero means a rebind is pending. It starts at all ones and is guarded by this object's
     * monitor.
     */
    private long mDirtyFlags = -1L;

    public ItemMessageInternalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 and the views found by id at 1-5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivIcon = (SimpleDraweeView) bindings[1];
        // The unread mark is slot 5, the last id put in the static block. It is cast to ImageView,
        // while the avatar in slot 1 is a SimpleDraweeView.
        this.ivUnread = (ImageView) bindings[5];
        this.tvContent = (TextView) bindings[3];
        this.tvDate = (TextView) bindings[4];
        this.tvTitle = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping, so the view cannot be bound again
        // through bind().
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules the rebind instead of running executeBindings on the calling thread.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id, because this binding has no variables to accept.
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
            // Only the flag changes. Avatar, texts and unread visibility keep whatever callers
            // last set.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ItemMessageInternalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageInternalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemMessageInternalBinding>inflate(inflater, R.layout.item_message_internal, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageInternalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageInternalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then bind verifies the tag on the new root.
        return bind(inflater.inflate(R.layout.item_message_internal, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMessageInternalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageInternalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from item_message_list, tagged "layout/item_message_list_0", fails here even
        // though it shares the ids iv_icon, tv_title, tv_content and tv_date.
        if (!"layout/item_message_internal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMessageInternalBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        // Five ids take slots 1 to 5 after the root at 0, giving the six slots requested in the
        // constructor.
        sViewsWithIds.put(R.id.iv_unread, 5);
    }
}
