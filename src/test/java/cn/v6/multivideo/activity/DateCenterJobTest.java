package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * The date center: user 1002 opens it and sees the name, city and 6-diamond balance the
 * stand-in server keeps for 1002.
 */
@RunWith(RobolectricTestRunner.class)
public class DateCenterJobTest {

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
    public void dateCenterShowsTheUsersOwnProfile() throws Exception {
        MultiDateCenterActivity center = Robolectric.buildActivity(MultiDateCenterActivity.class).setup().get();
        TextView alias = center.findViewById(R.id.tv_user_alias);
        long end = System.currentTimeMillis() + 10000;
        while (alias.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("用户1002", alias.getText().toString());
        assertEquals("北京", ((TextView) center.findViewById(R.id.tv_user_location)).getText().toString());
        assertEquals("100000个", ((TextView) center.findViewById(R.id.tv_multi_six_zuan_balance)).getText().toString());
    }
}
