package cn.v6.garnetro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.AppStart;
import cn.v6.garnetro.Drive;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

/**
 * Push of a chat message: user 1002 logs in, opens the message tab and leaves the app (home); anchor 1001 sends 1002
 * a chat message through the IM server, which the app shows as a notification; opening it brings the hall up on its
 * message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushJobTest {

    @Test
    public void aChatMessageInTheBackgroundIsNotifiedAndOpensTheMessageTab() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapExact("消息");
        d.network();
        assertTrue(d.waitFor(() -> "1002".equals(RongIMClient.getInstance().getCurrentUserId()), 10000));
        d.tapExact("附近");
        d.home();
        AppStart.im.send("1001", "PRIVATE", "1002", "RC:Text",
                Base64.encodeToString(TextMessage.obtain("晚上好").encode(), Base64.NO_WRAP), "", true, true);
        NotificationManager manager = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(d.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("晚上好", shadowOf(shown.get(0)).getContentText().toString());

        shown.get(0).contentIntent.send();
        assertTrue(d.waitFor(() -> d.find("pagerView") != null && ((ViewPager) d.find("pagerView")).getCurrentItem() == 3, 10000));
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
    }
}
