/*
 * Shows a room's public-chat and private-message permission choices as two groups of tick icons,
 * and sends any change over the room's chat socket. onCreate seeds both settings from the room
 * info, falling back to "0", and initViews wires the rows and draws the icons. A row click shows
 * the progress overlay, saves the current values, updates the icons at once and sends the new
 * value. setSettingUi later hides the overlay and either applies the confirmed value or rolls both
 * groups back to the saved values. The window is set up again on every show so the room behind is
 * not dimmed.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

public class ChatSettingDialog extends Dialog implements View.OnClickListener {

    /**
     * Current public-chat code drawn by the icons: "0", "1", "2" or "4" tick one row each, and any
     * other value leaves all four icons hidden.
     */
    private String publicChatSetting;

    private String privateChatSetting;

    /**
     * Values saved just before each click; setSettingUi restores both groups from these when a
     * change fails.
     */
    private String previousPublicSetting;

    private String previousPrivateSetting;

    /**
     * Stays null when no business object was given, and then both settings default to "0".
     */
    private WrapRoomInfo roomInfo;

    private ImageView publicAllowAllIcon;

    private ImageView publicAtLeastRankOneIcon;

    private ImageView publicAllManagerIcon;

    private ImageView publicRestrictNoRankIcon;

    private ImageView privateAllowAllIcon;

    private ImageView privateAllowManagerIcon;

    private FrameLayout progressLayout;

    private RoomActivityBusinessable roomActivityBusiness;

    public ChatSettingDialog(@NonNull Context context, RoomActivityBusinessable roomActivityBusiness) {
        super(context, R.style.Theme_dialog);
        this.roomActivityBusiness = roomActivityBusiness;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_setting);
        if (roomActivityBusiness != null) {
            roomInfo = roomActivityBusiness.getWrapRoomInfo();
        }
        // The chained assignment makes the saved value equal the current one at start, so the
        // first rollback returns to what the room reported.
        this.previousPublicSetting = this.publicChatSetting = roomInfo == null
                || TextUtils.isEmpty(roomInfo.getPubchat()) ? "0" : roomInfo.getPubchat();
        this.previousPrivateSetting = this.privateChatSetting = roomInfo == null
                || TextUtils.isEmpty(roomInfo.getPrivechat()) ? "0" : roomInfo.getPrivechat();
        initViews();
        setupWindow();
    }

    private void initViews() {
        publicAllowAllIcon = (ImageView) findViewById(R.id.iv_public_allow_all);
        publicAtLeastRankOneIcon = (ImageView) findViewById(R.id.iv_public_allow_at_least_rank_one);
        publicAllManagerIcon = (ImageView) findViewById(R.id.iv_public_all_manager);
        publicRestrictNoRankIcon = (ImageView) findViewById(R.id.iv_public_restrict_no_rank);

        privateAllowAllIcon = (ImageView) findViewById(R.id.iv_private_allow_all);
        privateAllowManagerIcon = (ImageView) findViewById(R.id.iv_private_allow_manager);

        progressLayout = (FrameLayout) findViewById(R.id.fl_progress);

        findViewById(R.id.fl_public_allow_all).setOnClickListener(this); // 所有人可说话
        // 至少1级可说话
        findViewById(R.id.fl_public_allow_at_least_rank_one).setOnClickListener(this);
        // 仅管理可说话
        findViewById(R.id.fl_public_allow_manager).setOnClickListener(this);
        // 禁止无等级说话
        findViewById(R.id.fl_public_restrict_no_rank).setOnClickListener(this);
        //私信 所有人可发
        findViewById(R.id.fl_private_allow_all).setOnClickListener(this);
        //私信 仅管理员可发
        findViewById(R.id.fl_private_allow_manager).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The icons are drawn only after every view is looked up, because both update methods
        // dereference all the icon fields.
        updatePublicUi(publicChatSetting);
        updatePrivateUi(privateChatSetting);
    }

    @Override
    public void onClick(View v) {
        // The overlay stays up until setSettingUi runs: at once when there is no socket, or later
        // when it is called with the outcome.
        progressLayout.setVisibility(View.VISIBLE);
        // Both values are saved even though a click changes only one group, so a rollback restores
        // the pair.
        previousPublicSetting = publicChatSetting;
        previousPrivateSetting = privateChatSetting;
        int id = v.getId();
        if (id == R.id.fl_public_allow_all) {
            //0自由聊天,1仅管理聊天,2禁止无等级聊天,4仅1级以上聊天,说话
            setPublicSetting("0");
        } else if (id == R.id.fl_public_allow_at_least_rank_one) {
            setPublicSetting("4");
        } else if (id == R.id.fl_public_allow_manager) {
            setPublicSetting("1");
        } else if (id == R.id.fl_public_restrict_no_rank) {
            setPublicSetting("2");
        } else if (id == R.id.fl_private_allow_all) {
            setPrivateSetting("0");
        } else if (id == R.id.fl_private_allow_manager) {
            setPrivateSetting("1");
        }
    }

    /**
     * The icons change before the send so the choice shows at once; with no chat socket the change
     * is undone right away through setSettingUi(false, null).
     */
    private void setPublicSetting(String publicChatSetting) {
        updatePublicUi(publicChatSetting);
        // save state to chat
        if (roomActivityBusiness.getChatSocket() != null) {
            roomActivityBusiness.getChatSocket().sendPublicChatSetting(publicChatSetting);
        } else {
            setSettingUi(false, null);
        }
    }

    private void setPrivateSetting(String privateChatSetting) {
        updatePrivateUi(privateChatSetting);
        // save state to chat
        if (roomActivityBusiness.getChatSocket() != null) {
            roomActivityBusiness.getChatSocket().sendPrivateChatSetting(privateChatSetting);
        } else {
            setSettingUi(false, null);
        }
    }

    /**
     * Stores the value and shows only the matching tick: "0" shows the allow-all icon, "1" the
     * managers-only icon, and anything else hides both.
     */
    private void updatePrivateUi(String chatSetting) {
        privateChatSetting = chatSetting;
        privateAllowAllIcon.setVisibility(privateChatSetting.equals("0") ? View.VISIBLE : View.GONE);
        privateAllowManagerIcon
                .setVisibility(privateChatSetting.equals("1") ? View.VISIBLE : View.GONE);
    }

    private void updatePublicUi(String chatSetting) {
        publicChatSetting = chatSetting;
        publicAllowAllIcon
                .setVisibility(publicChatSetting.equals("0") ? View.VISIBLE : View.GONE);
        publicAtLeastRankOneIcon
                .setVisibility(publicChatSetting.equals("4") ? View.VISIBLE : View.GONE);
        publicAllManagerIcon
                .setVisibility(publicChatSetting.equals("1") ? View.VISIBLE : View.GONE);
        publicRestrictNoRankIcon
                .setVisibility(publicChatSetting.equals("2") ? View.VISIBLE : View.GONE);
    }

    /**
     * The progress overlay is hidden in every case. On success permissionBean must be non-null and
     * have a type, and its value is turned into a string so it matches the codes above; for
     * example, value 4 with type pubchat ticks the rank-one row. A type other than pubchat or
     * privechat changes no icon. On failure both groups go back to the values saved at the last
     * click.
     */
    public void setSettingUi(boolean statusResult, PermissionBean permissionBean) {
        progressLayout.setVisibility(View.GONE);
        if (statusResult) {
            String type = permissionBean.getType();
            if (type.equals("pubchat")) {
                updatePublicUi(String.valueOf(permissionBean.getValue()));
            } else if (type.equals("privechat")) {
                updatePrivateUi(String.valueOf(permissionBean.getValue()));
            }
        } else {
            updatePublicUi(previousPublicSetting);
            updatePrivateUi(previousPrivateSetting);
        }
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are applied again after each show; onCreate also calls setupWindow, so
        // the first show applies them twice.
        setupWindow();
    }

    private void setupWindow() {
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = RoomDialogLayoutParamsUtils.getDialogLayoutParams(dialogWindow);
            // A dim amount of zero keeps the room behind the dialog fully visible.
            lp.dimAmount = 0f;//dialog弹出背景色
            dialogWindow.setAttributes(lp);
        }
    }
}
