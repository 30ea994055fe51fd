/*
 * Runs two Robolectric tests against the plain Application that @Config names. Before each test,
 * setUp points ContextHolder and V6RxBus at that application; each test then brings a bare
 * BaseActivity subclass up, passes a code and a message to HandleErrorUtils.handleErrorResult, and
 * reads the newest dialog's content text.
 */
package cn.v6.garnetro.v6library.base;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * A screen on the base activity shows a server error the way HandleErrorUtils decides: its content, or for an
 * expired log-in the prompt to log in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class StepsActivity extends BaseActivity {
        @Override
        protected void setContentView() {
            // An empty frame is the whole layout, so the dialog is the only thing with text on
            // screen.
            setContentView(new FrameLayout(this));
        }

        @Override
        protected void initUI() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }
    }

    @Before
    public void setUp() {
        // These must be set before any activity is built, since both tests build one after this
        // runs.
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.initial(app);
        V6RxBus.INSTANCE.init(app);
    }

    /**
     * Reads the view with id content, which the checked error dialogs hold.
     */
    private static String shownText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void aServerErrorIsShownWithItsContent() {
        // setup() takes the activity through create, start and resume, so it is showing when the
        // error arrives.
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
        // The content passed in is empty, so the expected text comes from the string resource.
        assertEquals(activity.getString(R.string.tip_login_after), shownText(dialog));
    }
}
