/*
 * Binds a list of VolunteerBaseInfo entries to list rows, one row_volunteer_base layout per entry.
 * The constructor sets up the image loader before any row is drawn. getView then reuses recycled
 * rows through a ViewHolder kept in each row's tag, hands the picture URL to the loader and fills
 * in title, admin, member count and join date. The list is stored as passed, so callers change it
 * in place and then call refresh to redraw.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.talletia.volunteer.R;
import com.talletia.volunteer.bean.VolunteerBaseInfo;
import com.talletia.volunteer.comm.factory.BitmapFactory;
import com.talletia.volunteer.comm.util.CalendarUtil;

import java.util.List;

public class VolunteerBaseAdapter extends BaseAdapter {
	
	protected Context context;
	protected List<VolunteerBaseInfo> volunteerBaseInfoList;
	/**
	 * Shared by every row this adapter draws, and configured once in initBitmapUtils.
	 */
	protected BitmapUtils bitmapUtils;
	
	public VolunteerBaseAdapter(Context context,
			List<VolunteerBaseInfo> volunteerBaseInfoList) {
		this.context = context;
		this.volunteerBaseInfoList = volunteerBaseInfoList;
		initBitmapUtils();
	}
	
	/**
	 * Gets the loader from the application context, not the passed context. It sets a placeholder
	 * shown while loading and a fallback image shown on failure. RGB_565 decodes at two bytes per
	 * pixel instead of four, and bitmaps are capped at the screen size scaled down by a factor of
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
		// Throws if the list was passed as null.
		return volunteerBaseInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return volunteerBaseInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is only the position, so ids do not stay with an entry when the list is
		// reordered or shrinks.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder  viewHolder;
		
		// A recycled row always carries the ViewHolder set below, so inflation and the
		// findViewById lookups happen only once per row view.
		if (convertView ==  null) {
			
			viewHolder = new ViewHolder();			
			convertView = initViewHolder(viewHolder);
			convertView.setTag(viewHolder);
			
		} else {			
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, because a recycled row still shows the previous
		// entry's values.
		VolunteerBaseInfo volunteerBaseInfo = volunteerBaseInfoList.get(position);
		bitmapUtils.display(viewHolder.headImg, volunteerBaseInfo.getPicSrc());
		viewHolder.titleTw.setText(volunteerBaseInfo.getTitle());
		viewHolder.adminTw.setText("负责人："+volunteerBaseInfo.getAdmin());
		viewHolder.numbersTw.setText("成员人数："
				+String.valueOf(volunteerBaseInfo.getNumbers()));
		// Formats the publish time as a date only, such as 2020-03-05, with no time part.
		CalendarUtil calendarUtil = new CalendarUtil();
		viewHolder.timeTw.setText("加入时间："+calendarUtil.
				getFormatDateTime(volunteerBaseInfo.getPublishDateTime(), "yyyy-MM-dd"));
		return convertView;
	}

	/**
	 * Because it is protected, a subclass may supply another row, but it must fill all five holder
	 * fields used by getView or setText hits null. The null parent means the root's layout_
	 * attributes are ignored.
	 */
	protected View initViewHolder(ViewHolder  viewHolder) {
		
		View convertView;
		
		convertView = LayoutInflater.from(context).inflate(
				R.layout.row_volunteer_base, null);
		viewHolder.headImg = (ImageView) convertView
				.findViewById(R.id.volunteer_base_image);
		viewHolder.adminTw  = (TextView) convertView
				.findViewById(R.id.master);
		viewHolder.numbersTw = (TextView) convertView
				.findViewById(R.id.number_count);
		viewHolder.titleTw = (TextView) convertView
				.findViewById(R.id.title);
		viewHolder.timeTw  = (TextView) convertView
				.findViewById(R.id.apply_time);
		
		return convertView;
	}

	protected class ViewHolder {

		ImageView headImg = null;
		TextView titleTw = null;
		TextView adminTw = null;
		TextView numbersTw = null;
		TextView timeTw = null;
		
	}

	/**
	 * Call after changing the list in place so the widget reads getCount and getView again.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

}
