/*
 * Shows a vertical, page-by-page list of anchors, where each row holds its own video pager and
 * thumbnail strip, and plays only the row that is on screen. The presenter fetches pages and
 * reports back through addMoreData or the showError methods. The list adapter is created each time
 * the fragment is selected and thrown away when it is deselected, so every callback checks it for
 * null. On selection, cached rows and the cached anchor and video indexes from PluginPlayerManager
 * are restored through two one-shot child-attach listeners. An event observer refreshes rows after
 * a plugin install and records that a private chat was started.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.im6moudle.event.SayHelloEvent;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FindVideoAnchorListAdapter;
import cn.v6.garnetro.adapter.FindVideoAnchorListAdapter.MyViewHolder;
import cn.v6.garnetro.dialog.hall.FindVideoDisLikeDialog;
import cn.v6.garnetro.dialog.hall.FindVideoGuideDialog;
import cn.v6.garnetro.presenter.FindVideoFragmentPresenter;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.smallvideo.event.PluginEvent;
import cn.v6.garnetro.smallvideo.util.PluginPlayerManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IFindVideoFragment;
import cn.v6.garnetro.widgets.ViewPagerLayoutManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 发现页-视频列表fragment
 */
public class FindVideoFragment extends BaseFragment implements IFindVideoFragment {

    /**
     * Sent to the adapter as the parent visible position whenever the fragment is not selected, so
     * no row counts as on screen.
     */
    public static final int POSITION_INVISIBLE = -1;

    private View rootView;// 根视图
    private View emptyLayout; // 空布局
    private RecyclerView recyclerView;
    /**
     * Registered for PluginEvent and SayHelloEvent in onCreate and detached in onDestroy.
     */
    private EventObserver eventObserver;
    private ViewPagerLayoutManager layoutManager;
    private FindVideoFragmentPresenter presenter;    // 分页逻辑
    private FindVideoAnchorListAdapter adapter;
    /**
     * One-shot listener: it removes itself on the first child attach after a restore scroll, then
     * wires up that row's video pager.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener;  // 主播viewpager分页viewholder监听
    /**
     * One instance is reused: the anchor row's position, video RecyclerView and layout manager are
     * written into its fields before it is attached.
     */
    private VideoPageAttachListener videoAttachListener;    // 视频viewpager分页viewholder监听
    private Disposable disposable;

    /**
     * Stops loadNextPage from sending a second request; addMoreData and both showError methods
     * clear it.
     */
    private boolean loadingData; // 正在分页数据
    /**
     * Set when a page comes back null or empty, which stops the prefetch in onPageSelected.
     */
    private boolean noMoreData;

    private boolean fragmentSelected;   // 当前fragment是否可见
    /**
     * True when the cached anchor index points inside the restored rows; onInitComplete then
     * leaves the visible position set by onSelected alone.
     */
    private boolean hasCachedAnchorIndex;   //有缓存的主播Index

    // 发起私信相关
    private String sayHelloUid; // 记录正在发起私信的主播uid
    /**
     * Set only by a SayHelloEvent whose uid matches sayHelloUid; read when the restored row
     * attaches.
     */
    private boolean pendingSayHello = false;    // 是否有发起私信待处理

    private static final String TAG = "FindVideoFragment";

    public static FindVideoFragment newInstance() {
        return new FindVideoFragment();
    }

