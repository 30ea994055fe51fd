/*
 * Runs player-versus-player (PK) jobs against an API server and a chat socket server that are
 * started once for the whole class, with their addresses published as the system properties
 * v6.server and v6.chat. Each test logs an anchor in by writing its credentials directly, opens
 * chat sockets for rooms through enterRoom, and then drives the PK dialogs by clicking their
 * views. It waits through waitFor, which lets the main looper run while the socket threads answer.
 * The sockets are closed after each test. The tests share server state, so a test that switches
 * off 1002's random PK switches it back on before it ends.
 */
package cn.v6.garnetro.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.gift.GiftRequestConverter;
import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.bean.PkRivalResultInfo;
import cn.v6.garnetro.pk.bean.TeamPkBean;
import cn.v6.garnetro.pk.dialog.GiftPkTypeDialog;
import cn.v6.garnetro.pk.dialog.PkRankInviteDialog;
import cn.v6.garnetro.pk.dialog.PkRecordDialog;
import cn.v6.garnetro.pk.manager.PkModeManager;
import cn.v6.garnetro.pk.manager.PkRankReceiveInviteManager;
import cn.v6.garnetro.pk.manager.PkRankSendInviteManager;
import cn.v6.garnetro.pk.view.GiftPkView;
import cn.v6.garnetro.pk.view.TeamPkView;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.AppDeveloperUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import com.common.base.ui.BaseBindingActivity;
import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.CallUserListBean;
import stubserver.api.ApiServer;
import stubserver.chat.ChatSocketServer;

/**
 * PK jobs against the stand-in servers, each anchor in the room of its own number: a matched PK between
 * rooms 1001 and 1002 (invite, start, scores from gifts, end), a team PK in room 1001, and the PK panel's
 * level, records and gift PK types.
 */
@RunWith(RobolectricTestRunner.class)
public class PkJobsTest {

    /**
     * Shared by every test in the class, so anything one test changes on the server, such as a
     * room's random-PK switch, is still there for the tests after it.
     */
    private static ApiServer api;
    private static ChatSocketServer chat;
    /**
     * Filled by enterRoom and stopped in tearDown, so no room's socket outlives its test.
     */
    private final List<ChatMsgSocket> sockets = new ArrayList<>();
    /**
     * Rebuilt for each test. It hosts the managers, dialogs and ViewModels, and it is passed where
     * the managers take their context and lifecycle owner.
     */
    private FragmentActivity activity;

    @BeforeClass
    public static void startServers() throws Exception {
        api = ApiServer.start();
        // The chat server is given the API server, so both serve the same users and rooms.
        chat = ChatSocketServer.start(0, api);
        System.setProperty("v6.server", api.url());
        System.setProperty("v6.chat", chat.getAddress());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        api.stop();
        chat.stop();
        System.clearProperty("v6.chat");
    }

