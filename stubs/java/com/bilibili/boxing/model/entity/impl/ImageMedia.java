// Stand-in for bilibili boxing's ImageMedia: an image of the MediaStore with its selection state.
package com.bilibili.boxing.model.entity.impl;

import android.os.Parcel;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    private static final long MAX_GIF_SIZE = 1024 * 1024;

    private String mMimeType;
    private boolean mSelected;

    public ImageMedia(String id, String path, long size, String mimeType) {
        super(id, path, size);
        mMimeType = mimeType;
    }

    private ImageMedia(Parcel in) {
        super(in);
        mMimeType = in.readString();
        mSelected = in.readByte() != 0;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isGifOverSize() {
        return "image/gif".equals(mMimeType) && mSize > MAX_GIF_SIZE;
    }

    // Medias of different loads are the same image when their paths are.
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageMedia && mPath != null && mPath.equals(((ImageMedia) o).mPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mMimeType);
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }

    public static final Creator<ImageMedia> CREATOR = new Creator<ImageMedia>() {
        @Override
        public ImageMedia createFromParcel(Parcel source) {
            return new ImageMedia(source);
        }

        @Override
        public ImageMedia[] newArray(int size) {
            return new ImageMedia[size];
        }
    };
}
