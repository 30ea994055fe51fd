/*
 * Lists pending friend requests, or group-join requests, copied from IMRequestManager, and handles
 * the IM socket replies to accept, refuse and blacklist commands. onCreate picks the mode from the
 * "type" extra, fills the matching adapter with a local copy of the request list and registers a
 * listener on the IM socket for the current user. Matching replies are posted to a main-looper
 * Handler. It hides the loading layer and then either drops the chosen request and writes the
 * shortened list back to the manager, or passes the error to handleIMSocketErrorResult. onDestroy
 * unregisters the listener and drops pending posts.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.IMUndisposedFriendRequestAdapter;
import cn.v6.garnetro.adapter.IM.IMUndisposedGroupRequestAdapter;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.manager.IM.IMRequestManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 未处理的好友申请（extra "type" 为 "group" 时为入群申请）：同意、拒绝、拉黑，结果由IM socket应答
 */
public class IMUndisposedRequestActivity extends BaseFragmentActivity {

    /**
     * Value of the "type" extra that switches the screen to group-join requests; any other value,
     * or none, shows friend requests.
     */
    public static final String TYPE_GROUP = "group";

    private View progressLayout;
    private TextView loadingText;
    private boolean isGroup;
    /**
     * Working list shared with whichever adapter is active; it is written back to IMRequestManager
     * after each successful removal.
     */
    private List<ImMessageRequestBean> requests;
    private IMUndisposedFriendRequestAdapter friendAdapter;
    private IMUndisposedGroupRequestAdapter groupAdapter;
    /**
     * Bound to the main looper so socket replies can update views; onDestroy clears its queue so
     * no queued reply runs after that.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final IMListener imListener = new IMListener() {
        @Override
        public void onContentReceive(int typeId, long time, String cmd, String content) {
        }

        @Override
        public void onContentReceive(int typeId, long time, String cmd, JSONObject json) {
            // Only these five request-handling commands are answered; any other command arriving
            // on the socket listener is ignored here.
            if (!"im_agreefriend".equals(cmd) && !"im_refusefriend".equals(cmd) && !"im_addblacklist".equals(cmd)
                    && !"im_agreejoingroup".equals(cmd) && !"im_refusejoingroup".equals(cmd)) {
                return;
            }
            // typeID "001" 为操作成功，去掉该条申请
            boolean succeed = "001".equals(JsonParseUtils.getString(json, "typeID"));
            // The loading layer is hidden for success and failure alike before either branch runs.
            handler.post(() -> {
                loadVisible(View.GONE, null);
                if (succeed) {
                    removeSelectedRequest();
                } else {
                    handleIMSocketErrorResult(typeId, cmd, JsonParseUtils.getString(json, "typeID"),
                            JsonParseUtils.getString(json, "content"));
                }
            });
        }

        @Override
        public void onActionReceive(int typeId, long time, String content) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_im_undisposed_request);
        isGroup = TYPE_GROUP.equals(getIntent().getStringExtra("type"));
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getString(isGroup ? R.string.im_group_request_title_screens : R.string.im_friend_request_title_screens),
                v -> finish(), null);
        progressLayout = findViewById(R.id.rl_progress);
        loadingText = findViewById(R.id.tv_loading);
        ListView listView = findViewById(R.id.lv_request);
        listView.setEmptyView(findViewById(R.id.tv_request_empty));
        IMRequestManager manager = IMRequestManager.getInstance();
        // A new ArrayList is built so removals through the adapter change this copy, not the
        // manager's list, until setGroupList or setFriendList stores it.
        requests = new ArrayList<>(isGroup ? manager.getGroupList() : manager.getFriendList());
        if (isGroup) {
            groupAdapter = new IMUndisposedGroupRequestAdapter(this);
            groupAdapter.setDataChanged(requests);
            listView.setAdapter(groupAdapter);
        } else {
            friendAdapter = new IMUndisposedFriendRequestAdapter(this);
            friendAdapter.setDataChanged(requests);
            listView.setAdapter(friendAdapter);
        }
        // With no logged-in user no listener is registered, so no socket reply is handled on this
        // screen.
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).setImListener(imListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                HandleErrorUtils.showLogoutDialog(this);
            }
        }
    }

    /**
     * 操作发出后显示加载中，应答到达后隐藏
     */
    public void loadVisible(int visibility, String loadingMsg) {
        progressLayout.setVisibility(visibility);
        if (!TextUtils.isEmpty(loadingMsg)) {
            loadingText.setText(loadingMsg);
        }
    }

    private void removeSelectedRequest() {
        // 适配器持有 requests，删除后同步回申请管理
        if (isGroup) {
            groupAdapter.removeData();
            IMRequestManager.getInstance().setGroupList(requests);
        } else {
            friendAdapter.removeData();
            IMRequestManager.getInstance().setFriendList(requests);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further replies from being posted for this destroyed activity.
        IMMsgSocket.removeImListener(imListener);
        handler.removeCallbacksAndMessages(null);
    }
}
