package com.talletia.auth.domain.net;

/**
 * Answer of WeChat's sns/oauth2/access_token call (JSON). The field names are the JSON keys, so
 * the converter fills them by name.
 */
public class WeChatAuthData {
    /**
     * There are no setters, so only the converter writes these fields. A key missing from the JSON
     * leaves null or 0.
     */
    private String access_token;
    /**
     * Seconds the access token stays valid.
     */
    private long expires_in;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }
}
