package cn.v6.garnetro.user;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.user.activity.SettingActivity;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * Teenager mode on and off, by taps: user 1002, logged in through the app, opens the older hall's me tab and its
 * settings, 青少年模式 -> 开启青少年模式, and sets a four-digit password twice: the mode is on; 关闭青少年模式 with
 * that password switches it off again; the settings opened after each show the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungerModeJobTest {

    private static void typePassword(Drive d) throws Exception {
        LinearLayout boxes = (LinearLayout) d.find("password_view");
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(i + 1));
        }
        d.idle(500);
    }

    @Test
    public void theModeIsSwitchedOnAndOffWithItsPassword() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.oldHall();
        d.tapExact("我的");
        d.tap("set_pic");
        d.tap("rl_younger_set");
        d.tap("anti_button");
        typePassword(d);
        typePassword(d);
        assertTrue(d.waitFor(() -> YoungerModeHelp.getInstance().isOpen(), 10000));

        d.open(new Intent(d.app, SettingActivity.class));
        assertTrue(d.show("on").contains("青少年模式 | 已开启"));
        d.tap("rl_younger_set");
        d.tap("anti_button");
        typePassword(d);
        assertTrue(d.waitFor(() -> !YoungerModeHelp.getInstance().isOpen(), 10000));
        d.open(new Intent(d.app, SettingActivity.class));
        assertTrue(d.show("off").contains("青少年模式 | 未开启"));
    }
}
