/*
 * Gives typed access to the personinfo detail layout: seven rows, each made of a LinearLayout
 * container, a value view and a trailing ImageView, under a LinearLayout root. The constructor
 * maps twenty-one id-found views plus the root into slots. Nothing is included or observed and no
 * variables exist. invalidateAll sets one dirty bit and executeBindings clears it without changing
 * any view.
 */
package com.ralrerel.welfare.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrerel.welfare.R;

public class ActivityPersoninfoDetailBinding extends ViewDataBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static
	{
		// There are no includes, so every one of the 22 slots holds a plain view.
		sIncludes = null;
		sViewsWithIds = new android.util.SparseIntArray();
		// Rows come in triplets: for row k from 0 to 6, the container sits at slot 3k+1, its value
		// view at 3k+2 and its ImageView at 3k+3. For company, k is 5, which gives slots 16, 17
		// and 18.
		sViewsWithIds.put(R.id.layout_icon, 1);
		sViewsWithIds.put(R.id.icon, 2);
		sViewsWithIds.put(R.id.iv_head_more, 3);
		sViewsWithIds.put(R.id.layout_nick, 4);
		sViewsWithIds.put(R.id.nick, 5);
		sViewsWithIds.put(R.id.iv_nick_more, 6);
		sViewsWithIds.put(R.id.layout_name, 7);
		sViewsWithIds.put(R.id.name, 8);
		sViewsWithIds.put(R.id.iv_name_more, 9);
		sViewsWithIds.put(R.id.layout_gender, 10);
		sViewsWithIds.put(R.id.gender, 11);
		sViewsWithIds.put(R.id.iv_gender_more, 12);
		sViewsWithIds.put(R.id.layout_birthday, 13);
		sViewsWithIds.put(R.id.birthday, 14);
		sViewsWithIds.put(R.id.iv_birth_more, 15);
		sViewsWithIds.put(R.id.layout_company, 16);
		sViewsWithIds.put(R.id.company, 17);
		sViewsWithIds.put(R.id.iv_company_more, 18);
		sViewsWithIds.put(R.id.layout_description, 19);
		sViewsWithIds.put(R.id.description, 20);
		// Slot 21 is the highest, so the bindings array needs length 22 with the root at 0.
		sViewsWithIds.put(R.id.iv_description_more, 21);
	}

	// views
	@NonNull
	public final TextView birthday;
	@NonNull
	public final TextView company;
	@NonNull
	public final TextView description;
	@NonNull
	public final TextView gender;
	/**
	 * A Fresco drawee image view in slot 2, inside the layoutIcon row at slot 1.
	 */
	@NonNull
	public final com.facebook.drawee.view.SimpleDraweeView icon;
	@NonNull
	public final android.widget.ImageView ivBirthMore;
	@NonNull
	public final android.widget.ImageView ivCompanyMore;
	@NonNull
	public final android.widget.ImageView ivDescriptionMore;
	@NonNull
	public final android.widget.ImageView ivGenderMore;
	@NonNull
	public final android.widget.ImageView ivHeadMore;
	@NonNull
	public final android.widget.ImageView ivNameMore;
	@NonNull
	public final android.widget.ImageView ivNickMore;
	@NonNull
	public final android.widget.LinearLayout layoutBirthday;
	@NonNull
	public final android.widget.LinearLayout layoutCompany;
	@NonNull
	public final android.widget.LinearLayout layoutDescription;
	@NonNull
	public final android.widget.LinearLayout layoutGender;
	@NonNull
	public final android.widget.LinearLayout layoutIcon;
	@NonNull
	public final android.widget.LinearLayout layoutName;
	@NonNull
	public final android.widget.LinearLayout layoutNick;
	/**
	 * The root, in slot 0. It is kept private, and the constructor clears its tag.
	 */
	@NonNull
	private final android.widget.LinearLayout mboundView0;
	@NonNull
	public final TextView name;
	@NonNull
	public final TextView nick;
	// dirty flag, all bits set until the first binding pass
	private long mDirtyFlags = -1L;

	public ActivityPersoninfoDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root)
	{
		// Zero observed fields, matching the empty switch in onFieldChange.
		super(bindingComponent, root, 0);
		// 22 is the slot count. sIncludes is null, so only the id lookups and the root fill slots.
		final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
		this.birthday = (TextView) bindings[14];
		this.company = (TextView) bindings[17];
		this.description = (TextView) bindings[20];
		this.gender = (TextView) bindings[11];
		// Each cast must match the view type in the layout XML, or construction fails with a
		// ClassCastException.
		this.icon = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
		this.ivBirthMore = (android.widget.ImageView) bindings[15];
		this.ivCompanyMore = (android.widget.ImageView) bindings[18];
		this.ivDescriptionMore = (android.widget.ImageView) bindings[21];
		this.ivGenderMore = (android.widget.ImageView) bindings[12];
		this.ivHeadMore = (android.widget.ImageView) bindings[3];
		this.ivNameMore = (android.widget.ImageView) bindings[9];
		this.ivNickMore = (android.widget.ImageView) bindings[6];
		this.layoutBirthday = (android.widget.LinearLayout) bindings[13];
		this.layoutCompany = (android.widget.LinearLayout) bindings[16];
		this.layoutDescription = (android.widget.LinearLayout) bindings[19];
		this.layoutGender = (android.widget.LinearLayout) bindings[10];
		this.layoutIcon = (android.widget.LinearLayout) bindings[1];
		this.layoutName = (android.widget.LinearLayout) bindings[7];
		this.layoutNick = (android.widget.LinearLayout) bindings[4];
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		// Clears the layout tag that bind checked before calling this constructor.
		this.mboundView0.setTag(null);
		this.name = (TextView) bindings[8];
		this.nick = (TextView) bindings[5];
		setRootTag(root);
		// Swaps the all-ones start value for 0x1 and schedules the first pass.
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// There are no child bindings, so any set bit means work is pending. After
			// executeBindings this is false until invalidateAll runs again.
			if (mDirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * No variables are declared, so every id gives false.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = false;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// No observed fields exist, so every id falls through to false.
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
			// Reading and zeroing happen in one locked step. The pass updates no views, so its
			// only effect is to clear pending state.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}

	@NonNull
	public static ActivityPersoninfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPersoninfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		return (ActivityPersoninfoDetailBinding) DataBindingUtil.<ActivityPersoninfoDetailBinding>inflate(inflater, R.layout.activity_personinfo_detail, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static ActivityPersoninfoDetailBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPersoninfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// Inflated with no parent, so the root gets no LayoutParams from XML until it is attached.
		return bind(inflater.inflate(R.layout.activity_personinfo_detail, null, false), bindingComponent);
	}

	@NonNull
	public static ActivityPersoninfoDetailBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ActivityPersoninfoDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent)
	{
		// A root whose tag is not exactly this layout's tag, including a null tag, is rejected
		// with a RuntimeException showing the tag.
		if (!"layout/activity_personinfo_detail_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityPersoninfoDetailBinding(bindingComponent, view);
	}
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
