// Stand-in for hss01248 PhotoOut's PhotoUtil: asks for a picture with a pick intent (answered by the
// app's own picker), then hands its file, cropped to the asked ratio when asked, to the callback.
package com.hss01248.photoouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.hss01248.glidepicker.GlideIniter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class PhotoUtil {
    private static final int MAX_WIDTH = 1080;
    private static final int MAX_HEIGHT = 1920;

    // The request waiting for its result.
    private static BasePhotoBuilder sPending;

    public static void init(Context context, GlideIniter initer) {
        // Nothing to set up: the picker is the app's own screen.
    }

    public static BasePhotoBuilder begin() {
        return new BasePhotoBuilder();
    }

    /**
     * Takes the result of the request started last; results of other requests are left alone.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BasePhotoBuilder builder = sPending;
        if (builder == null || builder.requestCode != requestCode) {
            return;
        }
        sPending = null;
        PhotoCallback callback = builder.callback;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callback.onCancel(requestCode);
            return;
        }
        String path;
        String cropped = null;
        try {
            path = queryPath(activity, data);
            if (builder.needCropWhenOne && builder.maxSelectCount == 1) {
                cropped = crop(activity, path, builder.cropX, builder.cropY);
            }
        } catch (Exception e) {
            callback.onFail(e.getMessage(), e, requestCode);
            return;
        }
        if (cropped != null) {
            callback.onSuccessSingle(path, cropped, requestCode);
        } else {
            callback.onSuccessMulti(Collections.singletonList(path), Collections.singletonList(path), requestCode);
        }
    }

    // The file of the picked MediaStore image.
    private static String queryPath(Context context, Intent data) throws IOException {
        String path = null;
        Cursor cursor = context.getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        if (path == null) {
            throw new IOException("Cannot read the picked image " + data.getData());
        }
        return path;
    }

    /**
     * Cuts the centre of the image to the ratio x:y, scales it down to at most 1080x1920 and writes
     * it as a JPEG into the cache dir.
     */
    private static String crop(Context context, String path, int x, int y) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("Cannot decode " + path);
        }
        int width = source.getWidth();
        int height = width * y / x;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * x / y;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height));
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
        }
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    public static class BasePhotoBuilder {
        private int maxSelectCount = 1;
        private boolean needCropWhenOne;
        private int cropX = 1;
        private int cropY = 1;
        private int requestCode;
        private PhotoCallback callback;

        // Gallery only: there is no camera here, and every caller passes false.
        public BasePhotoBuilder setFromCamera(boolean fromCamera) {
            return this;
        }

        public BasePhotoBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        public BasePhotoBuilder setNeedCropWhenOne(boolean needCropWhenOne) {
            this.needCropWhenOne = needCropWhenOne;
            return this;
        }

        public BasePhotoBuilder setCropRatio(int x, int y) {
            cropX = x;
            cropY = y;
            return this;
        }

        /**
         * Asks the app's own picker for one image; its result comes back to the activity's
         * onActivityResult with requestCode, which hands it to PhotoUtil.onActivityResult.
         */
        public void start(Activity activity, int requestCode, PhotoCallback callback) {
            this.requestCode = requestCode;
            this.callback = callback;
            sPending = this;
            Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*").setPackage(activity.getPackageName());
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
