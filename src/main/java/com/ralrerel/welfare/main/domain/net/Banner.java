/*
 * Maps a Parse "Banner" record with a link URL and a cover image URL. Each getter rereads its key
 * into the cached field, and each setter writes both the field and the key.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Banner")
public class Banner extends ParseObject {

    private String url;
    private String coverUrl;
    private int number;

    public String getUrl() {
        url = getString("url");
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
        put("url", url);
    }

    public String getCoverUrl() {
        coverUrl = getString("coverUrl");
        return coverUrl;
    }
    public void setCoverUrl(final String coverUrl) {
        this.coverUrl = coverUrl;
        put("coverUrl", coverUrl);
    }
}
