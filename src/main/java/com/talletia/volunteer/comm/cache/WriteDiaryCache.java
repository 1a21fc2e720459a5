/*
 * Keeps an unsent diary draft in static fields shared by the whole process: the chosen images,
 * title, time, text, type and upload counters. add and remove keep unfinishedUploadSize in step
 * with the image list and mark the cache as changed; emptyCache puts everything back to its
 * starting state.
 */
package com.talletia.volunteer.comm.cache;

import com.talletia.volunteer.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存上次未上传日记的数据
 */
public class WriteDiaryCache {

	/**
	 * 缓存数据是否发生了变化
	 */
	private static boolean cacheDataChanged = false;

	public static List<ImageItem> tempSelectBitmap = new ArrayList<>(); // 选择的图片的临时列表
	public static ImageItem firstPhotoItem = new ImageItem();

	public static String title;

	public static String time;

	public static String detail;

	public static boolean hasCacheSaved = false;
	/**
	 * 未上传成功的照片张数
	 */
	public static int unfinishedUploadSize = 0;
	/**
	 * 正在上传的图片数
	 */
	public static int uploadingSize = 0;

	public static int type = 0;
	
	public static void resetCacheDataStatus() {
		cacheDataChanged = false;
	}
	
	public static void setCacheDataChanged() {
		cacheDataChanged = true;
	}
	
	
	public static boolean isCacheDataChanged() {
		return cacheDataChanged;
	}

	public static void add(ImageItem item) {
		unfinishedUploadSize++;
		tempSelectBitmap.add(item);
		setCacheDataChanged();
	}

	public static void remove(int position) {
		// The status check must come before the removal, because once the item is removed the
		// index points to a different image. Example: with two pending images, remove(0) drops the
		// count from 2 to 1.
		if(getItem(position).getStatus() != ImageItem.UploadStatus.SUCCESS){
			unfinishedUploadSize--;
		}
		tempSelectBitmap.remove(position);
		setCacheDataChanged();
	}

	public static ImageItem getItem(int position) {
		return tempSelectBitmap.get(position);
	}

	/**
	 * Resets the list, the flags, the text fields, the counter, the type and the first photo;
	 * uploadingSize keeps its current value.
	 */
	public static void emptyCache(){
		tempSelectBitmap.clear();
		resetCacheDataStatus();
		hasCacheSaved = false;

		title = null;
		time = null;
		detail = null;
		unfinishedUploadSize = 0;
		type = 0;
		firstPhotoItem = new ImageItem();
	}

	public static int getTempPhotoSize(){
		return tempSelectBitmap.size();
	}

}
