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
import cn.v6.router.launcher.V6Router;

/**
 * Privacy settings (/user6/privacy_settings): anchor 1001, logged in through the app, opens the screen as the
 * settings' privacy entry does and turns the "nearby" switch off; the server keeps it, and the screen opened
 * again shows it off.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsJobTest {

    private static PrivacySettingsViewModel model(Drive d) {
        return new ViewModelProvider((PrivacySettingsActivity) d.cur()).get(PrivacySettingsViewModel.class);
    }

    /** Opens the screen from the top one and waits for the server's switch value to reach it. */
    private static void openPrivacySettings(Drive d) throws Exception {
        V6Router.getInstance().build("/user6/privacy_settings").navigation(d.cur());
        d.idle(500);
        for (int i = 0; i < 50 && model(d).getPrivacySwitchBean().getValue() == null; i++) {
            d.idle(200);
        }
    }

    @Test
    public void theNearbySwitchIsSavedAndShownAgain() throws Exception {
        Drive d = Drive.boot();
        d.login("user1001", "pass1001");
        openPrivacySettings(d);
        d.show("privacy");
        assertTrue("the server's switch (on) was not shown", ((CompoundButton) d.find("switch_nearby")).isChecked());

        d.tap("switch_nearby");
        for (int i = 0; i < 50 && !"0".equals(model(d).getPrivacySwitchBean().getValue().getSwitch()); i++) {
            d.idle(200);
        }
        d.back();

        openPrivacySettings(d);
        assertFalse("the switch was not kept off", ((CompoundButton) d.find("switch_nearby")).isChecked());
    }
}