    /**
     * Clears the pipe bus's buffered messages, so that commands left from an earlier test cannot
     * reach this one. Robolectric's setup() takes the activity through create, start and resume
     * before any dialog is shown on it.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        V6RxBus.INSTANCE.init(app);
        AppDeveloperUtils.setAppDev();
        TcpPipeBus.getInstance().clearMsgBuff();
        activity = Robolectric.buildActivity(BaseBindingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ChatMsgSocket socket : sockets) {
            socket.stopChatService();
        }
    }

    /**
     * Room 1002 is entered first, and its invite listener is added while 1002 is the logged-in
     * user. Room 1001 is entered last, so the later invite, match and close requests are made as
     * 1001. Both rooms live in the one activity, so the invite dialog that 1002 receives appears
     * there too.
     */
    @Test
    public void matchedPkRunsBetweenTwoRoomsFromInviteToResult() throws Exception {
        enterRoom("1002");
        new PkRankReceiveInviteManager(activity, activity, activity).addSocketListener();
        enterRoom("1001");
        PkCallViewModel viewModel = new ViewModelProvider(activity).get(PkCallViewModel.class);
        viewModel.registerReceiveGiftPkBean();
        List<GiftPkBean> pks = new CopyOnWriteArrayList<>();
        // Keeps every gift-PK update in arrival order. last(pks) is the newest state: begin, then
        // scores, then the end.
        viewModel.getGiftPkChange().observe(activity, pks::add);

        new PkRankSendInviteManager(activity, activity, "1001").onClickRank();
        Dialog match = ShadowDialog.getLatestDialog();
        match.findViewById(R.id.btn_match).performClick();
        TextView opponent = match.findViewById(R.id.tv_pk_opponent_alias);
        waitFor(() -> opponent.getText().toString().contains("1002"));
        match.findViewById(R.id.btn_pk).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PkRankInviteDialog);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) invite.findViewById(R.id.tv_tip)).getText().toString().contains("1001"));
        invite.findViewById(R.id.tv_right).performClick();
        // The PK has begun once the newest update carries isBegin "1". 1001 is the user side and
        // 1002 is the rival side.
        waitFor(() -> !pks.isEmpty() && "1".equals(last(pks).getIsBegin()));
        GiftPkBean start = last(pks);
        assertEquals("1001", start.getUserInfo().getUid());
        assertEquals("1002", start.getTuserInfo().getUid());
        GiftPkView view = new GiftPkView(activity, "1001", activity, start, new ArrayList<CallUserListBean>());

        // The response is ignored, because the score is read from the PK updates instead. One gift
        // of 10 is sent to anchor 1001.
        TcpPipeBus.getInstance().sendTcpCmd(gift("1001", 10)).subscribe(response -> { }, error -> { });
        waitFor(() -> !"0".equals(last(pks).getUserInfo().getNums()));
        // Closing makes the server send a final update with state "0". That update carries the
        // winner in wuid, and 1001 wins here because 1002 has no gifts.
        viewModel.sendPkRequest("priv_giftpk_close");
        waitFor(() -> "0".equals(last(pks).getState()));
        GiftPkBean end = last(pks);
        assertTrue("the gifts to 1001 count for its side", Integer.parseInt(end.getUserInfo().getNums()) >= 10);
        assertEquals("0", end.getTuserInfo().getNums());
        assertEquals("1001", end.getWuid());
        // Filling the view with the final bean shows 1001's score on the left and brings up the
        // close button.
        view.fillData(end);
        assertEquals(end.getUserInfo().getNums(), ((TextView) view.findViewById(R.id.left_num)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_close).getVisibility());
    }

    /**
     * Same pattern for a team PK. The dialog's fields are filled directly, confirmed, joined on
     * the red side, scored with a gift of 10, and then closed.
     */
    @Test
    public void teamPkCountsTheJoinedTeamsGiftsUntilItIsClosed() throws Exception {
        enterRoom("1001");
        PkCallViewModel viewModel = new ViewModelProvider(activity).get(PkCallViewModel.class);
        viewModel.registerReceiveTeamPk();
        List<TeamPkBean> teams = new CopyOnWriteArrayList<>();
        List<String> joined = new CopyOnWriteArrayList<>();
        viewModel.getTeamPkResult().observe(activity, teams::add);
        viewModel.getTeamPkEndResult().observe(activity, joined::add);

        new PkModeManager(activity, activity, activity).showTeamPkDialog(Arrays.asList("5分钟", "10分钟"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_duration)).setText("5分钟");
        ((EditText) dialog.findViewById(R.id.et_red_team)).setText("红队A");
        ((EditText) dialog.findViewById(R.id.et_blue_team)).setText("蓝队B");
        dialog.findViewById(R.id.btn_team_pk_start).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_team_pk_content)).getText().toString().startsWith("红队：红队A"));
        confirm.findViewById(R.id.btn_team_pk_confirm).performClick();

        waitFor(() -> !teams.isEmpty());
        TeamPkBean begin = last(teams);
        assertEquals("红队A", begin.getRed().getTitle());
        assertEquals("蓝队B", begin.getBlue().getTitle());
        TeamPkView view = new TeamPkView(activity, "1001", activity, begin);
        // Joins the red team. The end-result LiveData then reports "red", and only after that do
        // gifts count for the red side.
        view.findViewById(R.id.left_add).performClick();
        waitFor(() -> joined.contains("red"));

        TcpPipeBus.getInstance().sendTcpCmd(gift("1001", 10)).subscribe(response -> { }, error -> { });
        // The red team's score equals the gift count exactly: 10 gifts give "10".
        waitFor(() -> "10".equals(last(teams).getRed().getNums()));
        viewModel.sendPkRequest("priv_giftpk_team_close");
        waitFor(() -> "0".equals(last(teams).getState()));
        view.fillData(last(teams));
        assertEquals("10", ((TextView) view.findViewById(R.id.left_num)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_left_flag).getVisibility());
    }

    /**
     * The rank panel shows the level name from the server. Its record list loads the single seeded
     * record against 1002. Choosing the round-robin gift PK type against 1002 raises an invite
     * naming the opponent and the type.
     */
    @Test
    public void pkPanelShowsTheServersLevelRecordsAndGiftPkTypes() throws Exception {
        logIn("1001");
        new PkRankSendInviteManager(activity, activity, "1001").showRankPk(true);
        Dialog panel = ShadowDialog.getLatestDialog();
        TextView level = panel.findViewById(R.id.tv_current_level_name);
        waitFor(() -> level.getText().toString().startsWith("青铜"));
        assertTrue("random PK starts switched on", panel.findViewById(R.id.iv_pk_random).isSelected());

        panel.findViewById(R.id.tv_pk_record).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PkRecordDialog);
        // The list is read from the record dialog, which was the latest dialog right after the
        // click.
        PullToRefreshListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        waitFor(() -> list.getRefreshableView().getAdapter().getCount() == 1);
        ListAdapter records = list.getRefreshableView().getAdapter();
        PkRivalResultInfo record = (PkRivalResultInfo) records.getItem(0);
        assertEquals("1002", record.getUid());
        assertEquals("the seeded 520 : 300 is a win", 0, record.getIswin());

        new PkModeManager(activity, activity, activity).showPkModeDialog("1002");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_mode_gift_pk).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types instanceof GiftPkTypeDialog);
        types.findViewById(R.id.iv_gift_pk_type_round).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PkRankInviteDialog);
        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString();
        assertTrue(tip, tip.contains("用户1002（1002）") && tip.contains("车轮战"));
    }

    /**
     * An unknown room number is refused with the server's toast. The input stays on screen and no
     * result panel is shown, so the user can correct the number.
     */
    @Test
    public void friendPkToAnUnknownRoomShowsTheServersReasonAndKeepsTheInput() throws Exception {
        logIn("1001");
        PkRankSendInviteManager manager = new PkRankSendInviteManager(activity, activity, "1001");
        manager.onClickFriend();
        Dialog friend = ShadowDialog.getLatestDialog();
        ((EditText) friend.findViewById(R.id.et_friend_rid)).setText("9999");
        friend.findViewById(R.id.tv_friend_pk).performClick();
        waitFor(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, friend.findViewById(R.id.et_friend_rid).getVisibility());
        assertEquals(View.GONE, friend.findViewById(R.id.rl_pk_result).getVisibility());
    }

    /**
     * Checks that the "not open" warning shown for 1002, whose switch is off, is cleared when 1003
     * is looked up next. The warning text goes back to "" rather than staying stale.
     */
    @Test
    public void friendPkShowsNoWarningForAnOpenRoomAfterAClosedOne() throws Exception {
        logIn("1002");
        new PkRankSendInviteManager(activity, activity, "1002").showRankPk(true);
        View random = ShadowDialog.getLatestDialog().findViewById(R.id.iv_pk_random);
        waitFor(random::isSelected);
        random.performClick();
        waitFor(() -> !random.isSelected());

        // Switches to 1001 so that the friend request is sent by 1001.
        logIn("1001");
        new PkRankSendInviteManager(activity, activity, "1001").onClickFriend();
        Dialog friend = ShadowDialog.getLatestDialog();
        TextView opponent = friend.findViewById(R.id.tv_pk_opponent_alias);
        TextView invalid = friend.findViewById(R.id.tv_pk_invalid);
        ((EditText) friend.findViewById(R.id.et_friend_rid)).setText("1002");
        friend.findViewById(R.id.tv_friend_pk).performClick();
        waitFor(() -> opponent.getText().toString().contains("1002"));
        assertEquals("对方未开启PK", invalid.getText().toString());

        // Back to the input, so a second room number can be tried in the same dialog.
        friend.findViewById(R.id.iv_pk_friend_back).performClick();
        ((EditText) friend.findViewById(R.id.et_friend_rid)).setText("1003");
        friend.findViewById(R.id.tv_friend_pk).performClick();
        waitFor(() -> opponent.getText().toString().contains("1003"));
        assertEquals("对手：用户1003（1003）", opponent.getText().toString());
        assertEquals("", invalid.getText().toString());

        // switched on again for the other tests, which share the server
        logIn("1002");
        random.performClick();
        waitFor(random::isSelected);
    }

    /**
     * Turns random PK off for 1002 and then matches as 1001. The match must go to the next anchor
     * whose switch is on.
     */
    @Test
    public void anAnchorWhoSwitchedRandomPkOffIsPassedOver() throws Exception {
        logIn("1002");
        new PkRankSendInviteManager(activity, activity, "1002").showRankPk(true);
        Dialog panel = ShadowDialog.getLatestDialog();
        View random = panel.findViewById(R.id.iv_pk_random);
        waitFor(random::isSelected);
        random.performClick();
        waitFor(() -> !random.isSelected());

        logIn("1001");
        new PkRankSendInviteManager(activity, activity, "1001").onClickRank();
        Dialog match = ShadowDialog.getLatestDialog();
        match.findViewById(R.id.btn_match).performClick();
        TextView opponent = match.findViewById(R.id.tv_pk_opponent_alias);
        // Waits for any opponent text, so that the assertion below names the opponent actually
        // picked rather than failing on an empty label.
        waitFor(() -> opponent.getText().length() > 0);
        // 1002, the first other anchor, is passed over for the next one whose switch is on
        assertEquals("对手：用户1003（1003）", opponent.getText().toString());

        // switched on again for the other tests, which share the server
        logIn("1002");
        random.performClick();
        waitFor(random::isSelected);
    }

    /**
     * Logs in without any server round trip. It writes the encrypted password and the id through
     * Provider, and sets a user bean whose id, alias and room id all equal uid. Example:
     * logIn("1001") gives id "1001", alias "1001", rid "1001".
     */
    private static void logIn(String uid) {
        Provider.writeEncpass("encpass-" + uid);
        Provider.writeId(uid);
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"" + uid + "\",\"alias\":\"" + uid + "\",\"rid\":\"" + uid + "\"}", UserBean.class));
    }

    /**
     * Logs uid in and opens its room's socket; the socket keeps that uid.
     */
    private void enterRoom(String uid) throws Exception {
        // The socket is built after the login is written. Per the existing comment, it keeps that
        // uid from then on.
        logIn(uid);
        final CountDownLatch loggedIn = new CountDownLatch(1);
        // The socket is kept in sockets so that tearDown stops it.
        sockets.add(new ChatMsgSocket(new ChatSocketCallBackImpl() {
            @Override
            public void onSocketInit(AuthKeyBean authKeyBean) {
                loggedIn.countDown();
            }
        }, "", uid));
        // Waits up to 10 seconds for the socket's init callback. If it never comes, the test fails
        // here, naming the room.
        assertTrue("the socket of room " + uid + " logs in", loggedIn.await(10, TimeUnit.SECONDS));
    }

    /**
     * Builds a gift command for the pipe bus, sending num of gift "1" to anchor as both the target
     * and the room.
     */
    private static GiftRequestConverter gift(String anchor, int num) {
        SendGiftBean bean = new SendGiftBean();
        bean.setTid(anchor);
        bean.setRid(anchor);
        bean.setGiftId("1");
        bean.setNum(num);
        GiftRequestConverter converter = new GiftRequestConverter();
        converter.setContent(bean);
        return converter;
    }

    /**
     * Throws on an empty list. Callers that may see an empty list check !isEmpty() in the same
     * condition first.
     */
    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls the condition for up to 10 seconds. Each round runs the main looper's tasks due within
     * 100 ms of looper time, then sleeps 20 ms of real time so that the socket threads can
     * deliver. On a timeout it returns without failing, so an unmet condition shows up in the
     * assertion or the call that follows.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
