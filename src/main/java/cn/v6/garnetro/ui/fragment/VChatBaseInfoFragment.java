/*
 * Base for the video-chat list screens: a pull-to-refresh list of WrapVChatBaan rows whose look is
 * picked by the integer type in the arguments. newInstance maps that type to a subclass and a
 * request type. onCreateContent builds the list, lets the subclass attach its click handlers and
 * prepares the like and accept requests. Pages come from VChatListRequest through loadList, and
 * setDatas merges them into the shared list. An UpdateWaitingAcceptView event, which the accept
 * callbacks also raise, triggers a refresh.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VChatDecoration;
import cn.v6.garnetro.adapter.delegate.VChatBaseDelegate;
import cn.v6.garnetro.adapter.delegate.VChatEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.VChatLiveHistoryDelegate;
import cn.v6.garnetro.adapter.delegate.VChatLiveLikeDelegate;
import cn.v6.garnetro.adapter.delegate.VChatLiveOrderDelegate;
import cn.v6.garnetro.adapter.delegate.VChatUserHistoryDelegate;
import cn.v6.garnetro.adapter.delegate.VChatUserLikeDelegate;
import cn.v6.garnetro.bean.VChatAcceptBean;
import cn.v6.garnetro.bean.WrapVChatBaan;
import cn.v6.garnetro.request.VChatListRequest;
import cn.v6.garnetro.request.VideoChatRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.UpdateWaitingAcceptView;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VChatBaseInfoFragment extends BaseFragment {

    private SixRoomPullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;

    private VChatBaseDelegate liveOrderDelegate;

    private VChatBaseDelegate liveHistoryDelegate;

    protected EventObserver eventObserver;

    private VChatBaseDelegate liveLikeDelegate;

    private VChatBaseDelegate userLikeDelegate;

    private VChatBaseDelegate userHistoryDelegate;

    protected VideoChatRequest mVideoChatRequest;

    private VChatBaseDelegate emptyDelegate;

    private VChatListRequest listRequest;

    private View rootView;


    //1-空
    //2-直播-等待接单
    //3-直播-约聊记录
    //4-直播-他喜欢我
    //5-用户-约聊记录
    //6-用户-我喜欢他
    protected int type;

    //类型  like 喜欢 wait 等待接单 chat聊天记录
    protected String request_type;

    /**
     * The list is copy-on-write so the like callback can remove rows while iterating over it. The
     * adapter reads this same list, so it is changed in place.
     */
    protected List<WrapVChatBaan> wrapVChatBaans = new CopyOnWriteArrayList<>();
    MultiItemTypeAdapter<WrapVChatBaan> adapter;

    /**
     * Subclasses store these uids before a like, unlike or accept request, so the shared callbacks
     * know which row or user an answer is about.
     */
    protected String likeUid = "";
    protected String unlikeUid = "";
    protected String acceptUid = "";

    /**
     * Maps each of the types 1 to 6 to its delegate; the map is filled in initView.
     */
    SparseArray<VChatBaseDelegate> delegates = new SparseArray<>();

    /**
     * The page starts at -1 until the first refresh sets it to 1. isLoading is true from the
     * moment a list request is sent until its callback runs.
     */
    protected int page = -1;
    protected boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            request_type = getArguments().getString("requestType");
        }

        // Any UpdateWaitingAcceptView event reloads the first page. The observer is attached here
        // and detached in onDestroy.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object object, String event) {
                onRefreshData();

            }
        };

        EventManager.getDefault().attach(eventObserver, UpdateWaitingAcceptView.class);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vchat_info, container, false);
        // initView must run before setListener, because subclasses get their delegate through
        // getDelegate, which reads the map filled there.
        initView();
        setListener();
        initRequests();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(eventObserver, UpdateWaitingAcceptView.class);
    }

    private void initView() {
        refreshLayout = rootView.findViewById(R.id.pullToRefreshRecyclerView);
        recyclerView = refreshLayout.getRefreshableView();

        adapter = new MultiItemTypeAdapter<>(getActivity(), wrapVChatBaans);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new VChatDecoration());
        emptyDelegate = new VChatEmptyDelegate(getActivity());
        liveOrderDelegate = new VChatLiveOrderDelegate(getActivity());
        liveHistoryDelegate = new VChatLiveHistoryDelegate(getActivity());
        liveLikeDelegate = new VChatLiveLikeDelegate(getActivity());
        userLikeDelegate = new VChatUserLikeDelegate(getActivity());
        userHistoryDelegate = new VChatUserHistoryDelegate(getActivity());
        delegates.put(1, emptyDelegate);
        delegates.put(2, liveOrderDelegate);
        delegates.put(3, liveHistoryDelegate);
        delegates.put(4, liveLikeDelegate);
        delegates.put(5, userHistoryDelegate);
        delegates.put(6, userLikeDelegate);
        // Two view types are registered: 1 for the empty placeholder row, and the fragment's own
        // type for real rows, which setDatas stamps on every item.
        adapter.addItemViewDelegate(1, emptyDelegate);
        adapter.addItemViewDelegate(type, getDelegate());
        recyclerView.setAdapter(adapter);

        // 设置刷新模式
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setAutoLoadMoreEnabled(true);
        // 设置刷新回调接口
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull gestures are ignored while a request is in flight.
                if (!isLoading) {
                    onRefreshData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (!isLoading) {
                    onLoadMoreData();
                }
            }
        });

        refreshLayout.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                onLoadMoreData();
            }

        });
    }

    /**
     * This is an unchecked cast to whatever delegate type the caller expects, and it returns null
     * for a type with no entry in the map.
     */
    public <T extends VChatBaseDelegate> T getDelegate() {
        T delegate = (T) delegates.get(type);
        return delegate;
    }

    abstract void setListener();

    /**
     * The page field is pre-incremented, so after a refresh at page 1 the next call asks for page
     * 2. A failed load steps it back.
     */
    protected void onLoadMoreData() {
        loadList(++page, request_type);
    }

    public void onRefreshData() {
        page = 1;
        loadList(page, request_type);
    }

    /**
     * Type 2 uses request type wait, and types 4 and 6 share the like screen with request type
     * like. Every other type, unknown ones included, gets request type chat. The type itself is
     * stored unchanged, so the fragment still picks its delegate from it.
     */
    public static VChatBaseInfoFragment newInstance(int type) {

        VChatBaseInfoFragment fragment;
        String requestTyper = "chat";
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        switch (type) {
            case 2:
                fragment = new VChatLiveOrderFragment();
                requestTyper = "wait";
                break;
            case 3:
                fragment = new VChatLiveHistoryFragment();
                break;
            case 4:
            case 6:
                fragment = new VChatLikeFragment();
                requestTyper = "like";
                break;
            case 5:
                fragment = new VChatUserHistoryFragment();
                break;
            default:
                fragment = new VChatLiveHistoryFragment();
                break;
        }

        bundle.putString("requestType", requestTyper);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // The first page is reloaded each time the fragment becomes visible.
        if (isVisible) {
            initData();
        }
    }

    protected void gotoPersonalActivity(String uid) {
        IntentUtils.gotoPersonalActivity(getActivity(), -1, uid, null, false, null);
    }

    /**
     * Opens a video chat with the given user, using 2 in the router bean. The room id may be
     * empty, as the like screen passes it.
     */
    protected void gotoVideoChatActivity(String uid, String rid) {
        VideoChatRouterBean bean = new VideoChatRouterBean(2, uid);
        bean.setRid(rid);
        IntentUtils.requestViedoChat(getActivity(), bean);
    }


    protected void setDatas(List<WrapVChatBaan> datas) {
        refreshLayout.onRefreshComplete();
        // An empty first page replaces the list with a single type-1 placeholder row and stops
        // further loading.
        if (page == 1) {
            if (datas.isEmpty()) {
                wrapVChatBaans.clear();
                WrapVChatBaan wrapVChatBaan = new WrapVChatBaan();
                wrapVChatBaan.setType(1);
                wrapVChatBaans.add(wrapVChatBaan);
                refreshLayout.onLoadEnd();
                adapter.notifyDataSetChanged();
                return;
            }
        }

        for (WrapVChatBaan datum : datas) {
            datum.setType(type);
        }

        // Page 1 replaces the list and later pages are appended. A page below 1 leaves the list as
        // it is.
        if (page > 1) {
            wrapVChatBaans.addAll(datas);
        } else if (page == 1) {
            wrapVChatBaans.clear();
            wrapVChatBaans.addAll(datas);
        }
        // Load-more is switched back on, then ended again when fewer than 10 rows arrive; for
        // example, a page of 7 rows is taken as the last one.
        refreshLayout.onLoadReset();
        if (datas.size() < 10) {
            refreshLayout.onLoadEnd();
        }

        adapter.notifyDataSetChanged();
    }

    public void onNewIntent() {
        initData();
    }

    protected void initData() {
        // Does nothing until the view exists and a request type is known. Otherwise it shows the
        // refresh indicator and reloads page 1.
        if (refreshLayout != null && !TextUtils.isEmpty(request_type)) {
            refreshLayout.setRefresh();
            onRefreshData();
        }

    }

    private void initRequests() {
        // The request is built once, and its two callbacks serve every later like, unlike and
        // accept call made through mVideoChatRequest.
        if (mVideoChatRequest == null) {
            mVideoChatRequest = new VideoChatRequest();
            ObserverCancelableImpl<String> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String s) {
                    // Marks the row matching likeUid as liked and drops the row matching
                    // unlikeUid. The for-each walks a snapshot of the copy-on-write list, so
                    // remove does not disturb it. Both uids keep their last values between calls.
                    for (WrapVChatBaan datum : wrapVChatBaans) {
                        if (likeUid.equals(datum.getUid())) {
                            datum.setIsLike("1");
                            ToastUtils.showToast("已喜欢");
                        }

                        if (unlikeUid.equals(datum.getUid())) {
                            wrapVChatBaans.remove(datum);
                            ToastUtils.showToast("取消喜欢");
                        }
                    }


                    if (adapter == null) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorByRetrofit(e, getActivity());
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                }
            });
            mVideoChatRequest.setVideoChatStringCallBack(observer);
            ObserverCancelableImpl<VChatAcceptBean> acceptObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<VChatAcceptBean>() {
                @Override
                public void onSucceed(VChatAcceptBean vChatAcceptBean) {

                    // Success, error and server error all post UpdateWaitingAcceptView, and this
                    // fragment's own observer answers that event with a refresh. Only success
                    // opens the chat, with acceptUid and the returned room id.
                    EventManager.getDefault().nodifyObservers(new UpdateWaitingAcceptView(), "");
                    gotoVideoChatActivity(acceptUid, vChatAcceptBean.getRid());

                }

                @Override
                public void error(Throwable e) {
                    EventManager.getDefault().nodifyObservers(new UpdateWaitingAcceptView(), "");
                    HandleErrorUtils.showSystemErrorByRetrofit(e, getActivity());
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    EventManager.getDefault().nodifyObservers(new UpdateWaitingAcceptView(), "");
                    HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                }
            });
            mVideoChatRequest.setVideoChatAcceptCallBack(acceptObserver);
        }
    }

    private void loadList(int page, String requestType) {
        // The list request and its callback are made once and then reused. The callback works on
        // the fragment's fields, not on the page argument, which shadows the field.
        if (listRequest == null) {

            ObserverCancelableImpl<List<WrapVChatBaan>> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<List<WrapVChatBaan>>() {
                @Override
                public void onSucceed(List<WrapVChatBaan> vChatBaans) {
                    isLoading = false;
                    // A null body clears isLoading and changes nothing else.
                    if (vChatBaans == null) {
                        return;
                    }
                    setDatas(vChatBaans);
                }

                @Override
                public void error(Throwable e) {
                    refreshLayout.onRefreshComplete();
                    isLoading = false;
                    // Undoes the pre-increment from onLoadMoreData so the same page is tried again
                    // next time; for example, a failed page 3 puts the page back at 2. Page 1 is
                    // never stepped below 1.
                    if (VChatBaseInfoFragment.this.page > 1) {
                        VChatBaseInfoFragment.this.page--;
                    }
                    HandleErrorUtils.showSystemErrorByRetrofit(e, getActivity());
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    refreshLayout.onRefreshComplete();
                    isLoading = false;
                    if (VChatBaseInfoFragment.this.page > 1) {
                        VChatBaseInfoFragment.this.page--;
                    }
                    HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                }
            });

            listRequest = new VChatListRequest(observer);
        }
        isLoading = true;
        listRequest.getVchatList(page, requestType);
    }
}
