/*
 * Runs the viewer side of a live room. onCreate reads rid and ruid from the intent, adds the
 * player fragment, registers this activity with an InroomPresenter for room, socket and player
 * callbacks, and then requests room info. setWrapRoomInfo checks and saves the room and builds or
 * refills the full-screen room fragment. Only when a flv title is present does it ask for an rtmp
 * host, which setRtmpURL turns into the play URL. resetData switches to another room by clearing
 * per-room state and repeating the request, and onDestroy unregisters from the presenter.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.fragment.IjkPlayerFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.api.FlyTextViewHandleProvider;
import com.v6.room.api.GiftDynamicHandleProvider;
import com.v6.room.api.SmallFlyScreenHandleProvider;
import com.v6.room.bean.WrapRoomInfo;

/**
 * 观众端直播间（action room / "/garnetro/room_activity"）：取房间信息、进聊天socket、拉流播放
 */
@Route(path = "/garnetro/room_activity")
public class RoomActivity extends BaseRoomActivity implements PlayRoomActivityBusiness, InroomPresenter.Inroomable,
        InroomPresenter.Socketable, InroomPresenter.Playerabel {

    // 由 RoomActivity$$V6Router$$Autowired 注入
    FlyTextViewHandleProvider flyTextViewHandleProvider;
    SmallFlyScreenHandleProvider smallFlyScreenHandleProvider;
    RoomGestureDetectorService mRoomGestureDetectorService;
    GiftDynamicHandleProvider giftDynamicHandleProvider;

    private InroomPresenter inroomPresenter;
    private IjkPlayerFragment playerFragment;
    private FullScreenRoomFragment roomFragment;
    private View loadingView;
    private FrameLayout flyFrameLayout;
    /**
     * 1 为播放中
     */
    private int curPlayerState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initBigFlyScreen, which does nothing while
        // flyTextViewHandleProvider is still null.
        V6Router.getInstance().inject(this);
        setContentView(R.layout.phone_activity_room);
        loadingView = findViewById(R.id.tv_room_loading);
        flyFrameLayout = findViewById(R.id.fl_room_fly);
        // rid and ruid are inherited fields. They must be set before enterRoom, and resetData
        // overwrites them on a room switch.
        rid = getIntent().getStringExtra("rid");
        ruid = getIntent().getStringExtra("ruid");

        playerFragment = new IjkPlayerFragment();
        // The player fragment is added once here and kept across room switches; setRtmpURL plays
        // into it.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_room_player, playerFragment).commit();

        inroomPresenter = new InroomPresenter();
        // All three registrations come before enterRoom so the presenter has its receivers before
        // the first request goes out.
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerSocket(this);
        inroomPresenter.registerPlayer(this);
        initBigFlyScreen();
        enterRoom();
    }

    private void enterRoom() {
        // Runs on first open and again after each room switch in resetData. It passes the literal
        // "common", the room ids, the stored encpass and the login uid.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    @Override
    protected void initBigFlyScreen() {
        if (flyTextViewHandleProvider != null) {
            flyTextViewHandleProvider.createFlyTextViewHandle().setContentView(flyFrameLayout)
                    .setLifeCycleOwner(this).setViewModelStoreOnwner(this).commit();
        }
    }

    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // A null result or a late response after finish is dropped.
        if (wrapRoomInfo == null || isFinishing()) {
            return;
        }
        SimpleRoomBean roomBean = IntentUtils.generateSimpleRoomBean(wrapRoomInfo.getRoominfoBean().getId(),
                wrapRoomInfo.getRoominfoBean().getRid(), wrapRoomInfo.getTplType());
        //不满足条件 禁止进入当前直播间
        if (IntentUtils.checkTplType(this, roomBean)) {
            // A true result from checkTplType means this room may not be shown here, so the
            // activity closes without saving the room.
            finish();
            return;
        }
        // 保存当前房间信息
        IntentUtils.saveCurrentRoom(roomBean);
        mWrapRoomInfo = wrapRoomInfo;
        setIds();
        getUserPermission();
        // The fragment is built once per room. resetData removes it and nulls the field, so the
        // next room info creates a fresh one with the new rid and ruid; otherwise fillData only
        // refreshes it. commitAllowingStateLoss lets the swap run even if the response arrives
        // after state was saved.
        if (roomFragment == null) {
            roomFragment = FullScreenRoomFragment.newInstance(rid, ruid);
            roomFragment.setRoomBusiness(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_room_content, roomFragment).commitAllowingStateLoss();
        }
        roomFragment.fillData(mWrapRoomInfo);
        // 直播中才拉流
        if (!TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getFlvtitle())) {
            // The rtmp request is made only for a non-empty flv title, because setRtmpURL builds
            // the stream path from that title.
            inroomPresenter.getRtmp(ruid);
        }
    }

    @Override
    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        // Created once; later room infos reuse the socket.
        if (mChatMsgSocket == null) {
            createChatMsgSocket(ruid);
        }
    }

    @Override
    public void setRtmpURL(String rtmp) {
        // Both parts of the URL are needed. An empty host or missing room info leaves playback
        // unstarted.
        if (TextUtils.isEmpty(rtmp) || mWrapRoomInfo == null) {
            return;
        }
        playerFragment.play("rtmp://" + rtmp + "/liverepeater/" + mWrapRoomInfo.getLiveinfoBean().getFlvtitle());
    }

    @Override
    public void setPriv(String priv) {
    }

    @Override
    public void error(int code) {
        // Any error code shows a toast and closes the room.
        showErrorToast(code);
        finish();
    }

    @Override
    public void handlerError(String code, String msg) {
        HandleErrorUtils.handleErrorResult(code, msg, this);
    }

    /**
     * 播放器开始出画面
     */
    public void showPlayerViewPlaying() {
        // resetData sets the state back to 0, so getCurPlayerState reads 1 only once the current
        // room has shown a frame.
        curPlayerState = 1;
        loadingView.setVisibility(View.GONE);
    }

    public void recError() {
        ToastUtils.showToast(getString(R.string.room_record_error_screens));
    }

    @Override
    public int getCurPlayerState() {
        return curPlayerState;
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt prompt) {
        if (prompt != null && !TextUtils.isEmpty(prompt.getContent())) {
            // The toast is posted through runOnUiThread, so this method can be called from any
            // thread.
            runOnUiThread(() -> ToastUtils.showToast(prompt.getContent()));
        }
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // True only when ruid is non-empty and equals the login uid, so a null login uid never
        // counts as the owner.
        return !TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID());
    }

    @Override
    public String getRoomNameUid() {
        return null;
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public void showEnterRoomDialog(String rid, String ruid) {
        // rid and ruid here are the target room and shadow the fields. Nothing changes unless the
        // user confirms.
        if (isEnterRoomInvalid(rid, ruid)) {
            return;
        }
        mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
            @Override
            public void negative(int type) {

            }

            @Override
            public void positive(int type) {
                // Confirming switches rooms in place, with no SimpleRoomBean.
                resetData(rid, ruid, null);
            }
        }).show();
    }

    /**
     * 在直播间内切换到另一个房间
     */
    @Override
    public void resetData(String rid, String ruid, @Nullable SimpleRoomBean simpleRoomBean) {
        // super runs first. The rest is skipped when the activity is finishing.
        super.resetData(rid, ruid, simpleRoomBean);
        if (isFinishing()) {
            return;
        }
        this.rid = rid;
        this.ruid = ruid;
        // Playback state and the loading view are reset, so the new room shows loading until its
        // first frame.
        curPlayerState = 0;
        loadingView.setVisibility(View.VISIBLE);
        // The old room's chat socket is stopped before the new room info is requested.
        stopChatMsgSocket();
        if (roomFragment != null) {
            // Removing the fragment and nulling the field makes setWrapRoomInfo create a new one
            // for the new room.
            getSupportFragmentManager().beginTransaction().remove(roomFragment).commitAllowingStateLoss();
            roomFragment = null;
        }
        enterRoom();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unregistered from all three roles before its own onDestroy runs, and is
        // then released.
        if (inroomPresenter != null) {
            inroomPresenter.unregisterInroom(this);
            inroomPresenter.unregisterPlayer();
            inroomPresenter.unregisterSocket();
            inroomPresenter.onDestroy();
            inroomPresenter = null;
        }
    }
}
