/*
 * Picks a campaign's address from its JSON: the address field when it is present and non-empty,
 * otherwise organization.location, where a missing organization or location raises JSONException.
 */
package com.talletia.volunteer.comm.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignAddressUtil {
    private static final String ORGANIZATION = "organization";
    private static final String ADDRESS = "address";
    private static final String LOCATION = "location";

    public static String getAddress(JSONObject jsObj) throws JSONException {
        return jsObj.has(ADDRESS)&&!TextUtils.isEmpty(jsObj.getString(ADDRESS))?jsObj.getString(ADDRESS):jsObj.getJSONObject(ORGANIZATION).getString(LOCATION);
    }
}
