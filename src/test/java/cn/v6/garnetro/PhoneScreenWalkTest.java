package cn.v6.garnetro;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens within three touches of the start on a phone of 360 x 740 dp, walked by taps: the hall's tabs, the
 * dating list's search, a dating room, the log-in screen, and, logged in, the message, me and feed tabs and the feed's
 * publish screen. On each, every control (a shown view with an id that takes taps) has a size, lies on the screen (or
 * in a list or scroll view, which scrolls it in) and is what a finger on its middle reaches, not a view lying over it
 * (a list's row only within the list: a button floating over the list leaves it to the scroll).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneScreenWalkTest {

    @Test
    public void eachControlNearTheStartHasASizeLiesOnTheScreenAndTakesItsTouch() throws Exception {
        Drive d = Drive.boot();
        for (String tab : new String[] {"附近", "动态", "恋爱"}) {
            d.tapExact(tab);
            check(d, tab);
        }
        d.tap("iv_search");
        check(d, "search");
        d.back();
        d.tapText("主播1001");
        assertTrue(d.waitFor(() -> d.findText("ID: 1001") != null, 15000));
        // the first entry's guide lies over the room until a tap anywhere closes it
        View guide = d.find("view_guide_slide");
        if (guide != null && guide.isShown()) {
            ((View) guide.getParent()).performClick();
        }
        check(d, "room");
        d.back();
        d.openLogin();
        check(d, "log-in");
        d.back();
        d.login("user1001", "pass1001");
        for (String tab : new String[] {"消息", "我的", "动态"}) {
            d.tapExact(tab);
            check(d, tab);
        }
        d.tap("goto_live_container");
        check(d, "publish");
    }

    /** Fails on a control of the top window that is 0 px, off the screen or under another view that takes the touch. */
    static void check(Drive d, String label) throws Exception {
        d.show(label);
        View root = d.roots().get(0);
        android.util.DisplayMetrics screen = d.app.getResources().getDisplayMetrics();
        List<String> faults = new ArrayList<>();
        if (root.getWidth() > screen.widthPixels || root.getHeight() > screen.heightPixels) {
            faults.add("window " + root.getWidth() + "x" + root.getHeight());
        }
        check(root, root, null, faults);
        assertTrue(label + " [" + d.cur().getClass().getSimpleName() + "]: " + faults, faults.isEmpty());
    }

    /** scroller: the nearest list or scroll view around v (null if none), inside whose bounds a control is touched. */
    static void check(View v, View root, View scroller, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int width = v.getWidth();
        int height = v.getHeight();
        if (v.getId() != View.NO_ID && v.isClickable()) {
            String name = v.getResources().getResourceEntryName(v.getId()) + " " + at[0] + "," + at[1] + " " + width + "x" + height;
            int x = at[0] + width / 2;
            int y = at[1] + height / 2;
            if (width == 0 || height == 0) {
                faults.add("0 px: " + name);
            } else if (scroller == null && !inside(at, width, height, root)) {
                faults.add("off the screen: " + name);
            } else if (scroller == null || inside(at, width, height, scroller)) {
                View reached = target(root, x, y);
                // a button floating over a list (publish, back to top) leaves the rows it lies on to the list's scroll
                if (reached != v && !within(reached, v) && (scroller == null || reached == scroller || within(reached, scroller))) {
                    faults.add("covered: " + name + " by " + reached);
                }
            }
        }
        if (v instanceof ViewGroup) {
            boolean scrolls = v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof NestedScrollView
                    || v instanceof AdapterView || v instanceof RecyclerView || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (!(v instanceof ViewPager && Drive.asideOfPager((ViewPager) v, child))) {
                    check(child, root, scrolls ? v : scroller, faults);
                }
            }
        }
    }

    /** Whether the rectangle at (window point) of the size lies wholly in the view. */
    static boolean inside(int[] at, int width, int height, View view) {
        int[] bounds = new int[2];
        view.getLocationInWindow(bounds);
        return at[0] >= bounds[0] && at[1] >= bounds[1] && at[0] + width <= bounds[0] + view.getWidth()
                && at[1] + height <= bounds[1] + view.getHeight();
    }

    /** Whether v lies inside group. */
    static boolean within(View v, View group) {
        for (Object p = v == null ? null : v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at the window point reaches, as a window hands it on: the topmost child first, down to one that takes taps. */
    static View target(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View child = ((ViewGroup) v).getChildAt(i);
                View reached = v instanceof ViewPager && Drive.asideOfPager((ViewPager) v, child) ? null : target(child, x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }
}
