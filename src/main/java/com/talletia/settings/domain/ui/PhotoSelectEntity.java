package com.talletia.settings.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;

import com.talletia.settings.BR;

/**
 * <p>
 * Define the entity data object associated with the photo select UI: the selection type, the
 * photo list, the maximum number of photos and how many are selected.
 */
public class PhotoSelectEntity extends BaseObservable
{
    /**
     * 选择类型 1：头像选择；2：多选；3：单选
     */
    private int type;

    /**
     * setEntities notifies nothing, so a replaced list is not announced to bound views. Changes
     * made inside the ObservableArrayList are reported by the list itself.
     */
    private ObservableArrayList<PhotoSelectItemEntity> entities;

    /**
     * 最多可选个数
     */
    private int total;

    /**
     * 已选个数
     */
    private int selectedNumber;

    @Bindable
    public int getType()
    {
        return type;
    }

    /**
     * The value is not checked against 1-3.
     */
    public void setType(int type)
    {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }

    public ObservableArrayList<PhotoSelectItemEntity> getEntities()
    {
        return entities;
    }

    public void setEntities(ObservableArrayList<PhotoSelectItemEntity> entities)
    {
        this.entities = entities;
    }

    @Bindable
    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
        notifyPropertyChanged(BR.total);
    }

    @Bindable
    public int getSelectedNumber()
    {
        return selectedNumber;
    }

    /**
     * Nothing here keeps selectedNumber within 0..total or in step with the selected flags of the
     * entities. Callers must keep both in step.
     */
    public void setSelectedNumber(int selectedNumber)
    {
        this.selectedNumber = selectedNumber;
        notifyPropertyChanged(BR.selectedNumber);
    }
}
