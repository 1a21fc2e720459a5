/*
 * Observable model of one tile in the photo grid. Its type and selected state notify bound views
 * when they are set.
 */
package com.talletia.settings.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.talletia.settings.BR;

/**
 * <p>
 * One tile of the photo grid: a photo file, or the camera entry.
 */
public class PhotoSelectItemEntity extends BaseObservable
{
    /**
     * 条目类型 1：照片；2：拍照入口。照片条目不设类型，默认为照片
     */
    private int type = 1;

    /**
     * 照片路径，如 /sdcard/xxx/yyy.jpg
     */
    private String photoPath;

    private boolean selected;

    @Bindable
    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    public String getPhotoPath()
    {
        return photoPath;
    }

    public void setPhotoPath(String photoPath)
    {
        // No property change is sent here, so a view sees a new path only when its binding is
        // evaluated again for another reason.
        this.photoPath = photoPath;
    }

    @Bindable
    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }
}
