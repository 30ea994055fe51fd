package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.ui.phone.LoveHallActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.MultiFollowFansActivity;
import stubserver.api.ApiServer;

/**
 * Me tab and follows: logged in as 1002 (who follows anchor 1001 on the server), the hall's "me" tab shows the
 * user's name; its follows-and-fans entry opens the list page, titled with the follow count, listing 1001.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFollowsJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        // Logged in as the login does: the server's user info of encpass.
        try (InputStream in = new URL(server.url() + "/coop/mobile/index.php?padapi=coop-mobile-getUserInfo.php"
                + "&logiuid=1002&encpass=encpass-1002").openStream()) {
            String content = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("content").toString();
            UserInfoUtils.setUserBean(JsonParseUtils.json2Obj(content, UserBean.class));
        }
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void meTabShowsUserAndFollowListShowsFollowed() throws Exception {
        // The hall binds the IM service; the system would hand it the service's binder.
        IMService im = Robolectric.setupService(IMService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), im.onBind(null));
        LoveHallActivity hall = Robolectric.buildActivity(LoveHallActivity.class).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TextView name = hall.findViewById(R.id.tv_me_name);
        assertEquals("用户1002", name.getText().toString());

        hall.findViewById(R.id.tv_me_follow_fans).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the entry opens the follows page", opened);
        assertEquals(MultiFollowFansActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("followNum"));

        MultiFollowFansActivity page = Robolectric.buildActivity(MultiFollowFansActivity.class, opened).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("主播1001", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }
}
