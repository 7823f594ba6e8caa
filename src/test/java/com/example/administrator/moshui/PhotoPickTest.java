package com.example.administrator.moshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.administrator.moshui.base.BaseApplication;
import com.example.administrator.moshui.function.photopick.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhotoPickTest extends AppTestCase {

    /** Publish: an image block takes the picture as picked and uploads it; an image-set block takes it cropped 1:1. */
    @Test
    public void pickedPhotoReachesTheFormAsPickedOrCroppedToItsRatio() throws Exception {
        Activity publish = open(startAndLogin("13900000801"), R.id.id_rbtn_5);
        Activity block = open(publish, R.id.id_layout_l2);
        pickUploaded(block, 300, 200);
        // the stand-in has the picture: "完成" hands on its address
        waitUntil(() -> block.findViewById(R.id.titlebar_tv_right).performClick() && block.isFinishing());
        assertEquals("300x200", size(shadowOf(block).getResultIntent().getStringExtra("img")));

        Activity set = open(publish, R.id.id_layout_l5);
        // the store now holds two pictures; the picker's first is the newest, 400 x 300
        pickPhoto(set, ((ViewGroup) set.findViewById(R.id.id_layout_addphoto)).getChildAt(0), 400, 300);
        set.findViewById(R.id.titlebar_tv_right).performClick();
        String picked = shadowOf(set).getResultIntent().getStringArrayListExtra("imglist").get(0);
        // the cropped file, or its address once its upload is done
        Bitmap cropped = picked.startsWith("http") ? picture(picked) : BitmapFactory.decodeFile(picked);
        assertEquals("300x300", cropped.getWidth() + "x" + cropped.getHeight());
    }

    /** Cancelling the picker, or a result of another request, leaves the form as it was; the pick (its preview showing the limit) still answers. */
    @Test
    public void cancelOrAnotherRequestsResultLeavesTheFormUnchanged() throws Exception {
        Activity publish = open(startAndLogin("13900000802"), R.id.id_rbtn_5);
        Activity form = open(publish, R.id.id_layout_l5);
        ViewGroup photos = form.findViewById(R.id.id_layout_addphoto);

        PhotoPickerActivity picker = openPicker(photos.getChildAt(0), 400, 300);
        picker.findViewById(R.id.ic_img_back).performClick();
        returnResult(form, picker);
        assertEquals(1, photos.getChildCount());
        form.findViewById(R.id.titlebar_tv_right).performClick();
        assertFalse(form.isFinishing());
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());

        PhotoPickerActivity secondPicker = openPicker(photos.getChildAt(0), 400, 300);
        shadowOf(form).callOnActivityResult(78, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2)));
        assertEquals(1, photos.getChildCount());
        RecyclerView grid = secondPicker.findViewById(R.id.media_recycleview);
        waitUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick(); // the preview: none selected yet, of one at most
        assertEquals("确定(0/1)", text(follow(), R.id.image_items_ok));
        // select in the grid, OK
        grid.getChildAt(0).findViewById(R.id.media_item_check).performClick();
        secondPicker.findViewById(R.id.choose_ok_btn).performClick();
        returnResult(form, secondPicker);
        assertEquals(2, photos.getChildCount());
    }

    /** An upload waits for fresh credentials (here the start's have not come), and a failed one says so and ends its progress bar. */
    @Test
    public void uploadWaitsForCredentialsAndReportsAFailure() throws Exception {
        Activity block = open(open(startAndLogin("13900000803"), R.id.id_rbtn_5), R.id.id_layout_l2);
        BaseApplication.oss = null;
        pickUploaded(block, 300, 200);
        assertEquals("300x200", size(field(block, "img")));

        networkDown(true);
        pickPhoto(block, block.findViewById(R.id.id_img_addphoto), 200, 100);
        waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup area = block.findViewById(R.id.id_layout_addphoto);
        assertEquals(View.INVISIBLE, area.getChildAt(area.getChildCount() - 1).getVisibility());
        networkDown(false);
    }
}
