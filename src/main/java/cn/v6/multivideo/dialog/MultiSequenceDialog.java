/*
 * Shows a bottom sheet dialog with three tabs that share one RecyclerView: the mic queue, the
 * users in the room and PK matches. currentType picks which list and adapter refreshRecyclerView
 * attaches, and updateTabs restyles the headers to match. Socket callbacks, the room user list
 * request and the PK list request fill the lists and then redraw. onCreate builds the views first,
 * so show(), initData() and the adapter callbacks all depend on it having run. A view model
 * reports whether the room invite button may be used, and a one-shot timer unlocks it again.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.dialog.GroupNoticeTipsDialog;
import cn.v6.multivideo.adapter.delegate.MultiSequenceDelegate;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.bean.MultiPkBean;
import cn.v6.multivideo.bean.MultiPkGameInfo;
import cn.v6.multivideo.bean.MultiPkItemType;
import cn.v6.multivideo.bean.MultiPkListInfo;
import cn.v6.multivideo.delegate.MultiAllUserDelegate;
import cn.v6.multivideo.delegate.MultiLovePkDelegate;
import cn.v6.multivideo.delegate.MultiLovePkItemTitleDelegate;
import cn.v6.multivideo.request.MultiPkGameRequest;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.viewmodel.MultiInviteUserEnterRoomViewModel;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.recyclerview.MultiItemTypeAdapter;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.engine.RefreshChatListEngine;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * function 排麦、管麦弹窗
 */
public class MultiSequenceDialog extends Dialog implements View.OnClickListener {

    /**
     * The single list view for all three tabs. Its adapter is swapped on every refreshRecyclerView
     * call.
     */
    private RecyclerView recyclerView;        // 排麦用户、上麦用户列表
    /**
     * The empty-state label shared by all tabs. It is shown instead of recyclerView whenever the
     * current tab's list has no items.
     */
    private TextView emptyText;
    private LinearLayout callApplyLayout;     // tab（排麦用户）
    private LinearLayout micManagerLayout;    // 本房间用户
    private RelativeLayout pkManagerLayout;     // pk 管理
    private TextView callApplyText;           // tab text（排麦用户）
    private TextView micManagerText;          // tab（上麦用户）
    private TextView pkManagerText;           // pk tab
    private TextView callApplyLine;           // tab（排麦用户） line
    private TextView micManagerLine;          // tab（上麦用户）line
    private TextView pkManagerLine;           // pk 管理 line
    private ConstraintLayout searchContainer; // 搜索层

    private RoomActivityBusinessable businessable;
    private MultiItemTypeAdapter<MultiUserBean> applyAdapter;     // 排麦列表
    private MultiItemTypeAdapter<UserInfoBean> allUserAdapter;    // 本房间用户列表
    private MultiItemTypeAdapter<MultiPkListInfo> pkAdapter;      // pk 管理列表
    private MultiRoomType roomType;
    private DialogUtils dialogUtils;
    private Context context;
    /**
     * Whether the PK tab may be shown. isNeedShowPK sets it and initViews reads it, so it takes
     * effect even when set before the views exist.
     */
    private boolean pkShown;
    /**
     * Starts on the queue tab. show() only overwrites it with a positive argument, so show(0)
     * reopens the last tab.
     */
    private int currentType = TYPE_APPLY_ADAPTER;
    public static final int TYPE_APPLY_ADAPTER = 0x01;
    public static final int TYPE_ALL_USER_ADAPTER = 0x02;
    public static final int TYPE_PK = 0x03;
    /**
     * Backs applyAdapter and is filled only by the queue socket callback.
     */
    private List<MultiUserBean> applyList = new ArrayList<>(); // 排麦用户
    private List<MultiUserBean> micUserList = new ArrayList<>();     // socket 返回的上麦列表，用于标记 allUserList 的上麦状态
    private List<MultiPkListInfo> pkList = new ArrayList<>(); // pk 列表
    /**
     * Backs allUserAdapter and is filled only by filterRoomUsers, so for non-owners it stays
     * empty.
     */
    private List<UserInfoBean> allUserList = new ArrayList<>();    // 本房间用户
    private RefreshChatListEngine chatListEngine;

