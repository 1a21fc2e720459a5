package com.ralrerel.welfare.main.app.diary.entity;

/**
 * One block of a diary's content: a picture with its size in pixels and the text written under
 * it.
 */
public class DiaryDetailContentEntity {
    private String content;
    private String url;
    /**
     * Together with height, this gives the picture's shape. Both are stored as received, zero
     * included.
     */
    private int width;
    private int height;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
