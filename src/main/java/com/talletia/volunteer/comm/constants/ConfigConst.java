/*
 * Shared settings: the empty user id marker and a page size of six.
 */
package com.talletia.volunteer.comm.constants;

public class ConfigConst {

	/**
	 * 空用户
	 */
	public static final String EMPTY_USERID = "-1";

	/**
	 * 默认每页显示数量
	 */
	public static final int DEFALUT_PER_PAGE_NUMBER = 6;
	
	private ConfigConst(){}
}
