package cn.v6.im6moudle;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.IMFriendsActivity;
import cn.v6.im6moudle.fragment.ContactBlackListFragment;
import cn.v6.im6moudle.manager.RongYunManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import com.example.im6moudle.R;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import stubserver.api.ApiServer;
import stubserver.api.ImApi;
import stubserver.im.ImServer;

/**
 * Friends and blacklist: user 1002 asks 1001 to be friends, 1001 accepts on the server, and 1001 is then
 * listed on the friends tab of the contacts screen; after 1002 blacklists 1001 it is listed on the blacklist tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    private ApiServer server;
    private ImServer im;
    private ImApi imApi;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        im = ImServer.start(0);
        System.setProperty(RongIMClient.PORT_PROPERTY, String.valueOf(im.getPort()));
        imApi = new ImApi(im);
        server.setImApi(imApi);
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
        RongYunManager.getInstance().init(RuntimeEnvironment.getApplication());
        final AtomicBoolean connected = new AtomicBoolean();
        RongIM.connect(im.issueToken("1002"), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                connected.set(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        await(connected::get);
    }

    @After
    public void tearDown() throws Exception {
        RongIM.getInstance().logout();
        im.stop();
        server.stop();
    }

    @Test
    public void acceptedFriendIsListedAndABlacklistedUserOnTheBlacklistTab() throws Exception {
        IMFriendsActivity contacts = Robolectric.buildActivity(IMFriendsActivity.class).setup().get();
        IM6IntentUtils.addNewFriend(contacts, "1001");
        Map<String, String> accept = new HashMap<>();
        accept.put("logiuid", "1001");
        accept.put("uid", "1002");
        accept.put("act", "agree");
        await(() -> {
            try {
                return "001".equals(imApi.answer("im-rc-opeartorApply.php", accept).getString("flag"));
            } catch (Exception e) {
                return false;
            }
        });
        // The server tells 1002 of the new friend (command 104); the friends tab reloads its list.
        ViewPager pager = contacts.findViewById(R.id.friends_viewpager);
        await(() -> shows(pager, "主播1001"));

        UserRelationshipManager.getInstance().addBlacklist(contacts, "1001");
        pager.setCurrentItem(3);
        await(() -> {
            for (Fragment page : contacts.getSupportFragmentManager().getFragments()) {
                if (page instanceof ContactBlackListFragment && shows(page.getView(), "主播1001")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Whether a shown TextView under view reads text. */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
