package cn.v6.garnetro.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.net.URL;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import io.rong.message.TextMessage;

/**
 * Push of a chat message: user 1002 logs in and leaves the app (home); anchor 1001 sends 1002 a chat message
 * through the IM server, which the app shows as a notification; opening it brings the hall up on its message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPushJobTest {

    @Test
    public void aChatMessageInTheBackgroundIsNotifiedAndOpensTheMessageTab() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        // A device hands the message tab's newly registered network receiver the sticky connectivity state after
        // its listener is set, and the tab then logs in to the IM server; Robolectric hands it over before.
        d.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        d.idle(2000);
        d.home();
        send("1001", "1002", "晚上好");
        NotificationManager manager = (NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        for (int i = 0; i < 50 && shown.isEmpty(); i++) {
            d.idle(100);
            shown = shadowOf(manager).getAllNotifications();
        }
        assertEquals(1, shown.size());
        assertEquals("晚上好", shadowOf(shown.get(0)).getContentText().toString());

        shown.get(0).contentIntent.send();
        d.idle(2000);
        assertEquals("LoveHallActivity", d.cur().getClass().getSimpleName());
        assertEquals(3, ((ViewPager) d.find("pagerView")).getCurrentItem());
    }

    /** What the other user's IM client does: log in to the IM server with its token and send a text. */
    private static void send(String from, String to, String text) throws Exception {
        String token;
        try (InputStream in = new URL(System.getProperty("v6.server") + "/coop/mobile/index.php?padapi=im-rc-getToken.php"
                + "&logiuid=" + from + "&encpass=encpass-" + from).openStream()) {
            token = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("content").getString("token");
        }
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger("stubs.im.port"))) {
            Writer out = new OutputStreamWriter(socket.getOutputStream(), UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
            out.write(new JSONObject().put("op", "connect").put("seq", 1).put("token", token) + "\n");
            out.flush();
            in.readLine();
            out.write(new JSONObject().put("op", "send").put("seq", 2).put("type", "PRIVATE").put("targetId", to)
                    .put("objectName", "RC:Text").put("content", Base64.getEncoder().encodeToString(TextMessage.obtain(text).encode()))
                    .put("extra", "").put("persisted", true).put("counted", true) + "\n");
            out.flush();
            in.readLine();
        }
    }
}
