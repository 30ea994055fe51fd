/*
 * Shows the anchor's fans-card panel and the fans-group entry inside a live room.
 * setSubContentView inflates the layout, binds the views, starts the apply-status request through
 * unregisterEvents and subscribes to fans-group bus events. A status reply with an empty cur opens
 * the apply layout through showApplyState; any other reply asks the base class for room fans info,
 * whose success hook fills the open-card content and fans-group block. The status reply is kept in
 * applyBean, which showOpenContent and the modify button read later. dismiss cancels both request
 * observers and drops the bus subscription.
 */
package cn.v6.garnetro.dialog.liveroom;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.v6.api.chat.IMProxyService;
import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.dialog.IMCreateFansGroupDialogFragment;
import cn.v6.im6moudle.event.IM6ConvertFansGroupSuccessEvent;
import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMCreateFansGroupViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.FansCardApplyBean;
import cn.v6.garnetro.bean.RoomFansCardBean;
import cn.v6.garnetro.dialog.baseroom.BaseFansCardDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.request.FansCardApplyRequest;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.image.V6ImageView;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class LiveFansCardDialog extends BaseFansCardDialog {

    /**
     * Empty/error view, shown when either the room fans-info request or the apply-status request
     * fails.
     */
    private FrameLayout fl_live_fans_card_empty;
    /**
     * 显示加载条
     */
    private ProgressBar progressBar;
    /*申请牌子View*/
    private ViewStub include_live_fans_card_apply;
    /**
     * 申请牌子View 包含审核中布局和申请牌子布局
     */
    private ConstraintLayout include_fans_card_applay;
    /**
     * 等待审核布局
     */
    private ConstraintLayout cl_fans_card_applying;
    /**
     * 牌子未开启布局
     */
    private ConstraintLayout cl_fans_card_uninitialized;
    /**
     * 牌子名称Edit
     */
    private EditText et_live_fans_card;
    /**
     * 申请牌子按钮
     */
    private TextView tv_live_fans_card_sure;
    /**
     * 审核失败提示信息
     */
    private TextView tv_live_fans_card_instruction;
    /**
     * Header holding the card and rank tabs; showIfActivityRunning hides it when the apply layout
     * takes over.
     */
    private ConstraintLayout cl_include_fans_card_head;
    /**
     * Open-card content; hidden when the rank tab is selected or the apply layout is shown.
     */
    private ConstraintLayout cl_fans_card_open_content;
    private ImageView iv_fans_card_rule;
    private ImageView iv_fans_brand_head_rule;
    private ImageView iv_fans_card_setting;
    private RelativeLayout layout_fans_group_open_tips;
    private ConstraintLayout layout_fans_group_info;
    private V6ImageView iv_fans_group_head;
    private TextView tv_fans_group_name;
    private TextView tv_fans_group_last_msg;
    private CheckBox cb_open_fans_group;
    private TextView tv_fans_card;
    private TextView tv_fans_card_rank;

    //requestData
    private FansCardApplyBean applyBean;
    private FansCardApplyRequest applyRequest;
    /**
     * Observer for the apply-status request; it is built once in unregisterEvents and reused for
     * every status request.
     */
    private ObserverCancelableImpl<FansCardApplyBean> observer;
    /**
     * Observer for card submissions; it is built on the first submit click and reused for later
     * clicks.
     */
    private ObserverCancelableImpl<FansCardApplyBean> applyCardobserver;
    /**
     * Set by showFansGroupInfo; the enter-group click acts only when this is non-null and its id
     * is not "0".
     */
    private RoomFansCardBean.FansGroupInfo fansGroupInfo;

    public LiveFansCardDialog(@NonNull BaseRoomActivity roomActivity, RoomActivityBusinessable roomActivityBusinessable,
                              RoomFragmentBusinessable roomFragmentBusinessable) {
        super(roomActivity, roomActivityBusinessable, roomFragmentBusinessable);
    }

    /**
     * Binds the main layout; the tab listeners set in calculateStandardHeight use
     * cl_fans_card_open_content, which is bound just after, but they read it only when clicked.
     */
    private void initView() {
        cl_include_fans_card_head = findViewById(R.id.include_fans_card_head);
        calculateStandardHeight();

        cl_fans_card_open_content = findViewById(R.id.cl_fans_card_open_content);
        include_live_fans_card_apply = findViewById(R.id.include_live_fans_card_apply);
        progressBar = findViewById(R.id.live_fans_card_progress);
        fl_live_fans_card_empty = findViewById(R.id.fl_live_fans_card_empty);

        findViewById(R.id.tv_open_fans_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes a successful open refresh the room fans info, so the group
                // block switches from tips to group details.
                openFansGroup(true);
            }
        });
        layout_fans_group_open_tips = findViewById(R.id.layout_fans_group_open_tips);
        layout_fans_group_info = findViewById(R.id.layout_fans_group_info);
        iv_fans_group_head = findViewById(R.id.iv_fans_group_head);
        tv_fans_group_name = findViewById(R.id.tv_fans_group_name);
        tv_fans_group_last_msg = findViewById(R.id.tv_fans_group_last_msg);
        findViewById(R.id.tv_enter_fans_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id "0" is the case showFansGroupInfo treats as no group (it shows the open tips
                // instead), so there is no chat to open.
                if (fansGroupInfo != null && !TextUtils.equals("0", fansGroupInfo.getId())){
                    IM6IntentUtils.startIM6GroupChat(mActivity,fansGroupInfo.getId(),fansGroupInfo.getAlias());
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Cancels both request observers after closing, so late replies are not delivered to the
        // closed dialog's views.
        super.dismiss();
        if (observer != null){
            observer.cancel();
        }
        if (applyCardobserver != null){
            applyCardobserver.cancel();
        }
        // Uses the same holder key as subscribeFansGroupEvents; the next setSubContentView
        // subscribes again.
        V6RxBus.INSTANCE.clearObservableByHolderId(LiveFansCardDialog.class.getSimpleName());
    }

    @Override
    protected void getFansInfoError() {
        // Fans-info failure ends loading and shows the empty view in place of content.
        super.getFansInfoError();
        progressBar.setVisibility(View.GONE);
        fl_live_fans_card_empty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void getFansInfoSuccess(RoomFansCardBean roomFansCardBean) {
        // Content is shown first; the create-fans-group dialog pops only when the notice flag is
        // "1", and the group block is then filled from the same bean.
        super.getFansInfoSuccess(roomFansCardBean);
        showOpenContent(roomFansCardBean);
        if (TextUtils.equals("1", roomFansCardBean.getIsOpenFansGroupNotice())){
            IMCreateFansGroupDialogFragment.newInstance().show(mActivity.getSupportFragmentManager(),"");
        }
        showFansGroupInfo(roomFansCardBean);
    }

    @Override
    protected void initRecycleView() {
        super.initRecycleView();
        // Replaces the base class's list reference with this layout's list after the base
        // initialisation runs.
        recyclerView = findViewById(R.id.rl_fans_content);
    }

    @Override
    public void setSubContentView() {
        // setContentView must come before initView, because every findViewById in initView needs
        // the inflated layout; the status request starts only after the views exist.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.dialog_live_fans_crad, null);
        setContentView(frameLayout);
        initView();
        unregisterEvents();
        subscribeFansGroupEvents();
    }


    /**
     * 初始化牌子头部的标签和按钮
     */
    private void calculateStandardHeight() {
        // Binds the header tabs and buttons. The card tab shows the open content and the rank tab
        // hides it; each tab flips both selected states and lets setHeaderSelect restyle the pair.
        tv_fans_card = findViewById(R.id.tv_fans_card);
        tv_fans_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cl_fans_card_open_content.setVisibility(View.VISIBLE);
                tv_fans_card.setSelected(true);
                tv_fans_card_rank.setSelected(false);
                setHeaderSelect(tv_fans_card, tv_fans_card_rank);
            }
        });

        tv_fans_card_rank = findViewById(R.id.tv_fans_card_rank);
        tv_fans_card_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_fans_card.setSelected(false);
                tv_fans_card_rank.setSelected(true);
                cl_fans_card_open_content.setVisibility(View.GONE);
                setHeaderSelect(tv_fans_card, tv_fans_card_rank);
            }
        });

        TextView tv_fans_card_funding = findViewById(R.id.tv_fans_card_funding);
        tv_fans_card_funding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog before opening the crowdfunding view.
                dismiss();
                showFansCardCrowdFunding();
            }
        });

        iv_fans_brand_head_rule = findViewById(R.id.iv_fans_brand_head_rule);

        iv_fans_card_setting = findViewById(R.id.iv_fans_card_setting);
        iv_fans_card_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFansCardSetting();
            }
        });

    }

    private void isTallScreen() {
        // Re-runs showApplyState with the stored reply. It is reached only from the modify button,
        // whose listener is attached only when applyBean is non-null.
        showApplyState(applyBean);
    }

    private void subscribeFansGroupEvents() {
        // Events are filtered by this class's simple name as holder, delivered on the main thread
        // and bound to the dialog's lifecycle. Only create-group and convert-group success events
        // cause a refresh, and stream errors are only logged.
        V6RxBus.INSTANCE.toObservable(LiveFansCardDialog.class.getSimpleName(), BaseEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseEvent>() {
                    @Override
                    public void accept(BaseEvent event) throws Exception {
                        if (event instanceof IM6CreateFansGroupSuccessEvent
                                || event instanceof IM6ConvertFansGroupSuccessEvent){
                            refreshRoomFansInfo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("LiveFansCardDialog","accept--throwable==="+throwable);
                    }
                });
    }

    private void refreshRoomFansInfo() {
        // Delegates to the base getRoomFansInfo; its result comes back through getFansInfoSuccess
        // or getFansInfoError.
        getRoomFansInfo();
    }

    /**
     * Requires showIfActivityRunning to have bound the apply views. Shows the form, hides the
     * pending layout and replaces the submit button's listener on every call.
     */
    private void showApplyForm() {
        cl_fans_card_uninitialized.setVisibility(View.VISIBLE);
        cl_fans_card_applying.setVisibility(View.GONE);
        // 申请牌子
        tv_live_fans_card_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success toasts and closes the dialog. A server error shows its message in the
                // instruction line in the error colour and keeps the form open for another try. A
                // transport error only toasts.
                if (applyCardobserver == null){
                    applyCardobserver = new ObserverCancelableImpl<>(new RetrofitCallBack<FansCardApplyBean>() {
                        @Override
                        public void onSucceed(FansCardApplyBean fansCardApplyBean) {
                            ToastUtils.showToast("申请已提交");
                            dismiss();
                        }

                        @Override
                        public void handleErrorInfo(String errorCode, String errorMsg) {
                            tv_live_fans_card_instruction.setText(errorMsg);
                            tv_live_fans_card_instruction.setTextColor(getContext().getResources().getColor(R.color.fans_card_apply_error));
                        }

                        @Override
                        public void error(Throwable t) {
                            ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(t));
                        }
                    });
                }
                // An empty name toasts and sends nothing. Otherwise the card request goes out and,
                // if asked, the fans group is opened too.
                if (!TextUtils.isEmpty(et_live_fans_card.getText().toString())) {
                    applyRequest.applyCard(applyCardobserver, et_live_fans_card.getText().toString());
                    // isShown also needs every ancestor visible; updateOpenGroupCheckBox controls
                    // the checkbox's own visibility. With false, openFansGroup's LiveData callback
                    // does nothing, so no refresh follows.
                    if (cb_open_fans_group.isShown() && cb_open_fans_group.isChecked()){
                        openFansGroup(false);
                    }
                } else {
                    ToastUtils.showToast("内容不能为空");
                }
            }
        });
    }

    private void unregisterEvents() {
        // Starts the apply-status request and builds its observer on first use. Success stores the
        // reply: an empty cur opens the apply state, and any other value loads the room fans info.
        // Both error paths end loading and show the empty view.
        if (observer == null) {
            observer = new ObserverCancelableImpl<>(new RetrofitCallBack<FansCardApplyBean>() {
                @Override
                public void onSucceed(FansCardApplyBean fansCardApplyBean) {
                    applyBean = fansCardApplyBean;
                    //cur 为空时展示申请状态，否则刷新牌子信息
                    if (TextUtils.isEmpty(applyBean.getCur())) {
                        showApplyState(fansCardApplyBean);
                    } else {
                        refreshRoomFansInfo();
                    }
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    HandleErrorUtils.handleErrorResult(errorCode, errorMsg, mActivity);
                    progressBar.setVisibility(View.GONE);
                    fl_live_fans_card_empty.setVisibility(View.VISIBLE);
                }

                @Override
                public void error(Throwable t) {
                    HandleErrorUtils.showSystemErrorByRetrofit(t, mActivity);
                    progressBar.setVisibility(View.GONE);
                    fl_live_fans_card_empty.setVisibility(View.VISIBLE);
                }
            });
        }
        if (applyRequest == null) {
            applyRequest = new FansCardApplyRequest();
        }
        // Each call sends a new status request through the same observer.
        applyRequest.getFansCardApplyStatus(observer);
    }

    private void showIfActivityRunning() {
        // Hides the header and open content, shows the apply layout, then binds the apply views
        // from it, so it must run before showApplyForm or any apply-view access.
        cl_include_fans_card_head.setVisibility(View.GONE);
        cl_fans_card_open_content.setVisibility(View.GONE);
        try {
            // A ViewStub can be inflated only once, so the inflated root is cached and reused when
            // the modify button reopens the flow.
            if (include_fans_card_applay == null) {
                include_fans_card_applay = (ConstraintLayout) include_live_fans_card_apply.inflate();
            }
            include_fans_card_applay.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cl_fans_card_applying = include_fans_card_applay.findViewById(R.id.cl_fans_card_applying);
        cl_fans_card_uninitialized = include_fans_card_applay.findViewById(R.id.cl_fans_card_uninitialized);
        et_live_fans_card = include_fans_card_applay.findViewById(R.id.et_live_fans_card);
        tv_live_fans_card_sure = include_fans_card_applay.findViewById(R.id.tv_live_fans_card_sure);
        tv_live_fans_card_instruction = include_fans_card_applay.findViewById(R.id.tv_live_fans_card_instruction);
        iv_fans_card_rule = include_fans_card_applay.findViewById(R.id.iv_fans_card_rule);
        cb_open_fans_group = include_fans_card_applay.findViewById(R.id.cb_open_fans_group);
    }

    private void updateOpenGroupCheckBox(FansCardApplyBean applyBean){
        // The checkbox shows only when isOpenFansGroup is "0"; a null reply or any other value
        // hides it.
        if (applyBean != null && TextUtils.equals("0",applyBean.getIsOpenFansGroup())){
            cb_open_fans_group.setVisibility(View.VISIBLE);
        }else {
            cb_open_fans_group.setVisibility(View.GONE);
        }
    }

    /**
     * 设置直播间牌子为已开通
     */
    private void showOpenContent(RoomFansCardBean roomFansCardBean) {
        // Shows the header and open content and ends loading, then fills name, members and price
        // from HTML string resources. For example, anchorFbNum 12 is inserted as "12人".
        cl_include_fans_card_head.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        cl_fans_card_open_content.setVisibility(View.VISIBLE);
        iv_fans_brand_head_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFansCardRule();
            }
        });
        ((TextView) findViewById(R.id.tv_live_fans_card_open_name)).setText(Html.fromHtml(getContext().getResources().getString(R.string.fans_card_live_name, roomFansCardBean.getContent())));
        ((TextView) findViewById(R.id.tv_live_fans_card_open_member)).setText(Html.fromHtml(getContext().getResources().getString(R.string.fans_card_live_member, roomFansCardBean.getAnchorFbNum() + "人")));
        ((TextView) findViewById(R.id.tv_live_fans_card_open_price)).setText(Html.fromHtml(getContext().getResources().getString(R.string.fans_card_live_price, roomFansCardBean.getPric() + "六币/30天")));
        TextView tvLiveFansCardOpenModify = findViewById(R.id.tv_live_fans_card_open_modify);
        // Status "2" or no fetched status leaves the modify button unclickable with the disabled
        // background. Any other status lets it reopen the apply flow.
        if (applyBean == null || "2".equals(applyBean.getAplsta())) {
            tvLiveFansCardOpenModify.setClickable(false);
            tvLiveFansCardOpenModify.setBackgroundResource(R.drawable.fans_card_modify_disabled_shape);
        } else {
            tvLiveFansCardOpenModify.setClickable(true);
            tvLiveFansCardOpenModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isTallScreen();
                }
            });
        }
        // Simulates a tap on the card tab, so each content load selects that tab and shows the
        // open content even if the rank tab was active.
        tv_fans_card.performClick();
    }

    /**
     * @param fansCardApplyBean 牌子申请状态
     */
    private void showApplyState(FansCardApplyBean fansCardApplyBean) {
        // Expects a non-null reply. Status "3" shows the form, "0" the pending layout and "1" the
        // form with a refusal note. Any other status changes neither layout, leaving only the rule
        // listener and checkbox update.
        showIfActivityRunning();
        //展示牌子规则
        iv_fans_card_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFansCardRule();
            }
        });
        progressBar.setVisibility(View.GONE);
        /**
         * 展示审核信息
         */
        if ("3".equals(fansCardApplyBean.getAplsta())) {
            showApplyForm();
            // From the status callback, this method runs only when cur is empty. A non-empty cur
            // therefore arrives only through the modify button, which prefills the current name.
            if (!TextUtils.isEmpty(fansCardApplyBean.getCur())) {
                TextView tip = findViewById(R.id.tv_live_fans_card_tip);
                tip.setText("请输入粉丝团名称，审核通过后立刻启用");
                // Reads the field rather than the parameter; both callers pass applyBean itself,
                // so they are the same object.
                et_live_fans_card.setText(applyBean.getCur());
            }
        }
        /*待审核*/
        else if ("0".equals(fansCardApplyBean.getAplsta())) {
            cl_fans_card_uninitialized.setVisibility(View.GONE);
            cl_fans_card_applying.setVisibility(View.VISIBLE);
            TextView applying_name = include_fans_card_applay.findViewById(R.id.tv_live_fans_card_apply_name);
            applying_name.setText(Html.fromHtml(getContext().getResources().getString(R.string.fans_card_applying_name, fansCardApplyBean.getApl())));
            applying_name.getPaint().setFakeBoldText(true);

            // In the pending state the submit button only closes the dialog.
            tv_live_fans_card_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        /*审核拒绝*/
        else if ("1".equals(fansCardApplyBean.getAplsta())) {
            // The refusal note is written before showApplyForm, which does not reset the
            // instruction text, so the note stays until a submit error replaces it.
            tv_live_fans_card_instruction.setText("审核已拒绝，请重新申请");
            tv_live_fans_card_instruction.setTextColor(getContext().getResources().getColor(R.color.fans_card_apply_error));
            et_live_fans_card.setText(fansCardApplyBean.getApl());
            showApplyForm();
        }
        // Runs after whichever branch was taken, including unmatched statuses.
        updateOpenGroupCheckBox(fansCardApplyBean);
    }

    private void openFansGroup(boolean refreshImmediately){
        // Finds the IM service through the router; when it is null nothing happens. Only a view
        // model of the create-fans-group type is observed, and each call adds one more observer to
        // its LiveData, tied to mLifecycleOwner.
        IMProxyService service = V6Router.getInstance().navigation(IMProxyService.class);
        if (service != null){
            ViewModel viewModel = service.openFansGroupForFansCard(mActivity,"1");
            if (viewModel instanceof IMCreateFansGroupViewModel){
                IMCreateFansGroupViewModel createFansGroupViewModel = (IMCreateFansGroupViewModel) viewModel;
                createFansGroupViewModel.liveDataForFansCard.observe(mLifecycleOwner, new Observer<HttpResultBean>() {
                    @Override
                    public void onChanged(HttpResultBean httpResultBean) {
                        // Only the immediate-refresh mode reacts. A non-normal status toasts the
                        // error message when there is one, and a normal status reloads the room
                        // fans info.
                        if (refreshImmediately){
                            if (httpResultBean.getViewStatus() != createFansGroupViewModel.getVIEW_STATUS_NOMAL()){
                                if (!TextUtils.isEmpty(httpResultBean.getErrorMsg())){
                                    ToastUtils.showToast(httpResultBean.getErrorMsg());
                                    LogUtils.d("openFansGroup","httpResultBean=="+httpResultBean);
                                }
                            }else {
                                refreshRoomFansInfo();
                            }
                        }
                    }
                });
            }
        }
    }

    private void showFansGroupInfo(RoomFansCardBean roomFansCardBean) {
        // Both layouts are hidden first, so null group info leaves both hidden. Id "0" shows the
        // open tips; any other id shows the picture, alias and last message.
        fansGroupInfo = roomFansCardBean.getFansGroupInfo();
        layout_fans_group_open_tips.setVisibility(View.GONE);
        layout_fans_group_info.setVisibility(View.GONE);
        if (fansGroupInfo != null){
            if (TextUtils.equals("0",fansGroupInfo.getId())){
                layout_fans_group_open_tips.setVisibility(View.VISIBLE);
            }else {
                layout_fans_group_info.setVisibility(View.VISIBLE);
                iv_fans_group_head.setImageURI(fansGroupInfo.getPic());
                tv_fans_group_name.setText(fansGroupInfo.getAlias());
                tv_fans_group_last_msg.setText(fansGroupInfo.getLastMsg());
            }
        }
    }
}
