/*
 * Lists CampaignInfo rows. Each row loads the campaign picture through xUtils BitmapUtils, shows
 * the title and the publish date as yyyy-MM-dd, and shows a mark image when the seal status is 0.
 * Subclasses change behaviour through two protected hooks: initViewHolder builds a row and fills a
 * holder, and initListeners runs at the end of every bind. The list passed in is held by
 * reference, so callers change that list and then call refresh.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.volunteer.R;
import com.talletia.volunteer.bean.CampaignInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.CalendarUtil;

import java.util.List;

public class ParticipatedCampaignAdapter extends BaseAdapter {

	protected List<CampaignInfo> campaignInfoList = null;
	protected Context context = null;
	/**
	 * Configured once, by initBitmapUtils in the constructor.
	 */
	protected BitmapUtils bitmapUtils = null;

	public ParticipatedCampaignAdapter(Context context, List<CampaignInfo> infos) {
		super();
		this.context = context;
		this.campaignInfoList = infos;
		initBitmapUtils();
	}

	/**
	 * Uses the application context and sets defaults for every later display call: a loading
	 * image, a failure image, RGB_565 pixels, and a maximum size of the screen size scaled down by
	 * 3.
	 */
	private void initBitmapUtils() {
		bitmapUtils = BitmapFactory.getBitmapUtils(context
				.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_loading_oblong);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_noimage_oblong);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context).scaleDown(3));
	}

	@Override
	public int getCount() {
		return campaignInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return campaignInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View convertView2 = null;
		// New rows are built through initViewHolder, so a subclass override decides the layout and
		// which holder fields are filled.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView2 = initViewHolder(holder);
			convertView2.setTag(holder);
		} else {
			convertView2 = convertView;
			holder = (ViewHolder) convertView2.getTag();
		}
		final CampaignInfo info = campaignInfoList.get(position);
		// Called on every bind, so a recycled image view is pointed at this item's picture.
		bitmapUtils.display(holder.headImg, info.getPicSrc());
		holder.titleTw.setText(info.getTitle());

		holder.timeTw.setText(new CalendarUtil().getFormatDateTime(
				info.getPublishDateTime(), "yyyy-MM-dd"));
		// Both branches set the visibility because a recycled row may carry the other state.
		if (info.getSealStatus() == 0) {
			holder.markImg.setVisibility(View.VISIBLE);
		} else {
			holder.markImg.setVisibility(View.INVISIBLE);
		}

		// 针对每个子项的特定初始化
		initListeners(info, holder);
		return convertView2;
	}

	/**
	 * Empty in this class, so base rows get no listeners.
	 */
	protected void initListeners(CampaignInfo info, ViewHolder holder) {

	}

	/**
	 * Shared with subclasses. The base initViewHolder fills only the image and text fields, and
	 * the four layout fields stay null unless a subclass sets them.
	 */
	protected class ViewHolder {
		ImageView headImg = null;
		ImageView markImg = null;
		TextView titleTw = null;
		TextView timeTw = null;
		LinearLayout btnsLayout = null;
		LinearLayout signBtn = null;
		LinearLayout checkBtn = null;
		LinearLayout showBtn = null;

	}

	protected View initViewHolder(ViewHolder holder) {
		// Inflated without a parent view.
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.row_participated_campaign, null);
		holder.headImg = (ImageView) convertView
				.findViewById(R.id.campaign_image);
		holder.markImg = (ImageView) convertView
				.findViewById(R.id.campaign_mark);
		holder.titleTw = (TextView) convertView
				.findViewById(R.id.campaign_title);
		holder.timeTw = (TextView) convertView.findViewById(R.id.campaign_time);
		return convertView;

	}

	/**
	 * Only notifies. The data is whatever the held list contains at that moment.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
