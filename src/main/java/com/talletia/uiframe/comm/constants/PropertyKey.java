/*
 * Holds a single key name, for a first-in flag.
 */
package com.talletia.uiframe.comm.constants;

public class PropertyKey {
	
	public static final String PREFERENCE_IS_FIREST_IN = "first_in";
}
