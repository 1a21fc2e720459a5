/*
 * Gives typed access to the views of the activity_origanization layout: a TabLayout, a filter
 * LinearLayout, a ViewPager and a plain View under a CoordinatorLayout root. Nothing is included
 * or observed and no variables exist, so the dirty bit set by invalidateAll is only cleared by
 * executeBindings and no view is updated. Callers reach the views through the public fields after
 * inflate or bind.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrerel.welfare.R;

public class ActivityOriganizationBinding extends ViewDataBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static
	{
		// There are no includes, so mapBindings gets null and every slot holds a plain view.
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Slots 1 to 4 follow the order of these puts, and slot 0 is the root.
		sViewsWithIds.put(R.id.layout_tab, 1);
		sViewsWithIds.put(R.id.layout_filter, 2);
		sViewsWithIds.put(R.id.view_pager, 3);
		sViewsWithIds.put(R.id.view_shadow, 4);
	}

	// views
	@NonNull
	public final android.widget.LinearLayout layoutFilter;
	@NonNull
	public final android.support.design.widget.TabLayout layoutTab;
	@NonNull
	private final android.support.design.widget.CoordinatorLayout mboundView0;
	@NonNull
	public final android.support.v4.view.ViewPager viewPager;
	@NonNull
	public final android.view.View viewShadow;
	// dirty flag, all bits set until the first binding pass
	private long mDirtyFlags = -1L;

	public ActivityOriganizationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
	{
		// There are zero observed local fields, which is why onFieldChange has no cases.
		super(bindingComponent, root, 0);
		// The array length 5 covers the root plus the four id-mapped views.
		final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
		this.layoutFilter = (android.widget.LinearLayout) bindings[2];
		this.layoutTab = (android.support.design.widget.TabLayout) bindings[1];
		this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
		// Clears the root's layout tag once it has been mapped to slot 0.
		this.mboundView0.setTag(null);
		this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
		this.viewShadow = (android.view.View) bindings[4];
		setRootTag(root);
		// Sets the single bit 0x1 so hasPendingBindings reports true until the first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 0x1L;
		}
		// Schedules the pass rather than running it here.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// With no child bindings, pending state is just whether any bit is set.
			if (mDirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * No variables exist, so every id returns false.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		switch (localFieldId)
		{
		}
		return false;
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags = 0;
		synchronized (this)
		{
			// A pass consists of this reset alone, leaving hasPendingBindings false until the next
			// invalidateAll.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityOriganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityOriganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		return (ActivityOriganizationBinding) DataBindingUtil.<ActivityOriganizationBinding>inflate(inflater, R.layout.activity_origanization, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityOriganizationBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityOriganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// No parent is passed, so the root gets no LayoutParams from XML until it is attached
		// elsewhere.
		return bind(inflater.inflate(R.layout.activity_origanization, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityOriganizationBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityOriganizationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// The root's tag must equal this layout's tag string. A missing tag compares unequal and
		// appears as null in the exception text.
		if (!"layout/activity_origanization_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityOriganizationBinding(bindingComponent, view);
	}
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
