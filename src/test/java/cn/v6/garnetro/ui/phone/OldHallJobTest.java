package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.v6router.config.RouterPath;
import cn.v6.router.launcher.V6Router;
import stubserver.api.ApiServer;

/**
 * The older hall: HallActivity (route /garnetro/hall_activity) lists the stand-in server's live rooms, among
 * them anchor 1001's.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHallJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hallListsTheLiveRoomsOfTheServer() throws Exception {
        // The hall binds the IM service; the system would hand it the service's binder.
        Application application = RuntimeEnvironment.getApplication();
        IMService im = Robolectric.setupService(IMService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, IMService.class), im.onBind(null));
        V6Router.getInstance().build(RouterPath.HALL_ACTIVITY).navigation(application);
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertNotNull("the hall route opens a screen", opened);
        assertEquals(HallActivity.class.getName(), opened.getComponent().getClassName());

        HallActivity hall = Robolectric.buildActivity(HallActivity.class, opened).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (!shows(hall.getWindow().getDecorView(), "主播1001") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("the hall lists anchor 1001's live room", shows(hall.getWindow().getDecorView(), "主播1001"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
