package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * View a profile: user 1002 opens the profile of anchor 1001 (action personal, as a small video's author
 * link does), which shows the name, room number and fans the stand-in server keeps for 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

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
    public void profileShowsTheUsersNameAndFansFromTheServer() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Routers.Action.ACTION_PERSONAL_ACTIVITY).setPackage(application.getPackageName())
                .putExtra(PersonalActivity.TAG, PersonalActivity.TAG_DEFAULT).putExtra(PersonalActivity.UID, "1001");
        ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("a screen answers action personal", info);
        assertEquals(PersonalActivity.class.getName(), info.activityInfo.name);

        PersonalActivity profile = Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
        TextView alias = profile.findViewById(R.id.tv_alias);
        long end = System.currentTimeMillis() + 10000;
        while (alias.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("主播1001（1001）", alias.getText().toString());
        // 1002 follows 1001 on the server: one fan.
        assertEquals("粉丝 1", ((TextView) profile.findViewById(R.id.tv_fans_num)).getText().toString());
    }
}
