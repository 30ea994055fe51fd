package cn.v6.im6moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.IM6CreateFansGroupSettingActivity;
import cn.v6.im6moudle.activity.IM6GroupInfoActivity;
import cn.v6.im6moudle.activity.IM6GroupMemberActivity;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import com.example.im6moudle.R;
import stubserver.api.ApiServer;
import stubserver.api.ImApi;
import stubserver.im.ImServer;

/**
 * Create a fans group: anchor 1001 taps "create now" on the fans group settings (the step after name and
 * head); the new group's info screen shows its name and one member, and its members screen lists the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class FansGroupJobTest {

    private ApiServer server;
    private ImServer im;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty("v6.server", server.url());
        im = ImServer.start(0);
        server.setImApi(new ImApi(im));
        Provider.writeEncpass("encpass-1001");
        Provider.writeId("1001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1001\",\"alias\":\"主播1001\",\"rid\":\"1001\"}", UserBean.class));
    }

    @After
    public void tearDown() throws Exception {
        im.stop();
        server.stop();
    }

    @Test
    public void createdFansGroupShowsItsNameAndMembers() throws Exception {
        Intent setting = new Intent(RuntimeEnvironment.getApplication(), IM6CreateFansGroupSettingActivity.class)
                .putExtra("key_fans_group_setting_type", 1).putExtra("groupHeadUrl", "head.jpg").putExtra("groupName", "粉丝群");
        IM6CreateFansGroupSettingActivity create = Robolectric.buildActivity(IM6CreateFansGroupSettingActivity.class, setting).setup().get();
        create.findViewById(R.id.tv_create_now).performClick();
        await(() -> UserRelationshipManager.getInstance().getContactGroupBeanMap().size() == 1);
        String gid = UserRelationshipManager.getInstance().getContactGroupBeanMap().keySet().iterator().next();

        Intent info = new Intent(RuntimeEnvironment.getApplication(), IM6GroupInfoActivity.class).putExtra("key_group_gid", gid);
        IM6GroupInfoActivity group = Robolectric.buildActivity(IM6GroupInfoActivity.class, info).setup().get();
        TextView name = group.findViewById(R.id.tv_group_info_name);
        await(() -> "主播1001的粉丝群".contentEquals(name.getText()));
        TextView members = group.findViewById(R.id.tv_group_info_memebar);
        assertEquals(group.getString(R.string.group_info_member_detail_num, "1", "500"), members.getText().toString());

        // "More" after the member heads opens the members screen, which lists the anchor.
        group.findViewById(R.id.iv_group_info_more).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IM6GroupMemberActivity.class.getName(), next.getComponent().getClassName());
        IM6GroupMemberActivity memberList = Robolectric.buildActivity(IM6GroupMemberActivity.class, next).setup().get();
        RecyclerView list = memberList.findViewById(R.id.rv_group_membar);
        await(() -> list.getChildCount() == 1
                && "主播1001".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText()));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
