/*
 * Shows the people signed up for a campaign as a grid of head images. Each cell loads the avatar
 * through xUtils BitmapUtils and shows an authority badge through AuthorityUtil. Tapping a cell
 * logs a UMeng event and opens FriendDetailActivity with that person's user id. The list given to
 * the constructor is held and refilled in place by refreshDatas.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.uiframe.comm.utils.UMengAnalyticsUtil;
import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.FriendDetailActivity;
import com.talletia.volunteer.bean.CampaignPerson;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.AuthorityUtil;

import java.util.List;

public class SignupPersonsGridAdapter extends BaseAdapter {

	private Context context;
	private List<CampaignPerson> infos;
	private BitmapUtils bitmapUtils;

	/**
	 * Sets the same defaults for loading images, failure images, pixel format and maximum size as
	 * the campaign adapters.
	 */
	private void initBitmapUtils() {
		// 防止内存溢出OOM
		bitmapUtils = BitmapFactory.getBitmapUtils(context.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param infos
	 */
	public SignupPersonsGridAdapter(Context context, List<CampaignPerson> infos) {
		super();
		this.context = context;
		this.infos = infos;
		initBitmapUtils();
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			// Inflated without a parent view.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_one_person_head, null);
			holder.headImg = (ImageView) convertView.findViewById(R.id.person_head_img);
			holder.leaderImg = (ImageView) convertView.findViewById(R.id.leader_cup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CampaignPerson info = infos.get(position);
		// Called on every bind so a recycled cell shows this person's avatar.
		bitmapUtils.display(holder.headImg, info.getHeadImgUrl());
		// 显示优秀领队光荣勋章
		AuthorityUtil.loadPersonAuthroyImage(holder.leaderImg, info.getAuthority());

		// A new listener is set on every bind, replacing the old one, so a recycled cell opens the
		// person it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 友盟统计
				UMengAnalyticsUtil.analyticsSimpleNumber(context,
						"campaign_detail_signup_grid_person");

				Intent intent = new Intent(context, FriendDetailActivity.class);
				// The user id is sent as a String under "userId", whatever type getUserid returns.
				intent.putExtra("userId", String.valueOf(info.getUserid()));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 刷新数据源
	 * @param infos
	 */
	public void refreshDatas(List<CampaignPerson> infos) {
		// The held list is cleared and refilled in place. If the argument is that same list, it is
		// kept as it is.
		if (this.infos != infos) {
			// Clearing the same list before addAll would leave it empty, which is why the identity
			// check comes first. The held list must allow clear and addAll. Since it is the
			// constructor's list object, the caller's list changes too.
			this.infos.clear();
			this.infos.addAll(infos);
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches the two image views found at inflation. It is stored as the cell's tag and read back
	 * for recycled cells.
	 */
	private class ViewHolder {
		ImageView headImg = null;
		ImageView leaderImg = null;
	}

}
