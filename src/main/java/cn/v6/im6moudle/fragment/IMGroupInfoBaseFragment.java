/*
 * Shows a group chat's settings page: it fills the header, owner, notice, game and switch rows
 * from fragment arguments, then loads members through a presenter that calls setMemberData back.
 * onCreateContent runs a fixed sequence. It reads the arguments, looks up views and shows or hides
 * them by role, attaches click and switch listeners, requests members, observes the top-chat view
 * model, registers for events and finally binds the argument values. Subclasses decide the role
 * through isCreator, isFansCreator, isManager and isJoined, and the visibility rules and click
 * guards are derived from those answers. Group info, member and notice events trigger a fresh
 * member request, while switches and buttons go to the presenter, the top-chat view model, a
 * fans-group setting manager or router screens.
 */
package cn.v6.im6moudle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.activity.IMGameListActivity;
import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.bean.GroupMemberInfoBean;
import cn.v6.im6moudle.config.IM6ExtraConfig;
import cn.v6.im6moudle.delegate.GroupInfoAnchorDelegate;
import cn.v6.im6moudle.delegate.GroupInfoInvitationDelegate;
import cn.v6.im6moudle.delegate.GroupInfoMemberDelegate;
import cn.v6.im6moudle.delegate.GroupInfoMoreDelegate;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.dialog.IM6ConvertFansGroupDialog;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.event.GroupMemberEvent;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.event.IM6ChangeAnchorInfoEvent;
import cn.v6.im6moudle.manager.IMFansGroupSettingManager;
import cn.v6.im6moudle.presenter.IM6GroupInfoPresenter;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupInfoIView;
import cn.v6.im6moudle.request.DefaultGameRequest;
import cn.v6.im6moudle.viewmodel.IMTopChatViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.v6router.service.CommonWebViewService;

import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseDialogBindingFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getUtype and may override the role hooks and the empty photo and join
 * hooks; with the defaults the user is a joined, ordinary member.
 */
public abstract class IMGroupInfoBaseFragment extends BaseFragment implements View.OnClickListener, IM6GroupInfoIView {
    /**
     * 头像
     */
    protected V6ImageView mGroupHeadSiv;
    private ImageView adminArrow;
    private TextView shareGroupLabel;
    private ConstraintLayout usuallyGamesLayout;
    private V6ImageView usuallyGameImage;
    private Button convertFansButton;
    private ImageView ownerAnchorLevelView;
    private ImageView wealthLevelView;
    private TextView topMemberCountView;
    private ImageView adminTitleArrow;
    /**
     * Games handed in through the arguments and passed unchanged to the game picker screen.
     */
    private ArrayList<GroupInitBean.Game> gameList;
    /**
     * Admins only, meaning merged members whose utype is "2". This same list instance backs
     * memberAdapter, so it is cleared and refilled rather than replaced.
     */
    private List<Object> memberList = new ArrayList<>();
    /**
     * Passed through to the join-verify rule screen and not interpreted here.
     */
    private String joinLimitState;
    /**
     * 头像置顶
     */
    protected V6ImageView mGroupHeadTopView;
    /**
     * Read from the arguments; most actions are skipped or guarded when it is empty.
     */
    private String groupId;
    private String groupName;
    /**
     * 是否展示创建者入口
     */
    protected boolean isCreator() {
        return false;
    }

    /**
     * 是否是达人群组的创建者
     */
    protected boolean isFansCreator() {
        return false;
    }

    /**
     * True when the user holds any of the three roles. It decides the mute row, notice editing,
     * the 10-member grid limit and the invitation tile.
     */
    private boolean canManageGroup() {
        return isCreator() || isFansCreator() || isManager();
    }
    /**
     * 是否管理员
     */
    protected boolean isManager() {
        return false;
    }

    /**
     * Defaults to joined. A subclass returning false hides the member, share, reminder, quit and
     * top-chat rows, skips the admin list setup and shows the apply-to-join entry instead.
     */
    protected boolean isJoined() {
        return true;
    }

    private IMTopChatViewModel topChatViewModel;
    private IMFansGroupSettingManager fansGroupSettingManager;
    private EventObserver eventObserver;

    /**
     * Cells of the member grid: up to 10 or 11 member beans followed by the string markers "more"
     * and, for managers, "invitation". It backs gridAdapter by identity.
     */
    private List<Object> memberDisplayList = new ArrayList<>();
    private MultiItemTypeAdapter<Object> gridAdapter;
    private MultiItemTypeAdapter<Object> memberAdapter;
    private RecyclerView adminRecycler;
    /**
     * Kept so setMemberData can push the current utype into the more tile.
     */
    private GroupInfoMoreDelegate moreDelegate;

    private String headUrl;
    /**
     * The initializer is overwritten in onCreateContent. A missing argument leaves null, which
     * setData treats as not topped.
     */
    private String topState = "0";
    private String muteState;
    private String memberCount;
    /**
     * When true, the auto-invite setting screen is opened with its disable flag set.
     */
    private boolean userCount200;
    private String ownerHeadUrl;
    private String ownerName;
    private String ownerRid;
    private String ownerAnchorLevel;

    private String wealthLevel;

    /**
     * Also overwritten from the arguments. setData shows the member title only when both this and
     * memberCount are non-empty.
     */
    private String maxNumValue = "50";
    private GroupInfoBean.NoticeInfo noticeInfo;
    /**
     * Fans-group settings from the arguments, later replaced by IM6ChangeAnchorInfoEvent. It
     * drives the initial live and small-video switch states.
     */
    private AnchorGroupInfoBean anchorGroupInfo;
    /**
     * Replaced by the argument value, which is null if the key is absent. The anchor adapter and
     * its click handler both read this same instance.
     */
    private ArrayList<GroupInfoBean.AnchorRoom> anchorRooms = new ArrayList<>();
    private MultiItemTypeAdapter anchorAdapter;
    /**
     * Root of the inflated layout. It is set first in onCreateContent, and initView and
     * bindClickListeners do every lookup through it.
     */
    protected View view;


