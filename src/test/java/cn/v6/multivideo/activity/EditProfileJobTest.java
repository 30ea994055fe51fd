package cn.v6.multivideo.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Edit my profile: user 1002 renames itself twice from the me tab's 编辑资料 (the nickname's editor, then 完成,
 * which saves it on the server); each time the me tab shows the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    @Test
    public void eachRenameIsShownOnTheMeTab() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("我的");
        for (String name : new String[] {"新昵称一", "新昵称二"}) {
            d.tapText("编辑资料");
            assertTrue(d.waitFor(() -> d.find("rl_edit_alias") != null, 10000));
            d.tap("rl_edit_alias");
            d.type("et_edit_user_info", name);
            d.tap("tv_edit_info_save");
            d.tap("tv_right");
            assertTrue(d.waitFor(() -> d.cur().getClass().getSimpleName().equals("LoveHallActivity")
                    && name.equals(((TextView) d.find("tv_me_name")).getText().toString()), 10000));
        }
    }
}
