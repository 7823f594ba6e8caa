// Stand-in for bilibili boxing's BoxingManager: holds the picker's config and reads the device's
// images from MediaStore (in pages of PAGE_SIZE) and their albums, on a worker thread.
package com.bilibili.boxing.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BoxingManager {
    public static final int PAGE_SIZE = 1000;
    private static final String SORT = MediaStore.Images.Media.DATE_MODIFIED + " desc";
    private static final BoxingManager INSTANCE = new BoxingManager();

    private final BoxingConfig mConfig = new BoxingConfig();

    public interface MediaCallback {
        void onMedias(List<BaseMedia> medias, int allCount);
    }

    public interface AlbumCallback {
        void onAlbums(List<AlbumEntity> albums);
    }

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getBoxingConfig() {
        return mConfig;
    }

    /**
     * Loads page {@code page} of the images of album {@code albumId} (all images when null), newest
     * first, and hands it with the album's total to the callback on the main thread.
     */
    public void loadMedia(final ContentResolver cr, final int page, final String albumId, final MediaCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> medias = new ArrayList<>();
                int count = 0;
                // Only the images table is queried. The library's BoxingManager reads videos
                // instead when its config is in video mode, and this stub's BoxingConfig has no
                // such mode.
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE},
                        albumId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
                        albumId == null ? null : new String[]{albumId}, SORT);
                if (cursor != null) {
                    count = cursor.getCount();
                    int id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                    int data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    int size = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                    int mime = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE);
                    if (cursor.moveToPosition(page * PAGE_SIZE)) {
                        do {
                            medias.add(new ImageMedia(cursor.getString(id), cursor.getString(data), cursor.getLong(size), cursor.getString(mime)));
                        } while (medias.size() < PAGE_SIZE && cursor.moveToNext());
                    }
                    cursor.close();
                }
                final int allCount = count;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMedias(medias, allCount);
                    }
                });
            }
        }).start();
    }

    /**
     * Loads the albums (buckets) holding images, with their image counts, newest first.
     */
    public void loadAlbum(final ContentResolver cr, final AlbumCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> names = new LinkedHashMap<>();
                Map<String, Integer> counts = new LinkedHashMap<>();
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                        null, null, SORT);
                if (cursor != null) {
                    int bucketId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                    int bucketName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(bucketId);
                        names.put(id, cursor.getString(bucketName));
                        counts.put(id, counts.containsKey(id) ? counts.get(id) + 1 : 1);
                    }
                    cursor.close();
                }
                final List<AlbumEntity> albums = new ArrayList<>();
                for (Map.Entry<String, String> entry : names.entrySet()) {
                    albums.add(new AlbumEntity(entry.getKey(), entry.getValue(), counts.get(entry.getKey())));
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAlbums(albums);
                    }
                });
            }
        }).start();
    }
}