    @Override
    public void addMoreData(List<FindVideoAnchorBean> anchorList) {
        // A null or empty page ends paging for this fragment instance.
        noMoreData = anchorList == null || anchorList.isEmpty();
        loadingData = false;
        if (adapter != null) {
            adapter.addMoreData(anchorList);
            // With zero rows the list is hidden and the empty layout shown; one or more rows
            // reverses this.
            recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new FindVideoFragmentPresenter(this);
        }
        // 主播列表布局监听
        attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Removed first, so later attaches during scrolling do not re-run the restore.
                recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
                int position = layoutManager.getPosition(view);
                // Null when the row is not laid out yet; the video listener is then never attached
                // and no video resumes.
                MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (viewHolder == null) {
                    return;
                }
                //给视频ViewPager设置一个监听--> 方便恢复相应的视频播放
                RecyclerView rvVideo = viewHolder.getRvVideo();
                // The video listener's callback needs the anchor row index to call resumePlayAt
                // with both indexes.
                videoAttachListener.position = position;
                videoAttachListener.recyclerView = rvVideo;
                videoAttachListener.layoutManager = viewHolder.getLayoutManager();
                rvVideo.addOnChildAttachStateChangeListener(videoAttachListener);
                RecyclerView.Adapter videoAdapter = viewHolder.getAdapter();
                if (videoAdapter == null) {
                    return;
                }
                int anchorVideoIndex = PluginPlayerManager.INSTANCE.getVideoIndex();
                // The cached video index is only used if it fits this row's videos. For example,
                // index 3 with 5 videos scrolls both pagers to 3 and shows page 4 of 5; index 5 is
                // skipped.
                if (anchorVideoIndex < videoAdapter.getItemCount()) {
                    rvVideo.scrollToPosition(anchorVideoIndex);
                    viewHolder.getRvThumbnail().scrollToPosition(anchorVideoIndex);

                    //同步页码和缩略图选中状态
                    viewHolder.setPageNum(anchorVideoIndex + 1, videoAdapter.getItemCount());
                    adapter.notifySelectIndex(anchorVideoIndex, viewHolder.getRvThumbnail());
                }

                //检查发起私信状态
                if (pendingSayHello) {
                    checkSayHelloStatus();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        };
        videoAttachListener = new VideoPageAttachListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Inside this subclass, recyclerView, layoutManager and position resolve to the
                // inherited VideoPageAttachListener fields, so these are the video pager, its
                // layout manager and the anchor row index, not the fragment's fields.
                if (recyclerView == null) {
                    return;
                }
                // Detaches itself from the video pager so only the first attached video page is
                // handled.
                recyclerView.removeOnChildAttachStateChangeListener(videoAttachListener);
                if (layoutManager == null) {
                    return;
                }
                int position1 = layoutManager.getPosition(view);
                // Resumes the anchor row at the video page that just attached.
                resumePlayAt(position, position1);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        };

        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object object, String eventType) {
                LogUtils.e("【发现页小视频】", String.format("收到事件,当前线程:%s", Thread.currentThread().getName()));
                // After a plugin install, every current row is redrawn, paced by refreshList.
                if (adapter != null && object instanceof PluginEvent && "event_plugin_install_success".equals(((PluginEvent) object).getEvent())) {
                    refreshList(adapter.getItemCount());
                }
                // The uid must match the one stored by startPrivateChat; events for other anchors
                // are ignored.
                if (object instanceof SayHelloEvent && TextUtils.equals(sayHelloUid, ((SayHelloEvent) object).getUid())) {
                    //收到发起私信事件
                    pendingSayHello = true;
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, PluginEvent.class);
        EventManager.getDefault().attach(eventObserver, SayHelloEvent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view re-creation; it is detached from its old parent before
        // being returned, because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Inflation and layout-manager setup run only once per fragment instance.
            rootView = inflater.inflate(R.layout.fragment_find_video, container, false);
            recyclerView = rootView.findViewById(R.id.rv_anchor_list);
            emptyLayout = rootView.findViewById(R.id.empty_layout);
            layoutManager = new ViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
            layoutManager.setOnViewPagerListener(new ViewPagerLayoutManager.OnViewPagerListener() {

                @Override
                public void onInitComplete() {
                    LogUtils.e("【发现页--主播列表】", "----- onInitComplete: ");
                    // Without a cached index the first page plays from row 0, or -1 when the
                    // fragment is not selected.
                    if (!hasCachedAnchorIndex) {
                        // There is no null check on adapter here, unlike onPageSelected.
                        adapter.setParentVisiblePosition(getVisiblePosition(fragmentSelected, 0));
                    }

                }

                @Override
                public void onPageRelease(boolean isNext, int position) {
                    LogUtils.e("【发现页--主播列表】", String.format("----- 停止第%s个主播的视频", position));
                    // The holder is null if the released row has already been recycled; nothing is
                    // stopped then.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof MyViewHolder) {
                        adapter.stopPlay(((MyViewHolder) holder));
                        adapter.showCover(((MyViewHolder) holder));
                    }
                }

                @Override
                public void onPageSelected(int position, boolean isBottom) {
                    LogUtils.e("【发现页--主播列表】", String.format("----- 播放第%s个主播的视频", position));
                    if (adapter == null) {
                        return;
                    }
                    // The selected row becomes the adapter's visible position only while the
                    // fragment is selected; otherwise -1 is passed.
                    adapter.setParentVisiblePosition(getVisiblePosition(fragmentSelected, position));
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder instanceof MyViewHolder) {
                        adapter.startPlay((MyViewHolder) holder);
                    }
                    // Prefetches when fewer than 5 rows remain. With 20 rows, position 16 gives 4
                    // and loads; position 15 gives 5 and does not.
                    if (adapter.getItemCount() - position < 5) {
                        if (!loadingData && !noMoreData) {
                            Log.e("【发现页小视频】", "onPageSelected: ");
                            loadNextPage();
                        }
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            // Paging touch slop needs a larger drag before a scroll starts, which suits
            // page-by-page swiping.
            recyclerView.setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
        }
        return rootView;
    }


    @Override
    public void onDestroy() {
        EventManager.getDefault().detach(eventObserver, PluginEvent.class);
        EventManager.getDefault().detach(eventObserver, SayHelloEvent.class);
        // Only disposed here; the interval in refreshList is bound to the lifecycle separately.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSelected(boolean selected) {
        super.onSelected(selected);
        // Recorded even when the early returns below skip the rest, so later layout callbacks see
        // the right state.
        fragmentSelected = selected;
        if (layoutManager == null) {
            return;
        }
        if (recyclerView == null){
            return;
        }
        if (selected) {
            // A new adapter is built on every selection, since deselection clears and drops the
            // previous one.
            adapter = new FindVideoAnchorListAdapter(getActivity(), new FindVideoAnchorListAdapter.OnClickListener() {


                @Override
                public void onDislike(String uid, int position) {
                    showDislikeDialog(uid);
                }

                @Override
                public void onSayHello(String uid) {
                    //发起私信
                    LogUtils.e(TAG, "onSayHello--uid===" + uid);
                    startPrivateChat(uid);
                }

                @Override
                public void onWatchLive(String uid) {
                    enterAnchorRoom(uid);
                }
            });
            // Lets the adapter tie its own work to this fragment's lifecycle.
            adapter.setLifecycleOwner(this);
            recyclerView.setAdapter(adapter);
            //优先将缓存的数据拿出来进行展示
            adapter.addMoreData(PluginPlayerManager.INSTANCE.restoreCachedData());
            // 进入界面后先尝试加载一次数据
            if (adapter.getItemCount() == 0) {
                // Only an empty cache triggers an immediate request; otherwise paging waits for
                // onPageSelected.
                loadNextPage();
            }
            //判断有没有缓存的主播Index
            hasCachedAnchorIndex = PluginPlayerManager.INSTANCE.getAnchorIndex() < adapter.getItemCount();
            // Without a cache, playback starts from the row the layout manager reports as fully
            // visible.
            int startIndex = hasCachedAnchorIndex ? PluginPlayerManager.INSTANCE.getAnchorIndex() : layoutManager.findFirstCompletelyVisibleItemPosition();
            adapter.setParentVisiblePosition(getVisiblePosition(true, startIndex));

            if (hasCachedAnchorIndex) {
                //滑到上次播放的视频
                recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
                recyclerView.scrollToPosition(startIndex);
            } else {
                //播放第一个
                resumePlayAtStart(startIndex);
            }

            //显示引导框
            if (getActivity() != null) {
                // Shown on every selection while attached to an activity.
                new FindVideoGuideDialog(getActivity()).show();
            }
        } else {
            //内存
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager systemService = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            systemService.getMemoryInfo(memoryInfo);

            // The row fully visible at the moment of deselection is the one that gets paused.
            int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (adapter != null) {
                LogUtils.e("【发现页小视频】", "页面不可见，暂停播放");
                // -1 marks no row as visible before the adapter is torn down.
                adapter.setParentVisiblePosition(getVisiblePosition(false, currentPosition));
                if (viewHolder != null) {
                    adapter.pausePlay(viewHolder);
                }
                // 清除fragment中绑定的数据
                adapter.clearData();
                // Later callbacks such as refreshSayHelloVisibility and refreshList see null and
                // return.
                adapter = null;
            }
            // 清除播放器缓存
            PluginPlayerManager.INSTANCE.clearPlayerCache();
            systemService.getMemoryInfo(memoryInfo);
        }
        // The list is shown only while the fragment is selected.
        recyclerView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onVisible(boolean activityVisible) {
        super.onVisible(activityVisible);
        // Records this page as the current page of the find section for statistics.
        StatisticValue.getInstance().setCurrentPageOfFind("vshow");
    }

    @Override
    public void refreshSayHelloVisibility(String uid) {
        if (adapter == null) {
            return;
        }
        adapter.refreshSayHelloVisibility(uid);
    }

    @Override
    public void showError(Throwable throwable) {
        // Clearing the flag lets the next onPageSelected retry the request.
        loadingData = false;
        HandleErrorUtils.showSystemErrorByRetrofit(throwable, getActivity());
        if (adapter != null) {
            recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 播放指定主播的第一个视频
     */
    private void resumePlayAtStart(int currentPosition) {
        // Video index 0 is the first video of that anchor.
        resumePlayAt(currentPosition, 0);
    }

    /**
     * 进入主播房间
     */
    private void enterAnchorRoom(String uid) {
        if (presenter != null) {
            // The presenter is told about the entry first, then the room is opened with an empty
            // second field.
            presenter.enterRoom(getActivity(), uid);
        }
        IntentUtils.gotoRoomForOutsideRoom(getActivity(), new SimpleRoomBean(uid, ""));
    }

    /**
     * 展示不喜欢弹窗
     */
    private void showDislikeDialog(String uid) {
        if (getActivity() == null) {
            return;
        }
        // Not logged in: the login tip is shown and no dialog opens.
        if (!UserInfoUtils.isLoginWithTips(getActivity())) {
            return;
        }
        new FindVideoDisLikeDialog(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.dislike(getActivity(), uid);
                    //获取当前视频属于哪一个主播，以及哪一个视频
                    MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                    if (adapter != null) {
                        adapter.removeData(viewHolder);
                    }
                }
            }
        }).show();
    }

    /**
     * 检查发起私信状态
     */
    private void checkSayHelloStatus() {
        if (presenter != null) {
            // The presenter's result comes back through refreshSayHelloVisibility.
            presenter.checkSayHelloStatus(sayHelloUid);
        }
    }

    @Override
    public void showError(String code, String msg) {
        loadingData = false;
        // Same list and empty-layout handling as the Throwable overload.
        HandleErrorUtils.handleErrorResult(code, msg, getActivity());
        if (adapter != null) {
            recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 插件安装成功后刷新list
     */
    private void refreshList(int count) {
        LogUtils.e("【发现页小视频】", String.format("刷新列表,当前线程:%s", Thread.currentThread().getName()));
        if (adapter == null) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (recyclerView == null) {
            return;
        }
        // Only the fully visible row decides; if it is missing or its plugin is already set up,
        // nothing is refreshed.
        MyViewHolder myViewHolder = (MyViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (myViewHolder == null) {
            return;
        }
        if (myViewHolder.isPluginInit()) {
            return;
        }
        // Emits every 100 ms starting after 100 ms, capped at count ticks. With count 3, rows 0, 1
        // and 2 are redrawn at about 100, 200 and 300 ms, with ticks moved to the main thread and
        // stopped at ON_DESTROY.
        Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                .take(count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Observer<Long>() {
                    Disposable disposable;
                    int index = 0;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // While the adapter is null, no row is touched but index still advances.
                        if (adapter != null) {
                            Log.e("FindVideoFragment", "onNext index=" + index);
                            // Stops early if the list shrank below the tick index.
                            if (index >= adapter.getItemCount() || index >= count) {
                                disposable.dispose();
                                Log.e("FindVideoFragment", "onNext结束=" + index);
                            } else {
                                adapter.notifyItemChanged(index);
                            }
                        }
                        index++;
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        disposable.dispose();
                        Log.e("FindVideoFragment", "onComplete=" + index);
                    }
                });
    }

    /**
     * 加载下一页内容
     */
    private void loadNextPage() {
        // One request at a time; loadingData is cleared only by the presenter's callbacks.
        if (loadingData) {
            return;
        }
        loadingData = true;
        presenter.loadNextPageData();
    }

    /**
     * 继续播放指定主播item中的视频
     *
     * @param targetPosition 主播item索引
     * @param lastPosition   该主播视频列表中的视频索引
     */
    private void resumePlayAt(int targetPosition, int lastPosition) {
        // Uses the layout position, so a row that is not laid out yet yields null and nothing
        // plays.
        MyViewHolder viewHolder = (MyViewHolder) recyclerView.findViewHolderForLayoutPosition(targetPosition);
        if (viewHolder == null) {
            return;
        }
        LogUtils.e("【发现页小视频】", "页面可见，继续播放");
        // The video index is set on the holder before resumePlay so playback starts at that video.
        viewHolder.setCurrentPosition(lastPosition);
        adapter.resumePlay(viewHolder);
    }

    /**
     * 点击发起私信
     */
    private void startPrivateChat(String uid) {
        // Stored before the login check, so a later SayHelloEvent for this uid can be matched.
        sayHelloUid = uid;
        if (!UserInfoUtils.isLoginWithTips(getActivity())) {
            return;
        }
        Bundle bundle = new Bundle();
        // Tags the conversation as opened from this page.
        bundle.putString("from_module", "from_module_find_video");
        IM6IntentUtils.startIM6Conversation(getActivity(), Conversation.ConversationType.PRIVATE, uid, null, bundle);
    }

    private int getVisiblePosition(boolean selected, int position) {
        // Maps deselection to POSITION_INVISIBLE; a selected fragment passes the row index
        // through.
        return selected ? position : POSITION_INVISIBLE;
    }

    /**
     * Gives the anonymous video listener fields to carry the anchor row index and its video pager
     * between setup and callback.
     */
    private abstract static class VideoPageAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

        int position;
        RecyclerView recyclerView;
        LinearLayoutManager layoutManager;
    }
}
