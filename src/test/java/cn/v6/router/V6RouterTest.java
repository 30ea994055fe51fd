package cn.v6.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.iprovider.RoomSlideLottieProvider;
import cn.v6.multivideo.iprovider.impl.SlideGuideLottieProviderImpl;
import cn.v6.router.launcher.V6Router;

/**
 * Moving between screens and reaching services by route, through the app's own route tables.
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
    public void activityRouteStartsActivityWithExtrasInjected() {
        V6Router.getInstance().build(VIDEO_LOVE)
                .withString("key_rid", "1001")
                .withString("key_ruid", "2002")
                .withBoolean("isAutoMic", true)
                .navigation();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoLoveActivity.class.getName(), intent.getComponent().getClassName());
        VideoLoveActivity activity = Robolectric.buildActivity(VideoLoveActivity.class, intent).get();
        V6Router.getInstance().inject(activity);
        assertEquals("1001", activity.rid);
        assertEquals("2002", activity.ruid);
        assertTrue(activity.isAutoMic);
        assertFalse(activity.isRequestMic);
        assertSame(V6Router.getInstance().navigation(RoomSlideLottieProvider.class), activity.slideGuideProvider);
    }

    @Test
    public void providerRouteReturnsTheOneProvider() {
        Object provider = V6Router.getInstance().build("/multivideolove/guideslide").navigation();

        assertTrue(provider instanceof SlideGuideLottieProviderImpl);
        assertSame(provider, V6Router.getInstance().build("/multivideolove/guideslide").navigation());
        assertSame(provider, V6Router.getInstance().navigation(RoomSlideLottieProvider.class));
    }

    @Test
    public void interceptorRefusesSecondOpenWithinItsWindow() throws InterruptedException {
        V6Router.getInstance().build(VIDEO_LOVE).navigation();
        assertNotNull(shadowOf(app).getNextStartedActivity());

        Thread.sleep(50);
        V6Router.getInstance().build(VIDEO_LOVE).navigation();
        assertNull(shadowOf(app).getNextStartedActivity());

        Thread.sleep(650);
        V6Router.getInstance().build(VIDEO_LOVE).navigation();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
