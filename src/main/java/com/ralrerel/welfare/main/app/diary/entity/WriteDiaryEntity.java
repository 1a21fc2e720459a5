/*
 * Diary draft being written: a bindable title and cover URI plus an observable list of content
 * items, which can be passed between screens as a Parcelable. writeToParcel writes the title, the
 * cover URI and then the items as a Parcelable array. The Parcel constructor reads them back in
 * that same order, so the two methods have to change together.
 */
package com.ralrerel.welfare.main.app.diary.entity;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrerel.welfare.BR;

public class WriteDiaryEntity extends BaseObservable implements Parcelable {
    private String title;
    private String coverUri;
    private ObservableList<WriteDiaryListEntity> contentList;

    public WriteDiaryEntity() {

    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
        notifyPropertyChanged(BR.coverUri);
    }

    public ObservableList<WriteDiaryListEntity> getContentList() {
        return contentList;
    }

    public void setContentList(ObservableList<WriteDiaryListEntity> contentList) {
        this.contentList = contentList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(coverUri);
        // WriteDiaryListEntity has to be Parcelable for each element to fit in this array; the
        // items are written in list order.
        Parcelable[] arrays = new Parcelable[contentList.size()];
        for (int i = 0; i < arrays.length; i++) {
            WriteDiaryListEntity writeDiaryListEntity = contentList.get(i);
            arrays[i] = writeDiaryListEntity;
        }
        dest.writeParcelableArray(arrays, flags);
    }

    public static final Creator<WriteDiaryEntity> CREATOR = new Creator<WriteDiaryEntity>() {
        @Override
        public WriteDiaryEntity createFromParcel(Parcel in) {
            return new WriteDiaryEntity(in);
        }

        @Override
        public WriteDiaryEntity[] newArray(int size) {
            return new WriteDiaryEntity[size];
        }
    };

    /**
     * Always builds a new ObservableArrayList, so an unparcelled draft never shares a list with
     * the original.
     */
    protected WriteDiaryEntity(Parcel in) {
        this.title = in.readString();
        this.coverUri = in.readString();
        // Uses WriteDiaryListEntity's class loader so the items can be rebuilt as that class.
        Parcelable[] arrays = in.readParcelableArray(WriteDiaryListEntity.class.getClassLoader());
        contentList = new ObservableArrayList<>();
        for (Parcelable item : arrays) {
            contentList.add((WriteDiaryListEntity) item);
        }
    }
}
