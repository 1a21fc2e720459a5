/*
 * Wraps a Parse "AppInfo" record describing an app package: name, version code, apk size, update
 * notes, download link and minimum forced-update version code. Each getter re-reads its key from
 * the object's data and caches it in the matching field; each setter updates the field and puts
 * the key. The two version codes are stored as strings, while apkSize is stored as a number.
 */
package com.talletia.settings.domain.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse对象，包信息
 *
 */
@ParseClassName("AppInfo")
public class ParsePackageInfo extends ParseObject {
    /**
     * 包名
     */
    private String packageName;

    /**
     * 版本编号
     */
    private int versionCode;

    /**
     * apk大小
     */
    private long apkSize;

    /**
     * 升级说明
     */
    private String updateContent;

    /**
     * 下载链接
     */
    private String downloadUrl;

    /**
     * 最小强制升级版本编号
     */
    private int minForceUpdateVersionCode;

    public String getPackageName() {
        packageName = getString("packageName");
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
        put("packageName", packageName);
    }

    /**
     * Parses the string stored under versionCode; on a non-numeric or missing value,
     * NumberFormatException is printed and the last cached value is returned, 0 if none was ever
     * read or set. E.g. "12" gives 12, then "abc" still gives 12.
     */
    public int getVersionCode() {
        try {
            versionCode = Integer.parseInt(getString("versionCode"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        // Stores the number as its decimal string, so getVersionCode parses it back.
        put("versionCode", String.valueOf(versionCode));
    }

    public long getApkSize() {
        apkSize = getLong("apkSize");
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
        put("apkSize", apkSize);
    }

    public String getUpdateContent() {
        updateContent = getString("updateContent");
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        put("updateContent", updateContent);
    }

    public String getDownloadUrl() {
        downloadUrl = getString("downloadUrl");
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        put("downloadUrl", downloadUrl);
    }

    public int getMinForceUpdateVersionCode() {
        try {
            minForceUpdateVersionCode = Integer.parseInt(getString("minForceUpdateVersionCode"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return minForceUpdateVersionCode;
    }

    public void setMinForceUpdateVersionCode(int minForceUpdateVersionCode) {
        this.minForceUpdateVersionCode = minForceUpdateVersionCode;
        put("minForceUpdateVersionCode", String.valueOf(minForceUpdateVersionCode));
    }
}
