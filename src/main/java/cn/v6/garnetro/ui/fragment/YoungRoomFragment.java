/*
 * Room fragment that inflates its own layout and wires only a close button; almost every
 * BaseRoomFragment callback is overridden to do nothing. The close button defers to
 * mCallSequenceManager.checkCallStatus when it is set, and finishRoom finishes the hosting
 * activity. setRoomBusiness stores the callback as PlayRoomActivityBusiness, which onCreateSocket
 * later reads without a null check to register a chat socket callback, so setRoomBusiness has to
 * come first.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.interfaces.PlayRoomActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

/**
 * @des 年轻态房间
 */
public class YoungRoomFragment extends BaseRoomFragment implements View.OnClickListener {

    private ImageView mCloseRoomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is assigned before initCallSequence, which looks up the close button in it. A
        // null parent means the root gets no layout params from the container.
        rootView = inflater.inflate(R.layout.phone_fragment_young_room, null);

        initCallSequence();

        return rootView;
    }

    private void initCallSequence() {
        mCloseRoomView = rootView.findViewById(R.id.iv_close_room);
        mCloseRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a call sequence manager, tapping close has no effect.
                if (mCallSequenceManager != null) {
                    mCallSequenceManager.checkCallStatus();
                }
            }
        });
    }

    private void initView() {
    }

    /**
     * Both arguments are ignored; this only calls the empty initView.
     */
    public void fillData(WrapRoomInfo wrapRoominfo, int requestType) {
        initView();
    }

    @Override
    protected boolean isPkLayoutShow() {
        // The PK layout is never shown in this room.
        return false;
    }

    @Override
    public void finishRoom() {
        Activity activity = getActivity();
        // Once detached, getActivity returns null, so there is nothing to finish.
        if (null == activity)
            return;
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onRoomTypeChange(int filterPrivate) {
    }

    @Override
    public void receiveSpeakState(AuthKeyBean authKeyBean, boolean isOpen) {
    }

    @Override
    public void showPublicChatView(UserInfoBean userInfoBean) {
    }

    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {
    }

    @Override
    public void notifyPrivateDataSetChanged(RoommsgBean receiveMsg) {
    }

    @Override
    public void preReceiveError(ErrorBean errorBean) {
    }

    @Override
    public void notifyPublicDataSetChanged(RoommsgBean receiveMsg, boolean isShow) {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setRoomBusiness(RoomActivityBusinessable callback) {
        // Throws ClassCastException if the callback is not a PlayRoomActivityBusiness. It is
        // stored before super runs, so the typed reference exists for onCreateSocket.
        mRoomBusinessable = (PlayRoomActivityBusiness) callback;
        super.setRoomBusiness(callback);
    }

    @Override
    public void onCreateSocket() {
        // The flag is set before the socket check, so it stays true when no chat socket exists
        // yet.
        isCreaetSocket = true;
        if (mRoomBusinessable.getChatSocket() == null)
            return;
        ChatSocketCallBackImpl chatSocketCallBack = new ChatSocketCallBackImpl() {
            @Override
            public void onSocketInit(AuthKeyBean authKeyBean) {
                // The first socket init clears the flag set in onCreateSocket.
                if (isCreaetSocket)
                    isCreaetSocket = false;
            }
        };
        mRoomBusinessable.getChatSocket().addChatMsgSocketCallBack(chatSocketCallBack);
    }

    @Override
    public void clearGiftList() {
    }

    @Override
    protected void showFollowWindFly(FollowFlyBean followFlyBean) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed for the caller to handle.
        return false;
    }

    @Override
    public void onIMMsgNumChange(int messageCount) {
    }

    @Override
    public void openGiftBox(String giftBoxIndex) {
    }

    @Override
    protected void showHoldFists(List<HoldFistsBean> holdFistsBeanList) {
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void receiveImGuide(ImGuideBean bean) {
    }

    @Override
    public void updateImDailyTask(ImDailyTaskBean imDailyTaskBean) {
    }
}
