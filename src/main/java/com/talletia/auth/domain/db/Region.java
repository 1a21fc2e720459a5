/*
 * Plain holder for one region: its name and local name, a two-letter code, its mobile country
 * codes, a dialing area code and a flag image path. Values are stored and returned exactly as
 * given, with no checks.
 */
package com.talletia.auth.domain.db;

public class Region {

    private String name;
    private String alpha_2;
    /**
     * A region can have several codes; getMcc returns this same array reference, so changing the
     * returned array changes this object.
     */
    private int[] mcc;
    /**
     * Defaults to 0 until set.
     */
    private int areaCode;
    private String localName;
    private String flagPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlpha_2() {
        return alpha_2;
    }

    public void setAlpha_2(String alpha_2) {
        this.alpha_2 = alpha_2;
    }

    public int[] getMcc() {
        return mcc;
    }

    public void setMcc(int[] mcc) {
        this.mcc = mcc;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String getFlagPath() {
        return flagPath;
    }

    public void setFlagPath(String flagPath) {
        this.flagPath = flagPath;
    }
}
