/*
 * Gift box for multi-video rooms that charges the login user's 6-zuan balance. It keeps a receiver
 * list in GiftBoxReceiveView and puts a synthetic "全麦" entry at index 0 whenever the list has real
 * users. Sending to one target goes over the chat socket; choosing the all-mic entry sends a TCP
 * command per receiver, 500 ms apart, through a disposable that is cancelled on destroy or on the
 * next all-mic send. Dismissing posts MultiGiftBoxDismissEvent, and picking a receiver posts
 * MultiGiftBoxSeletedEvent.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.v6.giftbox.adapter.GiftBoxPageAdapter2;
import cn.v6.giftbox.bean.BoxParams;
import cn.v6.giftbox.view.GiftBoxReceiveView;
import cn.v6.multivideo.bean.GiftReceiver;
import cn.v6.multivideo.converter.MultiSendGiftConverter;
import cn.v6.multivideo.event.MultiGiftBoxDismissEvent;
import cn.v6.multivideo.event.MultiGiftBoxSeletedEvent;
import cn.v6.multivideo.util.MultiGiftListManager;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.runnable.IChooseGiftsListener;
import cn.v6.garnetro.widgets.GiftGuideView;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc  : 与视频直播间送礼对话框
 * </pre>
 */
public class MultiGiftBoxDialog<T> extends BaseGiftBoxDialog<T> implements View.OnClickListener, DialogInterface.OnShowListener {


    /**
     * Sentinel uid for the all-mic entry; sendGiftToSingle matches both this uid and the "全麦"
     * alias before fanning out.
     */
    public static final String ALL_MIC_UID = "11111111111111111";


    private FrameLayout container;
    private View contentView;
    private GiftBoxReceiveView receiveView;

    public MultiGiftBoxDialog(Activity context, BoxParams params, IChooseGiftsListener listener, RoomActivityBusinessable businessable) {
        super(context, params, listener, businessable);
    }

    @Override
    public void cleanDada() {
        super.cleanDada();
        // Once this is null, sendGift returns at once.
        mUserManager = null;
    }

    @Override
    protected void detachEvent() {
        super.detachEvent();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after the base dismiss, so listeners see the box already closed.
        V6RxBus.INSTANCE.postEvent(new MultiGiftBoxDismissEvent());

    }

    @Override
    public List<WrapGiftType> getDisplayWrapTypeList(String cateId) {
        return MultiGiftListManager.getVideoLoveGiftList(cateId, mGiftEngine, true);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_giftbox_videolove;
    }

    @Override
    protected Long getLoadCoin() {
        // Balance shown in the pay area is 6-zuan, which matches the 6-zuan coin icon set in
        // initSubView.
        return UserInfoUtils.getLoginUserZuan6();
    }


    @Override
    protected GiftBoxPageAdapter2 getPageAdapter() {
        return new GiftBoxPageAdapter2(mContext, mDisplayWrapTypeList, true);
    }

    @Override
    protected void initSubListener() {
        receiveView.setOnItemClicker((parent, view, position, id) -> {
            List<UserInfoBean> giftUserList = receiveView.getmShowGiftUserList();
            receiveView.dissMissPop();
            // A position past the end means the list shrank while the popup was open, so the box
            // closes instead of targeting someone who is gone.
            if (position < giftUserList.size()) {
                UserInfoBean bean = giftUserList.get(position);
                if (bean != null) {
                    updateReceiverUI(bean);
                }
            } else {
                ToastUtils.showToast("收礼人已不在~");
                dismiss();
            }
        });
    }

    @Override
    protected void initSubUserInfo() {
        // A null config leaves the current list untouched; otherwise the list is replaced and, if
        // non-empty, gets the all-mic entry first, so two users become three entries.
        List<UserInfoBean> giftUserList = mWrapRoomInfo.getGiftUserConf();
        if (giftUserList != null) {
            LogUtils.e("TAGTAG","init add ");
            receiveView.getmShowGiftUserList().clear();
            receiveView.getmShowGiftUserList().addAll(giftUserList);
            if (receiveView.getmShowGiftUserList().size() > 0) {
                UserInfoBean infoBean = new UserInfoBean();
                infoBean.setUid(ALL_MIC_UID);
                infoBean.setUname("全麦");
                receiveView.getmShowGiftUserList().add(0, infoBean);
            }
        }
    }

