package cn.v6.dynamic.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.v6.garnetro.Drive;

/**
 * A post with its place, by taps: 动态's publish button opens the post screen; 所在位置 lists the places (the ones
 * picked before come from the app's Room database), a tap on one puts it on the post screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPlaceJobTest {

    @Test
    public void aPickedPlaceShowsOnThePost() throws Exception {
        Drive d = Drive.boot();
        d.login("user1002", "pass1002");
        d.tapText("动态");
        d.tap("iv_fabu");
        assertTrue(d.cur() instanceof SendDynamicActivity);
        d.type("mEditTextContent", "今天天气不错");
        d.tap("atv_location");
        assertTrue(d.cur() instanceof DynamicLocationActivity);
        d.tapText("上海市");
        assertTrue(d.cur() instanceof SendDynamicActivity);
        assertNotNull(d.findText("上海市"));
    }
}
