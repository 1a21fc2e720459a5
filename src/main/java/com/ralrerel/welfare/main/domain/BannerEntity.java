package com.ralrerel.welfare.main.domain;

/**
 * 首页banner实体：一张图片和点击后打开的地址。
 */
public class BannerEntity {
    /**
     * Banner id as delivered with the home data.
     */
    private String id;

    /**
     * A web address opens in WebActivity; a "volunteer" scheme address opens a screen of the app.
     */
    private String url;

    /**
     * Address of the banner picture. The click goes to url, not here.
     */
    private String picurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
