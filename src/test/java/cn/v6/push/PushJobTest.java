package cn.v6.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.common.bus.V6RxBus;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Push notifications: a clicked push opens the page it names, and the push switches and the
 * do-not-disturb time the user sets are saved on the server (uid 1002 of the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void pushOfAnEventOpensTheEventPage() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, "cn.v6.garnetro.ui.phone.LoveHallActivity");
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        String page = server.url() + "/event/index.html";
        Intent push = new Intent(app, PushActivity.class).putExtra("cn.jpush.android.EXTRA",
                "{\"info\":{\"type\":\"2\",\"eventUrl\":\"" + page + "\",\"eventTitle\":\"活动\"}}");

        PushActivity activity = Robolectric.buildActivity(PushActivity.class, push).setup().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", opened);
        assertEquals(Routers.Action.ACTION_EVENT_ACTIVITY, opened.getAction());
        assertEquals(page, opened.getStringExtra("eventurl"));
    }

    @Test
    public void pushSwitchAndDoNotDisturbTimeAreSaved() throws Exception {
        PushSettingActivity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        PushSwitchViewFinder sound = new PushSwitchViewFinder(settings.findViewById(R.id.psv_sound));
        waitFor(() -> sound.button() != null && sound.button().isChecked());

        sound.button().performClick();
        Map<String, String> saved = server.smallVideoPushApi().switchesOf("1002");
        waitFor(() -> "0".equals(saved.get("sound")));
        assertEquals("0", saved.get("sound"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDisturbTimeActivity.class)
                .putExtra("startTime", "23:00").putExtra("endTime", "07:00");
        PushDisturbTimeActivity time = Robolectric.buildActivity(PushDisturbTimeActivity.class, intent).setup().get();
        time.findViewById(R.id.titlebar_right_frame).performClick();
        waitFor(time::isFinishing);

        assertEquals("23:00", saved.get("dnd_start"));
        assertEquals("07:00", saved.get("dnd_end"));
    }

    /** The switch inside a PushSwitchView row. */
    private static class PushSwitchViewFinder {
        private final android.view.ViewGroup row;

        PushSwitchViewFinder(android.view.View row) {
            this.row = (android.view.ViewGroup) row;
        }

        CompoundButton button() {
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof CompoundButton) {
                    return (CompoundButton) row.getChildAt(i);
                }
            }
            return null;
        }
    }
}
