/*
 * Shows the current user's serve list and lets them open a search dialog, limited by a countdown
 * on the search button. onActivityCreated builds the views, then registers an IMListener on an
 * IMMsgSocket. Socket callbacks never touch views directly: action ids 307, 102 and 205 and the
 * chat id "login_getlist" become handler messages, and "serve_userList" results are posted to
 * rootView for the dialog. Message 1 reloads the list and the search state from
 * IMFriendsDataManager. remainingSeconds is shared by the click handler, updateSearchState and the
 * timer task, and is only changed on the UI thread.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.ServeAdapter;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.dialog.ServeSearchDialog;
import cn.v6.garnetro.manager.IM.IMFriendsDataManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServeFragment extends BaseFragment implements ServeSearchDialog.CallBack {

    private View rootView;

    private TextView        serveNumText;
    private TextView        searchButton;
    private RelativeLayout  blankLayout;
    private SwipeMenuListView listView;

    private ServeAdapter adapter;

    /**
     * Messages reach handleServeMessage through MessageHandler, which drops them once the
     * fragment's activity is gone or finishing.
     */
    private ServeFragment.MessageHandler handler = new ServeFragment.MessageHandler(this);

    private ServeSearchDialog searchDialog;

    /**
     * Countdown length in seconds after each search click. It starts at 180 and is replaced by the
     * manager's fixed time on every updateSearchState.
     */
    private int fixedWaitTime = 180; // 固定等待时间

    /**
     * Seconds left before searching is allowed again. The timer task lowers it to zero, never
     * below.
     */
    private int remainingSeconds; // 剩余秒数

    /**
     * The only scheduled tick task. startCountdown replaces it, and onDestroyView cancels it so no
     * tick writes to searchButton after the view is gone.
     */
    TimerTask countdownTask;

    private IMMsgSocket msgSocket;
    private IMListener  imListener;

    public static ServeFragment newInstance() {
        return new ServeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_fragment_serve_message, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initSocket();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // The listener is only registered when createInstance succeeded, so it is only removed in
        // that case.
        if (msgSocket != null && imListener != null) {
            IMMsgSocket.removeImListener(imListener);
        }
    }

    private void initView(){

        rootView.findViewById(R.id.tv_serve_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDialog = new ServeSearchDialog(getActivity());
                searchDialog.setCallback(ServeFragment.this);
                searchDialog.show();
                // The reply comes back as "serve_userList" content, and it is only shown while
                // this dialog is still open.
                requestServeSearch();

                // Each search restarts the wait from the full fixed time, even if a countdown is
                // still running.
                remainingSeconds = fixedWaitTime;
                startCountdown();
            }
        });
        blankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_blank);
        listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
        adapter = new ServeAdapter(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores repeated taps so one tap opens a single conversation.
                if(FastDoubleClickUtil.isFastDoubleClick()){
                    return;
                }
                ImServeUser user = (ImServeUser) parent.getItemAtPosition(position);
                IM6IntentUtils.startIM6Conversation(getActivity(), true, user.getUid(), user.getAlias(), null);
            }
        });

        serveNumText = (TextView) rootView.findViewById(R.id.tv_serve_num);
        searchButton = (TextView) rootView.findViewById(R.id.tv_serve_search);
        // Stays disabled until the first "login_getlist" notice runs updateSearchState.
        searchButton.setEnabled(false);

        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(ImServeUser user) {
        greetUser(user.getUid());
    }

    private void requestServeSearch() {
        // Does nothing when socket creation failed or no user was logged in; the same holds for
        // requestOnlineList and greetUser.
        if (msgSocket != null) {
            msgSocket.serveSearch();
        }
    }

    private void requestOnlineList() {
        if (msgSocket != null) {
            msgSocket.imGetOnLineList();
        }
    }

    /**
     * Applies the server-side search state. When butShow is 0 the button stays disabled and no
     * countdown starts. Otherwise a positive waitTm resumes the countdown, so 75 shows 等待01:15,
     * and 0 or less enables the button at once. fixedWaitTime is refreshed first, so the next
     * click uses the server value.
     */
    private void updateSearchState() {
        serveNumText.setText(IMFriendsDataManager.getInstance().getAllowServeNum());
        int butShow = IMFriendsDataManager.getInstance().getButShow();
        fixedWaitTime = IMFriendsDataManager.getInstance().getFixedTime();
        if (butShow == 0) {
            searchButton.setEnabled(false);
        } else {
            int waitTm = IMFriendsDataManager.getInstance().getWaitTm();
            remainingSeconds = waitTm;
            if (waitTm > 0) {
                startCountdown();
            } else {
                searchButton.setEnabled(true);
            }
        }
    }

    private void initSocket() {
        imListener = new IMListener() {
            @Override
            public void onActionReceive(int actionId, long messageId, String chatId) {
                LogUtils.d("TcpLogger", "1 typeId " + actionId + " t:" + chatId);
                // Action ids 307, 102 and 205 all end in a fresh online-list request on the UI
                // thread.
                if (actionId == 307) {
                    handler.sendEmptyMessage(0);
                }

                // The "login_getlist" chat id makes the UI reload the list and the search state
                // from the manager.
                if ("login_getlist".equals(chatId)) {
                    handler.sendEmptyMessage(1);
                }

                if (102 == actionId || 205 == actionId) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onContentReceive(int actionId, long messageId, String chatId, final JSONObject contentObject) {
                LogUtils.d("TcpLogger", "2 typeId " + actionId + " t:" + chatId);
                if ("serve_userList".equals(chatId)) {
                    String typeId = contentObject.optString("typeID");
                    // Only typeID "001" carries a user array. Any other typeID passes null to the
                    // dialog.
                    if ("001".equals(typeId)) {
                        JSONArray jsonElements = contentObject.optJSONArray("content");
                        // The TypeToken keeps the List<ImServeUser> element type so json2List can
                        // build ImServeUser entries.
                        Type type = new TypeToken<List<ImServeUser>>() {
                        }.getType();
                        final List<ImServeUser> serveUsers = (List<ImServeUser>) JsonParseUtils.json2List(jsonElements.toString(),
                                type);
                        // This callback does not update views itself; the result is posted to
                        // rootView so the dialog is updated on the UI thread.
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (searchDialog != null && searchDialog.isShowing()) {
                                    searchDialog.showList(serveUsers);
                                }
                            }
                        });
                    } else {
                        rootView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (searchDialog != null && searchDialog.isShowing()) {
                                    searchDialog.showList(null);
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onContentReceive(int actionId, long messageId, String chatId, String content) {
                LogUtils.d("TcpLogger", "3 typeId " + actionId + " t:" + chatId);
            }
        };
        // With no logged-in user, or when createInstance throws IllegalArgumentException,
        // msgSocket stays null and every socket request becomes a no-op.
        if (UserInfoUtils.getUserBean() != null) {
            try {
                msgSocket = IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
                msgSocket.setImListener(imListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disables the button and shows the starting value at once. It then cancels any earlier task
     * so only one ticks, and schedules a new one with its first tick after 1 s and then every
     * second. Each tick switches to the UI thread. For example, starting at 3 shows 等待00:03, then
     * 00:02, then 00:01, and on the third tick the label becomes 查找用户 and the button is enabled.
     * Starting at 0 enables the button on the first tick.
     */
    private void startCountdown() {
        searchButton.setEnabled(false);
        searchButton.setText(formatCountdown(remainingSeconds));

        if (countdownTask != null) {
            countdownTask.cancel();
        }

        countdownTask = new TimerTask() {
            @Override
            public void run() {

                Activity activity = getActivity();
                // After the fragment detaches there is no activity to post to, so the tick is
                // skipped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(remainingSeconds > 0) {
                            remainingSeconds -=1;
                        }
                        if (remainingSeconds == 0) {
                            // Stops this task once it reaches zero, so later ticks cannot change
                            // the restored label.
                            countdownTask.cancel();
                            searchButton.setText("查找用户");
                            searchButton.setEnabled(true);
                        } else {
                            searchButton.setText(formatCountdown(remainingSeconds));
                        }
                    }
                });
            }
        };
        Timer timer = new Timer();
        timer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * Builds "等待" plus mm:ss. For example, 45 gives 等待00:45 and 125 gives minutes 2 ("02:") and
     * seconds 5 ("05"), so 等待02:05. The colon in the "00:" pattern is literal text, and minutes
     * above 99 print all their digits.
     */
    private String formatCountdown(int seconds) {
        StringBuilder sbTime = new StringBuilder("等待");
        DecimalFormat df = new DecimalFormat("00");

        if (seconds < 60) {
            sbTime.append("00:");
            sbTime.append(df.format(seconds));
        } else {
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;

            DecimalFormat minuteFormat = new DecimalFormat("00:");
            sbTime.append(minuteFormat.format(minutes));

            sbTime.append(df.format(remainingSeconds));
        }

        return sbTime.toString();
    }

    private void handleServeMessage(Message msg) {
        // Runs on the UI thread, so the views can be changed directly.
        switch (msg.what) {
            case 0:
                // Message 0 only asks the socket for the online list.
                requestOnlineList();
                break;
            case 1:
                List<ImServeUser> serveUsers = IMFriendsDataManager.getInstance().getServeUserList();

                // Runs before the null check, so the button state refreshes even when there is no
                // list.
                updateSearchState();
                // A null list leaves the adapter's old data in place and only shows the blank
                // layout.
                if (serveUsers == null) {
                    blankLayout.setVisibility(View.VISIBLE);
                    return;
                }
                adapter.setData(serveUsers);
                adapter.notifyDataSetChanged();
                // An empty list also shows the blank layout over the emptied adapter.
                if (serveUsers.size() > 0) {
                    blankLayout.setVisibility(View.GONE);
                } else {
                    blankLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void greetUser(String uid) {
        if (msgSocket != null) {
            LogUtils.d("TcpLogger", "greet uid：" + uid);
            msgSocket.greet(uid);
        }
    }

    /**
     * Keeps the fragment behind a WeakHandler and checks the activity before each message.
     */
    private static class MessageHandler extends WeakHandler<ServeFragment> {
        public MessageHandler(ServeFragment t) {
            super(t);
        }

        @Override
        public void onHandleMessage(ServeFragment t, Message msg) {
            if (t.getActivity() != null && !t.getActivity().isFinishing()) {
                t.handleServeMessage(msg);
            }
        }
    }
}
