package cn.v6.garnetro.v6library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.v6.garnetro.v6library.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences written and read back as the app stores them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesUtilsTest {

    @Before
    public void setUp() {
        ContextHolder.initial(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aValueIsReadBackWithTheTypeItWasWritten() {
        SharedPreferencesUtils.put("IsShowAlertForHall", true);
        SharedPreferencesUtils.put(0, "app_versioncode", 120);
        SharedPreferencesUtils.put("ads_pop", "room_event", 3);
        SharedPreferencesUtils.put("ads_pop", "room_eventtimestamp", 1700000000000L);

        assertEquals(true, SharedPreferencesUtils.get("IsShowAlertForHall", false));
        assertEquals(120, (int) SharedPreferencesUtils.get(0, "app_versioncode", 0));
        assertEquals(3, (int) SharedPreferencesUtils.get("ads_pop", "room_event", 0));
        assertEquals(1700000000000L, (long) SharedPreferencesUtils.get("ads_pop", "room_eventtimestamp", -1L));
        // another file does not see it
        assertEquals(0, (int) SharedPreferencesUtils.get("room_event", 0));
    }

    @Test
    public void aMissingKeyGivesTheDefaultAndRemoveAndClearForget() {
        assertEquals("null", SharedPreferencesUtils.get("never_written", "null"));

        SharedPreferencesUtils.put("garnetro_data", "app_event_pop", "x");
        SharedPreferencesUtils.remove("garnetro_data", "app_event_pop");
        assertEquals("", SharedPreferencesUtils.get("app_event_pop", ""));

        SharedPreferencesUtils.put("ads_pop", "room_event", 3);
        SharedPreferencesUtils.clear("ads_pop");
        assertFalse(SharedPreferencesUtils.contains(null, "ads_pop", 0, "room_event"));
    }

    @Test
    public void anObjectIsReadBackEqual() throws Exception {
        assertNull(SharedPreferencesUtils.getObject("fans_group_top_id_list"));
        ArrayList<String> ids = new ArrayList<>();
        ids.add("g1");
        ids.add("g2");

        SharedPreferencesUtils.putObject("fans_group_top_id_list", ids);

        @SuppressWarnings("unchecked")
        List<String> read = (List<String>) SharedPreferencesUtils.getObject("fans_group_top_id_list");
        assertEquals(ids, read);
    }

    @Test
    public void aSettingIsOnUntilTurnedOff() {
        assertTrue(SharedPreferencesUtils.getBooleanSettings("welcome_switch"));

        SharedPreferencesUtils.saveSettings(RuntimeEnvironment.getApplication(), "welcome_switch", false);

        assertFalse(SharedPreferencesUtils.getBooleanSettings("welcome_switch"));
    }
}
