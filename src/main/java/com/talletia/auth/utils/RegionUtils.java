/*
 * Looks up calling regions from a bundled asset table. getRegionList parses the asset once into a
 * shared list, and the three lookup methods scan that list in file order, returning the first
 * match or null. getArea chooses an area code by trying the SIM's MCC, then the default locale's
 * country, then the fixed default.
 */
package com.talletia.auth.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talletia.auth.domain.db.Region;
import com.talletia.core.application.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegionUtils {
    private static Context mContext = BaseApplication.application();
    private static List<Region> regionList = null;
    private static final String COUNTRY_CODE_FILE = "country.txt";
    public static final int DEFAULT_MCC_CODE = 460;
    public static final String DEFAULT_AREA_CODE = "86";
    /**
     * synchronized so concurrent first calls parse the file only once.
     */
    public static synchronized List<Region> getRegionList() {
        if (regionList == null) {
            // Assigned before parsing, so after an IOException the list stays non-null with
            // whatever rows were read, and later calls return it without retrying.
            regionList = new ArrayList<>();
            try {
                InputStream is = mContext.getAssets().open(COUNTRY_CODE_FILE);
                if (is != null) {
                    InputStreamReader isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);
                    // skip the header line
                    String show = br.readLine();
                    while ((show = br.readLine()) != null) {
                        String[] array = show.split(",");

                        Region region = new Region();
                        region.setName(array[0]);
                        region.setAlpha_2(array[1]);

                        String[] mccArray = array[2].split("#");
                        int[] mcc = new int[mccArray.length];
                        for (int i = 0; i < mcc.length; i++) {
                            mcc[i] = Integer.parseInt(mccArray[i]);
                        }

                        region.setMcc(mcc);
                        region.setAreaCode(Integer.parseInt(array[3]));
                        region.setLocalName(array[4]);
                        region.setFlagPath("asset:///countries/" + region.getAlpha_2() + "_m.png");

                        regionList.add(region);
                    }
                    br.close();
                    isr.close();
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return regionList;
    }

    public static Region getRegionByMcc(String mcc){
        Region res = null;
        if(!TextUtils.isEmpty(mcc)){
            int mccCode = DEFAULT_MCC_CODE;
            try {
                // Non-numeric input keeps DEFAULT_MCC_CODE, so "abc" is looked up as that default
                // instead of returning null.
                mccCode = Integer.parseInt(mcc);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            List<Region> regions = getRegionList();
            loop:
            for(Region region:regions){
                for(int i = 0; i < region.getMcc().length; i++){
                    if(region.getMcc()[i] == mccCode){
                        res = region;
                        // The labeled break leaves both loops, so the first region in file order
                        // that lists the code wins.
                        break loop;
                    }
                }
            }
        }
        return res;
    }

    public static Region getRegionByAlpha(String alpha){
        if(!TextUtils.isEmpty(alpha)) {
            List<Region> regions = getRegionList();
            for (Region region : regions) {
                // Only the input is upper-cased, so "xx" matches a stored "XX", while a lower-case
                // code in the asset would never match.
                if (TextUtils.equals(region.getAlpha_2(), alpha.toUpperCase())) {
                    return region;
                }
            }
        }
        return null;
    }


    public static Region getRegionByArea(String area){
        if(!TextUtils.isEmpty(area)){
            List<Region> regions = getRegionList();
            for(Region region:regions){
                // Compares against the decimal form of the stored int, so "045" does not match
                // area code 45.
                if(TextUtils.equals(String.valueOf(region.getAreaCode()),area)){
                    return region;
                }
            }
        }
        return null;
    }

    public static String getArea(){
        Region region = null;
        String mcc = PhoneUtils.getMcc();
        if(!TextUtils.isEmpty(mcc)){
            region = getRegionByMcc(mcc);
        }
        if(region!=null){
            return String.valueOf(region.getAreaCode());
        }else{
            // Used only when no MCC is available or it matches no region.
            String countryCode = Locale.getDefault().getCountry();
            region = getRegionByAlpha(countryCode);
            if(region!=null){
                return String.valueOf(region.getAreaCode());

            }else{
                return DEFAULT_AREA_CODE;
            }
        }
    }
}
