/*
 * Binds the diary preview screen to three nullable strings (date, title and author name) and
 * copies each into its own TextView when it changes. A setter stores the value and sets that
 * value's bit in mDirtyFlags under the instance lock. It then announces the change and asks for a
 * rebind. executeBindings later takes and clears the flags, and writes only the TextViews whose
 * own bit or the full-refresh bit is set. The static inflate and bind methods all end in the
 * constructor, which looks up eleven views and forces a first full refresh.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class ActivityDiaryPreviewBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final TextView diaryAuthor;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDiaryTitle;
    @NonNull
    public final TextView tvPublish;
    /**
     * Bit set of pending work: 0x1 is date, 0x2 is title, 0x4 is name and 0x8 is a full refresh.
     * It starts at -1 (all bits set) until the constructor's invalidateAll replaces it with 8, and
     * 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root LinearLayout of the layout, held in slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private String mDate;
    @Nullable
    private String mTitle;
    @Nullable
    private String mName;

    public ActivityDiaryPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an 11-slot array: slots 0 to 3 are the bound views of this layout, and slots 4 to
        // 10 are found by view id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bottomLayout = (RelativeLayout) bindings[8];
        this.btnEdit = (Button) bindings[5];
        this.diaryAuthor = (TextView) bindings[3];
        // Each bound view has its tag cleared once it is mapped, while views reached only by id
        // keep their tags.
        this.diaryAuthor.setTag(null);
        this.ivDelete = (ImageView) bindings[9];
        this.list = (RecyclerView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.scrollView = (NestedScrollView) bindings[6];
        this.toolbar = (Toolbar) bindings[4];
        this.tvDate = (TextView) bindings[2];
        this.tvDate.setTag(null);
        this.tvDiaryTitle = (TextView) bindings[1];
        this.tvDiaryTitle.setTag(null);
        this.tvPublish = (TextView) bindings[10];
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all three texts, nulls
        // included.
        invalidateAll();
    }

    /**
     * Maps view ids to slots 4 to 10 of the bindings array, and is filled by the static block when
     * the class initializes, before any constructor runs.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.btn_edit, 5);
        sViewsWithIds.put(R.id.scroll_view, 6);
        sViewsWithIds.put(R.id.list, 7);
        sViewsWithIds.put(R.id.bottom_layout, 8);
        sViewsWithIds.put(R.id.iv_delete, 9);
        sViewsWithIds.put(R.id.tv_publish, 10);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because a full refresh writes every field whatever other
            // bits were set.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 33:
                setDate((String) variable);
                break;
            case 112:
                setTitle((String) variable);
                break;
            case 66:
                setName((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDate(@Nullable String date) {
        this.mDate = date;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so the change cannot be lost.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers with the same id that setVariable matches, then schedules a rebind
        // instead of touching the TextView directly.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Nullable
    public String getDate() {
        return mDate;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter called during the
            // update sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String date = mDate;
        String title = mTitle;
        String name = mName;
        // 0xc is name (0x4) plus full refresh (0x8), and 0x9 and 0xa pair date and title with 0x8
        // in the same way. Example: after only setTitle, dirtyFlags is 0x2, so 0x2&0xc and 0x2&0x9
        // are 0 but 0x2&0xa is 2, and only tvDiaryTitle is written.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.diaryAuthor, name);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, date);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.tvDiaryTitle, title);
        }
    }

    @NonNull
    public static ActivityDiaryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDiaryPreviewBinding>inflate(inflater, R.layout.activity_diary_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDiaryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.activity_diary_preview, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDiaryPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDiaryPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, or a missing one, throws a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_diary_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDiaryPreviewBinding(bindingComponent, view);
    }
}
