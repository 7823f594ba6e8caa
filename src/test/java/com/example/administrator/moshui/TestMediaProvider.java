/*
 * Answers media queries with a MatrixCursor built from the number of files in the DCIM folder.
 * Only query does any work: the write methods change nothing and getType gives null.
 */
package com.example.administrator.moshui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.File;

/**
 * Test scaffolding standing for the device's media store (authority "media"): its images are the
 * files IMG_<id>.png in the app's files dir "DCIM", newest (highest id) first, all in one album.
 */
public class TestMediaProvider extends ContentProvider {

    /**
     * Creates the folder on each call, so the listing in query never meets a missing directory.
     */
    static File dir(android.content.Context context) {
        File dir = new File(context.getFilesDir(), "DCIM");
        dir.mkdirs();
        return dir;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String last = uri.getLastPathSegment();
        // Ids run from the file count down to 1. With three files the rows are 3, 2, 1, so the
        // images must be named IMG_1.png to IMG_n.png with no gap.
        int count = dir(getContext()).list().length;
        for (int id = count; id > 0; id--) {
            // A numeric last segment, such as the 2 in a URI ending /2, keeps only that id; any
            // other URI lists every image.
            if (last.matches("\\d+") && Integer.parseInt(last) != id) {
                continue;
            }
            File file = new File(dir(getContext()), "IMG_" + id + ".png");
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // A projected column not named in this switch stays null in its row.
                switch (projection[i]) {
                    case Media._ID: row[i] = id; break;
                    case Media.DATA: row[i] = file.getPath(); break;
                    // File.length gives 0 for a path that does not exist.
                    case Media.SIZE: row[i] = file.length(); break;
                    case Media.MIME_TYPE: row[i] = "image/png"; break;
                    case Media.BUCKET_ID: row[i] = "1"; break;
                    case Media.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
