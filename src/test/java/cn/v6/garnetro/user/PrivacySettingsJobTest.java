package cn.v6.garnetro.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.user.activity.PrivacySettingsActivity;
import cn.v6.garnetro.user.viewmodel.PrivacySettingsViewModel;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Privacy settings (/user6/privacy_settings): anchor 1001 turns the "nearby" switch off; the server keeps it,
 * and the screen opened again shows it off.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1001");
        Provider.writeId("1001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1001\",\"alias\":\"主播1001\",\"rid\":\"1001\",\"isAnchor\":1}", UserBean.class));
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
    public void theNearbySwitchIsSavedAndShownAgain() throws Exception {
        PrivacySettingsActivity first = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        CompoundButton nearby = first.findViewById(R.id.switch_nearby);
        waitFor(nearby::isChecked);
        assertTrue("the server's switch (on) was not shown", nearby.isChecked());

        nearby.performClick();
        assertFalse(nearby.isChecked());
        // The server's answer to the change lands in the screen's view model.
        PrivacySettingsViewModel model = new ViewModelProvider(first).get(PrivacySettingsViewModel.class);
        waitFor(() -> "0".equals(model.getPrivacySwitchBean().getValue().getSwitch()));

        PrivacySettingsActivity again = Robolectric.buildActivity(PrivacySettingsActivity.class).setup().get();
        CompoundButton shown = again.findViewById(R.id.switch_nearby);
        PrivacySettingsViewModel shownModel = new ViewModelProvider(again).get(PrivacySettingsViewModel.class);
        waitFor(() -> shownModel.getPrivacySwitchBean().getValue() != null);
        assertFalse("the switch was not kept off", shown.isChecked());
    }
}
