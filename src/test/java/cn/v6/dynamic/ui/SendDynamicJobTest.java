package cn.v6.dynamic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Posting to the feed with a picture and a place, by taps: 动态 -> publish, the add-picture cell, the storage
 * permission (the app's prompt, then the system's), a photo of the device's gallery picked in the system's picker,
 * text, 所在位置 and a place from its list, publish; the feed then shows the post with its place.
 */
@RunWith(RobolectricTestRunner.class)
public class SendDynamicJobTest {

    @Test
    public void aPostWithAPictureAndAPlaceAppearsInTheFeed() throws Exception {
        Drive d = Drive.boot();
        // The device's document picker and a photo in its gallery.
        IntentFilter picker = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.addDataType("*/*");
        d.other("com.android.documentsui/.picker.PickActivity", picker);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri photo = d.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = d.app.getContentResolver().query(photo, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1, 2, 3});
        }

        d.login("user1002", "pass1002");
        d.tapExact("动态");
        d.tap("iv_fabu");
        assertEquals("SendDynamicActivity", d.cur().getClass().getSimpleName());
        d.tapItem("mRecyclerView", 0);
        d.tap("agree");
        d.allow();
        d.tapText("上传照片或小视频");
        d.answer(Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals("the picture and the add button", 2, ((ViewGroup) d.find("mRecyclerView")).getChildCount());
        d.type("mEditTextContent", "第一条动态");
        d.tap("atv_location");
        d.tapText("上海市");
        assertEquals("SendDynamicActivity", d.cur().getClass().getSimpleName());
        d.tap("actPublish");
        assertTrue(d.waitFor(() -> d.findText("第一条动态") != null, 8000));
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
        assertTrue("the feed does not show the post", d.show("feed").contains("用户1002 | 刚刚 | 第一条动态 | 上海市"));
    }
}
