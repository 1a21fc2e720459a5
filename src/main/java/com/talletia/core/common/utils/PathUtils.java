/*
 * Holds the app's root, image and file directory paths as static strings, shared through one
 * instance. Until initDirs runs, the getters return the bare defaults "/", "/image/" and "/file/".
 * initDirs picks external storage when it is mounted and has more than 30 MB free, otherwise a
 * private internal directory. It then rewrites all three paths to absolute ones and creates the
 * image and file directories.
 */
package com.talletia.core.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.talletia.core.common.logger.Logger;

import java.io.File;

public class PathUtils {

	private static String imagePath = "/image/";
	private static String filePath = "/file/";
	private static String rootPath = "/";

	public String getRootPath() {
		return rootPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getFilePath() {
		return filePath;
	}

	private static PathUtils instance;

	public static PathUtils getInstance() {
		synchronized (PathUtils.class) {
			if (instance == null) {
				instance = new PathUtils();
			}
			return instance;
		}
	}

	private PathUtils() {
	}

	public void initDirs(Context context, String rootDir) {
		// The directory name is appended to the current root. With the default "/" and "app" this
		// gives "/app", while a repeated call starts from the already rewritten root.
		rootPath = rootPath + rootDir;
		String cachePath;
		// Unmounted external storage throws here, so the internal fallback is reached only when
		// storage is mounted but short of space.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new RuntimeException("External storage state exception");
		} else if (enoughSpaceSizeSD()) {
			cachePath = Environment.getExternalStorageDirectory() + rootPath;
		} else {
			// getDir creates the private directory if it does not exist yet.
			cachePath = context.getDir(rootDir, Context.MODE_PRIVATE).getAbsolutePath();
		}
		Logger.d("创建缓存目录");
		// With cachePath "<ext>/app", the root becomes "<ext>/app/" and the image path becomes
		// "<ext>/app/image/".
		rootPath = cachePath + "/";
		imagePath = cachePath + imagePath;
		filePath = cachePath + filePath;
		createDirectory(imagePath);
		createDirectory(filePath);
	}

	/**
	 * 
	 * @Title: getAvailableExternalMemorySize
	 * @return -1：sdcard不存在 否则:sdcard可用空间
	 * 
	 */
	@SuppressWarnings("deprecation")
	private long getAvailableExternalMemorySize() {
		// Free space is block size times available blocks, in bytes. If StatFs throws, both stay 0
		// and the result is 0, not -1.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File path = Environment.getExternalStorageDirectory();
			long blockSize = 0;
			long availableBlocks = 0;
			try {
				StatFs stat = new StatFs(path.getPath());
				blockSize = stat.getBlockSize();
				availableBlocks = stat.getAvailableBlocks();
			} catch (Exception e) {
				Logger.e("getAvailableExternalMemorySize", e);
			}
			return blockSize * availableBlocks;
		} else {
			return -1;
		}
	}

	private void createDirectory(String path) {
		try {
			File file = new File(path);
			if (!file.exists()) {
				// The mkdirs result is ignored, so a directory that could not be created goes
				// unreported.
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean enoughSpaceSizeSD() {
		long availSD = getAvailableExternalMemorySize();
		// Integer division truncates to whole MB, and an unmounted -1 becomes 0. The check then
		// needs more than 30: 31 MB passes and 30 MB fails.
		availSD = (availSD / 1024 / 1024);
		Logger.d("avail enoughSpaceSizeSD:" + availSD + "MB");

		// 需要预留30M空间
		return availSD - 30 > 0;
	}

}
