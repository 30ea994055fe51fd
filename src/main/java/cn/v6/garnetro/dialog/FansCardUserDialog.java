/*
 * Shows the viewer's fans-card state for the current room in one of three state views, expired,
 * renewal or open, each of which reports user actions back through FansUserOperateInterface.
 * onCreate builds the views and starts the load with the inherited getRoomFansInfo.
 * getFansInfoSuccess then fills the matching state view, and getFansInfoError shows an empty
 * message. Two tabs switch the body between the card views and a list. User actions send a gift
 * over the room's chat socket, claim through FansGetStickRequest, turn on auto renewal through a
 * use case bound to lifecycleOwner, or open the fans group chat, and several of them then close
 * the dialog.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.dialog.baseroom.BaseFansCardDialog;
import cn.v6.garnetro.dialog.fans.FansAutoRenewalDialogFragment;
import cn.v6.garnetro.interfaces.FansUserOperateInterface;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.request.FansGetStickRequest;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.user.request.FansCardAutoRenewalResult;
import cn.v6.garnetro.user.usecase.FansCardAutoRenewalUseCase;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.widgets.phone.fanscard.FansExpireView;
import cn.v6.garnetro.widgets.phone.fanscard.FansOpenView;
import cn.v6.garnetro.widgets.phone.fanscard.FansRenewView;

import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.bean.RoominfoBean;

/**
 *      title : 粉丝卡弹窗，用户弹窗
 */
public class FansCardUserDialog extends BaseFansCardDialog implements FansUserOperateInterface {
    private FrameLayout contentFrame;
    private FansExpireView expireView;
    private TextView cardTab;
    private TextView rankTab;
    private FansOpenView openView;
    private FansRenewView renewView;
    private ImageView ruleIcon;
    private ImageView settingIcon;
    private TextView crowdFundingText;
    //房间信息
    private RoominfoBean roomInfo;
    private TextView emptyText;
    private ProgressBar progressBar;
    /**
     * Scope for the auto-renewal call. It is supplied by setLifecycleOwner and cleared in dismiss
     * when a claim request exists.
     */
    private LifecycleOwner lifecycleOwner;
    /**
     * Built on the first claim and reused for later ones; dismiss calls its onDestroy.
     */
    private FansGetStickRequest stickRequest;
    /**
     * Group info from the loaded card; enterFansGroup does nothing until it is set.
     */
    private RoomFansCardBean.FansGroupInfo fansGroupInfo;

    public FansCardUserDialog(@NonNull BaseRoomActivity context, RoomActivityBusinessable mRoomActivityBusinessable, RoomFragmentBusinessable roomFragmentBusinessable) {
        super(context, mRoomActivityBusinessable, roomFragmentBusinessable);
        // Room info is read once here and stays null when the wrapper is missing; onCreate calls
        // dismiss in that case.
        this.roomInfo = mRoomActivityBusinessable.getWrapRoomInfo() == null ? null : mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean();
    }

