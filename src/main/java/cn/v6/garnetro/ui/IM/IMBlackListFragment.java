/*
 * Shows the user's blacklist as a paged pull-to-refresh list and reacts to delete confirmations
 * arriving on the IM socket. The engine loads pages of 20: onActivityCreated fetches page 1, a
 * header refresh resets to page 1 and replaces the rows, and a footer refresh increments page and
 * appends. The engine callback hides the progress overlay, ends the refresh states, feeds the
 * accumulated list to the adapter and updates the blank view. An IM listener watches for
 * "im_delbad". On typeID "001" it sends message 0 to a handler that calls adapter.removeData and
 * IMBlackListManager minus; any other typeID goes to the host activity's error handler. loadMode
 * and page are shared between the refresh listeners and that callback.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.IMBlackListAdapter;
import cn.v6.garnetro.bean.im.IMFriendManageBean;
import cn.v6.garnetro.bean.im.ImMessageFriendRequestBean;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.garnetro.manager.IM.IMBlackListManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMBlackListFragment extends Fragment {
    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment reachable.
     */
    private final FragmentHandler handler = new FragmentHandler(this);

    private ListView listView;
    private IMBlackListAdapter adapter;
    private RelativeLayout blankLayout;
    private RelativeLayout progressLayout;
    private TextView loadingText;

    private ReplyWeiBoListView refreshListView;//下拉刷新列表
    /**
     * 0 means the next result replaces the rows (first load or header refresh). 1 means it is
     * appended (footer refresh).
     */
    private int loadMode = 0;
    /**
     * 1-based page sent to the engine. A footer refresh increments it before the request, and the
     * callback treats a short page as the end only when page != 1.
     */
    private int page = 1;

    /**
     * Rows accumulated across pages. The adapter is given this same list after each successful
     * load.
     */
    private List<ImMessageRequestBean> requestList;

    private ImUndisposedFriendRequestionsEngine engine;

    /**
     * IM消息监听
     */
    private final IMListener imListener = new IMListener() {

        @Override
        public void onContentReceive(int msgtype, long timestamp, String typeName, JSONObject jsonObject) {
            // 接收消息
            if (typeName.equals("im_delbad")) {
                // Only typeID "001" counts as a successful delete. It is signalled as what = 0 so
                // that the view and adapter changes run on the handler's looper.
                if (JsonParseUtils.getString(jsonObject, "typeID").equals("001")) {
                    handler.sendEmptyMessage(0);
                } else {
                    // Other typeIDs pass type, typeID and content to the activity. The cast
                    // assumes the host is IMBlackListActivity.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((IMBlackListActivity) getActivity()).handleIMSocketErrorResult(msgtype, typeName,
                                    JsonParseUtils.getString(jsonObject, "typeID"),
                                    JsonParseUtils.getString(jsonObject, "content"));
                        }
                    });
                }
            }
        }

        @Override
        public void onActionReceive(int msgType, long timestamp, String typeName) {
        }

        @Override
        public void onContentReceive(int msgtype, long timestamp, String typeName, String jsonObject) {

        }
    };

    public static IMBlackListFragment newInstance() {
        IMBlackListFragment fragment = new IMBlackListFragment();
        return fragment;
    }

    /**
     * Registers imListener on the socket instance for the current user and does nothing when no
     * user bean exists. It is called from both initListener and onStart, so the same listener may
     * be set more than once. An IllegalArgumentException from createInstance shows the logout
     * dialog instead.
     */
    private void addIMListener() {
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).setImListener(imListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                HandleErrorUtils.showLogoutDialog(getContext());
            }
        }
    }

    private void initData() {
        requestList = new ArrayList<>();
        adapter = new IMBlackListAdapter(getContext(), this);
        // All three callbacks hide the overlay and end the refresh states; only result changes the
        // rows.
        engine = new ImUndisposedFriendRequestionsEngine(new ImUndisposedFriendRequestionsEngine.CallBack() {
            @Override
            public void error(int errorCode, String result) {
                progressLayout.setVisibility(View.GONE);
                refreshListView.onHeaderRefreshComplete();
                refreshListView.onFooterRefreshComplete();
                ((IMBlackListActivity) getActivity()).showErrorToast(errorCode);
            }

            @Override
            public void handleErrorInfo(String code, String result, String msg) {
                progressLayout.setVisibility(View.GONE);
                refreshListView.onHeaderRefreshComplete();
                refreshListView.onFooterRefreshComplete();
                ((IMBlackListActivity) getActivity()).handleIMErrorResult(code, result,
                        getActivity());
            }

            @Override
            public void result(IMFriendManageBean imFriendManageBean) {
                progressLayout.setVisibility(View.GONE);
                if (imFriendManageBean != null) {
                    List<ImMessageRequestBean> requestList = imFriendManageBean.getRequestList();
                    if (requestList != null) {
                        // loadMode 0 ends the header refresh and clears old rows before the add.
                        // loadMode 1 ends the footer refresh and keeps them, so the page is
                        // appended.
                        if (loadMode == 0) {
                            refreshListView.onHeaderRefreshComplete();
                            IMBlackListFragment.this.requestList.clear();
                        } else if (loadMode == 1) {
                            refreshListView.onFooterRefreshComplete();
                        }
                        IMBlackListFragment.this.requestList.addAll(imFriendManageBean.getRequestList());
                        adapter.setDataChanged(IMBlackListFragment.this.requestList);
                        // requestList here is the page just received, not the accumulated list.
                        // For example, page 3 returning 7 rows disables pull-up and shows the
                        // no-more toast, while page 1 returning 7 rows does neither.
                        if (requestList.size() < 20 && page != 1) {
                            refreshListView.isBanPullUpRefresh(true);
                            ((IMBlackListActivity) getActivity()).showToast(getResources().getString(R.string.noMoreSearchResult));
                        }
                    } else {
                        // A null list or a null bean leaves the rows unchanged and only ends both
                        // refresh states.
                        refreshListView.onHeaderRefreshComplete();
                        refreshListView.onFooterRefreshComplete();
                    }
                } else {
                    refreshListView.onHeaderRefreshComplete();
                    refreshListView.onFooterRefreshComplete();
                }
                // Runs after every result, including empty ones, so the blank view always reflects
                // the adapter's current count.
                refreshBlankView();
            }
        });
    }

    private void initListener() {
        // setOnClickListener makes the view clickable even with a null listener, so the visible
        // overlay consumes taps instead of passing them to the list beneath.
        progressLayout.setOnClickListener(null);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Opens the personal page for the tapped row's uid.
            ImMessageFriendRequestBean requestBean = (ImMessageRequestBean) parent.getItemAtPosition(position);
            IntentUtils.gotoPersonalActivity(getActivity(), -1, requestBean.getUid(), null, false, null);
        });

        addIMListener();
        refreshListView.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(ReplyWeiBoListView view) {
                loadMode = 0;
                page = 1;
                engine.getBlackListInfo(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), 20, page);
                // Re-enables pull-up, which an earlier short page may have banned.
                refreshListView.isBanPullUpRefresh(false);
            }
        });

        refreshListView.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(ReplyWeiBoListView view) {
                // Increments before the request, so the callback sees the page number that was
                // actually fetched.
                page++;
                loadMode = 1;
                engine.getBlackListInfo(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), 20, page);
            }
        });
    }

    public void loadVisible(int visibility, String loadingMsg) {
        progressLayout.setVisibility(visibility);
        // A null or empty message keeps the previous hint. The handler passes null when it only
        // hides the overlay.
        if (!TextUtils.isEmpty(loadingMsg)) {
            loadingText.setText(loadingMsg);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load: page 1 with loadMode still 0, so the result replaces the empty list.
        engine.getBlackListInfo(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), 20, 1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the adapter and engine here, before onCreateView attaches the adapter and
        // onActivityCreated calls the engine.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_black_list, container, false);
        refreshListView = view.findViewById(R.id.pullToRefresh);
        refreshListView.isBanPullUpRefresh(false);
        listView = view.findViewById(R.id.request_list);
        blankLayout = view.findViewById(R.id.rl_blank);
        TextView blankText = view.findViewById(R.id.tv_blank);
        blankText.setText(getResources().getString(R.string.im_blacklistactivity_nodata));
        progressLayout = view.findViewById(R.id.rl_progressBar);
        loadingText = view.findViewById(R.id.tv_loadingHint);
        // The overlay stays visible with the loading hint until the first engine callback hides
        // it.
        loadVisible(View.VISIBLE, getResources().getString(R.string.tip_loading));
        listView.setAdapter(adapter);
        // Must run after the views above are found, since it sets listeners on them.
        initListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imListener != null) {
            // Detaches the listener so delete confirmations stop reaching this fragment after it
            // is destroyed.
            IMMsgSocket.removeImListener(imListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        addIMListener();
    }

    private void refreshBlankView() {
        // The blank view is shown exactly when the adapter has zero rows.
        if (adapter.getCount() == 0) {
            blankLayout.setVisibility(View.VISIBLE);
        } else {
            blankLayout.setVisibility(View.GONE);
        }
    }

    static class FragmentHandler extends Handler {
        private final WeakReference<IMBlackListFragment> fragmentRef;

        FragmentHandler(IMBlackListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            IMBlackListFragment fragment = fragmentRef.get();
            // A collected fragment makes the message a no-op. Any message hides the overlay, but
            // only what == 0 removes a row and updates the count.
            if (fragment != null) {
                fragment.loadVisible(View.GONE, null);
                if (msg.what == 0) {
                    fragment.adapter.removeData();
                    fragment.refreshBlankView();
                    IMBlackListManager.getInstance().minus();
                }
            }
        }
    }
}
