// Stand-in for bilibili boxing's AlbumEntity: one bucket (folder) of the MediaStore's images.
package com.bilibili.boxing.model.entity;

public class AlbumEntity {
    private final String mId;
    private final String mName;
    private final int mCount;

    public AlbumEntity(String id, String name, int count) {
        mId = id;
        mName = name;
        mCount = count;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getCount() {
        return mCount;
    }
}
