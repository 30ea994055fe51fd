package cn.v6.garnetro.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;
import cn.v6.garnetro.user.activity.PrivacySettingsActivity;
import cn.v6.garnetro.user.viewmodel.PrivacySettingsViewModel;

/**
 * Settings and privacy, by taps: anchor 1001, logged in through the app, opens the older hall's me tab and its
 * settings; 在线状态 -> 隐身 is shown back on the settings, and 隐私设置 shows the server's "nearby" switch on; turned
 * off, the server keeps it, and the privacy screen opened again shows it off.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsJobTest {

    private static PrivacySettingsViewModel model(Drive d) {
        return new ViewModelProvider((PrivacySettingsActivity) d.cur()).get(PrivacySettingsViewModel.class);
    }

    @Test
    public void theOnlineStateAndTheNearbySwitchAreSavedAndShownAgain() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        d.oldHall();
        d.tapExact("我的");
        d.tap("set_pic");
        d.tap("id_rl_online_state_layout");
        d.tap("tv_user_invisible");
        d.back();
        assertTrue(d.waitFor(() -> d.findText("隐身", true) != null, 10000));

        d.tap("tv_privacy_settings");
        assertTrue(d.waitFor(() -> model(d).getPrivacySwitchBean().getValue() != null, 10000));
        assertTrue("the server's switch (on) was not shown", ((CompoundButton) d.find("switch_nearby")).isChecked());
        d.tap("switch_nearby");
        assertTrue(d.waitFor(() -> "0".equals(model(d).getPrivacySwitchBean().getValue().getSwitch()), 10000));
        d.back();
        d.tap("tv_privacy_settings");
        assertTrue(d.waitFor(() -> model(d).getPrivacySwitchBean().getValue() != null, 10000));
        assertFalse("the switch was not kept off", ((CompoundButton) d.find("switch_nearby")).isChecked());
    }
}
