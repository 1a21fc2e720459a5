/*
 * Holds key names for stored user values: ids, username, password, remark, nick name, authority
 * type and head picture. PARAM_USERID and PARAM_SELF_USERID are separate keys.
 */
package com.talletia.uiframe.comm.constants;

public class PreferenceConfig {
	
	public static final String PARAM_USERID = "userid";
	public static final String PARAM_SELF_USERID = "self_userid";
	public static final String PARAM_USERNAME = "username";
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_USER_REMARK = "param_user_remark";
	public static final String PARAM_NICK_NAME = "nick_name";
	public static final String PARAM_USER_AUTHORITY_TYPE = "param_user_authority_type";
	public static final String PARAM_HEAD_PICTURE = "head_picture";
	
}
