/*
 * Exercises four library pieces under Robolectric, each test standing alone. EventManager delivers
 * only to observers attached for an event's class, and SwitchButton's listener fires on clicks but
 * not on silent sets. FlowLayout wraps a child that doesn't fit onto a new row. UserInfoBean
 * splits its priv string, and the guard flag can replace the identity.
 */
package cn.v6.garnetro.v6library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ExitAppEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.widget.flowlayout.FlowLayout;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

/** v6library beans, events and widgets as the screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataWidgetsTest {

    /**
     * The Robolectric application, used only as the context for creating views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginEventReachesOnlyItsObserver() {
        final List<String> received = new ArrayList<>();
        EventObserver observer = new EventObserver() {
            @Override
            public void onEventChange(Object observable, String event) {
                // Recording the class name plus the event string shows both which event object
                // arrived and with what text.
                received.add(observable.getClass().getSimpleName() + ":" + event);
            }
        };
        EventManager manager = new EventManager();
        // The observer is attached for LoginEvent only, so the ExitAppEvent notification must not
        // reach it and exactly one entry is expected.
        manager.attach(observer, LoginEvent.class);
        manager.nodifyObservers(new ExitAppEvent(), "exit");
        manager.nodifyObservers(new LoginEvent(), "login");
        assertEquals(1, received.size());
        assertEquals("LoginEvent:login", received.get(0));
    }

    @Test
    public void switchButtonReportsTapsButNotSilentSets() {
        final List<Boolean> reported = new ArrayList<>();
        SwitchButton switchButton = new SwitchButton(context);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> reported.add(isChecked));
        // performClick toggles the unchecked button to checked and fires the listener with true.
        switchButton.performClick();
        assertTrue(switchButton.isChecked());
        // The second false suppresses the listener: the state changes but reported keeps its
        // single entry.
        switchButton.setChecked(false, false);
        assertEquals(false, switchButton.isChecked());
        assertEquals(1, reported.size());
        assertTrue(reported.get(0));
    }

    @Test
    public void flowLayoutWrapsTheChildThatDoesNotFit() {
        FlowLayout layout = new FlowLayout(context);
        for (int i = 0; i < 3; i++) {
            View chip = new View(context);
            // Each chip takes 40 + 5 margin = 45 px across: chip 0 spans 0–45 and chip 1 starts at
            // 45, reaching 90 with its margin. Chip 2 would need 90 + 40 = 130 > 100, so it moves
            // to a second row at top 10, making the height 2 × 10 = 20.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 10);
            lp.rightMargin = 5;
            layout.addView(chip, lp);
        }
        // The exact width of 100 forces the wrap; the unspecified height lets the layout report
        // the height its rows need.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout must run before getLeft and getTop hold positions; measuring alone sets none.
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        assertEquals(20, layout.getMeasuredHeight());
        assertEquals(45, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(2).getLeft());
        assertEquals(10, layout.getChildAt(2).getTop());
    }

    @Test
    public void socketUserPrivGivesIdentityAndLevelsAndGuardFlagOverridesIdentity() {
        UserInfoBean user = new UserInfoBean();
        // The fields split on '|': 8 becomes the identity and 12 the wealth level, and the
        // non-numeric third field does not stop analyze. The anchor level set beforehand stays 4.
        user.setPriv("8|12|x");
        user.setAnchorLevel(4);
        user.analyze();
        assertEquals(8, user.getUserIdentity());
        assertEquals(12, user.getWealthLevel());
        assertEquals(4, user.getAnchorLevel());
        // analyzeGuardLevel replaces the identity taken from priv with the flag's value, so 8
        // becomes 3.
        user.setFlag("3");
        user.analyzeGuardLevel();
        assertEquals(3, user.getUserIdentity());
    }
}
