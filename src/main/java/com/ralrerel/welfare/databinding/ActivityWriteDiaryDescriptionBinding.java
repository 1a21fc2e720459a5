/*
 * Keeps the String variable "content" and the text field etTitle in step in both directions.
 * setContent stores the value, sets dirty bit 0x1 and schedules a pass. A full rebind sets bit 0x2
 * instead. executeBindings pushes the value into the field when either bit is set, and installs
 * the inverse listener only when 0x2 is set. Once installed, that listener sends each edit back
 * through setContent, so the variable follows the text and the cycle runs again. The toolbar and
 * save button only get fields, with no bound value.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralrerel.welfare.R;

/**
 * Binding for layout activity_write_diary_description. Its one variable, "content", is bound both
 * ways to the text field, so getContent returns what the user typed.
 */
public class ActivityWriteDiaryDescriptionBinding extends ViewDataBinding {
    /**
     * The layout includes no binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the toolbar and the save button have ids. The text field is found by its binding tag,
     * at slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.btn_save, 3);
    }
    // views
    @NonNull
    public final Button btnSave;
    @NonNull
    public final EditText etTitle;
    /**
     * Root layout, at slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private String mContent;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityWriteDiaryDescriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 local fields, because a String cannot be observed, so updates come only through
        // setContent.
        super(bindingComponent, root, 0);
        // Fills 4 slots: the root, the text field, the toolbar and the save button.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnSave = (Button) bindings[3];
        this.etTitle = (EditText) bindings[1];
        // Clears the text field's binding tag after mapping.
        this.etTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        // Associates the binding with its root view.
        setRootTag(root);
        // Queues the first pass, which fills the field and hooks the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; it is also the one that installs the text watcher.
                mDirtyFlags = 0x2L;
        }
        // The scheduled pass runs executeBindings later, not inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True until executeBindings has cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the content id, and becomes false for any other id.
        boolean variableSet = true;
            // variable id of "content"
            if (27 == variableId) {
                setContent((String) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Can be called by the inverse listener as well as by callers. A call from the listener
     * schedules a pass that writes the same text back into the field.
     */
    public void setContent(@Nullable String Content) {
        this.mContent = Content;
        synchronized(this) {
            // Bit 0x1 marks only the content. For example, 0x1 & 0x3 = 1 updates the text, but 0x1
            // & 0x2 = 0 skips the watcher.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that content changed.
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Nullable
    public String getContent() {
        // Returns the last value set, either by a caller or by the watcher from user edits.
        return mContent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setContent racing with the pass leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so both steps below use the same value.
        String content = mContent;

        // 0x3 covers a content change and a full rebind. On the first pass the flags are 0x2, so
        // the text is set and the watcher installed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.etTitle, content);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher writes every edit back into "content".
            TextViewBindingAdapter.setTextWatcher(this.etTitle, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etTitleandroidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener etTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of content
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etTitle);
            // Goes through setContent, so the edit sets bit 0x1 and schedules a rebind like any
            // outside assignment.
            setContent(callbackArg_0);
        }
    };

    @NonNull
    public static ActivityWriteDiaryDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWriteDiaryDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from the root tag.
        return (ActivityWriteDiaryDescriptionBinding)DataBindingUtil.<ActivityWriteDiaryDescriptionBinding>inflate(inflater, R.layout.activity_write_diary_description, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWriteDiaryDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWriteDiaryDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_write_diary_description, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWriteDiaryDescriptionBinding bind(@NonNull View view) {
        // Same as the overload below, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWriteDiaryDescriptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag. A null tag fails as well.
        if (!"layout/activity_write_diary_description_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWriteDiaryDescriptionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
