package cn.v6.garnetro.user;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * Guards and fans cards of the older hall's me tab, by taps: user 1002, who guards anchor 1001's room and wears its
 * fans card, opens 守护, which lists 主播1001 as a silver guard with its end; then 粉丝团, which lists 1001's card,
 * shown in the room; deleting it takes it off the list, and on opening the page again it is still gone.
 */
@RunWith(RobolectricTestRunner.class)
public class GuardFansCardJobTest {

    @Test
    public void guardsAndFansCardsAreListedAndACardIsDeleted() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.oldHall();
        d.tapExact("我的");
        // The manager row (房管, 守护, 粉丝团, 粉丝榜) is below the account grid.
        assertTrue(d.waitFor(() -> d.findText("我的道具") != null, 10000));
        d.scroll(d.find("mine_rv"), 600);
        assertTrue(d.waitFor(() -> d.findText("守护", true) != null, 10000));
        d.tapExact("守护");
        assertTrue(d.waitFor(() -> d.findText("主播1001") != null && d.findText("白银守护") != null, 10000));
        assertTrue(d.show("guards").contains("到期)"));
        d.back();

        assertTrue(d.waitFor(() -> d.findText("粉丝团", true) != null, 10000));
        d.tapExact("粉丝团");
        assertTrue(d.waitFor(() -> d.findText("主播1001") != null && d.findText("有效期至:") != null, 10000));
        d.tap("tv_delete");
        assertTrue(d.waitFor(() -> d.findText("主播1001") == null && d.findText("还没有粉丝牌") != null, 10000));
        d.back();
        assertTrue(d.waitFor(() -> d.findText("粉丝团", true) != null, 10000));
        d.tapExact("粉丝团");
        assertTrue(d.waitFor(() -> d.findText("还没有粉丝牌") != null, 10000));
        assertTrue(d.findText("主播1001") == null);
    }
}
