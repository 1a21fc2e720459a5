package com.ralrerel.welfare.main.domain.net;

/**
 * A picture as stored inside a Parse object (for example a campaign's or diary's "cover"): its
 * URL and pixel size. The owning Parse classes read and write the fields as a map with the keys
 * "coverUrl", "width" and "height"; members left null are not stored.
 */
public class ImageInfo {
    /**
     * Package-private, so classes in this package can read it without the getters.
     */
    String coverUrl;
    /**
     * Boxed, so null means the size is unknown and the key is left out of the map.
     */
    Integer width;
    Integer height;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
}