    @Override
    protected void initSubView() {
        container = findViewById(R.id.fl_container);
        contentView = findViewById(R.id.ll_giftbox_content);
        receiveView = findViewById(R.id.gift_receive_view);
        // The pay layout is filled in by the base class and may be absent, so the check guards the
        // icon change.
        if (mPayLayout != null) {
            mPayLayout.setTextCoinIcon(R.drawable.icon_6zuan_small);
        }
    }

    @Override
    protected boolean isMultiVideo() {
        return true;
    }

    @Override
    protected boolean isUseSixZuan() {
        return true;
    }

    @Override
    public void loginEventChange() {

    }

    @Override
    public void showCommonDescribe(String giftName, String giftDesc, String giftImgUrl, long price) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Holds the running all-mic send sequence.
     */
    Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }


    @Override
    protected void sendGift(String giftId) {
        if (mUserManager == null) {
            return;
        }
        // With no business handler nothing is sent, but the box still dismisses; a missing socket
        // shows a toast and keeps the box open.
        if (mRoomActivityBusinessable != null) {
            ChatMsgSocket mChatSocket = mRoomActivityBusinessable.getChatSocket();
            if (mChatSocket == null) {
                ToastUtils.showToast("socket 获取失败！");
                return;
            }

            sendGiftToSingle(giftId, mChatSocket);
        }
        dismiss();


    }

    /**
     * 单独一个人发礼物
     */
    protected void sendGiftToSingle(String giftId, ChatMsgSocket socket) {
        SendGiftBean giftBean = new SendGiftBean();
        if (ALL_MIC_UID.equals(mUserManager.getTargetUid()) && "全麦".equals(mUserManager.getTargetAlias())) {
            sendGiftToAll(giftId, socket);
        } else {
            giftBean.setTid(mUserManager.getTargetUid());
            fillSendGiftBean(giftBean, giftId, getStockGiftTag());
            // The anonymous toggle picks between the plain and the anonymous video-love send.
            if (!mAnonymousView.isSelected()) {
                socket.sendGiftInVideoLove(giftBean);
            } else {
                socket.sendAnonymGiftInVideoLove(giftBean);
            }
        }


    }

    @Override
    protected boolean showGuide(RectF giftGuideRectF, RectF anchorGuideRectF) {
        // The guide overlay takes the content panel's size and sits at the bottom of the
        // container, over the panel.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(contentView.getWidth(), contentView.getHeight());
        lp.gravity = Gravity.BOTTOM;
        GiftGuideView guideView = new GiftGuideView(getContext());
        container.addView(guideView, lp);
        // The highlight rects are adjusted by the container space above the panel: a 1920 px
        // container with an 800 px panel gives an offset of 1120.
        int offset = container.getHeight() - contentView.getHeight();
        giftGuideRectF = cutTop(giftGuideRectF, offset);
        anchorGuideRectF = cutTop(anchorGuideRectF, offset);
        guideView.setRectF(giftGuideRectF, anchorGuideRectF);
        return true;
    }

    @Override
    protected boolean shouldShowBanner() {
        return true;
    }

    @Override
    protected boolean shouldShowPageIndicate() {
        return true;
    }

    @Override
    public void updateOnlineAnchor(T result) {

        // Results of any other type are ignored.
        if (result instanceof GiftReceiver) {
            List<UserInfoBean> list = ((GiftReceiver) result).getReceivers();
            if (receiveView != null) {
                // The list is cleared even when the new receivers are null or empty, leaving no
                // entries and no all-mic row.
                receiveView.getmShowGiftUserList().clear();
                if (list != null && list.size() > 0) {
                    receiveView.getmShowGiftUserList().addAll(list);

                    if (receiveView.getmShowGiftUserList().size() > 0) {
                        UserInfoBean infoBean = new UserInfoBean();
                        infoBean.setUid(ALL_MIC_UID);
                        infoBean.setUname("全麦");
                        receiveView.getmShowGiftUserList().add(0, infoBean);
                    }
                }

            }
        }
    }

    protected void getEventList() {

    }

    @Override
    protected void updateReceiverUI(UserInfoBean chooseUser) {
        if (receiveView == null) {
            return;
        }
        // An explicit pick wins; without one, a pending change target is applied once and then
        // cleared.
        if (chooseUser != null) {
            mUserManager.setTargetUserInfo(chooseUser.getUid(), chooseUser.getUname());
            V6RxBus.INSTANCE.postEvent(new MultiGiftBoxSeletedEvent(chooseUser.getUid()));
        } else {
            if (!TextUtils.isEmpty(mUserManager.getChangeUid())) {
                mUserManager.setTargetUserInfo(mUserManager.getChangeUid(), mUserManager.getChangeAlias());
                mUserManager.setChangeUserInfo("", "");
            }
        }
        // Falls back to the room owner when no target is set.
        if (TextUtils.isEmpty(mUserManager.getTargetUid())) {
            mUserManager.setTargetUserInfo(mUserManager.getRoomUid(), mUserManager.getRoomAlias());
        }
        receiveView.setTargetViewText(mUserManager.getTargetAlias());
        // For these three gift ids, the fixed group label replaces the single receiver's name, and
        // setFireworksSendUserInfo is called.
        if (mSelectGiftInfo != null) {
            if ("430".equals(mSelectGiftInfo.selectedGiftId)) {
                receiveView.setTargetViewText("主播及房间注册玩家");
                setFireworksSendUserInfo();
            } else if ("99".equals(mSelectGiftInfo.selectedGiftId)) {
                receiveView.setTargetViewText("房间注册玩家");
                setFireworksSendUserInfo();
            } else if ("98".equals(mSelectGiftInfo.selectedGiftId)) {
                receiveView.setTargetViewText("主播和房管");
                setFireworksSendUserInfo();
            }
        }


    }

    /**
     * 全麦上发送
     */
    private void sendGiftToAll(String giftId, ChatMsgSocket socket) {
        // Cancels any earlier all-mic run so two sequences never overlap.
        if (disposable != null) {
            disposable.dispose();
        }
        List<UserInfoBean> list = receiveView.getmShowGiftUserList();
        if (list == null || list.size() <= 0) {
            ToastUtils.showToast("请选择收礼人~");
            return;
        }
        // A snapshot is taken, so list updates during the run don't shift the indices being sent
        // to.
        List<UserInfoBean> receivers = new ArrayList<>(list);
        // Emits indices 1 to size-1, so index 0, the all-mic entry, is skipped; four entries send
        // at 0, 500 and 1000 ms. A list with one entry sends nothing. If the main thread lags,
        // backpressure keeps only the newest index.
        disposable = Flowable.intervalRange(1, receivers.size() - 1, 0, 500, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle((FragmentActivity) mContext))
                .subscribe(aLong -> {
                    SendGiftBean giftBean = new SendGiftBean();
                    giftBean.setTid(receivers.get(aLong.intValue()).getUid());
                    fillSendGiftBean(giftBean, giftId, getStockGiftTag());
                    // Each receiver gets its own TCP command carrying the anonymous flag, and
                    // MultiGiftBoxResponseHandler handles each response.
                    TcpPipeBus.getInstance().sendTcpCmd(new MultiSendGiftConverter(mAnonymousView.isSelected(), giftBean, true))
                            .doOnDispose(() -> LogUtils.d("MultiGiftBoxDialog", "doOnDispose"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .as(RxLifecycleUtilsKt.bindLifecycle((FragmentActivity) mContext)).subscribe(new MultiGiftBoxResponseHandler(this));

                });

    }

}
