/*
 * A process-wide singleton that holds the user's chat settings: the friend-request, private-chat
 * and stranger-display switches, per-group reminder states, and the ids of pinned fan groups and
 * pinned chats. initData loads the server state and also reads locally cached values, and the
 * pinned lists are persisted to SharedPreferences whenever they are set. Each setX method sends a
 * request, and the stored value changes only when the server reports success. Server errors are
 * handed to HandleErrorUtils with the given activity. Reminder states are the strings "1" and "2",
 * where "2" counts as on.
 */
package cn.v6.garnetro.v6library.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.bean.GroupReminderBean;
import cn.v6.garnetro.v6library.bean.SettingStateBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.PrivateChatSettingEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.SettingRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//聊天设置管理类
public class SettingManager {

    /**
     * Setting values are kept as the server's strings and compared against literals, for example
     * "1" for the stranger switch meaning shown.
     */
    private String friendSetting = "1";// 添加好友设置
    private String chatSetting = "0";// 私聊设置
    private String strangerSetting = "1";// 陌生人显示设置，默认显示
    private Map<String, String> groupReminderMap = new HashMap<>();// key:群id;value:设置对应状态
    private List<String> fansGroupIdList = new ArrayList<>();// 置顶粉丝团gid列表
    private List<String> topIdList = new ArrayList<>();// 置顶人id列表
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static SettingManager instance = new SettingManager();
    private SettingRequest settingRequest;

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return instance;
    }

    public String getChatSettingOn() {
        return chatSetting;
    }

    public String getFriendSettingOn() {
        return friendSetting;
    }

    public String getStrangerSettingOn() {
        return strangerSetting;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the manager's state
     * without it being persisted.
     */
    public List<String> getmFansGroupIdList() {
        return fansGroupIdList;
    }

    public List<String> getmTopIdList() {
        return topIdList;
    }

    /**
     * 初始化数据
     */
    public void initData() {
        if (settingRequest == null) {
            settingRequest = new SettingRequest();
        }
        ObserverCancelableImpl<SettingStateBean> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<SettingStateBean>() {
            @Override
            public void onSucceed(SettingStateBean result) {
                friendSetting = result.getFriend();
                chatSetting = result.getPrivChat();
                strangerSetting = result.getStranger();
                setGroupReminderSettings(result.getReminder());
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        });

        settingRequest.settingState(observer);
        
        // The cached private-chat value is applied at once and is then replaced by the server
        // value if the settingState request succeeds.
        chatSetting = (String) SharedPreferencesUtils.get("private_chat_permission", "0");
        try {
            // Going through the setters writes each loaded list straight back to SharedPreferences
            // under the same key.
            setmFansGroupIdList((List<String>) SharedPreferencesUtils.getObject("fans_group_top_id_list"));
            setmTopIdList((List<String>) SharedPreferencesUtils.getObject("top_chat_targetid_list"));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户对应群是否开启了提醒
     *
     * @param groupId
     * @return
     */
    public boolean isGroupReminderSettingOn(String groupId) {
        // A group counts as on only when its state is "2". Because getGroupReminderState returns
        // "2" for an empty map or an empty id, every group reads as on until reminders have been
        // loaded.
        return "2".equals(getGroupReminderState(groupId));
    }

    /**
     * 陌生人显示设置
     *
     * @return true，表示陌生人显示
     */
    public boolean isStrangerSettingOn() {
        return "1".equals(getStrangerSettingOn());
    }

    /**
     * 设置聊天(私聊)的设置
     *
     * @param setting
     * @param activity
     */
    public void setChat(final String setting, final Activity activity) {
        if (settingRequest == null) {
            settingRequest = new SettingRequest();
        }

        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                // The new value is stored only after the server accepts it. It is then persisted
                // so the next initData can read it, and a PrivateChatSettingEvent is broadcast
                // with an empty id.
                chatSetting = setting;
                SharedPreferencesUtils.put("private_chat_permission", setting);
                EventManager.getDefault().nodifyObservers(new PrivateChatSettingEvent(), "");
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        });

        settingRequest.setPrivateChat(setting, observer);
    }

    /**
     * 设置聊天(私聊)的设置值
     *
     * @param chatSetting
     */
    public void setChatSettingOn(String chatSetting) {
        this.chatSetting = chatSetting;
    }

    /**
     * 设置添加好友的设置
     *
     * @param setting
     * @param activity
     */
    public void setFriend(final String setting, final Activity activity) {
        if (settingRequest == null) {
            settingRequest = new SettingRequest();
        }
        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                friendSetting = setting;
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        });

        settingRequest.setAddFriend(setting, observer);
    }

    public void setGroupReminderSettings(@Nullable List<GroupReminderBean> settings) {
        // A null or empty list leaves the existing map untouched instead of clearing it. Otherwise
        // the map is rebuilt, and when a gid appears more than once the last entry wins.
        if (settings == null || settings.isEmpty()) return;
        groupReminderMap.clear();
        for (GroupReminderBean reminderBean : settings) {
            groupReminderMap.put(reminderBean.getGid(), reminderBean.getState());
        }
    }

    /**
     * 设置陌生人显示的设置
     *
     * @param setting
     * @param activity
     */
    public void setStranger(final String setting, final Activity activity) {
        if (settingRequest == null) {
            settingRequest = new SettingRequest();
        }

        ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                strangerSetting = setting;
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }
        });
 
        settingRequest.setStranger(setting, observer);
    }

    /**
     * @param mFansGroupIdList 设置粉丝团置顶GID列表
     */
    public void setmFansGroupIdList(List<String> mFansGroupIdList) {
        // The list is stored by reference and written to preferences right away. A failed write is
        // only logged, and the in-memory value is kept.
        this.fansGroupIdList = mFansGroupIdList;
        try {
            SharedPreferencesUtils.putObject("fans_group_top_id_list", mFansGroupIdList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param mTopIdList 设置聊天列表置顶用户id
     */
    public void setmTopIdList(List<String> mTopIdList) {
        this.topIdList = mTopIdList;
        try {
            SharedPreferencesUtils.putObject("top_chat_targetid_list", mTopIdList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新群组提醒开关设置，切换开闭
     *
     * @param groupId
     */
    public void updateGroupReminderSetting(String groupId) {
        // Only groups already in the map are toggled: "2" becomes "1" and anything else becomes
        // "2". The change is kept in memory only and is not sent to the server.
        if (groupReminderMap.containsKey(groupId)) {
            groupReminderMap.put(groupId, isGroupReminderSettingOn(groupId) ? "1" : "2");
        }
    }

    private String getGroupReminderState(String groupId) {
        // When reminders have loaded, an unknown group id gets null from the map, so
        // isGroupReminderSettingOn returns false for it.
        if (groupReminderMap == null || groupReminderMap.isEmpty() || TextUtils.isEmpty(groupId))
            return "2";
        return groupReminderMap.get(groupId);
    }

}
