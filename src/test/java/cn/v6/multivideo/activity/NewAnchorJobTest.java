package cn.v6.multivideo.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * New anchors: the new-anchor screen, opened as the dating list's new-anchor row opens it (/garnetro/new_anchor; the
 * row shows from four rooms on), lists the room anchor 1001 opened on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAnchorJobTest {

    @Test
    public void newAnchorScreenListsTheOpenRoom() throws Exception {
        Drive d = Drive.boot();
        d.open(new Intent(d.app, MultiNewAnchorActivity.class));
        assertTrue(d.waitFor(() -> d.findText("主播1001") != null, 5000));
        assertTrue(d.show("new anchors").contains("新人主播"));
    }
}
