/*
 * Turns an id into the lowercase hex of its default-charset bytes and back; for example, "ab"
 * becomes "6162".
 */
package com.talletia.core.common.utils;

import com.facebook.common.util.Hex;

public class HXUserIdUtils {
	
	public static String parseUser2HXUser(String usedId){
		return Hex.encodeHex(usedId.getBytes(), true).toLowerCase();
	}
	
	public static String hxUser2ParseUser(String usedId){
		return new String(Hex.decodeHex(usedId));
	}
	
}