    private void initListener() {
        // The three state views report user actions back to this dialog's FansUserOperateInterface
        // methods.
        renewView.setUserOperateInterface(this);
        openView.setUserOperateInterface(this);
        expireView.setUserOperateInterface(this);
        // Each tab marks itself selected and the other unselected, then showIfActivityRunning
        // shows the matching body.
        cardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cardTab.setSelected(true);
                rankTab.setSelected(false);
                showIfActivityRunning();
            }
        });

        rankTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cardTab.setSelected(false);
                rankTab.setSelected(true);
                showIfActivityRunning();
            }
        });
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFansCardSetting();
            }
        });
        ruleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFansCardRule();
            }
        });
        crowdFundingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                showFansCardCrowdFunding();
            }
        });

    }

    private void initView() {
        progressBar = findViewById(R.id.live_fans_card_progress);
        emptyText = findViewById(R.id.tv_live_fans_card_empty);
        contentFrame = findViewById(R.id.fl_fans_content);
        expireView = findViewById(R.id.fans_exprie);
        openView = findViewById(R.id.fans_open);
        renewView = findViewById(R.id.fans_renew);
        rankTab = findViewById(R.id.tv_fans_card_rank);
        cardTab = findViewById(R.id.tv_fans_card);
        ruleIcon = findViewById(R.id.iv_fans_brand_head_rule);
        settingIcon = findViewById(R.id.iv_fans_card_setting);
        crowdFundingText = findViewById(R.id.tv_fans_card_funding);

        // initListener must run before the performClick below, or that click would reach no
        // listener.
        initListener();
        contentFrame.setVisibility(View.GONE);
        // recyclerView is inherited and assigned in initRecycleView, so that method must already
        // have run.
        recyclerView.setVisibility(View.GONE);
        // Selects the card tab through its own listener, which also makes the content frame
        // visible again.
        cardTab.performClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleanup happens only when a claim was made; without one, lifecycleOwner is kept.
        if (null != stickRequest) {
            stickRequest.onDestroy();
            lifecycleOwner=null;
        }
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
    }

    @Override
    public void enterFansGroup() {
        // Nothing happens without group info or when its id is 0.
        if (fansGroupInfo == null || TextUtils.equals("0", fansGroupInfo.getId())) {
            return;
        }
        IM6IntentUtils.startIM6GroupChat(mActivity, fansGroupInfo.getId(), fansGroupInfo.getAlias());
        dismiss();
    }

    /**
     * Stamps the anchor alias from roomInfo onto the data, redraws the state view and the tab
     * body, then keeps the group info for enterFansGroup.
     */
    public void fillData(RoomFansCardBean data) {
        data.setLiverAlias(roomInfo.getAlias());
        setFansView();
        showIfActivityRunning();
        fansGroupInfo = data.getFansGroupInfo();
    }

    @Override
    protected void getFansInfoError() {
        super.getFansInfoError();
        // On failure only the empty message remains visible; the spinner, card body and list are
        // hidden.
        progressBar.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void getFansInfoSuccess(RoomFansCardBean data) {
        super.getFansInfoSuccess(data);
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        fillData(data);
    }


    @Override
    protected void initRecycleView() {
        super.initRecycleView();
        recyclerView = findViewById(R.id.rl_fans_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        if (roomInfo == null) {
            dismiss();
        }
        // Loading starts with the spinner visible; the success and error overrides both hide it.
        progressBar.setVisibility(View.VISIBLE);
        getRoomFansInfo();
    }

    @Override
    public void openAutoRenewal() {
        // Shows a confirmation with explanatory text; its positive button starts the auto-renewal
        // request.
        if (mActivity != null) {
            String content = mActivity.getResources().getString(R.string.fans_card_open_auto_renewal_text);
            FansAutoRenewalDialogFragment.show(mActivity, "open_auto_renewal", content,
                    (dialog, which) -> {
                        onOpenAutoRenewalConfirm(dialog, which);
                    });
        }
    }


    @Override
    public void openFansAutoRenewal() {
        // Shows a confirmation without text; its positive button sends the fixed gift in
        // unregisterEvents.
        if (mActivity != null) {
            FansAutoRenewalDialogFragment.show(mActivity, "auto_renewal", null,
                    (dialog, which) -> {
                        onRenewConfirm(dialog, which);
                    });
        }
    }

    @Override
    public void openFansBrand() {
        // Sends one unit of the card's gift to this room, using the loaded card's itemid or the
        // literal fallback when that is empty. Without a chat socket nothing is sent and the
        // dialog stays open.
        if (mRoomActivityBusinessable.getChatSocket() != null) {
            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setNum(1);
            sendGiftBean.setRid(roomInfo.getRid());
            sendGiftBean.setTid(roomInfo.getId());
            sendGiftBean.setStockTag(0);
            sendGiftBean.setGiftId(roomFansCardBean != null && !TextUtils.isEmpty(roomFansCardBean.getItemid()) ? roomFansCardBean.getItemid() : "8698");
            mRoomActivityBusinessable.getChatSocket().sendGift(sendGiftBean);
            dismiss();
        }
    }

    /**
     * title : 点击领取送出的印花
     */
    @Override
    public void receiveFansGift() {
        // Created once; later claims reuse it. On success the card info is reloaded, so the state
        // view reflects the claim.
        if (stickRequest == null) {
            stickRequest = new FansGetStickRequest(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {

                @Override
                public void onSucceed(String data) {

                    ToastUtils.showToast("领取成功");
                    getRoomFansInfo();
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, mActivity);
                }

                @Override
                public void handleErrorInfo(String result, String code) {
                    HandleErrorUtils.handleErrorResult(result, code, mActivity);
                }
            }));
        }
        // Claims for the room's id, not its rid.
        stickRequest.getFansStickInfo(roomInfo.getId());
    }

    /**
     * title : 点击续费/购买
     */
    @Override
    public void renewFansBrand() {
        // Builds and sends the same gift as openFansBrand.
        if (mRoomActivityBusinessable.getChatSocket() != null) {
            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setNum(1);
            sendGiftBean.setRid(roomInfo.getRid());
            sendGiftBean.setTid(roomInfo.getId());
            sendGiftBean.setStockTag(0);
            sendGiftBean.setGiftId(roomFansCardBean != null && !TextUtils.isEmpty(roomFansCardBean.getItemid()) ? roomFansCardBean.getItemid() : "8698");
            mRoomActivityBusinessable.getChatSocket().sendGift(sendGiftBean);
            dismiss();
        }
    }

    public void setFansView() {
        // Copies fbcf from the room parameters onto the card, when they are available, before the
        // state view reads the card.
        if (mRoomActivityBusinessable != null && mRoomActivityBusinessable.getWrapRoomInfo() != null && mRoomActivityBusinessable.getWrapRoomInfo().getRoomParamInfoBean() != null) {
            roomFansCardBean.setFbcf(mRoomActivityBusinessable.getWrapRoomInfo().getRoomParamInfoBean().getFbcf());
        }

        // The parsed status picks the view: 0 shows the expired view, 1 the renewal view and 2 the
        // open view. For 2 the settings icon is INVISIBLE, so it keeps its layout space. Any other
        // value leaves every view as it was.
        switch (CharacterUtils.convertToInt(roomFansCardBean.getStatus())) {
            case 0:
                expireView.setRoomFansCardBean(roomFansCardBean);
                openView.setVisibility(View.GONE);
                renewView.setVisibility(View.GONE);
                expireView.setVisibility(View.VISIBLE);
                settingIcon.setVisibility(View.VISIBLE);

                break;
            case 1:
                renewView.setRoomFansCardBean(roomFansCardBean);
                openView.setVisibility(View.GONE);
                renewView.setVisibility(View.VISIBLE);
                expireView.setVisibility(View.GONE);
                settingIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                openView.setFansBeanData(roomFansCardBean);
                openView.setVisibility(View.VISIBLE);
                renewView.setVisibility(View.GONE);
                expireView.setVisibility(View.GONE);
                settingIcon.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public void setSubContentView() {
        this.setContentView(R.layout.dialog_fans_card_user);
    }

    private void showIfActivityRunning() {
        // setHeaderSelect is inherited. A selected card tab shows the content frame; otherwise the
        // list is shown.
        setHeaderSelect(cardTab, rankTab);
        if (cardTab.isSelected()) {
            contentFrame.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
        }
    }

    private void onRenewConfirm(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so only the positive button sends the gift.
        if (which == -1) {
            unregisterEvents();
        }
    }

    /**
     * Sends one unit of gift id 1535 to this room and closes the dialog; without a chat socket
     * nothing happens.
     */
    private void unregisterEvents() {
        if (mRoomActivityBusinessable.getChatSocket() != null) {
            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setNum(1);
            sendGiftBean.setRid(roomInfo.getRid());
            sendGiftBean.setTid(roomInfo.getId());
            sendGiftBean.setStockTag(0);
            sendGiftBean.setGiftId("1535");
            mRoomActivityBusinessable.getChatSocket().sendGift(sendGiftBean);
            dismiss();
        }
    }

    private void onOpenAutoRenewalConfirm(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The progress dialog is closed on both the result path and the error path.
            Dialog progressDialog = DialogUtils.createProgressDialog(mActivity);
            progressDialog.show();
            // The call is bound to lifecycleOwner through bindLifecycle. A flag of 001 reloads the
            // card info, and any other flag or an error shows a retry toast.
            new FansCardAutoRenewalUseCase().openAutoRenewal(roomInfo.getId())
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                    .subscribe(
                            (FansCardAutoRenewalResult result) -> {
                                progressDialog.dismiss();
                                if ("001".equals(result.getFlag())) {
                                    getRoomFansInfo();
                                } else {
                                    ToastUtils.showToast("请求失败，请稍后重试");
                                }
                            },
                            throwable -> {
                                LogUtils.e("FansCard", "openAutoRenewalOnClick openAutoRenewal error : " + throwable);
                                ToastUtils.showToast("请求失败，请稍后重试");
                                progressDialog.dismiss();
                            });
        }
    }

}
