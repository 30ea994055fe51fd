/*
 * Initialises V6Router on the test application and navigates to one route three times. After each
 * try it reads Robolectric's record of started activities to see whether the interceptor let that
 * navigation through.
 */
package cn.v6.router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.v6.router.launcher.V6Router;

/**
 * The route interceptor refuses a second open of a screen within its window and lets it through after it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class V6RouterTest {

    private static final String VIDEO_LOVE = "/garnetro/video_love_activity";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        V6Router.init(app);
    }

    @Test
    public void interceptorRefusesSecondOpenWithinItsWindow() throws InterruptedException {
        V6Router.getInstance().build(VIDEO_LOVE).navigation();
        // getNextStartedActivity removes the intent it returns, so each check sees only the
        // navigation just made.
        assertNotNull(shadowOf(app).getNextStartedActivity());

        V6Router.getInstance().build(VIDEO_LOVE).navigation();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The test expects the interceptor's window to be shorter than 650 ms. The second open,
        // made right after the first, falls inside that window.
        Thread.sleep(650);
        V6Router.getInstance().build(VIDEO_LOVE).navigation();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
