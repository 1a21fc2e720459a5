package com.ralrerel.welfare.main.app.diary.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One block of a diary being written: a local photo uri and the text written for it. Parcelled
 * inside WriteDiaryEntity and stored as JSON in the draft.
 */
public class WriteDiaryListEntity implements Parcelable {
    private String photoUri;
    private String content;

    /**
     * Creates an empty block. Both fields stay null until they are set.
     */
    public WriteDiaryListEntity() {

    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read, in the same position, by the Parcel constructor
        // below.
        dest.writeString(photoUri);
        dest.writeString(content);
    }

    public static final Creator<WriteDiaryListEntity> CREATOR = new Creator<WriteDiaryListEntity>() {
        @Override
        public WriteDiaryListEntity createFromParcel(Parcel in) {
            return new WriteDiaryListEntity(in);
        }

        @Override
        public WriteDiaryListEntity[] newArray(int size) {
            return new WriteDiaryListEntity[size];
        }
    };

    /**
     * The read order mirrors writeToParcel: photo uri, then content.
     */
    protected WriteDiaryListEntity(Parcel in) {
        this.photoUri = in.readString();
        this.content = in.readString();
    }
}