    private ConstraintLayout inviteRoomView; // 邀请上麦视图
    private TextView inviteButton;          // 点击邀请按钮
    private TextView alreadyInvitedText;    // 已经邀请了xx秒
    /**
     * Holds the latest invite countdown so onDestroy can dispose it.
     */
    private Disposable timerDisposable;
    private MultiInviteUserEnterRoomViewModel inviteViewModel;

    /**
     * The context is kept for the casts to ViewModelStoreOwner, LifecycleOwner, Activity and
     * FragmentActivity. It must therefore be a FragmentActivity.
     */
    public MultiSequenceDialog(@NonNull Context context, RoomActivityBusinessable businessable) {
        super(context, R.style.multi_Theme_Dialog_NoFrame);
        this.businessable = businessable;
        this.context = context;
    }

    /**
     * function:弹出dialog
     *
     * @param currentType
     */
    public void show(int currentType) {
        // super.show() runs first because the first show triggers onCreate. The tab views used
        // below are only found there.
        super.show();
        // Without a business object the dialog still appears, but no tab is updated and nothing is
        // requested.
        if (businessable == null) {
            return;
        }
        // A type above TYPE_PK is still accepted here. No branch in updateTabs or
        // refreshRecyclerView matches it, so the view is left as it was.
        if (currentType > 0) {
            this.currentType = currentType;
        }
        updateTabs();
        refreshRecyclerView();
        // 拉取房间内用户列表
        refreshRoomUserList();
        if (pkShown) {
            // The PK list is reloaded on every show while PK is enabled, even when another tab is
            // open. updatePkList only redraws if the PK tab is current.
            loadPkGameList();
        }
        // pk 管理进来
        if (this.currentType == TYPE_PK) {
            // Opening straight onto the PK tab clears the red dot the same way a tab click does.
            clearPkRedPoint();
        }
    }

    /**
     * Created only once and bound to the activity's lifecycle and view model store. The invite
     * state therefore outlives this dialog's views.
     */
    private void initViewModel() {
        if (null == inviteViewModel) {
            inviteViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(MultiInviteUserEnterRoomViewModel.class);

            inviteViewModel.getInviteStatusData().observe((LifecycleOwner) context, statusBean -> {
                String surplusTm = statusBean.getSurplusTm();
                long surplusCountdown = 0;
                // An empty remaining time counts as zero. A non-empty one must parse as a whole
                // number of seconds.
                if (!TextUtils.isEmpty(surplusTm)) {
                    surplusCountdown = Long.parseLong(surplusTm);
                }

                // Status "1" enables the invite button. Any other status hides it and starts a
                // countdown of surplusTm seconds, for example "120" unlocks it after two minutes.
                updateInviteState(statusBean.getStatus().equals("1"), surplusCountdown);
            });

            inviteViewModel.getErrorResult().observe((LifecycleOwner) context, wrapErrorBean -> {
                if (wrapErrorBean != null) {
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), (Activity) context);
                }
            });

            inviteViewModel.getThrowableResult().observe((LifecycleOwner) context, throwable -> {
                if (throwable != null) {
                    HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
                }
            });

