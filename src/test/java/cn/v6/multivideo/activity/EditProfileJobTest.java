package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;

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
            d.idle(1000);
            d.tap("rl_edit_alias");
            d.type("et_edit_user_info", name);
            d.tap("tv_edit_info_save");
            d.tap("tv_right");
            d.idle(1000);
            assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
            assertEquals(name, ((TextView) d.find("tv_me_name")).getText().toString());
        }
    }
}
