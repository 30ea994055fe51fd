package cn.v6.multivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.api.ApiServer;

/**
 * Edit my profile: user 1002 opens the profile editor (as the me tab's entry does), which shows the name the
 * server keeps; changing the nickname and tapping done saves it on the server, and the editor opened again shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        Provider.writeEncpass("encpass-1002");
        Provider.writeId("1002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1002\",\"alias\":\"用户1002\",\"rid\":\"1002\"}", UserBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editedNicknameIsSavedAndShown() throws Exception {
        MultiEditUserInfoActivity editor = openEditor();
        editor.findViewById(R.id.rl_edit_alias).performClick();
        ShadowActivity.IntentForResult nameRequest = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull("the nickname field opens the name editor", nameRequest);
        EditUserNameActivity name = Robolectric.buildActivity(EditUserNameActivity.class, nameRequest.intent).setup().get();
        ((EditText) name.findViewById(R.id.et_edit_user_info)).setText("新昵称1002");
        name.findViewById(R.id.tv_edit_info_save).performClick();
        assertTrue(name.isFinishing());
        shadowOf(editor).receiveResult(nameRequest.intent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("新昵称1002", ((TextView) editor.findViewById(R.id.tv_alias)).getText().toString());

        editor.findViewById(R.id.tv_right).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!editor.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("the editor closes once the server saved", editor.isFinishing());
        try (InputStream in = new URL(server.url() + "/coop/mobile/index.php?padapi=videoLove-getUserInfo.php&tuid=1002").openStream()) {
            JSONObject saved = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertEquals("新昵称1002", saved.getJSONObject("content").getString("alias"));
        }
        assertEquals("新昵称1002", ((TextView) openEditor().findViewById(R.id.tv_alias)).getText().toString());
    }

    /** Opens the editor as the me tab does and waits for the profile the server sends. */
    private MultiEditUserInfoActivity openEditor() throws InterruptedException {
        IntentUtils.gotoMultiEditUserInfoActivity();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the editor is opened", intent);
        MultiEditUserInfoActivity editor = Robolectric.buildActivity(MultiEditUserInfoActivity.class, intent).setup().get();
        TextView alias = editor.findViewById(R.id.tv_alias);
        long end = System.currentTimeMillis() + 10000;
        while (alias.getText().length() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return editor;
    }
}
