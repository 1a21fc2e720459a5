/*
 * Classifies URIs for banners. isApplicationUri accepts only a URI whose scheme is exactly
 * APPLICATION_SCHEME, and a null Uri yields false because getSchemeOrNull returns null for it.
 * getBannerType maps the authority's leading text to one of the three banner type codes.
 */
package com.ralrerel.welfare.main.app.utils;

import android.net.Uri;
import android.support.annotation.Nullable;

public class BannerUtils {
    public static final String APPLICATION_SCHEME = "volunteer";

    public static int BANNER_TYPE_CAMPAIGN = 1;
    public static int BANNER_TYPE_SUMMARY = 2;
    public static int BANNER_TYPE_FEATURED = 3;

    public static boolean isApplicationUri(@Nullable Uri uri) {
        String scheme = getSchemeOrNull(uri);
        return APPLICATION_SCHEME.equals(scheme);
    }

    /**
     * Prefixes are tested in order, so "campaign1" gives 1, "teamA" gives 2 and "news" gives 0.
     * Both uri and its authority must be non-null, because authority.startsWith is called without
     * a check.
     */
    public static int getBannerType(Uri uri) {
        int type = 0;
        String authority = uri.getAuthority();
        if (authority.startsWith("campaign")) {
            type = BANNER_TYPE_CAMPAIGN;
        } else if (authority.startsWith("team")) {
            type = BANNER_TYPE_SUMMARY;
        } else if (authority.startsWith("featured")) {
            type = BANNER_TYPE_FEATURED;
        }
        return type;
    }


    /**
     * Lets callers test the scheme with a null Uri. APPLICATION_SCHEME.equals(null) is then false.
     */
    public static String getSchemeOrNull(@Nullable Uri uri) {
        return uri == null ? null : uri.getScheme();
    }
}
