package cn.v6.multivideo.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent;
import cn.v6.im6moudle.event.ReceiveChangePrivateMsgEvent;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.MultiSweepCloseBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.converter.MultiStartGameConverter;
import cn.v6.multivideo.dialog.MultiWeekGiftRankDialog;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.event.ClickCloseCompleteInfoEvent;
import cn.v6.multivideo.event.ClickGoRoomEvent;
import cn.v6.multivideo.event.ClickInviteMicChatEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPKInfoEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.ClickWeekRankEvent;
import cn.v6.multivideo.event.CompleteInfoSuccessEvent;
import cn.v6.multivideo.event.MultiPkGameEvent;
import cn.v6.multivideo.event.MultiPkGameEventFlag;
import cn.v6.multivideo.event.ShowUserDialogEvent;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.event.SweepSelectEvent;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;

import com.common.base.autodispose.CommonObserver;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.v6.room.bean.RoominfoBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks this page as a room page of room type 3 that takes popup and chartlet activity elements.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM,roomType = 3,
    subscribeType = {ActivitiesElementType.POPUP,ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable, InroomPresenter.Socketable , View.OnClickListener, UpdateSpectatorsNumable {
    public static final String TAG = MultiVideoActivity.class.getSimpleName();

    
    // Guards releaseMultiCall so that the release runs only once.
    private boolean isReleased = false;
    
    private FanslistBean fansListBean;
    private FansDialogManager fansDialogManager;
    
    // The room starts as blind data with the normal function until something else replaces it.
    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private MultiCallPresenter callPresenter;
    
    private boolean hasReceivedCallData;
    private ImageView backImage;
    private ConstraintLayout constraintLayout;
    private TextView guardNumText;
    private TextView aliasTextView;
    private V6ImageView avatarView;
    private ImageView avatarImage2;
    private TextView idTextView;
    private V6ImageView headBorderImage;
    private FrameLayout bottomContainer;
    private LinearLayout linearContainer;
    private TextView countDownTextView;
    private TextView countdownText2;
    MultiRoomDataViewModel roomDataViewModel;
    private RelativeLayout contentLayout;
    boolean isPrivateRoom;
    private RoomRemoteCommanderCallback remoteCommanderCallback;
    private ImageView headPicImage;
    private RelativeLayout bottomContainer2;
    private ImageView bannerView;
    private ImageView giftIcon;

    private boolean boolState;

    // Subscribes twice to the same holder-scoped bus. Every event reaches both observers and each
    // one picks out only its own types. Both deliver on the main thread and are disposed at
    // ON_DESTROY.
    private void registerRoomEvents(){
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
                       .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                       .subscribe(new CommonObserver<BaseEvent>(){
                           @Override
                           public void onNext(BaseEvent baseEvent) {
                               super.onNext(baseEvent);
                               // Maps the group notice type to the inGroup state: "agree" gives 1,
                               // "refuse" gives 0 and "applying" gives 2. Any other type leaves
                               // the state unchanged.
                               if(baseEvent instanceof LoveRoomGroupNoticeEvent){
                                   LoveRoomGroupNoticeEvent groupNoticeEvent = (LoveRoomGroupNoticeEvent) baseEvent;
                                   if ("agree".equals(groupNoticeEvent.getType())){
                                       mWrapRoomInfo.getGroupRow().setInGroup(1);
                                       ToastUtils.showToast("已通过申请、快进群聊聊");
                                   }else if("refuse".equals(groupNoticeEvent.getType())){
                                       mWrapRoomInfo.getGroupRow().setInGroup(0);
                                       ToastUtils.showToast("群主拒绝您的申请，再申请一下");
                                   } else if ("applying".equals(groupNoticeEvent.getType())){
                                       mWrapRoomInfo.getGroupRow().setInGroup(2);
                                   }
                               }else if(baseEvent instanceof RemoteCommanderEvent){
                                   RemoteCommanderEvent event = (RemoteCommanderEvent) baseEvent;
                                   // Logs every remote command before it is parsed.
                                   LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--accept---" + event.toString());
                                   parseRemoteCommand(event.getRouter());
                               }else if(baseEvent instanceof JavascriptEvent){
                                   JavascriptEvent event = (JavascriptEvent) baseEvent;
                                   if (TextUtils.equals(event.getMethod(),"appOpenRoomGame")) {
                                       RoomMoreGameBean roomMoreGameBean = JsonParseUtils.json2Obj(event.getParameters(), RoomMoreGameBean.class);
                                       if (roomMoreGameBean != null) {
                                           // The game panel height is set from the bottom area
                                           // before the game item is opened.
                                           roomMoreGameBean.setH5Height(getBottomHeight());
                                           GameClickListenerUtil.clickGameItem(mActivity, roomMoreGameBean);
                                       }
                                   }else if (TextUtils.equals(event.getMethod(),"appEnterRoom_gotoRoomForInsideRoom")) {
                                       //内链点击跳转直播间
                                       SimpleRoomBean json2Obj = JsonParseUtils.json2Obj(event.getParameters(), SimpleRoomBean.class);
                                       // This return only ends handling of the current event; the
                                       // subscription keeps running.
                                       if (json2Obj == null) {
                                           return;
                                       }
                                       // An in-app link opens the target room through the
                                       // outside-room entry.
                                       IntentUtils.gotoRoomForOutsideRoom(MultiVideoActivity.this, json2Obj);
                                   }else if(TextUtils.equals(event.getMethod(), "method_open_profile_card")){
                                       String type = null;
                                       String uid = null;
                                       try {
                                           JSONObject jsonObject = new JSONObject(event.getParameters());
                                           uid = JsonParseUtils.getString(new JSONObject(event.getParameters()), "uid");
                                           if(jsonObject.has("type")){
                                               type = JsonParseUtils.getString(new JSONObject(event.getParameters()), "type");
                                           }

                                           // A missing, empty or "room" type opens the in-room
                                           // card. Any other type opens the IM card.
                                           if(!TextUtils.isEmpty(type) && !TextUtils.equals(type, "room")){
                                               showImUserInfoDialog(uid);
                                           }else {
                                               showUserInfoDialog2(uid, false);
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       }
                                   }
                               }else if(baseEvent instanceof MultiPkGameEvent){
                                   MultiPkGameEvent event = (MultiPkGameEvent) baseEvent;
                                   // Only the pop-close flag is handled here; other PK game flags
                                   // are ignored.
                                   if(MultiPkGameEventFlag.GAME_PK_FLAG_POP_CLOSE == event.getFlag()){
                                        dismissCallPopup();
                                   }
                               }else if(baseEvent instanceof ClickPKInfoEvent){
                                   ClickPKInfoEvent event = (ClickPKInfoEvent)baseEvent;
                                   // The room owner's card opens in-room. For another user, a user
                                   // on the mic gets the card flagged as another room. Anyone else
                                   // is taken to that user's video love room.
                                   if(ruid.equals(event.getUid())){
                                       showUserInfoDialog2(event.getUid(), false);
                                   }else {
                                       if(isLoginUserInCallList()){
                                           showUserInfoDialog2(event.getUid(), true);
                                       }else {
                                           IntentUtils.startVideoLoveActivity(event.getRid(), event.getUid(), false, false);
                                       }
                                   }

                               }else if(baseEvent instanceof ShowUserDialogEvent){
                                   ShowUserDialogEvent event = (ShowUserDialogEvent)baseEvent;
                                   showUserInfoDialog2(event.getUid(), event.isOtherRoom());
                               }else if(baseEvent instanceof ReceiveChangePrivateMsgEvent){
                                    ReceiveChangePrivateMsgEvent event = (ReceiveChangePrivateMsgEvent)baseEvent;
                                    // A change-private message without a bean shows no dialog.
                                    if(event.getBean() != null){
                                        showChangePrivateDialog(event.getBean());
                                    }
                               }else if(baseEvent instanceof ClickGoRoomEvent){
                                   ClickGoRoomEvent event = (ClickGoRoomEvent) baseEvent;
                                   // Tapping the current room's own user does nothing. The
                                   // private-room check comes before the on-mic check, so a
                                   // private room always shows its own toast.
                                   if(ruid.equals(event.uid)){
                                       return;
                                   }
                                    // A private room blocks jumping to another room.
                                    if(isPrivateRoom){
                                        ToastUtils.showToast("专属房不可跳转房间~");
                                        return;
                                    }else {
                                        // A user on the mic cannot jump to another room.
                                        if(isLoginUserInCallList()){
                                            ToastUtils.showToast("您在麦上不可跳转房间~");
                                            return;
                                        }else{
                                            String type = event.type;
                                            // Types "10", "11" and "12" enter through the generic
                                            // room entry with tplType "3". Every other type opens
                                            // the video love room.
                                            if("10".equals(type) || "11".equals(type) || "12".equals(type)){
                                                SimpleRoomBean roomBean = new SimpleRoomBean();
                                                // tplType "3" matches the room type in this page's
                                                // annotation.
                                                roomBean.setTplType("3");
                                                roomBean.setUid(event.uid);
                                                IntentUtils.gotoRoomForOutsideRoom(MultiVideoActivity.this, roomBean);
                                            }else {
                                                IntentUtils.startVideoLoveActivity(event.rid, event.uid, false, false);
                                            }
                                        }
                                    }
                               }else if(baseEvent instanceof ClickCloseCompleteInfoEvent){
                                    // Closing the complete-info prompt in a private room makes the
                                    // user leave it.
                                    if(isPrivateRoom && roomDataViewModel != null){
                                        roomDataViewModel.onUserLeaveRoom(ruid, false);
                                    }
                               }else if(baseEvent instanceof CompleteInfoSuccessEvent){
                                   // Finishing the profile in a private room asks the socket to
                                   // start the multi-love session. Nothing is sent without a
                                   // socket.
                                   if(isPrivateRoom){
                                       if(getChatSocket() != null){
                                           getChatSocket().requestMultiLoveStart();
                                       }
                                   }
                               }else if(baseEvent instanceof SweepSelectEvent){
                                   SweepSelectEvent selectEvent = (SweepSelectEvent)baseEvent;
                                   // Sends a "winMineGame" "play" command with the chosen cell and
                                   // flag. The reply is only logged; game state changes arrive
                                   // through the 335x messages.
                                   TcpPipeBus.getInstance().sendTcpCmd(new MultiStartGameConverter("winMineGame", "play", selectEvent.getPosition(), selectEvent.getFlag()))
                                       .doOnDispose(() -> LogUtils.d(TAG,"doOnDispose"))
                                       .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                       .subscribe(response -> LogUtils.d(TAG,"response" + response));
                               }else if(baseEvent instanceof SweepCloseEvent){
                                   endSweepGame();
                               }
                           }

                           @Override
                           public void onComplete() {
                               super.onComplete();
                               LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--onComplete---");
                           }

                           @Override
                           public void onError(@NotNull Throwable e) {
                               super.onError(e);
                               LogUtils.d("BaseRoomFragment", "addRoomRemoteCommanderCallbacks--onError---" + e.getMessage());
                           }
                       });

        // Handles the second set of click events. Unlike the first observer, it does not override
        // onComplete or onError.
        V6RxBus.INSTANCE.toObservable(getHolderId(), BaseEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(new CommonObserver<BaseEvent>(){
                            @Override
                            public void onNext(BaseEvent baseEvent) {
                                super.onNext(baseEvent);
                                if(baseEvent instanceof ClickWeekRankEvent){
                                    String uid = ((ClickWeekRankEvent) baseEvent).getUid();
                                    // An empty uid shows no rank dialog.
                                    if(!TextUtils.isEmpty(uid)){
                                        MultiWeekGiftRankDialog rankDialog = MultiWeekGiftRankDialog.getInstance(MultiVideoActivity.this, uid, ruid);
                                        // Tapping an entry in the rank opens that user's center
                                        // with source 21.
                                        rankDialog.setClickListener(uid1 -> IntentUtils.gotoMultiUserCenterActivity(MultiVideoActivity.this, uid1, 21));
                                        rankDialog.show(getSupportFragmentManager(), "MultiWeekGiftRankDialog");
                                    }
                                }else if(baseEvent instanceof ClickLoverEvent){
                                    ClickLoverEvent event = (ClickLoverEvent)baseEvent;
                                    // The gift is dropped silently when there is no chat socket.
                                    // It is sent with empty text and stock tag 0.
                                    if(getChatSocket() != null){
                                        SendGiftBean sendGiftBean = new SendGiftBean();
                                        sendGiftBean.setTid(event.getUid());
                                        sendGiftBean.setRid(ruid);
                                        sendGiftBean.setGiftId(event.getGiftId());
                                        sendGiftBean.setNum(event.getNum());
                                        sendGiftBean.setText("");
                                        sendGiftBean.setStockTag( 0);
                                        sendGiftBean.setRenewal(event.getRenewal());
                                        getChatSocket().sendGiftInVideoLove(sendGiftBean);
                                    }
                                }else if(baseEvent instanceof ClickPrivateChatEvent){
                                    ClickPrivateChatEvent event = (ClickPrivateChatEvent) baseEvent;
                                    // A private chat click without a bean opens nothing.
                                    if(event != null && event.getBean() != null){
                                        showPrivateChatLayout(event.getBean());
                                    }
                                }else if(baseEvent instanceof ClickPublickChatEvent){
                                    ClickPublickChatEvent event = (ClickPublickChatEvent)baseEvent;
                                    // A public chat click without a bean opens nothing.
                                    if(event != null && event.getBean() != null){
                                        showPublicInputDialog(event.getBean());
                                    }
                                }else if(baseEvent instanceof ClickInviteMicChatEvent){
                                    ClickInviteMicChatEvent event = (ClickInviteMicChatEvent)baseEvent;
                                    // An invite click without a bean sends no invitation.
                                    if(event != null && event.getBean() != null){
                                        inviteUserToLove(event.getBean());
                                    }
                                }else if(baseEvent instanceof ClickApplyMicEvent){
                                    // Applying for the mic carries no data; the mic check and
                                    // entry are left to checkLianMaiAndEnter.
                                    checkLianMaiAndEnter();
                                }
                            }
                        });
    }


    // Maps each TCP message type, 3352 through 3359, to its bean. Parsing runs on the computation
    // scheduler and the handlers run on the main thread. All subscriptions are bound to this
    // activity's lifecycle.
    private void subscribeSweepEvents(){
        TcpPipeBus.getInstance().toObservable(3352, MultiSweepStartBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::startSweep);

        TcpPipeBus.getInstance().toObservable(3353, MultiSweepProgressBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::updateSweepProgress);

        TcpPipeBus.getInstance().toObservable(3354, MultiSweepSelecteBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::onSweepSelect2);

        TcpPipeBus.getInstance().toObservable(3355, MultiSweepResultBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::endSweep);

        TcpPipeBus.getInstance().toObservable(3356, MultiSweepCloseBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(bean -> {
                // The game is ended before the message check, so a close with no message still
                // tears the game down.
                endSweepGame();
                if(bean != null && bean.getContent()!= null && !TextUtils.isEmpty(bean.getContent().getContent().getMsg())){
                    ToastUtils.showToast(bean.getContent().getContent().getMsg());
                }
            });

        TcpPipeBus.getInstance().toObservable(3357, MultiSweepRoundResultBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::updateSweepRoundResult);

        TcpPipeBus.getInstance().toObservable(3358, MultiSweepScoreBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::updateSweepScore);

        TcpPipeBus.getInstance().toObservable(3359,MultiStickGiftMessageBean.class)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .as(RxLifecycleUtilsKt.bindLifecycle(this))
            .subscribe(this::handleStickGiftMessage);

    }

    // Runs at most once: isReleased is set before any work is posted, so a second call does
    // nothing. Both steps are posted to the UI thread because the view model value and the
    // presenter are touched there.
    private void releaseMultiCall(){
        // Already released means nothing is done.
        if(!isReleased){       // 未释放
            isReleased = true;
            // The view model flag tells observers the room needs releasing.
            RxSchedulersUtil.doOnUiThreadBySubscriber(()->{
                if(roomDataViewModel != null){
                    roomDataViewModel.getIsNeedRelease().setValue(true);
                }
            });

            // Only the host in their own blind-data room takes the call offline. Guests and other
            // room types just flag the view model.
            if(isLoginUserInOwnRoom() && callPresenter != null && roomType instanceof MultiRoomType.TypeBlindData){
                LogUtils.e(TAG, "release()----offlineMultiCall()--- ");
                RxSchedulersUtil.doOnUiThreadBySubscriber(()-> callPresenter.offlineMultiCall());
            }
        }
    }

    // The host check comes first. A host of a blind-data room who is also in the call list is
    // asked to end the live rather than to leave the mic.
    private void handleExit(){
        String msg = "";
        if(isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData){
            // Only a blind-data host is asked to end the live.
            msg = "您是否要结束直播 ? ";
        }else if(isLoginUserInCallList()){
            // A user on the mic is asked to leave the mic and the room.
            msg = "您是否要下麦,并退出房间 ? ";
        }

        // With no question to ask, the page closes at once.
        if(!TextUtils.isEmpty(msg)){
            showExitDialog2(msg);
        }else {
            // Plain viewers leave without a prompt.
            finish();
        }
    }

    private void removeRemoteCommanderCallbacks() {
        // Without a chat socket there is nothing to unregister, so the callback is left as is.
        if (getChatSocket() != null) {
            getChatSocket().removeRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }

    // The lambda reads fansListBean when it runs, one second (1000 ms) later, not when it is
    // posted. Nothing is posted while the root view is null.
    private void delayShowFansDialog(){
        if(activityRootView == null){
            return;
        }

        // One second gives the room time to finish loading before the fans dialog updates.
        activityRootView.postDelayed(()-> updateFansList2(fansListBean), 1000);
    }

   // Removing any pending 102 first keeps at most one refresh queued, so bursts of calls collapse
   // into a single refresh.
   private void sendRefreshMessage() {
        handler.removeMessages(102);
        // Message 102 is handled by the shared handler.
        handler.sendEmptyMessage(102);
    }

    // The ID text is set before the uoption check. Without uoption, the ID still updates but the
    // avatar and head border keep their old values.
    private void updateRoomInfoViews(){
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        if(roominfoBean == null){
            return;
        }

        // The ID is prefixed as "ID: " followed by the room id.
        ViewDataUtils.setDataTextView(idTextView, "ID: " + roominfoBean.getRid());
        if(roominfoBean.getUoption() == null){
            return;
        }

        // Avatar and head border are only updated when the room info carries uoption.
        ViewDataUtils.setDataSimpleDrawView(avatarView, roominfoBean.getUoption().getPicuser());
        // Hides the border view when the room has no head picture URL.
        ViewDataUtils.setImageViewOrGone(headBorderImage, roominfoBean.getHeadPicUrl());
    }

    // Shows the size of the safe list, for example 3 for three entries. A null list shows "0".
    private void updateSpectatorsCount(){
        if(guardNumText == null){
            return;
        }
        // Counts every safe list entry, whatever its type.
        List safeList = mWrapRoomInfo.getWrapUserInfo().getSafeList();
        if(safeList != null){
            guardNumText.setText(String.valueOf(safeList.size()));
        }else{
            guardNumText.setText("0");
        }
    }

    // The header is only ever made visible here and never hidden, and only once a non-empty alias
    // is shown.
    private void updateAliasView(){
        RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
        if(roominfoBean == null){
            return;
        }
        // An empty alias leaves both the alias text and the header visibility unchanged.
        if(aliasTextView != null && !TextUtils.isEmpty(roominfoBean.getAlias())){
            aliasTextView.setText(roominfoBean.getAlias());
            // The header stays hidden until an alias exists.
            if(constraintLayout != null){
                constraintLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
