package cn.v6.garnetro.v6library.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.common.bus.V6RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A screen on the base activity opens through its steps in order, knows when it is in front,
 * and shows a server error the way HandleErrorUtils decides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class StepsActivity extends BaseActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void setContentView() {
            steps.add("content");
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initUI() {
            steps.add("ui");
        }

        @Override
        protected void initData() {
            steps.add("data");
        }

        @Override
        protected void initListener() {
            steps.add("listener");
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
    }

    private static String shownText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void aScreenOpensThroughItsStepsAndKnowsWhenItIsInFront() {
        ActivityController<StepsActivity> controller = Robolectric.buildActivity(StepsActivity.class).setup();
        StepsActivity activity = controller.get();

        assertEquals(Arrays.asList("content", "ui", "data", "listener"), activity.steps);
        assertTrue(activity.isFront());
        controller.pause();
        assertFalse(activity.isFront());
    }

    @Test
    public void aServerErrorIsShownWithItsContent() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();

        HandleErrorUtils.handleErrorResult("999", "房间已关闭", activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("房间已关闭", shownText(dialog));
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() {
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class).setup().get();

        HandleErrorUtils.handleErrorResult(HandleErrorUtils.FLAG_LOGIN_EXPIRED, "", activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.tip_login_after), shownText(dialog));
    }
}
