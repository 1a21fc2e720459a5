/*
 * Shows the diary photos held in the static WriteDiaryCache as a grid, with one extra add-picture
 * cell after the last photo. Each photo cell shows its bitmap, an optional description, a delete
 * image, and an upload state taken from the item's status: a progress bar while waiting or
 * uploading, and an error image on failure that asks WriteDiaryActivity to upload again when
 * tapped. The adapter keeps no list of its own, so each call reads the cache afresh and changes
 * appear after notifyDataSetChanged. After every bind, extendHeight resizes the GridView to fit
 * all rows.
 */
package com.talletia.volunteer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.volunteer.R;
import com.talletia.volunteer.activity.WriteDiaryActivity;
import com.talletia.volunteer.comm.cache.WriteDiaryCache;

public class GridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public GridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	private Context context;

	@Override
	public int getCount() {
		// One cell more than the cache holds, for the add-picture cell, so an empty cache still
		// gives a single cell.
		return WriteDiaryCache.getTempPhotoSize() + 1;
	}

	@Override
	public Object getItem(int i) {
		// No item object is offered, so callers must read WriteDiaryCache by position themselves.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			// Inflating against the parent with attach set to false gives the cell the GridView's
			// layout params without adding it.
			view = inflater.inflate(R.layout.layout_diary_upload_pic, viewGroup,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.imageView);
			holder.deleteImage = (ImageView) view
					.findViewById(R.id.deleteImageView);
			holder.descEditText = (TextView) view
					.findViewById(R.id.descEditText);
			holder.errorUploadImage = (ImageView) view
					.findViewById(R.id.uploadErrorImageView);
			holder.uploadBar = (ProgressBar) view
					.findViewById(R.id.pb_upload_status);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The position equal to the cache size is the trailing add cell. Cells are recycled, so
		// every view a photo cell may have shown is hidden again here.
		if (position == WriteDiaryCache.getTempPhotoSize()) {
			holder.image.setImageResource(R.drawable.add_pic_selector);
			holder.uploadBar.setVisibility(View.GONE);
			holder.errorUploadImage.setVisibility(View.GONE);
			holder.descEditText.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the delete image's space in the cell layout.
			holder.deleteImage.setVisibility(View.INVISIBLE);
		} else {
		    holder.deleteImage.setVisibility(View.VISIBLE);
			holder.image.setImageBitmap(WriteDiaryCache.getItem(position)
					.getBitmap());
			String desc = WriteDiaryCache.getItem(position).getDesc();
			if (TextUtils.isEmpty(desc)) {
				holder.descEditText.setVisibility(View.GONE);
			} else {
				holder.descEditText.setVisibility(View.VISIBLE);
				holder.descEditText.setText(desc);
			}
			// The listener captures the position at bind time, and each rebind replaces it.
			holder.deleteImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deleting is refused while uploadingSize is not zero, and a toast is shown
					// instead.
					if (WriteDiaryCache.uploadingSize != 0) {
						Toast.makeText(
								context,
								context.getString(R.string.cannot_delete_uploading_img),
								Toast.LENGTH_SHORT).show();
					} else {
						WriteDiaryCache.remove(position);
						// Removal shifts later positions down by one, so the whole grid is
						// rebound.
						notifyDataSetChanged();
					}
				}
			});
			// The status picks which of the error image and the progress bar are visible. Only
			// UPLOADING sets the bar's progress, and SUCCESS hides both.
			switch (WriteDiaryCache.getItem(position).getStatus()) {
			case FOR_UPLOAD:
				holder.updateUploadStatus(View.GONE, View.VISIBLE);
				break;
			case UPLOADING:
				holder.updateUploadStatus(View.GONE, View.VISIBLE);
				holder.uploadBar.setProgress(WriteDiaryCache.getItem(position)
						.getProgress());
				break;
			case SUCCESS:
				holder.updateUploadStatus(View.GONE, View.GONE);
				break;
			case FAILURE:
				holder.updateUploadStatus(View.VISIBLE, View.GONE);
				break;
			}
			// The cast requires the adapter's context to be a WriteDiaryActivity.
			holder.errorUploadImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((WriteDiaryActivity) context)
							.startUploadContentImage(position);
					notifyDataSetChanged();
				}
			});
		}
		// Runs for every cell, the add cell included, so the height follows the current count.
		extendHeight(view, (GridView) viewGroup);
		return view;
	}

	private class ViewHolder {
		private ImageView image;
		private ImageView deleteImage;
		private TextView descEditText;
		private ImageView errorUploadImage;
		private ProgressBar uploadBar;

		/**
		 * Both arguments are View visibility constants passed straight to setVisibility, the first
		 * for the error image and the second for the progress bar.
		 */
		private void updateUploadStatus(int isShowFailureImage,
				int isShowUploadBar) {
			errorUploadImage.setVisibility(isShowFailureImage);
			uploadBar.setVisibility(isShowUploadBar);
		}
	}

	private void extendHeight(View view, GridView gridView) {
		// A view that has not been measured yet reports zero height, so the grid is not resized on
		// that pass.
		if (view.getMeasuredHeight() != 0) {
			// Row count by ceiling division: 5 photos give a count of 6, and with 3 columns (6 -
			// 1) / 3 + 1 = 2 rows.
			int count = (getCount() - 1) / gridView.getNumColumns() + 1;
			// Each row takes the cell's measured height plus 30. A 100-pixel cell over 2 rows
			// gives (100 + 30) * 2 = 260.
			int height = (view.getMeasuredHeight() + 30) * count;
			ViewGroup.LayoutParams lp = gridView.getLayoutParams();
			lp.height = height;
			gridView.setLayoutParams(lp);
		}
	}
}
