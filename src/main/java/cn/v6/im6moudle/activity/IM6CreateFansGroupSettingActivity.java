/*
 * Shows one screen in two modes chosen by the "key_fans_group_setting_type" extra: type 1 creates
 * an anchor fans group, and type 2 edits the auto-invite rules of an existing group. onCreate must
 * read the intent extras first, because the title, the visible views and the switch states all
 * depend on settingType, disabled and anchorGroupInfo. In create mode, tapping "create now" asks
 * IMCreateFansGroupViewModel to create the group, and the liveData observer handles the result. In
 * auto-invite mode, each switch toggle sends one attribute key with "1" or "0" through
 * IMFansGroupSettingManager for groupId. Tapping the invite row opens the contact picker, and
 * onActivityResult stores the chosen tuid and shows the returned count.
 */
package cn.v6.im6moudle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.im6moudle.event.IM6CreateFansGroupSuccessEvent;
import cn.v6.im6moudle.manager.IMFansGroupSettingManager;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMCreateFansGroupViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.bean.AnchorGroupInfoBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

/**
 * 创建粉丝团设置界面
 * 自动邀请粉丝团设置界面
 */
@Route(path = "/im6/im_create_fans_group_setting_activity")
public class IM6CreateFansGroupSettingActivity extends IMNewMessageDialogBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the contact picker. onClick passes it and onActivityResult checks it.
     */
    public static final int SELECT_CONTACT_REQUEST_CODE = 27;

    /**
     * Sent to the contact picker as "uid" and replaced by the picker's "tuid" result, so the
     * picker receives the previous choice. It starts as "", so the first pick sends an empty uid.
     */
    private String selectedTuid = "";
    private String groupId;
    /**
     * Read from "key_fans_group_setting_type" and defaults to 1. A value of 1 means create mode
     * and 2 means auto-invite mode. Any other value, such as 3, fails both checks, so the screen
     * shows the auto-invite title but keeps the invite and create views visible.
     */
    private int settingType = 1;
    /**
     * Read from the "disable" extra. When true, the cover views are shown and their taps show a
     * toast; in auto-invite mode the three switches are also turned off and are not seeded from
     * anchorGroupInfo.
     */
    private boolean disabled;
    /**
     * Read from the "setting" extra and may be null. Its angle, fans and roomadmin values seed the
     * switches, where 1 means checked, and it is handed to each IMFansGroupSettingManager that is
     * built.
     */
    private AnchorGroupInfoBean anchorGroupInfo;
    private View inviteFansBg;
    private TextView inviteFansCountText;
    private TextView createNowButton;
    private Switch guardSwitch;// 守护
    private Switch fansSwitch;// 粉丝
    private Switch managementSwitch;// 管理

    private IMCreateFansGroupViewModel viewModel;

    /**
     * Used only in auto-invite mode. It removes the invite row, its count, the bottom bar and the
     * create button, which leaves only the three switches.
     */
    private void hideInviteViews() {
        findViewById(R.id.tv_invite_more).setVisibility(View.GONE);
        inviteFansBg.setVisibility(View.GONE);
        findViewById(R.id.tv_invite_friends_fans).setVisibility(View.GONE);
        inviteFansCountText.setVisibility(View.GONE);
        findViewById(R.id.iv_arrow_right).setVisibility(View.GONE);
        findViewById(R.id.tv_invite_user_indication).setVisibility(View.GONE);
        findViewById(R.id.tv_invite_user_indication).setVisibility(View.GONE);
        findViewById(R.id.v_bottom_bg).setVisibility(View.GONE);
        findViewById(R.id.tv_bottom_text).setVisibility(View.GONE);
        createNowButton.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        // The back arrow finishes the activity. The title text is the create title only when
        // settingType is 1 and the auto-invite title otherwise.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
        String title = isCreateType() ? getResources().getString(R.string.create_anchor_fans_group_title_text)
                : getResources().getString(R.string.auto_invite_title_text);
        initDefaultTitleBar(null, leftDrawable, "", null, title, v -> finish(), null);
        getTitleView().getPaint().setFakeBoldText(true);
    }

    private void observeViewModel() {
        // The provider is scoped to this activity, so the same view model instance is returned for
        // this screen.
        viewModel = new ViewModelProvider(this).get(IMCreateFansGroupViewModel.class);
        viewModel.liveData.observe(this, baseResultBean -> {
            // On success the order is: refresh the cached group list, toast, finish, then open the
            // group chat with the result's getErrorMsg() value as the first argument. The chat can
            // still start after finish() because finish() only schedules the close.
            if (baseResultBean.getViewStatus() == viewModel.getVIEW_STATUS_NOMAL()) {
                UserRelationshipManager.getInstance().refreshGroupList();
                ToastUtils.showToast("创建成功！");
                finish();
                IM6IntentUtils.startIM6GroupChat(this, baseResultBean.getErrorMsg(), "");
                V6RxBus.INSTANCE.postEvent(new IM6CreateFansGroupSuccessEvent());
            } else {
                // On failure the screen stays open. A message is shown only when getErrorMsg() is
                // non-empty, so an empty message fails without any visible feedback.
                if (!TextUtils.isEmpty(baseResultBean.getErrorMsg())) {
                    ToastUtils.showToast(baseResultBean.getErrorMsg());
                }
            }
        });
    }

    private boolean isAutoInviteType() {
        return settingType == 2;
    }

    private boolean isCreateType() {
        return settingType == 1;
    }

    /**
     * This runs after initView has already set the switch states. Because of that order, the
     * seeded setChecked calls do not reach onCheckedChanged and do not send updates to the server.
     */
    private void initListener() {
        guardSwitch.setOnCheckedChangeListener(this);
        fansSwitch.setOnCheckedChangeListener(this);
        managementSwitch.setOnCheckedChangeListener(this);
        inviteFansBg.setOnClickListener(this);
        createNowButton.setOnClickListener(this);
        findViewById(R.id.v_my_guard).setOnClickListener(this);
        findViewById(R.id.v_my_fans).setOnClickListener(this);
        findViewById(R.id.v_my_management).setOnClickListener(this);
    }

    private void initView() {
        guardSwitch = findViewById(R.id.sw_my_guard);
        fansSwitch = findViewById(R.id.sw_my_fans);
        managementSwitch = findViewById(R.id.sw_my_management);
        // The cover views for guard, fans and management are visible only when disabled is true.
        // Their clicks go to onClick, which shows the "can't open" toast.
        findViewById(R.id.v_my_guard).setVisibility(disabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_my_fans).setVisibility(disabled ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_my_management).setVisibility(disabled ? View.VISIBLE : View.GONE);

        inviteFansBg = findViewById(R.id.v_invite_friend_fans_bg);
        inviteFansCountText = findViewById(R.id.tv_invite_friends_fans_count);
        createNowButton = findViewById(R.id.tv_create_now);
        createNowButton.setSelected(true);
        if (isAutoInviteType()) {
            guardSwitch.setEnabled(!disabled);
            fansSwitch.setEnabled(!disabled);
            managementSwitch.setEnabled(!disabled);
            // The switches are seeded only when editing is allowed and a setting bean was passed.
            // Otherwise they keep their layout defaults.
            if (!disabled && anchorGroupInfo != null) {
                guardSwitch.setChecked(anchorGroupInfo.getAngle() == 1);
                fansSwitch.setChecked(anchorGroupInfo.getFans() == 1);
                managementSwitch.setChecked(anchorGroupInfo.getRoomadmin() == 1);
            }
            hideInviteViews();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the contact picker's request code together with resultCode 10; every other
        // result is ignored.
        if (requestCode == SELECT_CONTACT_REQUEST_CODE && resultCode == 10) {
            if (data.getStringExtra("tuid") != null) {
                selectedTuid = data.getStringExtra("tuid");
            }
            // getIntExtra falls back to 0, so a missing count displays "0". A negative count
            // leaves the text unchanged. For example, a count of 3 displays "3".
            if (data.getIntExtra("count", 0) >= 0) {
                int count = data.getIntExtra("count", 0);
                inviteFansCountText.setText(count + "");
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For example, turning the guard switch on sends ("angle", "1"), and turning management
        // off sends ("roomadmin", "0").
        String rule = isChecked ? "1" : "0";
        if (buttonView.getId() == R.id.sw_my_guard) {
            updateFansGroupAttribute("angle", rule);
        } else if (buttonView.getId() == R.id.sw_my_fans) {
            updateFansGroupAttribute("fans", rule);
        } else if (buttonView.getId() == R.id.sw_my_management) {
            updateFansGroupAttribute("roomadmin", rule);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.v_invite_friend_fans_bg) {
            // The picker is opened with select type 5 and the current selectedTuid. Its answer
            // comes back in onActivityResult under SELECT_CONTACT_REQUEST_CODE.
            V6Router.getInstance().build("/im6/im_6_group_contact_activity")
                    .withInt("key_group_select_contact_type", 5)
                    .withString("uid", selectedTuid)
                    .navigation(this, SELECT_CONTACT_REQUEST_CODE);
        } else if (v.getId() == R.id.tv_create_now) {
            viewModel.createFansGroup(String.valueOf(1));
        } else if (v.getId() == R.id.v_my_guard
                || v.getId() == R.id.v_my_fans
                || v.getId() == R.id.v_my_management) {
            // The covers are visible only when disabled is true, so this toast appears only for a
            // locked screen.
            if (disabled) {
                ToastUtils.showToast(getResources().getString(R.string.auto_invite_cant_open));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_m6_create_fans_group_setting);
        // The extras must be read before the title and views are built, and the views must exist
        // before listeners are attached to them.
        readIntentExtras();
        initTitleBar();
        initView();
        initListener();
        observeViewModel();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("gid");
            disabled = getIntent().getBooleanExtra("disable", false);
            settingType = getIntent().getIntExtra("key_fans_group_setting_type", 1);
            String groupHeadUrl = getIntent().getStringExtra("groupHeadUrl");
            String groupName = getIntent().getStringExtra("groupName");
            anchorGroupInfo = (AnchorGroupInfoBean) getIntent().getSerializableExtra("setting");
        }
    }

    /**
     * In create mode a switch change changes only the UI and nothing is sent. In auto-invite mode
     * each change builds a new manager and sends the single key/value pair for groupId.
     */
    private void updateFansGroupAttribute(String key, String value) {
        //这是修改操作
        if (isAutoInviteType()) {
            IMFansGroupSettingManager.Builder builder = new IMFansGroupSettingManager.Builder()
                    .owner(this)
                    .lifecycleOwner(this)
                    .anchorGroupInfoBean(anchorGroupInfo);
            builder.build().switchFansGroupAttribute(groupId, key, value);
        }
    }
}
