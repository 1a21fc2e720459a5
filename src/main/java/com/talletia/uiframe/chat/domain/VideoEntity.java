package com.talletia.uiframe.chat.domain;

/**
 * Plain data holder for one video; fields are public and unchecked, so a zero or negative duration
 * or size is not rejected here.
 */
public class VideoEntity {
	/**
	 * 数据库ID
	 */
	public int ID;

	/**
	 * 视频标题
	 */
	public String title;

	/**
	 * 时长
	 */
	public int duration;

	/**
	 * 文件大小
	 */
	public int size;

	/**
	 * 文件路径
	 */
	public String filePath;
}
