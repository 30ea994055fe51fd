/*
 * Logs in, taps the hall's 恋爱 and 交友 tabs, then searches the current activity's fragment tree for
 * the type-2 list fragment and walks its views for an exact text match. The test waits until that
 * fragment's view shows 主播1001, then checks that the same view shows no 用户1003.
 */
package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * The dating hall's follow tab (交友, the list of type 2), by taps from the start: besides anchor 1001, user 1003 has
 * a dating room open; user 1002, who follows 1001 only, logs in, opens 恋爱 and then 交友, which lists 1001's room
 * and not 1003's.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTabJobTest {

    @Test
    public void theFollowTabListsTheRoomsOfFollowedAnchors() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("恋爱", true);
        d.tapText("交友", true);
        FragmentManager hall = ((FragmentActivity) d.cur()).getSupportFragmentManager();
        // The fragment is looked up again on each poll, because right after the tap it may not be
        // attached yet or may still have no view.
        assertTrue(d.waitFor(() -> tab(hall) != null && tab(hall).getView() != null && shows(tab(hall).getView(), "主播1001"), 10000));
        d.show("follow tab");
        assertFalse(shows(tab(hall).getView(), "用户1003"));
    }

    /**
     * Depth-first search: each fragment is tested before its child fragments, so the first match
     * in manager order wins. Returns null when no type-2 MultiVideoList1Fragment exists.
     */
    private static Fragment tab(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof MultiVideoList1Fragment && fragment.getArguments().getInt("type") == 2) {
                return fragment;
            }
            Fragment inner = tab(fragment.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Matches only a TextView whose whole text equals the string, checking every child of each
     * ViewGroup. A longer text that merely contains the string does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
