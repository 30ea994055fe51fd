/*
 * Lets the user view and change three settings kept in the SettingManager singleton: the
 * add-friend switch, the receive-message switch with a three-way choice, and the message-reminder
 * switch. Each switch is first set from the stored value and only then given its listener, so
 * showing the current state writes nothing back. Values are string codes: the add-friend setting
 * uses "1" and "2", the chat setting "0", "1", "2" and "3", and reminders "1" and "2".
 */
package cn.v6.im6moudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.widget.switchbutton.SwitchButton;

import com.example.im6moudle.R;

public class IMAddFriendSettingsActivity extends IMNewMessageDialogBaseActivity {

    private SwitchButton receiveMessageSwitch;
    private LinearLayout permissionLayout;
    private ImageView allIcon;
    private ImageView roomAdminIcon;
    private ImageView roomFansIcon;

    /**
     * Code shared by two settings with opposite meanings: the add-friend switch treats it as off,
     * the reminder switch as on.
     */
    public static final String STATE_ON = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imsettings);
        initTitleBar();
        initView();
    }

    private void initView() {
        // 允许任何人搜索到我
        SwitchButton openbtn = findViewById(R.id.switch_add_friend);
        // The switch is on for any stored value except "1"; turning it on writes "2" and off
        // writes "1". Example: stored "1" shows off, and switching on stores "2".
        boolean add_isOn = !STATE_ON.equals(SettingManager.getInstance().getFriendSettingOn());
        openbtn.setChecked(add_isOn);
        openbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingManager.getInstance().setFriend(isChecked ? "2" : STATE_ON, IMAddFriendSettingsActivity.this);
            }
        });

        // 接收陌生人的消息
        receiveMessageSwitch = findViewById(R.id.switch_receive_message);
        permissionLayout = findViewById(R.id.ll_permission);
        FrameLayout flAll = findViewById(R.id.fl_all);
        allIcon = findViewById(R.id.iv_all);
        FrameLayout flRoomAdmin = findViewById(R.id.fl_room_admin);
        roomAdminIcon = findViewById(R.id.iv_room_admin);
        FrameLayout flRoomFans = findViewById(R.id.fl_room_fans);
        roomFansIcon = findViewById(R.id.iv_room_fans);

        // Runs after all views are found, since it uses the fields just assigned, and before the
        // listener is attached, so its setChecked call sends no setChat.
        updateChatPermission();

        receiveMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on always resets the choice to fl_all ("0"), whatever was picked
                // before; switching off stores "1" and hides the choices.
                if (isChecked) {
                    permissionLayout.setVisibility(View.VISIBLE);
                    allIcon.setVisibility(View.VISIBLE);
                    roomAdminIcon.setVisibility(View.GONE);
                    roomFansIcon.setVisibility(View.GONE);
                    SettingManager.getInstance().setChat("0", IMAddFriendSettingsActivity.this);
                } else {
                    permissionLayout.setVisibility(View.GONE);
                    SettingManager.getInstance().setChat("1", IMAddFriendSettingsActivity.this);
                }
            }
        });


        // Each of the three rows shows only its own tick and stores its code: fl_all "0",
        // fl_room_admin "2", fl_room_fans "3".
        flAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allIcon.setVisibility(View.VISIBLE);
                roomAdminIcon.setVisibility(View.GONE);
                roomFansIcon.setVisibility(View.GONE);
                SettingManager.getInstance().setChat("0", IMAddFriendSettingsActivity.this);
            }
        });

        flRoomAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allIcon.setVisibility(View.GONE);
                roomAdminIcon.setVisibility(View.VISIBLE);
                roomFansIcon.setVisibility(View.GONE);
                SettingManager.getInstance().setChat("2", IMAddFriendSettingsActivity.this);
            }
        });

        flRoomFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allIcon.setVisibility(View.GONE);
                roomAdminIcon.setVisibility(View.GONE);
                roomFansIcon.setVisibility(View.VISIBLE);
                SettingManager.getInstance().setChat("3", IMAddFriendSettingsActivity.this);
            }
        });


        // 接收消息提醒
        SwitchButton msgSwitch = findViewById(R.id.switch_strange_message);
        // On only when the stored value is "1"; toggling writes "1" for on and "2" for off.
        msgSwitch.setChecked(STATE_ON.equals(SettingManager.getInstance().getStrangerSettingOn()));
        msgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SettingManager.getInstance().setStranger(isChecked ? STATE_ON : "2", IMAddFriendSettingsActivity.this);
            }
        });
    }


    private void updateChatPermission() {
        String chatSettingOn = SettingManager.getInstance().getChatSettingOn();
        boolean isChecked;
        // "0", "2" and "3" mean messages are received with that choice; any other value, such as
        // "1", shows the switch off and hides the choices.
        if ("0".equals(chatSettingOn) || "2".equals(chatSettingOn) || "3".equals(chatSettingOn)) {
            isChecked = true;
        } else {
            isChecked = false;
        }
        receiveMessageSwitch.setChecked(isChecked);

        if (isChecked) {
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            permissionLayout.setVisibility(View.GONE);
        }


        // These calls are made on the stored value itself, so it must not be null here; for a
        // value outside "0", "2" and "3" the ticks keep their layout visibility.
        if (chatSettingOn.equals("0")) {
            allIcon.setVisibility(View.VISIBLE);
            roomAdminIcon.setVisibility(View.GONE);
            roomFansIcon.setVisibility(View.GONE);
        } else if (chatSettingOn.equals("2")) {
            allIcon.setVisibility(View.GONE);
            roomAdminIcon.setVisibility(View.VISIBLE);
            roomFansIcon.setVisibility(View.GONE);
        } else if (chatSettingOn.equals("3")) {
            allIcon.setVisibility(View.GONE);
            roomAdminIcon.setVisibility(View.GONE);
            roomFansIcon.setVisibility(View.VISIBLE);
        }
    }


    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null, null, getString(R.string.imprivate_settings_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
                , null);
    }

}
