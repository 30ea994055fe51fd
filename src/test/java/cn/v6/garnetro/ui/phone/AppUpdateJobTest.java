package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import stubserver.api.ApiServer;

/**
 * App update: when the server offers a newer version than the app's own, the hall shows the
 * update dialog with the server's title and notes, and upgrading downloads the package to install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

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

    @Test
    public void newerVersionOnTheServerIsOffered() throws Exception {
        server.setLatestAppCode(AppInfoUtils.getAppCode() + 1);
        // The hall binds the IM service; the system would hand it the service's binder.
        IMService im = Robolectric.setupService(IMService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class), im.onBind(null));
        LoveHallActivity activity = Robolectric.buildActivity(LoveHallActivity.class).setup().get();
        // The hall asks the server at start; other dialogs of the hall may be shown as well.
        Dialog dialog = null;
        long end = System.currentTimeMillis() + 10000;
        while (dialog == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView title = shown.findViewById(R.id.title);
                if (title != null && "发现新版本".contentEquals(title.getText())) {
                    dialog = shown;
                }
            }
        }
        assertNotNull("no update dialog", dialog);
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.content)).getText().toString());

        // Upgrading downloads the new package from the server; only a package that arrived is
        // handed to the installer, which first asks for the install permission.
        dialog.findViewById(R.id.ok).performClick();
        Dialog install = null;
        end = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView content = shown.findViewById(R.id.content);
                if (shown.isShowing() && content != null && content.getText().toString().endsWith("需要开启安装未知应用权限")) {
                    install = shown;
                }
            }
        }
        assertNotNull("the downloaded package was not offered for installing", install);
    }
}
