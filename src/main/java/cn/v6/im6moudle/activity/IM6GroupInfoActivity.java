/*
 * Group chat details screen: it shows the name, avatar, member grid, admin row, reminder and
 * all-member mute switches, group game, and a dissolve or quit button. onCreate reads intent
 * extras into fields, builds the views, then asks IM6GroupInfoPresenter for group info and
 * members. The presenter answers through the IM6GroupInfoIView callbacks setGroupInfoData and
 * setMemberData, which fill the views and refill the shared memberList and adminList behind the
 * two adapters. userType starts from the intent and is replaced by the server's value, so
 * manager-only controls can change after the first load. EventManager group events trigger a
 * reload through initData, and onDestroy releases the presenter, photo service and observer.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.weight.OpenPhotoService;
import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.config.IM6ExtraConfig;
import cn.v6.im6moudle.delegate.GroupInfoInvitationDelegate;
import cn.v6.im6moudle.delegate.GroupInfoMemberDelegate;
import cn.v6.im6moudle.delegate.GroupInfoMoreDelegate;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.popupwindow.GroupInfoReportPopupWindow;
import cn.v6.im6moudle.presenter.IM6GroupInfoPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupInfoIView;
import cn.v6.im6moudle.request.DefaultGameRequest;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach this screen by this router path and pass the group id, creator flag, mute status,
 * user type and game extras that onCreate reads.
 */
@Route(path = "/im6/im_6_group_info_activity")
public class IM6GroupInfoActivity  extends IMNewMessageDialogBaseActivity implements IM6GroupInfoIView {

    /**
     * Set by the router's inject call at the start of onCreate. Every use below checks it for null
     * first.
     */
    @Autowired
    OpenPhotoService photoService;

    private TextView groupNameView;
    private V6ImageView groupHeadView;
    private TextView memberCountView;
    /**
     * Renders memberList, which mixes GroupMemberInfoBean items with the marker strings "more" and
     * "invitation". The three delegates added in initView choose a view for each item.
     */
    private MultiItemTypeAdapter<Object> memberAdapter;
    /**
     * Kept as a field so setMemberData can push the latest userType into the "more" tile after the
     * server replies.
     */
    private GroupInfoMoreDelegate moreDelegate;
    private TextView noticeDescView;

    private TextView muteLabelView;
    private Switch muteSwitch;
    private TextView muteDescView;
    /**
     * Renders adminList, which holds only members whose utype is "2".
     */
    private MultiItemTypeAdapter<Object> adminAdapter;
    private IM6GroupInfoPresenter presenter;

    /**
     * 是否是群主
     */
    private boolean isCreator = false;
    private Activity activity;
    private String groupId;
    private String groupName;
    /**
     * "1" means all-member mute is on. It is read once, to set the mute switch's initial state.
     */
    private String muteStatus;
    private List<Object> memberList;
    private List<Object> adminList;
    /**
     * Role code. "1" and "2" count as manager in isManager and show the mute controls.
     * getStringExtra returns null when the extra is absent, which replaces the "0" default, and
     * setGroupInfoData later overwrites it with the server value.
     */
    private String userType = "0";
    /**
     * Path of the last picked avatar file. A new pick with the same path is not uploaded again.
     */
    private String photoPath;
    /**
     * Created once in registerEvents, so the same instance is attached there and detached in
     * unregisterEvents.
     */
    private EventObserver eventObserver;

    private TextView gameLabelView;
    private TextView gameNameView;
    private V6ImageView gameIconView;
    private ImageView gameArrowView;
    private View gameDescView;
    /**
     * Current group game. Read by the game picker and showGameVisibility, and replaced by
     * updateGame when a non-null game is chosen.
     */
    private GroupInitBean.Game game;
    private ArrayList<GroupInitBean.Game> gameList;