            inviteViewModel.getToastResult().observe((LifecycleOwner) context, s -> {
                // 已经邀请了10分钟
                updateInviteState(false, 600);
                ToastUtils.showToast(s);
            });
        }
    }

    /**
     * Both checks must hold. While updateVideoTemplate has not been called, roomType is null and
     * this returns false, so every invite is sent as free.
     */
    private boolean isBlindNormalType() {
        return roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypeNormal;
    }

    private void initAdapters() {
        emptyText.setText("暂无内容");

        // Each adapter holds its own list instance. Those lists are only ever cleared and
        // refilled, never replaced, so the adapters stay in sync.
        applyAdapter = new MultiItemTypeAdapter<>(context, applyList);
        MultiSequenceDelegate applyDelegate;
        // Accepting a queued user closes the dialog first, then sends the agree request only if a
        // socket is available.
        applyAdapter.addItemViewDelegate(applyDelegate = new MultiSequenceDelegate(bean -> {
            dismiss();
            if (null != getMultiVideoSocket()) {
                getMultiVideoSocket().agreeMultiVideoLoveUser(bean.getUid());
            }
        }));

        allUserAdapter = new MultiItemTypeAdapter<>(context, allUserList);
        View headerView = View.inflate(context, R.layout.multi_item_pk_list_title, null);
        TextView title = headerView.findViewById(R.id.item_pk_list_title);
        title.setText("房间内用户");
        // The header row is counted by the adapter but not by allUserList. The empty check in
        // refreshRecyclerView looks only at allUserList.
        allUserAdapter.addHeaderView(headerView);
        MultiAllUserDelegate allUserDelegate;
        allUserAdapter.addItemViewDelegate(allUserDelegate = new MultiAllUserDelegate(context, bean -> {
            dismiss();

            boolean isBlindNormalType = isBlindNormalType();
            // Only a blind-type room in normal mode can charge for an invite. Every other room
            // always sends "1".
            if (isBlindNormalType) {
                // 盲盒不免费，判断性别，女性免费
                if ("2".equals(bean.getSex())) {
                    // 免费
                    if (null != getMultiVideoSocket()) {
                        getMultiVideoSocket().requestMultiLoveInvite(bean.getUid(), "1");
                    }
                } else {
                    // 弹框询问
                    showInviteExpenseDialog(bean.getUid());
                }
            } else {
                if (null != getMultiVideoSocket()) {
                    getMultiVideoSocket().requestMultiLoveInvite(bean.getUid(), "1");
                }
            }
        }));

        pkAdapter = new MultiItemTypeAdapter<>(context, pkList);
        // 点击赛事说明
        findViewById(R.id.tv_pk_title_desc).setOnClickListener(v -> {
            GroupNoticeTipsDialog groupNoticeTipsDialog = new GroupNoticeTipsDialog(context, "功能说明",
                    context.getResources().getString(cn.v6.garnetro.R.string.multi_pk_game_desc));
            groupNoticeTipsDialog.show(200);
        });
        // 点击赛事库
        findViewById(R.id.layout_pk_title_left).setOnClickListener(v -> {
            // Only the owner of the room can open the match library, and only when room info has
            // loaded.
            if (!businessable.isLoginUserInOwnRoom()) {
                return;
            }
            WrapRoomInfo wrapRoomInfo = businessable.getWrapRoomInfo();
            if (wrapRoomInfo == null) {
                return;
            }
            MultiPkListDialogFragment dialog = new MultiPkListDialogFragment(wrapRoomInfo.getRoominfoBean().getId(), businessable);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "multipkdialog");
        });
        // The title delegate and the match delegate split pkList by the item types that
        // updatePkList assigns.
        pkAdapter.addItemViewDelegate(new MultiLovePkItemTitleDelegate());
        pkAdapter.addItemViewDelegate(new MultiLovePkDelegate(new MultiLovePkDelegate.OnClickButtonListener() {
            @Override
            public void agreeTeamPk(String pkid) {
                if (getMultiVideoSocket() != null) {
                    getMultiVideoSocket().agreeMultiTeamPk(pkid);
                }
            }

            @Override
            public void applyTeamPk(String gid) {
                if (getMultiVideoSocket() != null) {
                    getMultiVideoSocket().applyMultiTeamPk("1", gid, "0");
                }
            }

            @Override
            public void closeTeamPk(String pkid, String groupname) {
                // Ending a match needs confirmation. The close request is sent only from the
                // dialog's confirm action.
                GroupAskDialog dialog = new GroupAskDialog(context, groupname + "\n是否终止比赛", "确定", v -> {
                    if (getMultiVideoSocket() != null) {
                        getMultiVideoSocket().closeMultiTeamPk(pkid);
                    }
                });
                dialog.show();
            }
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The queue adapter is attached at first so the list has an adapter before show() decides
        // the tab.
        recyclerView.setAdapter(applyAdapter);
    }

    /**
     * initListeners touches the tab views, so this must be called after onCreate. It registers the
     * socket listener again and asks the socket for the queue list, which arrives in
     * onReceiveOfflineMultiUsers.
     */
    public void initData() {
        initListeners();
        // 自动拉取排麦
        if (getMultiVideoSocket() != null) {
            getMultiVideoSocket().getMultiVideoLoveList();
        }
    }

    public void isNeedShowPK(boolean show) {
        // Repeating the same value does nothing, so the visibility and tab fallback below only run
        // on a change.
        if (pkShown == show) {
            return;
        }
        this.pkShown = show;
        if (show) {
            // Before onCreate the layout is still null. initViews then applies pkShown instead.
            if (pkManagerLayout != null) {
                pkManagerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (pkManagerLayout != null) {
                pkManagerLayout.setVisibility(View.GONE);
            }
            // Hiding PK while it is selected only switches the type back to the queue. The tabs
            // and list are redrawn on the next show() or tab click.
            if (currentType == TYPE_PK) {
                currentType = TYPE_APPLY_ADAPTER;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab reacts only when it is not already selected. The PK and other branches do the
        // same thing.
        if (v == callApplyLayout) {
            if (currentType == TYPE_PK) {  // 从 pk 管理过来的
                currentType = TYPE_APPLY_ADAPTER;
                updateTabs();
                refreshRecyclerView();
            } else if (currentType != TYPE_APPLY_ADAPTER) {  // 从房间内用户过来的
                currentType = TYPE_APPLY_ADAPTER;
                updateTabs();
                refreshRecyclerView();
            }
        } else if (v == micManagerLayout) {
            if (currentType == TYPE_PK) {
                currentType = TYPE_ALL_USER_ADAPTER;
                // The room user request is sent before redrawing. The tab first shows the cached
                // list, and the callback redraws once fresh data arrives.
                refreshRoomUserList();
                updateTabs();
                refreshRecyclerView();
            } else if (currentType != TYPE_ALL_USER_ADAPTER) {
                currentType = TYPE_ALL_USER_ADAPTER;
                refreshRoomUserList();
                updateTabs();
                refreshRecyclerView();
            }
        } else if (v == pkManagerLayout) {
            if (currentType != TYPE_PK) {
                currentType = TYPE_PK;
                // The dot is cleared before the load, because loadPkGameList reads the same
                // preference and would otherwise show it again.
                clearPkRedPoint();
                loadPkGameList();
                updateTabs();
                refreshRecyclerView();
            }
        } else if (v == inviteButton) {
            // The result comes back through the observers set in initViewModel, which toggle the
            // button and countdown.
            inviteViewModel.invite();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void updateVideoTemplate(MultiRoomType templateType) {
        this.roomType = templateType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_sequence);

        // Order matters: the views must exist before the adapters, listeners and view model use
        // them. requestInviteStatus needs the view model from initViewModel.
        setupWindow();
        initViews();
        initAdapters();
        initListeners();
        initViewModel();
        requestInviteStatus();
    }

    /**
     * After this, getMultiVideoSocket returns null, so the adapter click handlers and invite
     * dialog no longer send anything.
     */
    public void onDestroy() {
        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
        if (businessable != null) {
            businessable = null;
        }
    }

    public void refreshPkList() {
        loadPkGameList();
    }

    /**
     * function:设置dialog宽高，背景
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the dialog to the bottom at full screen width and a fixed 290dp height.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtil.getScreenWidth();
        lp.height = DensityUtil.dip2px(290);

        window.setBackgroundDrawableResource(R.drawable.multi_round_corner_top10);
        window.setAttributes(lp);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.multi_sequence_recycle);
        emptyText = findViewById(R.id.multi_empty);
        callApplyLayout = findViewById(cn.v6.garnetro.R.id.ll_call_apply_list);
        micManagerLayout = findViewById(cn.v6.garnetro.R.id.ll_mic_manager);
        pkManagerLayout = findViewById(cn.v6.garnetro.R.id.ll_pk_manager);
        callApplyText = findViewById(cn.v6.garnetro.R.id.tv_call_apply_list);
        micManagerText = findViewById(cn.v6.garnetro.R.id.tv_mic_manager);
        callApplyLine = findViewById(cn.v6.garnetro.R.id.iv_call_apply_list_line);
        micManagerLine = findViewById(cn.v6.garnetro.R.id.iv_mic_manager_line);
        pkManagerText = findViewById(cn.v6.garnetro.R.id.tv_pk_manager);
        pkManagerLine = findViewById(cn.v6.garnetro.R.id.iv_pk_manager_line);
        pkRedPoint = findViewById(cn.v6.garnetro.R.id.tv_pk_manager_red_ponit);
        inviteButton = findViewById(R.id.btn_invite_enter_home);
        alreadyInvitedText = findViewById(R.id.tv_already_invited);
        searchContainer = findViewById(R.id.search_container);
        inviteRoomView = findViewById(R.id.v_invite_inter_room);

        // Applies a pkShown value set before the views existed. The layout's own default covers
        // the hidden case.
        if (pkShown) {
            pkManagerLayout.setVisibility(View.VISIBLE);
        }
    }

    private TextView pkRedPoint;

    private void initListeners() {
        callApplyLayout.setOnClickListener(this);
        micManagerLayout.setOnClickListener(this);
        pkManagerLayout.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        if (getMultiVideoSocket() != null) {
            // Each callback hops to the UI thread before touching the lists and views, because the
            // socket may deliver on another thread.
            getMultiVideoSocket().setMultiCallMsgListener(new MultiCallMsgListenerImpl() {
                @Override
                public void onReceiveMultiUsers(List<MultiUserBean> list) {
                    super.onReceiveMultiUsers(list);
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                        // A null mic list is ignored, keeping the previous mic state and flags.
                        if (list != null) {
                            micUserList.clear();
                            micUserList.addAll(list);
                            updateOnlineUsers(list);
                            refreshRecyclerView();
                        }
                    });
                }

                @Override
                public void onReceiveOfflineMultiUsers(List<MultiUserBean> list) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                        // A null or empty list clears the queue. The list or the empty text is
                        // then shown to match.
                        if (list == null || list.isEmpty()) {
                            applyList.clear();
                            applyAdapter.notifyDataSetChanged();
                        } else {
                            applyList.clear();
                            applyList.addAll(list);
                            applyAdapter.notifyDataSetChanged();
                        }
                        refreshRecyclerView();
                    });
                }

                @Override
                public void onReceiveStartCall(@NonNull MultiCallConfigBean bean) {
                    super.onReceiveStartCall(bean);
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                        // A missing user list keeps the old micUserList. Room users are still
                        // re-marked against it below.
                        if (bean.getUserlist() != null) {
                            micUserList.clear();
                            micUserList.addAll(bean.getUserlist());
                        }

                        refreshRecyclerView();

                        // 更新在线
                        updateOnlineUsers(micUserList);
                    });
                }
            });
        }
    }

    /**
     * Resets every room user's mic flag to "0", then copies the flag of any mic user with the same
     * uid. For three room users where only one uid appears in list with flag "1", that user gets
     * "1", the others "0", and the tab reads 在线用户(3).
     */
    private void updateOnlineUsers(List<MultiUserBean> list) {
        for (UserInfoBean userInfoBean : allUserList) {
            userInfoBean.setMicFlag("0");
            // With repeated uids in list, the last match wins.
            for (MultiUserBean user : list) {
                if (user.getUid().equals(userInfoBean.getUid())) {
                    userInfoBean.setMicFlag(user.getFlag());
                }
            }
        }
        allUserAdapter.notifyDataSetChanged();

        if (null != micManagerText) {
            // 更新用户列表
            micManagerText.setText(String.format("在线用户(%s)", allUserList.size()));
        }
    }

    /**
     * Attaches the adapter for currentType and shows either the list or the empty label. A fresh
     * layout manager and adapter are set on each call, so the list rebinds from the top.
     */
    private void refreshRecyclerView() {
        if (currentType == TYPE_APPLY_ADAPTER) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(applyAdapter);
            if (applyList != null && applyList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } else if (currentType == TYPE_ALL_USER_ADAPTER) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(allUserAdapter);
            if (allUserList != null && allUserList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } else if (currentType == TYPE_PK) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(pkAdapter);
            if (pkList != null && pkList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void clearPkRedPoint() {
        // Stores false so the dot stays hidden on later shows, until the preference is set true
        // again.
        SharedPreferencesUtils.put("multi_pk_game_invite", false);
        pkRedPoint.setVisibility(View.GONE);
    }

    /**
     * 拉接口获取 pk list
     */
    private void loadPkGameList() {
        // Needs businessable to be set; room info must have loaded before any request is sent.
        if (businessable.getWrapRoomInfo() == null) {
            return;
        }
        refreshPkRedPoint();
        WrapRoomInfo wrapRoomInfo = businessable.getWrapRoomInfo();
        // Requests by the room's rid and id. Error codes and failures are ignored, so pkList keeps
        // its previous contents.
        new MultiPkGameRequest().requestPkGameList(wrapRoomInfo.getRoominfoBean().getRid(), wrapRoomInfo.getRoominfoBean().getId(), "list", new ObserverCancelableImpl<>(new RetrofitCallBack<MultiPkGameInfo>() {
            @Override
            public void onSucceed(MultiPkGameInfo info) {
                updatePkList(info);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }

            @Override
            public void error(Throwable e) {
            }
        }));
    }

    /**
     * function:更新tab选项
     */
    private void updateTabs() {
        // Each branch sets the underline, search area, invite area and text style for all three
        // tabs. A switch never leaves one from the previous tab. Search appears only on PK, and
        // the invite area only on the room user tab.
        if (currentType == TYPE_APPLY_ADAPTER) {
            callApplyLine.setVisibility(View.VISIBLE);
            micManagerLine.setVisibility(View.INVISIBLE);
            pkManagerLine.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.GONE);
            inviteRoomView.setVisibility(View.GONE);
            setTabSelected(callApplyText, true);
            setTabSelected(micManagerText, false);
            setTabSelected(pkManagerText, false);
        } else if (currentType == TYPE_ALL_USER_ADAPTER) {
            callApplyLine.setVisibility(View.INVISIBLE);
            micManagerLine.setVisibility(View.VISIBLE);
            pkManagerLine.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.GONE);
            inviteRoomView.setVisibility(View.VISIBLE);
            setTabSelected(callApplyText, false);
            setTabSelected(micManagerText, true);
            setTabSelected(pkManagerText, false);
        } else if (currentType == TYPE_PK) {
            callApplyLine.setVisibility(View.INVISIBLE);
            micManagerLine.setVisibility(View.INVISIBLE);
            pkManagerLine.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            inviteRoomView.setVisibility(View.GONE);
            setTabSelected(callApplyText, false);
            setTabSelected(micManagerText, false);
            setTabSelected(pkManagerText, true);
        }
    }

    private void updatePkList(MultiPkGameInfo data) {
        // Cleared before the null check, so a null response leaves the PK list empty.
        pkList.clear();
        if (data == null) {
            return;
        }
        // Builds the rows in order: a title carrying pkNum then one row per running match, and a
        // waiting title then one row per recommendation. For example, 2 matches and 1
        // recommendation give 5 rows. A section with no entries gets no title.
        if (data.getPkList() != null && data.getPkList().size() > 0) {
            pkList.add(new MultiPkListInfo(MultiPkItemType.ITEM_BATTLE_TITLE, new MultiPkBean(data.getPkNum())));
            for (MultiPkBean bean : data.getPkList()) {
                pkList.add(new MultiPkListInfo(MultiPkItemType.ITEM_BATTLE, bean));
            }
        }
        if (data.getRecommendList() != null && data.getRecommendList().size() > 0) {
            pkList.add(new MultiPkListInfo(MultiPkItemType.ITEM_WAIT_TITLE, new MultiPkBean()));
            for (MultiPkBean bean : data.getRecommendList()) {
                pkList.add(new MultiPkListInfo(MultiPkItemType.ITEM_WAIT, bean));
            }
        }
        // When another tab is open, the new rows appear once the PK tab attaches pkAdapter again.
        if (currentType == TYPE_PK) {
            pkAdapter.notifyDataSetChanged();
            refreshRecyclerView();
        }
    }

    /**
     * function:标记选中
     *
     * @param view
     * @param isTabSelected
     */
    private void setTabSelected(TextView view, boolean isTabSelected) {
        // Selected tabs get the dark color and bold text. The others get the grey color and normal
        // weight.
        view.setTextColor(isTabSelected
                ? context.getResources().getColor(cn.v6.garnetro.R.color.multi_c222222)
                : context.getResources().getColor(cn.v6.garnetro.R.color.multi_666666));
        view.setTypeface(Typeface.defaultFromStyle(isTabSelected ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void refreshPkRedPoint() {
        // Defaults to false when the key was never stored, so the dot stays hidden.
        Boolean pkInvite = (Boolean) SharedPreferencesUtils.get("multi_pk_game_invite", false);
        pkRedPoint.setVisibility(pkInvite ? View.VISIBLE : View.GONE);
    }

    private void requestInviteStatus() {
        inviteViewModel.getInviteStatus();
    }

    /**
     * 更新邀请状态
     *
     * @param canInvite 是否能邀请
     * @param countDown 倒计时秒数
     */
    private void updateInviteState(boolean canInvite, long countDown) {
        // The countdown argument is used only when the invite is locked.
        if (canInvite) {
            alreadyInvitedText.setVisibility(View.GONE);
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            alreadyInvitedText.setVisibility(View.VISIBLE);
            inviteButton.setVisibility(View.GONE);
            startCountdown(countDown);
        }
    }

    private void startCountdown(long expenseCountdown) {
        // Emits once after the given seconds, then re-enables the invite button on the main
        // thread. The subscription is tied to inviteRoomView through AutoDisposeViewProvider and
        // kept in timerDisposable. A countdown of 0 fires right away.
        Observable.timer(expenseCountdown, TimeUnit.SECONDS)
                .doOnSubscribe(disposable -> timerDisposable = disposable)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(inviteRoomView)))
                .subscribe(aLong -> updateInviteState(true, 600));
    }

    /**
     * 过滤房间内用户列表
     * <p>
     * 排除游客和机器人
     *
     * @param list 房间内用户列表
     */
    private void filterRoomUsers(List<UserInfoBean> list) {
        // Keeps users that IdPropertyUtil does not mark as visitors and whose utype is not "6". A
        // null list leaves allUserList unchanged, while an empty one clears it.
        List<UserInfoBean> docList = new ArrayList<>();
        if (list != null) {
            for (UserInfoBean userInfoBean : list) {
                if (!IdPropertyUtil.isVisitor(userInfoBean.getUid()) && !"6".equals(userInfoBean.getUtype())) {
                    docList.add(userInfoBean);
                }
            }

            allUserList.clear();
            allUserList.addAll(docList);
        }
    }

    private void refreshRoomUserList() {
        // Only the room owner fetches the user list. For anyone else the room user tab keeps an
        // empty list.
        if (businessable.isLoginUserInOwnRoom()) {
            if (null == chatListEngine) {
                // Created once and reused. Each callback filters the new list, re-applies mic
                // flags from the last mic list, then redraws. Errors are ignored.
                chatListEngine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {
                    @Override
                    public void resultInfo(WrapUserInfo wrapUserInfo) {
                        if (null != wrapUserInfo) {
                            filterRoomUsers(wrapUserInfo.getAllList());
                            updateOnlineUsers(micUserList);
                            refreshRecyclerView();
                        }
                    }

                    @Override
                    public void error(int responseCode) {
                    }
                });
            }

            // Passes the current time in milliseconds as the second argument.
            chatListEngine.getRoomList(businessable.getUid(), String.valueOf(System.currentTimeMillis()));
        }
    }

    private void showInviteExpenseDialog(String uid) {
        // Created lazily and reused for later invite prompts.
        if (null == dialogUtils) {
            dialogUtils = new DialogUtils(context);
        }

        // The negative button, labelled 免费上麦, sends "1". The positive one, labelled 付费上麦, sends
        // "2".
        Dialog dialog = dialogUtils.createConfirmDialog(0, "提示", ContextHolder.getContext().getResources().getString(cn.v6.garnetro.R.string.multi_invite_upmic_expense_tips), "免费上麦", "付费上麦", new DialogUtils.DialogListener() {
            @Override
            public void negative(int id) {
                if (null != getMultiVideoSocket()) {
                    // 盲盒邀请上麦，状态1，免费，状态2，付费
                    getMultiVideoSocket().requestMultiLoveInvite(uid, "1");
                }
            }

            @Override
            public void positive(int id) {
                if (null != getMultiVideoSocket()) {
                    // 盲盒邀请上麦，状态1，免费，状态2，付费
                    getMultiVideoSocket().requestMultiLoveInvite(uid, "2");
                }
            }
        });

        dialog.show();
    }

    private MultiVideoSocket getMultiVideoSocket() {
        // Returns null once onDestroy clears businessable. Callers check for null before every
        // send.
        if (businessable != null) {
            return (MultiVideoSocket) businessable.getChatSocket();
        }
        return null;
    }
}
