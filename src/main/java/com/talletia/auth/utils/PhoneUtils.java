/*
 * Reads device identifiers, letting "Common" config values override what TelephonyManager reports.
 * getMcc derives the country code from the IMSI, so it follows any configured IMSI too.
 */
package com.talletia.auth.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talletia.core.application.BaseApplication;
import com.talletia.core.common.config.CfgIni;

public class PhoneUtils {
    /**
     * Captured once when the class is first loaded, so later calls reuse this context.
     */
    private static Context mContext= BaseApplication.application();
    public static String getImsi(){
        String imsi= CfgIni.getInstance().getValue("Common","imsi","");
        if(TextUtils.isEmpty(imsi)) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        }
        if(TextUtils.isEmpty(imsi)) {
            // Normalizes a null from TelephonyManager to "", so getImsi never returns null.
            imsi="";
        }
        return imsi;
    }

    public static String getImei(){
        String imei=CfgIni.getInstance().getValue("Common","imei","");
        if(TextUtils.isEmpty(imei)){
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // No such normalization here: a null device id is returned as null.
            imei=telephonyManager.getDeviceId();
        }
        return imei;
    }

    public static String getMcc(){
        String mcc="";
        String imsi=getImsi();
        // Takes the first three digits: an IMSI "123450000000000" yields "123"; an IMSI of three
        // characters or fewer gives "".
        if(!TextUtils.isEmpty(imsi)&&(imsi.length()>3)) {
            mcc = imsi.substring(0, 3);
        }
        return mcc;
    }
}