    /**
     * The lists are created here so the adapters built in initView can wrap them. They are only
     * cleared and refilled, never reassigned, so the adapters keep seeing the same objects.
     */
    public IM6GroupInfoActivity() {
        memberList = new ArrayList<>();
        adminList = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(photoService != null) {
            // Every result goes to the photo service first so that it can handle its own picker
            // requests. The game result is then checked separately.
            photoService.onActicityResult(requestCode, resultCode, data);
        }

        if(resultCode == IM6ExtraConfig.GAME_RESULT && data != null) {
            GroupInitBean.Game groupGame = data.getParcelableExtra(IM6ExtraConfig.KEY_GAME_SELECT);
            // A result without the selection extra yields null. updateGame then blanks the name
            // and icon and sends an empty game code, while keeping the previous game field.
            updateGame(groupGame);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything touches photoService, which is null until injected.
        V6Router.getInstance().inject(this);
        isCreator = getIntent().getBooleanExtra("key_group_is_creator", false);
        // Can be null or empty. initData then skips both requests, and the operation button does
        // nothing.
        groupId = getIntent().getStringExtra("key_group_gid");
        muteStatus = getIntent().getStringExtra("key_group_mute");
        userType = getIntent().getStringExtra("key_group_utype");
        boolean isFansGroup = getIntent().getBooleanExtra("key_group_gtype", false);
        boolean isNewGroup = getIntent().getBooleanExtra("key_group_user_count_200", false);
        AnchorGroupInfoBean mAchorGroupInfoBean = (AnchorGroupInfoBean) getIntent().getSerializableExtra("key_fans_group_setting_info");
        gameList = getIntent().getParcelableArrayListExtra(IM6ExtraConfig.KEY_GAME_LIST);
        game = getIntent().getParcelableExtra(IM6ExtraConfig.KEY_GAME);
        // Extras are read first because initTitleBar and initView branch on isCreator and
        // userType. Views must exist before initData, because the presenter callbacks write into
        // them.
        setContentView(R.layout.activity_im6_group_info);
        activity = this;
        presenter = new IM6GroupInfoPresenter(this);
        initTitleBar();
        initView();
        initData();
        registerEvents();
        LogUtils.i("nashatest","userid=="+UserInfoUtils.getLoginUID());
    }

    public void showGameVisibility(String display) {
        // Only "1" shows the five game views. Any other value, including null, hides them.
        boolean isShow = "1".equals(display);
        gameLabelView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameNameView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameIconView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameArrowView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameDescView.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if(isShow) {
            String name = "";
            String icon = "";

            // Without a game the name becomes empty but the icon is left as it was, because
            // setImageURI is only called inside this branch.
            if(game != null) {
                name = game.getName();
                icon = game.getPicurl();
                gameIconView.setImageURI(icon);
            }

            gameNameView.setText(name);
        }
    }

    public void showMuteViewVisibility(String type) {
        // Example: type "0" or null hides the mute label, switch and description. "1" or "2" shows
        // them.
        boolean isShow = "1".equals(type) || "2".equals(type);
        muteLabelView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        muteSwitch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        muteDescView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides how many members setMemberData previews and whether it adds the invitation tile. The
     * creator flag counts even when userType is not "1" or "2".
     */
    private boolean isManager() {
        return isCreator || "1".equals(userType) || "2".equals(userType);
    }

    private void initData() {
        // Both initial loading and event-driven reloads pass through here, so an empty group id
        // stops every request.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (presenter != null) {
            // Two separate requests, each answered through its own view callback: setGroupInfoData
            // and setMemberData.
            presenter.getGroupInfoData(groupId);
            presenter.getGroupInfoMemberData(groupId);
        }
    }

    private void initTitleBar() {
        Drawable backDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.im_title_more);
        // For the creator, both the right icon and its click listener are null, so there is no
        // "more" action. Other users get a button that opens the report popup anchored at the
        // tapped view.
        initDefaultTitleBar(null, backDrawable, null, isCreator ? null : rightDrawable, "群聊资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回
                finish();
            }
        }, isCreator ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更多
                GroupInfoReportPopupWindow groupInfoReportPopupWindow = new GroupInfoReportPopupWindow(activity, groupId);
                groupInfoReportPopupWindow.show(v);
            }
        });
        getTitleView().getPaint().setFakeBoldText(true);
        // Styles the right title slot, which is left without an icon for the creator.
        getTitleBarRight().setTextColor(getResources().getColor(R.color.c_333333));
    }

    private void initView() {
        //群游戏
        gameLabelView = findViewById(R.id.tv_group_game_label);
        gameNameView = findViewById(R.id.tv_group_game_name);
        gameIconView = findViewById(R.id.group_game_icon);
        gameArrowView = findViewById(R.id.iv_group_game_arrow);
        gameDescView = findViewById(R.id.tv_group_game_desc);
        // Opens IMGameListActivity with the game list and current game wrapped in a Bundle stored
        // under the key "bundle".
        gameLabelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), IMGameListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(IM6ExtraConfig.KEY_GAME_LIST, gameList);
                bundle.putParcelable(IM6ExtraConfig.KEY_GAME, game);
                intent.putExtra("bundle", bundle);
                // GAME_REQUEST is not checked on return. onActivityResult matches on resultCode
                // GAME_RESULT instead.
                startActivityForResult(intent, IM6ExtraConfig.GAME_REQUEST);
            }
        });

        groupNameView = (TextView) findViewById(R.id.tv_group_info_name);
        groupNameView.setText(R.string.group_info_default_name);
        ImageView nameArrow = (ImageView) findViewById(R.id.iv_group_info_name_arrow);
        // The arrows show only for the creator, matching the name and avatar edit listeners that
        // are registered only for the creator below.
        nameArrow.setVisibility(isCreator ? View.VISIBLE : View.GONE);

        groupHeadView = (V6ImageView) findViewById(R.id.siv_group_info_head);
        ImageView headArrow = (ImageView) findViewById(R.id.iv_group_info_head_arrow);
        headArrow.setVisibility(isCreator ? View.VISIBLE : View.GONE);

        memberCountView = (TextView) findViewById(R.id.tv_group_info_memebar);
        RecyclerView memberRecyclerView = (RecyclerView) findViewById(R.id.rv_group_info_membar);
        // Five columns. With the twelve preview tiles that setMemberData produces, the grid shows
        // rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        memberRecyclerView.setLayoutManager(layoutManager);

        // The null checks build each adapter only once. moreDelegate receives the userType known
        // at this moment, and setMemberData updates it later.
        if (memberAdapter == null) {
            memberAdapter = new MultiItemTypeAdapter<>(this, memberList);
            // The member delegate is created with 0 here and with 1 for the admin row.
            memberAdapter.addItemViewDelegate(new GroupInfoMemberDelegate(0));
            moreDelegate = new GroupInfoMoreDelegate(activity, groupId, userType);
            memberAdapter.addItemViewDelegate(moreDelegate);
            memberAdapter.addItemViewDelegate(new GroupInfoInvitationDelegate(activity, groupId));
        }

        memberRecyclerView.setAdapter(memberAdapter);

        Switch noticeSwitch = (Switch) findViewById(R.id.iv_group_info_notice_switch);
        // The stored reminder setting is keyed by group id. When it is on, the switch starts
        // checked and shows the receive-without-alert text.
        boolean isNoticeOn = SettingManager.getInstance().isGroupReminderSettingOn(groupId);
        noticeSwitch.setChecked(isNoticeOn);
        noticeDescView = (TextView) findViewById(R.id.tv_group_info_notice_desc);
        noticeDescView.setText(isNoticeOn ? "接收消息但不提醒" : "接收消息并提醒");
        // The listener is attached after setChecked, so restoring the initial state does not call
        // setReminder.
        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter != null) {
                    presenter.setReminder(activity, groupId, isChecked);
                }

                // The description switches immediately, whatever the presenter's request later
                // returns.
                noticeDescView.setText(isChecked ? "接收消息但不提醒" : "接收消息并提醒");
            }
        });

        Button operationButton = (Button) findViewById(R.id.btn_group_info_operation);
        operationButton.setText(isCreator ? R.string.group_info_dissolve : R.string.group_info_quit);
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (TextUtils.isEmpty(groupId)) {
                    return;
                }

                // groupName is set only by setGroupInfoData when the server sends a non-empty
                // name. Until then the button stays inert, which also keeps the dialog text from
                // lacking a name.
                if (TextUtils.isEmpty(groupName)) {
                    return;
                }

                // 解散和退出
                if (isCreator) {
                    showDissolveDialog();
                } else {
                    showQuitDialog();
                }
            }
        });

        if (isCreator) {
            findViewById(R.id.tv_group_info_name_label).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑群昵称
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    // Only the group id is passed. This screen does not read a result back from
                    // the name editor.
                    V6Router.getInstance().build("/im6/im_6_group_name_activity")
                            .withCharSequence("key_group_gid", groupId)
                            .navigation(activity);
                }
            });

            findViewById(R.id.tv_group_info_head_label).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更换群头像
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    selectHeadPhoto();
                }
            });
        }

        // The admin label and every admin item open the same admin list.
        findViewById(R.id.tv_group_info_admin_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdminMemberList();
            }
        });


        RecyclerView adminRecyclerView = (RecyclerView) findViewById(R.id.rv_group_info_admin_membar);
        LinearLayoutManager adminLayoutManager = new LinearLayoutManager(this);
        // A horizontal row, unlike the member grid.
        adminLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adminRecyclerView.setLayoutManager(adminLayoutManager);

        if (adminAdapter == null) {
            adminAdapter = new MultiItemTypeAdapter<>(this, adminList);
            adminAdapter.addItemViewDelegate(new GroupInfoMemberDelegate(1));
            adminAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    openAdminMemberList();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        adminRecyclerView.setAdapter(adminAdapter);

        muteLabelView = (TextView) findViewById(R.id.tv_group_info_mute_label);
        muteSwitch = (Switch) findViewById(R.id.iv_group_info_mute_switch);
        muteDescView = (TextView) findViewById(R.id.tv_group_info_mute_desc);
        // As with the reminder switch, the checked state is set before the listener, so the
        // initial value does not call groupMute.
        muteSwitch.setChecked("1".equals(muteStatus));
        muteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter != null) {
                    // Checked maps to "1" and unchecked to "2", the same codes setGroupMuteStatus
                    // turns into on and off toasts.
                    presenter.groupMute(activity, groupId, isChecked ? "1" : "2");
                }
            }
        });

        // Applies the intent's userType. setGroupInfoData runs the same check again with the
        // server value.
        showMuteViewVisibility(userType);
    }

    private void openAdminMemberList() {
        // Shares the double-click guard with the other taps, so a quick second tap on the label or
        // a row is ignored.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        V6Router.getInstance().build("/im6/im_6_group_admin_member_activity")
                .withBoolean("key_group_is_creator", isCreator)
                .withSerializable("key_group_gid", groupId).navigation(activity);
    }

    private void showDissolveDialog() {
        // Reachable only with a non-empty groupName. The group name is formatted into the
        // question, and only the confirm button calls the presenter.
        GroupAskDialog groupAskDialog = new GroupAskDialog(activity, String.format("您确认要解散%s群聊吗?", groupName), "确定解散", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 解散群(确定解散)
                if (presenter != null) {
                    presenter.dissolveGroup(activity, groupId);
                }
            }
        });
        groupAskDialog.show();
    }

    private void showQuitDialog() {
        // The same flow as the dissolve dialog, but confirming calls quitGroup instead of
        // dissolveGroup.
        GroupAskDialog groupAskDialog = new GroupAskDialog(activity, String.format("您确认要退出%s群聊吗?", groupName), "确定退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出群(确定退出)
                if (presenter != null) {
                    presenter.quitGroup(activity, groupId);
                }
            }
        });
        groupAskDialog.show();
    }

    private void selectHeadPhoto() {
        if(photoService == null) {
            return;
        }
        // 480 is passed to the picker as given. The listener receives the chosen file's path.
        photoService.startSelectPhoto(activity, 480, new OpenPhotoService.SelectPhotoListener() {
            @Override
            public void resultFilePath(String filePath) {
                if (!TextUtils.isEmpty(filePath)) {
                    // photoPath is updated before the upload starts. Picking that same path again
                    // is therefore skipped, whatever the upload's outcome.
                    if (!TextUtils.equals(filePath, photoPath)) {
                        photoPath = filePath;
                        uploadHeadPic(new File(photoPath));
                    }
                }
            }
        });
    }

    private void updateGame(GroupInitBean.Game game) {
        String name = "";
        String icon = "";
        String code = "";
        // this.game changes only for a non-null game. A null game still clears the views and sends
        // the request with an empty code.
        if(game != null) {
            name = game.getName();
            icon = game.getPicurl();
            // The game's title is what gets sent to the server as the game code.
            code = game.getTitle();
            this.game = game;
        }

        gameNameView.setText(name);
        gameIconView.setImageURI(icon);

        DefaultGameRequest request = new DefaultGameRequest();
        // Three outcomes: success toasts the server's string, failure toasts a message derived
        // from the exception, and server-reported errors go to the shared handler.
        request.setGame(groupId, code, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String o) {
                ToastUtils.showToast(o);
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, activity);
            }
        }));
    }

    private void uploadHeadPic(File file) {
        if (presenter != null) {
            presenter.uploadPic(activity, file, groupId);
        }
    }

    /**
     * Receives a new avatar URL. It updates the header, notifies EventManager observers with a
     * GroupInfoEvent under id "0", and refreshes the RongIM cached group. This screen is itself
     * attached for GroupInfoEvent.
     */
    @Override
    public void refreshGroupHeadPic(String url) {
        groupHeadView.setImageURI(url);

        GroupInfoEvent notifyData = new GroupInfoEvent();
        EventManager.getDefault().nodifyObservers(notifyData, "0");
        // groupName may still be null here if the group info has not loaded yet.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, Uri.parse(url)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter, the photo service and the EventManager observer are released here. The
        // RxBus subscription is bound to the lifecycle in registerEvents instead.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if(photoService!=null){
            photoService.onDestory();
        }
        unregisterEvents();
    }

    @Override
    public void setGroupMuteStatus(String status) {
        // Only "1" and "2" produce a toast. Any other status is silent.
        if ("1".equals(status)) {
            ToastUtils.showToast("您已经开启了全群禁言");
        } else if ("2".equals(status)) {
            ToastUtils.showToast("您已经关闭了全群禁言");
        }
    }

    @Override
    public void setMemberData(GroupMemberBean mGroupMemberBean) {
        // A null reply is ignored, so both lists keep their previous content.
        if (mGroupMemberBean == null) {
            return;
        }

        List<GroupMemberInfoBean> tempList = new ArrayList<>();
        // Uses the current userType. If this reply arrives before setGroupInfoData, the intent's
        // role decides the preview.
        boolean isManager = isManager();
        if (mGroupMemberBean.getList() != null) {
            // Managers see 10 members plus "more" and "invitation". Others see 11 plus "more".
            // Both cases give 12 tiles. For example, 25 members seen by a manager keeps only
            // members 0 to 9.
            int corner = isManager ? 10 : 11;
            if (mGroupMemberBean.getList().size() >= corner) {
                tempList.addAll(mGroupMemberBean.getList().subList(0, corner));
            } else {
                tempList.addAll(mGroupMemberBean.getList());
            }
        }

        // The lists are refilled in place because the adapters hold these same references.
        memberList.clear();
        memberList.addAll(tempList);
        // 查看更多
        memberList.add("more");
        if (isManager) {
            memberList.add("invitation");
        }

        if (moreDelegate != null) {
            moreDelegate.setUtype(userType);
        }

        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }

        // Admins are taken from the full reply, not from the truncated preview, so every member
        // with utype "2" appears.
        adminList.clear();
        if (mGroupMemberBean.getList() != null) {
            for (GroupMemberInfoBean groupMemberInfoBean : mGroupMemberBean.getList()) {
                if("2".equals(groupMemberInfoBean.getUtype())) {
                    adminList.add(groupMemberInfoBean);
                }
            }
        }

        if (adminAdapter != null) {
            adminAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setGroupInfoData(GroupInfoBean groupInfoBean) {
        // A null reply leaves the views and userType unchanged.
        if (groupInfoBean == null) {
            return;
        }

        // The server value replaces the intent's role, and mute control visibility is rechecked
        // right away.
        userType = groupInfoBean.getUtype();
        showMuteViewVisibility(userType);

        // An empty name keeps the default label and leaves groupName unchanged, so the operation
        // button stays inert until a name arrives.
        if (!TextUtils.isEmpty(groupInfoBean.getGName())) {
            groupNameView.setText(groupInfoBean.getGName());
            groupName = groupInfoBean.getGName();
        }

        groupHeadView.setImageURI(groupInfoBean.getGPic());

        if (!TextUtils.isEmpty(groupInfoBean.getUserNum())) {
            // "50" is used when the server leaves the maximum empty. For example, userNum "30"
            // with no max fills the string resource with 30 and 50.
            String maxNum = "50";
            if(!TextUtils.isEmpty(groupInfoBean.getMaxNum())) {
                maxNum = groupInfoBean.getMaxNum();
            }

            memberCountView.setText(getString(R.string.group_info_member_detail_num, groupInfoBean.getUserNum(), maxNum));
        }

        // Keeps the RongIM client's cached group id, name and picture in step with the data just
        // shown.
        RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, groupName, Uri.parse(groupInfoBean.getGPic())));
        if("200".equals(groupInfoBean.getUserNum())){

        }
    }

    private void registerEvents() {
        if (eventObserver == null) {
            // Created only once, so repeated calls attach the same observer rather than a second
            // one.
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object eventSender, String eventID) {
                    // Any of the three group event types reloads both the info and the member data
                    // through initData.
                    if (eventSender instanceof GroupInfoEvent || eventSender instanceof GroupMemberEvent || eventSender instanceof GroupNoticeEvent) {
                        initData();
                    }
                }
            };
        }

        EventManager.getDefault().attach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
        // Scoped to this activity's holder id and bound to its lifecycle through bindLifecycle, so
        // it is not detached in unregisterEvents.
        V6RxBus.INSTANCE.toObservable(this.getHolderId(), IM6ChangeAnchorInfoEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(event -> event.getmAchorGroupInfoBean());
    }

    private void unregisterEvents() {
        // A null observer means registerEvents never ran, so there is nothing to detach.
        if (eventObserver == null) {
            return;
        }

        // Detaches from the same three event classes that registerEvents attached.
        EventManager.getDefault().detach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }

}
