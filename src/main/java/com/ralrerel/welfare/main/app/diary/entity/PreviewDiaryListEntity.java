/*
 * Plain holder for one diary preview row: an ImageInfo with the picture location and size, plus
 * the text shown with that picture.
 */
package com.ralrerel.welfare.main.app.diary.entity;

import com.ralrerel.welfare.main.domain.net.ImageInfo;

public class PreviewDiaryListEntity {
    private ImageInfo imageInfo;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}
