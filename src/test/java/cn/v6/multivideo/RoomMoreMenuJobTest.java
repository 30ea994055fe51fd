package cn.v6.multivideo;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.VideoLoveActivity;
import cn.v6.multivideo.bean.MultiCreateLiveBean;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.fragment.MultiVideoFragment;
import cn.v6.multivideo.request.MultiCreateLiveRequest;
import stubserver.api.ApiServer;

/**
 * The more button of a video-dating room's bottom bar opens the more menu, listing the group and share entries.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreMenuJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(20);
    }

    @Test
    public void moreButtonOpensTheMoreMenu() throws Exception {
        // User 1002 opens a dating room on the stand-in server.
        Provider.writeEncpass("encpass-1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
        MultiCreateLiveBean[] created = new MultiCreateLiveBean[1];
        new MultiCreateLiveRequest(new MultiCreateLiveRequest.MultiCreateLiveRequestCallBack() {
            @Override
            public void succeed(MultiCreateLiveBean createLiveBean) {
                created[0] = createLiveBean;
            }

            @Override
            public void error(int errCode) {
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
            }
        }).createLive("我的相亲房", "127.0.0.1:1935", "0");
        for (int i = 0; i < 100 && created[0] == null; i++) {
            idle();
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLoveActivity.class)
                .putExtra("key_rid", "1002")
                .putExtra("key_ruid", "1002");
        ActivityController<VideoLoveActivity> controller = Robolectric.buildActivity(VideoLoveActivity.class, intent).setup();
        Fragment fragment = null;
        for (int i = 0; i < 100 && !(fragment instanceof MultiVideoFragment); i++) {
            idle();
            fragment = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        for (int i = 0; i < 20; i++) {
            idle();
        }
        fragment.getView().findViewById(R.id.iv_bottom_more).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MultiRoomBottomMoreDialog && menu.isShowing());
        assertTrue(shows(menu.getWindow().getDecorView(), "分享频道"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
