package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.router.launcher.V6Router;
import cn.v6.setup.SetUpServiceProvider;
import stubserver.api.ApiServer;

/**
 * In a room (logged in as 1002) a tap on a user's name asks the room's UserInfoDialog (UserInfoDialogBridging) to show
 * that uid: the user card opens, and its report button opens the report screen for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardJobTest {

    @Test
    public void userCardOpensAndReportOpensReportScreen() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        // As the log-in's user info, with the wealth level the card reads.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\",\"coin6rank\":\"0\"}", UserBean.class));

        // The set-up the splash runs once the privacy policy is agreed (it names the room screens).
        V6Router.getInstance().navigation(SetUpServiceProvider.class).splashInitSDK(app);
        // The card belongs to a room: 1001's room screen, which has its room info once the room-info script answers.
        Intent intent = new Intent(app, RoomActivity.class).putExtra("rid", "1001").putExtra("ruid", "1001");
        RoomActivity activity = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.getWrapRoomInfo() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        UserInfoDialogBridging userInfoDialog = new UserInfoDialogBridging(activity.getSupportFragmentManager());
        userInfoDialog.show("1001");
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("UserInfoDialogFragment1001");
        assertNotNull("the user card fragment is added", card);
        Dialog dialog = card.getDialog();
        assertTrue("the user card is showing", dialog != null && dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_follow));
        assertNotNull(dialog.findViewById(R.id.tv_private_chat));

        dialog.findViewById(R.id.reportTv).performClick();
        assertNotNull("report opens the report screen", shadowOf(activity).getNextStartedActivity());
        server.stop();
    }
}
