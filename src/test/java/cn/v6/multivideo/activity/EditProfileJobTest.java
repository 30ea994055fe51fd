package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.Drive;

/**
 * Edit my profile: user 1002 empties its nickname in the me tab's 编辑资料 (the nickname's editor), which the app
 * drops, keeping the old name; then renames itself (the editor, then 完成, which saves it on the server), and the
 * me tab shows the new name. Its avatar opens its profile, whose photo wall is empty: the add button, 从相册选择,
 * the storage permission (the app's prompt, then the system's), a 600 by 600 photo of the device's gallery picked in
 * the system's picker and the cropper's done upload the photo and save it to the wall; opened again, the profile
 * shows the wall the server keeps instead of the add button.
 * <p>
 * The cropper (uCrop) maps its crop through android.graphics.Matrix, which only Robolectric's native graphics do
 * right (android-all 15 carries their libraries for Linux x86_64 and aarch64).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditProfileJobTest {

    @Test
    public void aRenameIsShownOnTheMeTabAndAPhotoIsAddedToTheWall() throws Exception {
        Drive d = Drive.boot();
        // The device's gallery picker and a photo in its gallery.
        IntentFilter picker = new IntentFilter(Intent.ACTION_PICK);
        picker.addDataType("image/*");
        d.other("com.android.gallery3d/.app.GalleryActivity", picker);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "photo.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri photo = d.app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor row = d.app.getContentResolver().query(photo, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "png", file);
        }

        d.login("user1002", "pass1002");
        d.tapExact("我的");
        d.tapText("编辑资料");
        assertTrue(d.waitFor(() -> d.find("rl_edit_alias") != null, 10000));
        d.tap("rl_edit_alias");
        d.type("et_edit_user_info", "");
        d.tap("tv_edit_info_save");
        assertEquals("用户1002", ((TextView) d.find("tv_alias")).getText().toString());
        d.tap("rl_edit_alias");
        d.type("et_edit_user_info", "新昵称");
        d.tap("tv_edit_info_save");
        d.tap("tv_right");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity")
                && "新昵称".equals(((TextView) d.find("tv_me_name")).getText().toString()), 10000));

        d.tap("iv_me_avatar");
        assertTrue(d.waitFor(() -> d.find("iv_add") != null && d.find("iv_add").getVisibility() == View.VISIBLE, 10000));
        d.tap("iv_add");
        d.tap("change_photo_gallery");
        d.tap("agree");
        d.allow();
        d.answer(Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals("UCropActivity", d.cur().getClass().getSimpleName());
        d.tap("menu_crop");
        assertTrue(d.waitFor(() -> "上传成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        d.back();
        d.tap("iv_me_avatar");
        assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("MultiUserCenterActivity")
                && d.find("rv_photo_wall").getVisibility() == View.VISIBLE
                && d.find("iv_add").getVisibility() != View.VISIBLE, 10000));
    }
}
