package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.hall.PrivacyPolicyDialog;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

/**
 * Launch job: the manifest's launcher shows the privacy dialog on first run; agreeing runs the
 * set-up and the countdown ends in the hall, disagreeing ends the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Activity launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo launcher = application.getPackageManager().resolveActivity(main, 0);
        assertNotNull(launcher);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, main).setup().get();
    }

    @Test
    public void agreeingToThePrivacyPolicyLeadsToTheHall() throws Exception {
        Activity splash = launch();
        assertEquals(SplashActivity.class, splash.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPolicyDialog);

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse((boolean) SharedPreferencesUtils.get("show_privacy_policy", true));

        // The device id is looked up on the io scheduler; the countdown then runs on the main looper.
        Intent next = null;
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull(next);
        assertEquals(LoveHallActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingEndsTheApp() throws Exception {
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertTrue((boolean) SharedPreferencesUtils.get("show_privacy_policy", true));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
