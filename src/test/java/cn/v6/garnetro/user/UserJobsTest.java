package cn.v6.garnetro.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.user.activity.ChangeUserVisibilityActivity;
import cn.v6.garnetro.user.activity.MsgVerifyFragmentActivity;
import cn.v6.garnetro.user.activity.SafeBoxVerifyActivity;
import cn.v6.garnetro.user.activity.YoungerPasswordInitActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import stubserver.api.ApiServer;

/**
 * The account jobs of a logged-in user (uid 1002 of the stand-in server): bind a phone by SMS code,
 * change the online-state setting, switch teenager mode on, and open the safe box.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() {
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    private interface Condition {
        boolean met();
    }

    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void bindPhoneBySmsCodeShowsTheSuccessDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(MsgVerifyFragmentActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.id_et_phone_number)).setText("13800001002");
        activity.findViewById(R.id.id_view_get_verification_code).performClick();
        waitFor(() -> server.smsCode("86-13800001002") != null);
        ((EditText) activity.findViewById(R.id.id_et_identifying)).setText(server.smsCode("86-13800001002"));
        activity.findViewById(R.id.btn_sms_bind).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertNotNull("no answer to the bind request", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", UserInfoUtils.getUserBean().getIsbundmobile());
    }

    @Test
    public void onlineStateSettingIsSavedAndReturned() throws Exception {
        ChangeUserVisibilityActivity activity = Robolectric.buildActivity(ChangeUserVisibilityActivity.class).setup().get();
        activity.findViewById(R.id.tv_user_invisible).performClick();
        waitFor(() -> shadowOf(activity).getResultIntent() != null);

        assertNotNull(shadowOf(activity).getResultIntent());
        assertEquals("1", shadowOf(activity).getResultIntent().getStringExtra("currentUserStatus"));
        assertTrue(activity.findViewById(R.id.tv_user_invisible).isSelected());
    }

    @Test
    public void teenagerModeIsSwitchedOnWithTheSamePasswordTwice() throws Exception {
        YoungerPasswordInitActivity activity = Robolectric.buildActivity(YoungerPasswordInitActivity.class).setup().get();
        LinearLayout boxes = activity.findViewById(R.id.password_view);
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 4; i++) {
                ((EditText) boxes.getChildAt(i)).setText(String.valueOf(i + 1));
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        waitFor(activity::isFinishing);

        assertTrue("teenager mode was not switched on", activity.isFinishing());
        assertTrue(YoungerModeHelp.getInstance().isOpen());
    }

    @Test
    public void safeBoxVerificationStoresTheToken() throws Exception {
        SafeBoxVerifyActivity activity = Robolectric.buildActivity(SafeBoxVerifyActivity.class).setup().get();
        // The code goes by SMS to the user's own phone.
        activity.findViewById(R.id.tv_get_auth_code).performClick();
        waitFor(() -> server.smsCode("13800001002") != null);
        ((EditText) activity.findViewById(R.id.et_auth_code)).setText(server.smsCode("13800001002"));
        activity.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> !"".equals(SharedPreferencesUtils.get("safe_box_token", "")));

        assertEquals("coffer-1002", SharedPreferencesUtils.get("safe_box_token", ""));
    }
}