    /**
     * Created by initData only when groupId is non-empty, so each caller checks it for null.
     */
    private IM6GroupInfoPresenter groupInfoPresenter;
    /**
     * Obtained through the router on the first showGame call and then reused, so its web view is
     * added to the container only once.
     */
    private CommonWebViewService webService;
    /**
     * Current group game: set from the arguments, replaced or cleared by setGame, and displayed by
     * showGame.
     */
    private GroupInitBean.Game game;


    /**
     * Group type string passed to the announcement screen, the more tile and the user info dialog.
     */
    protected abstract String getUtype();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the router fill any injected fields of this instance before the views are built.
        V6Router.getInstance().inject(this);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_group_info, container, false);
        //获取群id跟群名
        Bundle fragmentArguments = getArguments();
        // The fragment must be created with arguments; getArguments returning null would throw
        // here.
        groupId = fragmentArguments.getString("key_group_gid");
        groupName = fragmentArguments.getString("key_group_gName");
        anchorGroupInfo = (AnchorGroupInfoBean)fragmentArguments.getSerializable("key_fans_group_setting_info");
        noticeInfo = (GroupInfoBean.NoticeInfo) fragmentArguments.getSerializable("key_group_notice_info");
        anchorRooms = (ArrayList<GroupInfoBean.AnchorRoom>) fragmentArguments.getSerializable("key_group_anchor_list");
        headUrl = fragmentArguments.getString("key_group_head_url");
        // getString gives null for an absent key, so this read and the max-number read below
        // replace the field initializers even when nothing was passed.
        topState = fragmentArguments.getString("key_group_top");
        muteState = fragmentArguments.getString("key_group_mute");
        maxNumValue = fragmentArguments.getString("key_group_max_num");
        memberCount = fragmentArguments.getString("key_group_member_count");
        userCount200 = fragmentArguments.getBoolean("key_group_user_count_200");
        ownerHeadUrl = fragmentArguments.getString("key_group_creator_head_url");
        ownerName = fragmentArguments.getString("key_group_creator_name");
        ownerRid = fragmentArguments.getString("key_group_creator_rid");
        ownerAnchorLevel = fragmentArguments.getString("key_group_creator_anchor_level");
        wealthLevel = fragmentArguments.getString("key_group_creator_wealth_level");
        joinLimitState = fragmentArguments.getString("key_jion_group_limit_state");
        gameList = fragmentArguments.getParcelableArrayList(IM6ExtraConfig.KEY_GAME_LIST);
        game = fragmentArguments.getParcelable(IM6ExtraConfig.KEY_GAME);
        // Order matters. initView assigns the view fields that the binders use. It also sets the
        // initial checked state of the live notice, small video and mute switches before
        // bindSwitchListeners attaches handlers, so no request fires on load. setData runs last,
        // and its setChecked calls on the top and reminder switches are not pressed, so those
        // handlers return early.
        initView();
        bindClickListeners();
        bindSwitchListeners();
        initData();
        observeTopChat();
        registerEvent();
        setData();
        return view;
    }

    // 初始化所有控件引用
    private void initView() {
        mGroupHeadTopView = view.findViewById(R.id.iv_top_group_image);
        topGroupNameView = view.findViewById(R.id.tv_top_group_name);
        topGroupIdView = view.findViewById(R.id.tv_top_group_id);
        topMemberCountView = view.findViewById(R.id.tv_top_group_member_count);
        //编辑名称区域
        groupNameView = view.findViewById(R.id.tv_group_info_name);
        // Placeholder until setData replaces it with a non-empty group name.
        groupNameView.setText(R.string.group_info_default_name);
        ImageView groupNameArrowIcon = view.findViewById(R.id.iv_group_info_name_arrow);
        // The name and head rows are shown only to the creator, so non-creators cannot reach these
        // click targets.
        view.findViewById(R.id.tv_group_info_name_label).setVisibility(getCreatorVisibility());
        groupNameView.setVisibility(getCreatorVisibility());
        groupNameArrowIcon.setVisibility(getCreatorVisibility());
        // 群头像编辑区域设置可见性
        mGroupHeadSiv = view.findViewById(R.id.siv_group_info_head);
        ImageView groupHeadArrowIcon = view.findViewById(R.id.iv_group_info_head_arrow);
        view.findViewById(R.id.tv_group_info_head_label).setVisibility(getCreatorVisibility());
        mGroupHeadSiv.setVisibility(getCreatorVisibility());
        groupHeadArrowIcon.setVisibility(getCreatorVisibility());
        // 群主信息区域
        ConstraintLayout ownerInfoLayout = view.findViewById(R.id.cl_group_owner_view);
        ownerHeadView = view.findViewById(R.id.iv_group_owner_image);
        ownerNameView = view.findViewById(R.id.tv_group_owner_name);
        ownerIdView = view.findViewById(R.id.tv_group_owner_id);
        ownerAnchorLevelView = view.findViewById(R.id.img_anchor_level);
        wealthLevelView = view.findViewById(R.id.img_wealth_level);
        // The owner card is hidden for the creator, who is the owner.
        ownerInfoLayout.setVisibility(isCreator() ? View.GONE : View.VISIBLE);
        //管理员列表区域
        adminLabel = view.findViewById(R.id.v_group_info_admin_label);
        adminArrow = view.findViewById(R.id.iv_group_info_admin_arrow);
        adminTitleArrow = view.findViewById(R.id.iv_group_info_admin_title_arrow);
        adminRecycler = view.findViewById(R.id.rv_group_info_admin_membar);
        // 默认设置为不可见，后续由数据驱动确定是否可见
        setAdminSectionVisible(false);
        // The admin adapter is created only for joined users; otherwise memberAdapter stays null
        // and setMemberData skips its notify.
        if (isJoined()) {
            initAdminList();
        }
        // 群公告区域
        noticeLayout = view.findViewById(R.id.cl_group_notice);
        noticeContentView = view.findViewById(R.id.tv_group_notice_content);
        noticeEditorView = view.findViewById(R.id.tv_group_notice_edit_username_rid);
        noticeTimeView = view.findViewById(R.id.tv_group_notice_edit_time);
        noticeContentArrow = view.findViewById(R.id.iv_group_notice_content_arrow);
        noticeTitleArrow = view.findViewById(R.id.iv_group_notice_title_arrow);
        // Needs noticeInfo, read from the arguments, and the notice views looked up just above.
        updateNoticeSection();
        // 常用游戏区域
        usuallyGamesLayout = view.findViewById(R.id.cl_usually_play_games);
        usuallyGameImage = view.findViewById(R.id.iv_usually_play_game_image);
        usuallyGameName = view.findViewById(R.id.tv_usually_play_game_name);
        // 游戏区域
        gameContainer = view.findViewById(R.id.fl_game_container);
        closeGameIcon = view.findViewById(R.id.iv_close_game);
        gameGroup = view.findViewById(R.id.group_game);
        // The embedded game panel stays hidden until the usual-games row is clicked.
        gameGroup.setVisibility(View.GONE);
        usuallyGamesLayout.setVisibility(isCreator() ? View.GONE : View.VISIBLE);
        // Runs after the row's visibility is set. With no usable game it shrinks the row instead
        // of hiding it.
        updateUsuallyGames();
        // 群主入驻房间区域
        initAnchorList(view.findViewById(R.id.rv_group_usually_enter_rooms));
        // 群成员区域
        memberTitleView = view.findViewById(R.id.tv_group_info_memebar);
        memberTitleView.setVisibility(getJoinedVisibility());
        RecyclerView gvMember = view.findViewById(R.id.rv_group_info_membar);
        gvMember.setVisibility(getJoinedVisibility());
        initMemberGrid(gvMember);
        // 群设置区域
        topGroupSwitch = view.findViewById(R.id.iv_top_group_switch);
        // 根据是否加群，更改显示界面
        view.findViewById(R.id.tv_top_group_label).setVisibility(!isFansCreator() && isJoined() ? View.VISIBLE : View.GONE);
        topGroupSwitch.setVisibility(!isFansCreator() && isJoined() ? View.VISIBLE : View.GONE);
        shareGroupLabel = view.findViewById(R.id.tv_share_group_label);
        shareGroupLabel.setVisibility(getJoinedVisibility());
        view.findViewById(R.id.iv_share_group_arrow).setVisibility(getJoinedVisibility());
        joinLimitLabel = view.findViewById(R.id.tv_join_group_limit);
        joinLimitLabel.setVisibility(getCreatorVisibility());
        view.findViewById(R.id.iv_join_group_limit_arrow).setVisibility(getCreatorVisibility());
        gameLabel = view.findViewById(R.id.tv_group_game_label);
        gameIcon = view.findViewById(R.id.group_game_icon);
        gameName = view.findViewById(R.id.tv_group_game_name);
        gameLabel.setVisibility(getCreatorVisibility());
        gameIcon.setVisibility(getCreatorVisibility());
        gameName.setVisibility(getCreatorVisibility());
        view.findViewById(R.id.iv_group_game_arrow).setVisibility(getCreatorVisibility());
        view.findViewById(R.id.tv_group_game_desc).setVisibility(getCreatorVisibility());
        autoInviteLabel = view.findViewById(R.id.tv_group_info_auto_invite_label);
        autoInviteLabel.setVisibility(getFansCreatorVisibility());
        view.findViewById(R.id.iv_group_info_auto_invite_arrow).setVisibility(getFansCreatorVisibility());
        liveNoticeSwitch = view.findViewById(R.id.iv_group_info_live_notice_switch);
        view.findViewById(R.id.tv_group_info_live_notice_label).setVisibility(getFansCreatorVisibility());
        liveNoticeSwitch.setVisibility(getFansCreatorVisibility());
        view.findViewById(R.id.tv_group_info_live_notice_desc).setVisibility(getFansCreatorVisibility());
        // The checked state is set before any listener exists, so it does not trigger
        // switchFansGroupAttribute; a liveMsg of 1 means on.
        liveNoticeSwitch.setChecked(anchorGroupInfo != null && anchorGroupInfo.getLiveMsg() == 1);
        smallVideoNoticeSwitch = view.findViewById(R.id.iv_group_info_small_video_notice_switch);
        view.findViewById(R.id.tv_group_info_small_video_notice_label).setVisibility(getFansCreatorVisibility());
        smallVideoNoticeSwitch.setVisibility(getFansCreatorVisibility());
        view.findViewById(R.id.tv_group_info_small_video_notice_desc).setVisibility(getFansCreatorVisibility());
        smallVideoNoticeSwitch.setChecked(anchorGroupInfo != null && anchorGroupInfo.getMiniVideoMsg() == 1);
        noticeSwitch = view.findViewById(R.id.iv_group_info_notice_switch);
        view.findViewById(R.id.tv_group_info_notice_label).setVisibility(getJoinedVisibility());
        noticeSwitch.setVisibility(getJoinedVisibility());
        noticeDesc = view.findViewById(R.id.tv_group_info_notice_desc);
        noticeDesc.setVisibility(getJoinedVisibility());
        muteSwitch = view.findViewById(R.id.iv_group_info_mute_switch);
        view.findViewById(R.id.tv_group_info_mute_label).setVisibility(getMuteVisibility());
        muteSwitch.setVisibility(getMuteVisibility());
        view.findViewById(R.id.tv_group_info_mute_desc).setVisibility(getMuteVisibility());
        // Mute state "1" means all-member mute is on, the same value groupMute receives when the
        // switch is checked.
        muteSwitch.setChecked("1".equals(muteState));
        convertFansButton = view.findViewById(R.id.btn_group_info_convert_fans);
        // Only a creator whose group is not yet a fans group sees the convert button.
        convertFansButton.setVisibility(isCreator() && !isFansCreator() ? View.VISIBLE : View.GONE);
        operationButton = view.findViewById(R.id.btn_group_info_operation);
        // The same button dissolves the group for the creator and quits it for everyone else;
        // onOperationClick makes the same choice.
        operationButton.setText(isCreator() ? R.string.group_info_dissolve : R.string.group_info_quit);
        operationButton.setVisibility(getJoinedVisibility());
        applyJoinLabel = view.findViewById(R.id.tv_apply_join_group);
        // Non-members see only the apply entry in place of the operation button.
        applyJoinLabel.setVisibility(!isJoined() ? View.VISIBLE : View.GONE);
    }

    private int getJoinedVisibility() {
        return isJoined() ? View.VISIBLE : View.GONE;
    }

    /**
     * Also used for the notice arrows; it shows them to any managing role.
     */
    private int getMuteVisibility() {
        return canManageGroup() ? View.VISIBLE : View.GONE;
    }

    private int getFansCreatorVisibility() {
        return isFansCreator() ? View.VISIBLE : View.GONE;
    }

    private int getCreatorVisibility() {
        return isCreator() ? View.VISIBLE : View.GONE;
    }

    /**
     * Without a game that has both a name and a picture, keeps the row as a 44 dp header line with
     * its image and name hidden. Otherwise it leaves the row for setData to fill.
     */
    private void updateUsuallyGames() {
        if (game == null ||
                TextUtils.isEmpty(game.getName()) ||
                TextUtils.isEmpty(game.getPicurl())) {
            ViewGroup.LayoutParams layoutParams = usuallyGamesLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(44);
            usuallyGamesLayout.setLayoutParams(layoutParams);
            usuallyGameImage.setVisibility(View.GONE);
            usuallyGameName.setVisibility(View.GONE);
        }
    }

    /**
     * A notice counts as present only when both the editor alias and the add time are non-empty.
     * Otherwise the section collapses to a 44 dp title, shown only to managers, whose title arrow
     * leads them to the editor.
     */
    private void updateNoticeSection() {
        if (noticeInfo != null &&
                !TextUtils.isEmpty(noticeInfo.getAlias()) &&
                !TextUtils.isEmpty(noticeInfo.getAddtm())) {
            //群公告不为空、群公告信息二级字段不为空
            noticeContentArrow.setVisibility(getMuteVisibility());
        } else {
            //群公告为空
            noticeLayout.setVisibility(canManageGroup() ? View.VISIBLE : View.GONE);
            noticeContentView.setVisibility(View.GONE);
            noticeEditorView.setVisibility(View.GONE);
            noticeTimeView.setVisibility(View.GONE);
            noticeContentArrow.setVisibility(View.GONE);
            noticeTitleArrow.setVisibility(getMuteVisibility());
            ViewGroup.LayoutParams layoutParams = noticeLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(44);
            noticeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Each target routes through onClick. Views hidden by initView still get listeners but
        // cannot be tapped while GONE.
        view.findViewById(R.id.tv_group_info_name_label).setOnClickListener(this);
        view.findViewById(R.id.tv_group_info_head_label).setOnClickListener(this);
        adminLabel.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        usuallyGamesLayout.setOnClickListener(this);
        closeGameIcon.setOnClickListener(this);
        shareGroupLabel.setOnClickListener(this);
        joinLimitLabel.setOnClickListener(this);
        gameLabel.setOnClickListener(this);
        autoInviteLabel.setOnClickListener(this);
        convertFansButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        applyJoinLabel.setOnClickListener(this);
    }

    /**
     * 绑定switch事件
     */
    private void bindSwitchListeners() {
        // isPressed is false for setChecked calls, so only a user tap on top chat or reminder
        // sends a request; setData relies on this.
        topGroupSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (!v.isPressed()) {
                return;
            }
            setTopChat(isChecked);
        });
        // These two switches have no pressed check. They stay quiet on load only because initView
        // sets their checked state before this point. Unchecked sends "0".
        liveNoticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchFansGroupAttribute("liveMsg", isChecked ? "1" : "0");
        });
        smallVideoNoticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            switchFansGroupAttribute("miniVideoMsg", isChecked ? "1" : "0");
        });
        noticeSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            if (!view.isPressed()) {
                return;
            }
            if (groupInfoPresenter != null) {
                // No request is sent when initData never created the presenter because the group
                // id was empty; the description text still flips.
                groupInfoPresenter.setReminder(getActivity(), groupId, isChecked);
            }
            noticeDesc.setText(isChecked ? "接收消息但不提醒" : "接收消息并提醒");
        });
        // Checked sends "1" and unchecked sends "2"; setGroupMuteStatus later toasts for the same
        // two codes.
        muteSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (groupInfoPresenter != null) {
                groupInfoPresenter.groupMute(getActivity(), groupId, isChecked ? "1" : "2");
            }
        });
    }

    /**
     * Also the refresh path for group events. The presenter is created once and answers through
     * setMemberData.
     */
    private void initData() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (groupInfoPresenter == null) {
            groupInfoPresenter = new IM6GroupInfoPresenter(this);
        }
        // 获取群成员信息
        groupInfoPresenter.getGroupInfoMemberData(groupId);
    }

    private void observeTopChat() {
        // Scoped to this fragment, so the view model lives as long as the fragment does. Its
        // results appear only as a toast of the returned content.
        topChatViewModel = new ViewModelProvider(this).get(IMTopChatViewModel.class);
        topChatViewModel.liveData.observe(this, bean -> {
            if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
                ToastUtils.showToast(bean.getContent());
            }
        });
    }

    private void registerEvent() {
        if (eventObserver == null) {
            // One observer serves all three event types, and each of them simply reloads the
            // member list.
            eventObserver = (data, tag) -> {
                if (data instanceof GroupInfoEvent || data instanceof GroupMemberEvent || data instanceof GroupNoticeEvent) {
                    initData();
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().attach(eventObserver, GroupNoticeEvent.class);
        // Keyed by getHolderId and bound to this fragment's lifecycle. It only replaces
        // anchorGroupInfo, so switches already drawn keep their state, while the next auto-invite
        // open sends the new value.
        V6RxBus.INSTANCE.toObservable(getHolderId(), IM6ChangeAnchorInfoEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(iM6ChangeAnchorInfoEvent -> anchorGroupInfo = iM6ChangeAnchorInfoEvent.getmAchorGroupInfoBean());
    }

    /**
     * Undoes only the three EventManager registrations; the Rx subscription ends through its
     * lifecycle binding.
     */
    private void unregisterEvent() {
        if (eventObserver == null) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, GroupInfoEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupMemberEvent.class);
        EventManager.getDefault().detach(eventObserver, GroupNoticeEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvent();
    }

    private void openGroupNameEdit() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Checks isCreator again even though the row is only shown to creators.
        if (isCreator()) {
            V6Router.getInstance().build("/im6/im_6_group_name_activity")
                    .withCharSequence("key_group_gid", groupId)
                    .withString("key_group_gName", groupName)
                    .withString("key_group_head_url", headUrl)
                    .navigation(getActivity());
        }
    }

    /**
     * The double-click guard comes first; the actual chooser lives in the subclass hook.
     */
    private void openHeadPhotoSelection() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        showPhotoSelectionDialog();
    }

    /**
     * Empty hook; a subclass that lets the creator change the head picture shows its chooser here.
     */
    protected void showPhotoSelectionDialog() {
    }

    /**
     * Reached both from the admin label and from any admin list item; it also passes whether the
     * user is the creator.
     */
    private void openAdminMemberList() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (isJoined()) {
            V6Router.getInstance().build("/im6/im_6_group_admin_member_activity")
                    .withBoolean("key_group_is_creator", isCreator())
                    .withSerializable("key_group_gid", groupId)
                    .navigation(getActivity());
        }
    }

    /**
     * Managers only, and without the double-click guard that the other openers use.
     */
    private void openAnnouncement() {
        if (!canManageGroup()) return;
        V6Router.getInstance().build("/im6/im_group_announcement_activity")
                .withString("key_group_utype", getUtype())
                .withString("key_group_gid", groupId)
                .navigation(getActivity());
    }

    /**
     * Needs both the id and the name because the confirm text includes the name. The presenter
     * call happens only in the dialog's confirm callback.
     */
    private void onOperationClick() {
        // 快速点击处理
        if (FastDoubleClickUtil.isFastDoubleClick()) return;
        if (TextUtils.isEmpty(groupId)) return;
        if (TextUtils.isEmpty(groupName)) return;
        if (isCreator()) {
            showDissolveDialog();
        } else {
            showQuitDialog();
        }
    }

    /**
     * Empty hook, run by the apply-to-join entry that non-members see.
     */
    protected void applyJoinGroupChat() {

    }

    /**
     * Passes the join limit state read from the arguments; nothing opens without a group id.
     */
    private void openJoinVerifyRule() {
        if (!TextUtils.isEmpty(groupId)) {
            V6Router.getInstance().build("/im6/im_6_join_group_verify_rule_activity")
                    .withSerializable("key_group_gid", groupId)
                    .withSerializable("key_jion_group_limit_state", joinLimitState)
                    .navigation(getActivity());
        }
    }

    /**
     * Exposes the argument values to subclasses.
     */
    protected String getGname() {
        return groupName;
    }

    protected String getGid() {
        return groupId;
    }

    /**
     * Opens the contact picker with type 3 and the group id; does nothing without an id.
     */
    private void openShareContact() {
        if (!TextUtils.isEmpty(groupId)) {
            V6Router.getInstance().build("/im6/im_6_group_contact_activity")
                    .withInt("key_group_select_contact_type", 3)
                    .withSerializable("key_group_gid", groupId)
                    .navigation(getActivity());
        }
    }

    /**
     * Casts the host activity to Context to build the convert dialog for this group.
     */
    private void showConvertFansDialog() {
        new IM6ConvertFansGroupDialog((Context) getActivity(), groupId, groupName).show();
    }

    /**
     * The dialog callback is the only place dissolveGroup is sent; dismissing the dialog sends
     * nothing.
     */
    private void showDissolveDialog() {
        String tipMsg = String.format("您确认要解散%s群聊吗?", groupName);
        final String confirmMsg = "确定解散";
        GroupAskDialog dialog = new GroupAskDialog((Context) getActivity(), tipMsg, confirmMsg, v -> {
            if (groupInfoPresenter != null) {
                groupInfoPresenter.dissolveGroup(getActivity(), groupId);
            }
        });
        dialog.show();
    }

    /**
     * Same flow as dissolving, but the confirm callback asks the presenter to quit.
     */
    private void showQuitDialog() {
        String tipMsg = String.format("您确认要退出%s群聊吗?", groupName);
        final String confirmMsg = "确定退出";
        GroupAskDialog dialog = new GroupAskDialog((Context) getActivity(), tipMsg, confirmMsg, v -> {
            if (groupInfoPresenter != null) {
                groupInfoPresenter.quitGroup(getActivity(), groupId);
            }
        });
        dialog.show();
    }

    /**
     * Null only before onCreateContent reaches observeTopChat; results arrive as toasts through
     * the observer.
     */
    private void setTopChat(boolean isChecked) {
        if (topChatViewModel != null) {
            topChatViewModel.topChat(isChecked,groupId);
        }
    }


    //群主入驻房间区域
    private void initAnchorList(RecyclerView recyclerView) {
        // The adapter is built once over anchorRooms and reused if the view is rebuilt. The click
        // handler reads the tapped room's uid from that same list, so positions match.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (anchorAdapter == null) {
            anchorAdapter = new MultiItemTypeAdapter<>(getActivity(), anchorRooms);
            GroupInfoAnchorDelegate anchorDelegate = new GroupInfoAnchorDelegate();
            anchorAdapter.addItemViewDelegate(anchorDelegate);
            anchorAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                    simpleRoomBean.setUid(anchorRooms.get(position).getUid());
                    // Casts the item's context, so the host must be a BaseFragmentActivity.
                    IntentUtils.gotoRoomForOutsideRoom((BaseFragmentActivity) view.getContext(), simpleRoomBean);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
        recyclerView.setAdapter(anchorAdapter);
    }

    boolean isUserCount200() {
        return userCount200;
    }

    /**
     * Needs both a group id and fans-group settings. Type 2 and the disable flag from userCount200
     * go to the setting screen.
     */
    private void openAutoInviteSetting() {
        if (TextUtils.isEmpty(groupId) || anchorGroupInfo == null) {
            return;
        }
        V6Router.getInstance().build("/im6/im_create_fans_group_setting_activity")
                .withInt("key_fans_group_setting_type", 2)
                .withString("gid", groupId)
                .withBoolean("disable",userCount200)
                .withSerializable("setting", anchorGroupInfo)
                .navigation(getActivity());
    }

    /**
     * Started on the activity, so the result returns to the host activity's onActivityResult; this
     * fragment receives it only if the host forwards it.
     */
    private void openGameList() {
        Intent intent = new Intent(getActivity(), IMGameListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(IM6ExtraConfig.KEY_GAME_LIST, gameList);
        bundle.putParcelable(IM6ExtraConfig.KEY_GAME, game);
        intent.putExtra("bundle", bundle);
        getActivity().startActivityForResult(intent, IM6ExtraConfig.GAME_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("onActivityResult", "走了onActivityResult");
        // The request code is not checked. Any result with GAME_RESULT and data is treated as a
        // game selection.
        if (resultCode == IM6ExtraConfig.GAME_RESULT && data != null) {
            // A missing extra gives null. setGame then clears the game and sends an empty type.
            GroupInitBean.Game game = data.getParcelableExtra(IM6ExtraConfig.KEY_GAME_SELECT);
            setGame(game);
        }
    }


    /**
     * The views and the game field change before the request is sent and are not restored if it
     * fails. The server gets the game's title as its type; for example, a picked game updates the
     * icon and name and then sends its title, while null blanks both and sends an empty type.
     */
    private void setGame(GroupInitBean.Game game) {
        String name = "";
        String picurl = "";
        String type = "";
        if (game != null) {//更新游戏
            name = game.getName();
            picurl = game.getPicurl();
            type = game.getTitle();
            this.game = game;
        } else {//清除游戏
            this.game = null;
        }
        gameName.setText(name);
        gameIcon.setImageURI(picurl);
        // On success the response string is shown as a toast; errors go to the shared error
        // helpers.
        new DefaultGameRequest().setGame(groupId, type, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String disposData) {
                ToastUtils.showToast(disposData);
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                HandleErrorUtils.handleErrorResult(errCode, errMsg, getActivity());
            }
        }));
    }

    /**
     * The web view is created and attached on the first call only. Later calls reuse it and load
     * the new URL, so the container holds a single game view.
     */
    private void showGame(GroupInitBean.Game game) {
        if (game == null) {
            LogUtils.w("palygame", "showGame game is null");
            return;
        }
        LogUtils.d("=playgame", "showGame name: " + game.getName() + " url: " + game.getUrl());
        if (webService == null) {
            webService = V6Router.getInstance().navigation(CommonWebViewService.class);
            View gameView = webService.getCommonWebView(getActivity());
            gameContainer.removeAllViews();
            gameContainer.addView(gameView);
        }
        gameGroup.setVisibility(View.VISIBLE);
        webService.showUrl(game.getUrl());
    }

    /**
     * Only hides the panel; the web view and its page stay in the container for the next showGame.
     */
    private void hideGameLayout() {
        gameGroup.setVisibility(View.GONE);
    }

    @Override
    public void setMemberData(GroupMemberBean groupMemberBean) {
        if (groupMemberBean == null) {
            return;
        }


        // Cleared first so that a refresh after an event replaces the old cells rather than
        // appending to them.
        memberDisplayList.clear();
        List<GroupMemberInfoBean> memberInfoList = new ArrayList<>();
        if (groupMemberBean.getList() != null && groupMemberBean.getList().size() > 0) {
            memberInfoList.addAll(groupMemberBean.getList());
        }
        if (groupMemberBean.getNoInFansbadge() != null && groupMemberBean.getNoInFansbadge().size() > 0) {
            memberInfoList.addAll(groupMemberBean.getNoInFansbadge());
        }
        if (groupMemberBean.getMsg15DayAgo() != null && groupMemberBean.getMsg15DayAgo().size() > 0) {
            memberInfoList.addAll(groupMemberBean.getMsg15DayAgo());
        }


        // Managers get 10 members plus the more and invitation tiles, others 11 plus more, so a
        // full 5-column grid ends at 12 cells. For example, a manager of a 30-member group sees 10
        // heads, more and invitation; an ordinary member of a 4-member group sees 4 heads and
        // more.
        int displayCount = canManageGroup() ? 10 : 11;
        if (memberInfoList.size() >= displayCount) {
            memberDisplayList.addAll(memberInfoList.subList(0, displayCount));
        } else {
            memberDisplayList.addAll(memberInfoList);
        }

        // The string markers go after the beans so the extra tiles come last.
        memberDisplayList.add("more");
        if (canManageGroup()) {
            memberDisplayList.add("invitation");
        }


        if (moreDelegate != null) {
            moreDelegate.setUtype(getUtype());
        }

        // gridAdapter wraps memberDisplayList itself, so a notify is enough; assigning a new list
        // object would leave the adapter on the old one.
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }


        memberList.clear();
        // Admins are picked from the full merged list, not the truncated grid list, so an admin
        // beyond the first 10 still appears.
        for (GroupMemberInfoBean info : memberInfoList) {
            if ("2".equals(info.getUtype())) {
                memberList.add(info);
            }
        }
        //根据群管理数量设置展示管理人员头像列表
        boolean isAdminSectionVisible = memberList.size() > 0;
        setAdminSectionVisible(isAdminSectionVisible);
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows either the admin avatars with their row arrow or, when there are none, only the title
     * arrow, which only joined users see.
     */
    private void setAdminSectionVisible(boolean isVisible) {
        if (isVisible) {
            adminRecycler.setVisibility(View.VISIBLE);
            adminArrow.setVisibility(View.VISIBLE);
            adminTitleArrow.setVisibility(View.GONE);
        } else {
            adminRecycler.setVisibility(View.GONE);
            adminArrow.setVisibility(View.GONE);
            adminTitleArrow.setVisibility(getJoinedVisibility());
        }
    }

    private void initMemberGrid(RecyclerView recyclerView) {
        // Five columns. The grid adapter and its three delegates are created once and kept across
        // view rebuilds.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        if (gridAdapter == null) {
            //初始化成员适配器
            gridAdapter = new MultiItemTypeAdapter<>(getActivity(), memberDisplayList);
            GroupInfoMemberDelegate memberDelegate = new GroupInfoMemberDelegate(0);
            // Member tiles open the user info dialog for the tapped uid.
            memberDelegate.setOnItemClickListener((uid) -> showUserInfoDialog(uid));
            gridAdapter.addItemViewDelegate(memberDelegate);

            moreDelegate = new GroupInfoMoreDelegate(getActivity(), groupId, getUtype());
            gridAdapter.addItemViewDelegate(moreDelegate);

            GroupInfoInvitationDelegate invitationDelegate = new GroupInfoInvitationDelegate(getActivity(), groupId);
            gridAdapter.addItemViewDelegate(invitationDelegate);
        }
        recyclerView.setAdapter(gridAdapter);
    }

    //管理员列表
    private void initAdminList() {
        // A horizontal row of admin avatars, set up only for joined users from initView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        adminRecycler.setLayoutManager(layoutManager);
        if (memberAdapter == null) {
            memberAdapter = new MultiItemTypeAdapter<>(getActivity(), memberList);
            GroupInfoMemberDelegate memberDelegate = new GroupInfoMemberDelegate(1);
            memberDelegate.setOnItemClickListener((uid) -> {
                showUserInfoDialog(uid);
            });
            memberAdapter.addItemViewDelegate(memberDelegate);
            // Adapter-level item clicks open the admin member screen.
            memberAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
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
        adminRecycler.setAdapter(memberAdapter);
    }

    @Override
    public void setGroupMuteStatus(String muteStatus) {
        // These codes match those sent by the mute switch; any other status shows nothing.
        if ("1".equals(muteStatus)) {
            ToastUtils.showToast("您已经开启了全群禁言");
        } else if ("2".equals(muteStatus)) {
            ToastUtils.showToast("您已经关闭了全群禁言");
        }


    }

    private void showUserInfoDialog(String mUid) {
        // The router result must be a DialogFragment or the cast fails. Arguments are filled only
        // for a BaseDialogBindingFragment; any other type gets an empty bundle.
        Object target = V6Router.getInstance().build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        DialogFragment dialogFragment = (DialogFragment) target;
        Bundle args = new Bundle();
        if (dialogFragment instanceof BaseDialogBindingFragment) {
            args.putString("uid", mUid);
            args.putBoolean("isGroup", true);
            args.putString("groupType", getUtype());
            args.putString("gid", groupId);
        }
        dialogFragment.setArguments(args);
        // If the instance is already attached it is dismissed instead of shown again.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        } else {
            dialogFragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * The manager is built on first use with the anchorGroupInfo held at that moment. Attribute
     * names are liveMsg or miniVideoMsg, with "1" for on and "0" for off.
     */
    private void switchFansGroupAttribute(String attribute, String state) {
        if (fansGroupSettingManager == null) {
            fansGroupSettingManager = new IMFansGroupSettingManager
                    .Builder()
                    .owner(this)
                    .lifecycleOwner(this)
                    .anchorGroupInfoBean(anchorGroupInfo)
                    .build();
        }
        fansGroupSettingManager.switchFansGroupAttribute(groupId, attribute, state);
    }

    /**
     * The view references below are assigned in initView and must not be used before
     * onCreateContent has run it.
     */
    private FrameLayout gameContainer;
    private TextView groupNameView;
    private V6ImageView ownerHeadView;
    private TextView ownerNameView;
    private TextView ownerIdView;
    private ConstraintLayout noticeLayout;
    private TextView noticeContentView;
    private TextView noticeEditorView;
    private TextView noticeTimeView;
    private ImageView noticeContentArrow;
    private TextView usuallyGameName;
    private Group gameGroup;
    private ImageView closeGameIcon;
    private TextView applyJoinLabel;
    private Switch topGroupSwitch;
    private TextView joinLimitLabel;
    private TextView gameLabel;
    private V6ImageView gameIcon;
    private TextView gameName;

    private TextView autoInviteLabel;
    private Switch liveNoticeSwitch;
    private Switch noticeSwitch;
    private TextView noticeDesc;
    private Switch muteSwitch;

    private Switch smallVideoNoticeSwitch;
    private Button operationButton;
    private TextView memberTitleView;
    private TextView topGroupNameView;
    private TextView topGroupIdView;
    private ImageView noticeTitleArrow;

    private View adminLabel;

    /**
     * Presenter callback left empty; setData fills the header from the arguments instead.
     */
    @Override
    public void setGroupInfoData(GroupInfoBean groupInfoBean) {
        // do nothing
    }

    /**
     * Binds the argument values into the views. Each block is skipped for an empty or null value,
     * which leaves the layout default in place.
     */
    private void setData() {
        if (!TextUtils.isEmpty(headUrl)) {
            mGroupHeadTopView.setImageURI(headUrl);
            mGroupHeadSiv.setImageURI(headUrl);
        }

        if (!TextUtils.isEmpty(groupName)) {
            topGroupNameView.setText(groupName);
            groupNameView.setText(groupName);
        }

        if (!TextUtils.isEmpty(groupId)) {
            topGroupIdView.setText(getActivity().getString(R.string.group_info_quote_label, groupId));
        }

        if (!TextUtils.isEmpty(memberCount)) {
            topMemberCountView.setText(getActivity().getString(R.string.group_info_member_quote_label, memberCount));
        }

        if (!TextUtils.isEmpty(ownerHeadUrl)) {
            ownerHeadView.setImageURI(ownerHeadUrl);
        }

        if (!TextUtils.isEmpty(ownerName)) {
            ownerNameView.setText(ownerName);
        }

        if (!TextUtils.isEmpty(ownerRid)) {
            ownerIdView.setText(getActivity().getString(R.string.group_info_quote_label, ownerRid));
        }

        if (!TextUtils.isEmpty(ownerAnchorLevel)) {
            // Both level strings must be integers; a non-empty, non-numeric value makes
            // Integer.parseInt throw.
            int ownerAnchorLevelResId = StarLevelImageUtils.getStarLevelImageResource(Integer.parseInt(ownerAnchorLevel));
            ownerAnchorLevelView.setImageResource(ownerAnchorLevelResId);
        }

        if (!TextUtils.isEmpty(wealthLevel)) {
            WealthRankImageUtils.setWealthImageView(Integer.parseInt(wealthLevel), wealthLevelView);
        }

        if (noticeInfo != null) {
            if (!TextUtils.isEmpty(noticeInfo.getMsg())) {
                noticeContentView.setText(noticeInfo.getMsg());
            }
            if (!TextUtils.isEmpty(noticeInfo.getAlias())) {
                // The editor line combines the alias and the rid through a string resource.
                noticeEditorView.setText(getActivity().getString(R.string.group_info_username_info_quote_label,
                        noticeInfo.getAlias(), noticeInfo.getRid()));
            }
            if (!TextUtils.isEmpty(noticeInfo.getAddtm())) {
                noticeTimeView.setText(TimeUtils.getNoticeTime(noticeInfo.getAddtm()));
            }
        }

        // An empty picture URL hides the whole usual-games row, even when a name exists.
        if (game != null) {
            if (!TextUtils.isEmpty(game.getPicurl())) {
                usuallyGameImage.setImageURI(game.getPicurl());
            } else {
                usuallyGamesLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(game.getName())) {
                usuallyGameName.setText(game.getName());
            }
        }

        // The title needs both values; for example, a count of 30 and a max of 50 both go into the
        // member title resource.
        if (!TextUtils.isEmpty(maxNumValue) && !TextUtils.isEmpty(memberCount)) {
            memberTitleView.setText(getActivity().getString(R.string.group_info_member_title_quote_label, memberCount, maxNumValue));
        }

        // Fills the creator's game setting row from the same game.
        if (game != null) {
            if (!TextUtils.isEmpty(game.getPicurl())) {
                gameIcon.setImageURI(game.getPicurl());
            }
            if (!TextUtils.isEmpty(game.getName())) {
                gameName.setText(game.getName());
            }
        }

        // Not pressed, so the top-chat handler ignores this call; only a topState of "1" checks
        // the switch.
        topGroupSwitch.setChecked("1".equals(topState));
        // The reminder state is read from local settings by group id, not from the arguments;
        // checked shows the receive-without-reminder text.
        boolean notificationState = SettingManager.getInstance().isGroupReminderSettingOn(groupId);
        noticeSwitch.setChecked(notificationState);
        noticeDesc.setText(notificationState ? "接收消息但不提醒" : "接收消息并提醒");
    }

    /**
     * Presenter callback left empty in this class.
     */
    @Override
    public void refreshGroupHeadPic(String headPic) {
        // do nothing
    }

    /**
     * Dispatches by view id; each id here was registered in bindClickListeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_group_info_name_label) {
            openGroupNameEdit();
        } else if (v.getId() == R.id.tv_group_info_head_label) {
            openHeadPhotoSelection();
        } else if (v.getId() == R.id.v_group_info_admin_label) {
            openAdminMemberList();
        } else if (v.getId() == R.id.cl_group_notice) {
            openAnnouncement();
        } else if (v.getId() == R.id.cl_usually_play_games) {
            // game may be null here, in which case showGame only logs.
            showGame(game);
        } else if (v.getId() == R.id.iv_close_game) {
            hideGameLayout();
        } else if (v.getId() == R.id.tv_share_group_label) {
            openShareContact();
        } else if (v.getId() == R.id.tv_join_group_limit) {
            openJoinVerifyRule();
        } else if (v.getId() == R.id.tv_group_game_label) {
            openGameList();
        } else if (v.getId() == R.id.tv_group_info_auto_invite_label) {
            openAutoInviteSetting();
        } else if (v.getId() == R.id.btn_group_info_convert_fans) {
            showConvertFansDialog();
        } else if (v.getId() == R.id.btn_group_info_operation) {
            onOperationClick();
        } else if (v.getId() == R.id.tv_apply_join_group) {
            applyJoinGroupChat();
        }
    }
}
