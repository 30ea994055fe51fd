/*
 * Shows an anchor's talent list and ordered-song list as two pull-to-refresh lists, switched by
 * two tabs. The inLiveRoom flag, fixed at construction, picks which pair of adapters is built: the
 * live-room pair lets the user edit talents and agree to or refuse orders, and the other pair lets
 * a viewer buy a talent and see order status. Loads are only requests sent through the chat socket
 * from businessable, each storing its page number first. Replies come back later through
 * notifyTalentListChanged and notifyOrderedListChanged, which replace the data on page 1 and
 * append it on later pages. The adapters are bound to the talentList and orderedList instances
 * created in initAdapters, so those lists are changed in place and never replaced.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.TalentConfirmDialog;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.dialog.TalentDialog;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 才艺列表视图
 */
@SuppressLint("ViewConstructor")
public class TalentMainView extends RelativeLayout {

    /**
     * Supplies the chat socket for every request and order operation, and it is null-checked at
     * each use.
     */
    private RoomActivityBusinessable businessable;

    /***
     * 当前tab
     */
    private int currentTab;

    /***
     * 才艺列表tag
     */
    private TextView talentTab;

    /***
     * 点歌列表tag
     */
    private TextView orderedTab;

    /***
     * 才艺列表ui
     */
    private SixRoomPullToRefreshRecyclerView talentRefreshView;

    /***
     * 点歌列表ui
     */
    private SixRoomPullToRefreshRecyclerView orderedRefreshView;

    /***
     * 当前可点总数ui
     */
    private TextView talentNumView;

    /***
     * 添加才艺ui
     */
    private TextView addTalentView;

    /***
     * 才艺列表列表实体
     */
    private List<SubLiveListBean> talentList;

    /***
     * 点歌列表列表实体
     */
    private List<SubLiveListBean> orderedList;

    /***
     * 才艺列表列表当前加载页数
     */
    private int talentPage;

    /***
     * 点歌列表列表当前加载页数
     */
    private int orderedPage;

    /*** 才艺列表列适配器 */
    private SimpleItemTypeAdapter<SubLiveListBean> talentAdapter;

    /*** 点歌列表列适配器 */
    private SimpleItemTypeAdapter<SubLiveListBean> orderedAdapter;

    /*** 直播间模式才艺列表适配器 */
    private SimpleItemTypeAdapter<SubLiveListBean> liveTalentAdapter;

    /*** 直播间模式点歌列表适配器 */
    private SimpleItemTypeAdapter<SubLiveListBean> liveOrderedAdapter;

    /***
     * 当前主播Id
     */
    private String anchorId;

    /***
     * 是否在直播间模式下
     */
    private boolean inLiveRoom;

    /*** 活动*/
    private Activity activity;

    /*** 观众点歌弹窗 */
    private TalentConfirmDialog confirmDialog;

    /*** 切换页 */
    private OnChangePageListener pageListener;

    /*** 点歌列表变化监听 */
    private TalentDialog.OnOrderedListChangedListener orderedListChangedListener;

    /**
     * The layout is inflated before init runs, and initAdapters must run before initViews because
     * initViews attaches the adapters it builds.
     */
    public TalentMainView(Activity activity,RoomActivityBusinessable businessable, String anchorId, boolean inLiveRoom,
                          OnChangePageListener pageListener, TalentDialog.OnOrderedListChangedListener orderedListChangedListener) {
        super(activity, null, 0);

        this.activity = activity;

        this.businessable = businessable;

        this.anchorId = anchorId;

        this.inLiveRoom = inLiveRoom;

        this.pageListener = pageListener;

        this.orderedListChangedListener = orderedListChangedListener;

        LayoutInflater.from(activity).inflate(R.layout.view_talent_main, this, true);

        // Creates the backing lists, sets both page counters to 1 and builds only the adapter pair
        // that matches inLiveRoom.
        this.initAdapters();

        // Ends by selecting the talent tab, so that tab is shown first.
        this.initViews();
    }

    /***
     * 点歌列表
     * @param pageNum 当前加载页
     */
    public void getOrderedList(int pageNum) {
        // The page is stored before the early return, so notifyOrderedListChanged later uses it to
        // choose between clearing and appending the list.
        orderedPage = pageNum;
        // No request is sent while the activity is finishing or when no anchor id is set.
        if (activity.isFinishing() || TextUtils.isEmpty(anchorId)) return;
        if (businessable != null && businessable.getChatSocket() != null)
            businessable.getChatSocket().getSongCalledList(anchorId, pageNum);
    }

    /***
     * 才艺价格列表
     */
    public void getPriceList() {
        // Sends a request for the anchor's price list; unlike the two list loads it keeps no page
        // state, and nothing in this view calls it.
        if (activity.isFinishing() || TextUtils.isEmpty(anchorId)) return;
        if (businessable != null && businessable.getChatSocket() != null)
            businessable.getChatSocket().getTalentPriceList(anchorId);
    }


    /***
     * 才艺列表
     * @param pageNum 当前加载页
     */
    public void getTalentList(int pageNum) {
        // The page is stored first for the same reason as in getOrderedList, because
        // notifyTalentListChanged reads talentPage to decide whether to clear the list.
        talentPage = pageNum;
        if (activity.isFinishing() || TextUtils.isEmpty(anchorId)) return;
        if (businessable != null && businessable.getChatSocket() != null)
            businessable.getChatSocket().getSongList(anchorId, pageNum);
    }

    /***
     * 当有点单或其他操作修改列表更新
     * @param orderedList 当前点歌列表实体
     */
    public void notifyOrderedListChanged(List<SubLiveListBean> orderedList) {
        // Both lists stop their refresh and load-more indicators on any reply, not only the list
        // that replied.
        this.resetRefreshViews();

        // initAdapters has already created this list, and the adapter is bound to that same
        // instance.
        if (this.orderedList == null) this.orderedList = new ArrayList<>();

        // Page 1 replaces the list; for example, a reply to page 2 is added after the items
        // already loaded from page 1.
        if (orderedPage == 1) this.orderedList.clear();

        this.orderedList.addAll(orderedList);

        // An empty page marks the end of loading, so auto load-more stops; a non-empty page allows
        // the next load.
        if (orderedList.isEmpty())
            this.orderedRefreshView.onLoadEnd();
        else
            this.orderedRefreshView.onLoadReset();

        // Only the adapter for the current mode exists, so only that one is notified.
        if (inLiveRoom) this.liveOrderedAdapter.notifyDataSetChanged();
        else this.orderedAdapter.notifyDataSetChanged();

        // When the whole list is empty the method returns here, and the listener is not called.
        if (this.orderedList.isEmpty()) return;

        // Counts the entries still in status 0 across every loaded page; for example, statuses 0,
        // 1, 0, 2 give a count of 2 for the listener.
        int readyCount = 0;

        for (SubLiveListBean ordered : this.orderedList) {

            if (ordered.getStatus() == 0) readyCount++;

        }

        if (this.orderedListChangedListener != null)
            this.orderedListChangedListener.onOrderedListChanged(readyCount);
    }

    /***
     * 才艺列表更新
     * @param number 当前可点总数
     * @param talentList 当前才艺列表
     */
    public void notifyTalentListChanged(int number, List<SubLiveListBean> talentList) {
        // Clears the indicators on both lists, as in notifyOrderedListChanged.
        this.resetRefreshViews();

        // The count is formatted into a string chosen by mode, and it is updated even when the
        // page is empty.
        this.talentNumView.setText(inLiveRoom ? activity.getString(R.string.talent_num_live_room, number) :
                activity.getString(R.string.talent_num, number));

        if (this.talentList == null) this.talentList = new ArrayList<>();

        // A reply to page 1, from the constructor or from a pull-to-refresh, replaces the list;
        // any other page is appended.
        if (talentPage == 1) this.talentList.clear();

        this.talentList.addAll(talentList);

        // An empty page marks the end of loading, and the adapter is notified after every reply.
        if (talentList.isEmpty())
            this.talentRefreshView.onLoadEnd();
        else
            this.talentRefreshView.onLoadReset();

        if (inLiveRoom) this.liveTalentAdapter.notifyDataSetChanged();
        else this.talentAdapter.notifyDataSetChanged();
    }

    /***
     * 初始化ui
     */
    private void initViews() {

        talentTab = findViewById(R.id.tv_talent_list);
        orderedTab = findViewById(R.id.tv_ordered_list);
        talentNumView = findViewById(R.id.tv_num);
        talentRefreshView = findViewById(R.id.refresh_view_talent);
        orderedRefreshView = findViewById(R.id.refresh_view_ordered);

        // The pull-to-refresh views wrap the actual RecyclerViews, which get the layout managers
        // and adapters.
        RecyclerView talentListView = talentRefreshView.getRefreshableView();
        RecyclerView orderedListView = orderedRefreshView.getRefreshableView();

        addTalentView = findViewById(R.id.tv_add_talent);

        RelativeLayout talentEmptyView = (RelativeLayout) View.inflate(activity, R.layout.view_talent_empty, null);
        TextView emptyView = talentEmptyView.findViewById(R.id.tv_empty);
        // Only live-room mode shows a hint on the empty talent list; otherwise the hint is blank.
        emptyView.setText(inLiveRoom ? activity.getString(R.string.talent_hint_empty) : "");

        // The ordered list gets its own empty view, with no text set here.
        RelativeLayout orderedEmptyView = (RelativeLayout) View.inflate(activity, R.layout.view_talent_empty, null);

        talentListView.setLayoutManager(new LinearLayoutManager(activity));
        // Binds the adapter for the current mode; the other adapter of the pair is never created
        // and stays null.
        talentListView.setAdapter(inLiveRoom ? liveTalentAdapter : talentAdapter);
        talentRefreshView.setAutoLoadMoreEnabled(true);
        talentRefreshView.setEmptyViewAsLv(talentEmptyView);
        talentRefreshView.setFooterHeight(DensityUtil.dip2px(65));
        talentRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-to-refresh reloads from page 1, so the reply replaces the whole list.
                getTalentList(1);
            }
        });
        talentRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                // The pre-increment stores the next page before the call; for example, after page
                // 1 this requests page 2, and getTalentList stores 2 again.
                getTalentList(++talentPage);
            }
        });

        orderedListView.setLayoutManager(new LinearLayoutManager(activity));
        orderedListView.setAdapter(inLiveRoom ? liveOrderedAdapter : orderedAdapter);
        orderedRefreshView.setAutoLoadMoreEnabled(true);
        orderedRefreshView.setEmptyViewAsLv(orderedEmptyView);
        orderedRefreshView.setFooterHeight(DensityUtil.dip2px(65));
        orderedRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Same reset to page 1 as the talent list, used for the ordered list.
                getOrderedList(1);
            }
        });
        orderedRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                // Advances orderedPage the same way as the talent list.
                getOrderedList(++orderedPage);
            }
        });

        addTalentView.setText(inLiveRoom ? activity.getString(R.string.talent_add_live_room) : activity.getString(R.string.talent_add));
        // The count starts at 0 until the first talent reply sets the real number.
        talentNumView.setText(inLiveRoom ? activity.getString(R.string.talent_num_live_room, 0) : activity.getString(R.string.talent_num, 0));

        talentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });

        orderedTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2);
            }
        });

        addTalentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host handles the page switch; nothing happens here without a listener.
                if (pageListener != null) pageListener.onChangeToAddPage();

            }
        });

        // currentTab is still 0 at this point, so the guard in selectTab lets this first call
        // through and sets up visibility.
        this.selectTab(1);
    }

    /***
     * 重置
     */
    private void resetRefreshViews() {
        // Resetting load state and ending the refresh are both needed, because a reply may come
        // from either load-more or pull-to-refresh.
        talentRefreshView.onLoadReset();
        orderedRefreshView.onLoadReset();

        talentRefreshView.onRefreshComplete();
        orderedRefreshView.onRefreshComplete();
    }

    /***
     * 初始化列表适配器
     */
    private void initAdapters() {
        // These list instances are the ones the adapters hold, and all later updates change them
        // in place.
        talentList = new ArrayList<>();

        orderedList = new ArrayList<>();

        talentPage = 1;

        orderedPage = 1;

        if (inLiveRoom) {

            // Live-room talent rows show an edit button in place of a buy button.
            this.liveTalentAdapter = new SimpleItemTypeAdapter<SubLiveListBean>(this.activity, R.layout.item_talent_live, talentList) {
                @Override
                protected void convert(ViewHolder holder, final SubLiveListBean bean, int position) {
                    // The name is set only when present, so a row without one keeps the text from
                    // its layout.
                    if (!TextUtils.isEmpty(bean.getMscName()))
                        holder.setText(R.id.tv_name, bean.getMscName());

                    // The description is always set, and a missing one becomes an empty string.
                    holder.setText(R.id.tv_desc, TextUtils.isEmpty(bean.getMscFirst()) ? "" : bean.getMscFirst());

                    if (!TextUtils.isEmpty(bean.getCoin6()))
                        holder.setText(R.id.tv_price, mContext.getString(R.string.talent_price_1, bean.getCoin6()));

                    // The new badge shows only when the flag is exactly "1"; an empty flag hides
                    // it.
                    if (!TextUtils.isEmpty(bean.getNewIcon()))
                        holder.setVisible(R.id.iv_new, bean.getNewIcon().equals("1"));
                    else holder.setVisible(R.id.iv_new, false);

                    holder.setOnClickListener(R.id.iv_edit, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignores rapid repeat taps so the edit page is not opened twice.
                            if (FastDoubleClickUtil.isFastDoubleClick()) return;

                            // Opens the edit page only for a talent with a non-empty mid.
                            if (!TextUtils.isEmpty(bean.getMid()) && pageListener != null)
                                pageListener.onChangeToEditPage(bean);
                        }
                    });
                }
            };

            // Live-room order rows let the user act on orders that are still pending.
            this.liveOrderedAdapter = new SimpleItemTypeAdapter<SubLiveListBean>(this.activity, R.layout.item_talent_ordered_live, orderedList) {
                @Override
                protected void convert(ViewHolder holder, final SubLiveListBean bean, int position) {

                    if (!TextUtils.isEmpty(bean.getMscName()))
                        holder.setText(R.id.tv_name, bean.getMscName());

                    if (!TextUtils.isEmpty(bean.getSalias()))
                        holder.setText(R.id.tv_order_user, "" + bean.getSalias());

                    // A song time of 0 is treated as unset, and no time is written.
                    if (bean.getSongTime() != 0) {
                        String songTime = DateUtil.getDateDetailForFigure(bean.getSongTime());
                        holder.setText(R.id.tv_order_time, "" + songTime);
                    }

                    if (!TextUtils.isEmpty(bean.getCoin6()))
                        holder.setText(R.id.tv_price, mContext.getString(R.string.talent_price_1, bean.getCoin6()));

                    int status = bean.getStatus();

                    TextView statusView = holder.getView(R.id.tv_status);

                    // Status 0 shows the agree and refuse buttons, 1 shows the agreed label, 2
                    // shows the refused label, and any other value hides both the buttons and the
                    // label.
                    if (status == 0) {
                        holder.setVisible(R.id.tv_agree, true);
                        holder.setVisible(R.id.tv_refuse, true);
                        statusView.setVisibility(View.GONE);
                    } else if (status == 1) {
                        holder.getView(R.id.tv_status);
                        holder.setVisible(R.id.tv_agree, false);
                        holder.setVisible(R.id.tv_refuse, false);
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("已同意");
                        statusView.setTextColor(Color.parseColor("#FF4C3F"));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talent_agree, 0 , 0, 0);
                    } else if (status == 2) {
                        holder.setVisible(R.id.tv_agree, false);
                        holder.setVisible(R.id.tv_refuse, false);
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("已拒绝");
                        statusView.setTextColor(Color.parseColor("#999999"));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talent_refuse, 0 , 0, 0);
                    } else {
                        holder.setVisible(R.id.tv_agree, false);
                        holder.setVisible(R.id.tv_refuse, false);
                        statusView.setVisibility(View.GONE);
                    }

                    // Agree sends operation 1 for this order id; refuse sends 0. Both need a
                    // non-empty id and a chat socket.
                    holder.setOnClickListener(R.id.tv_agree, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastDoubleClickUtil.isFastDoubleClick()) return;

                            if (!TextUtils.isEmpty(bean.getId()) && businessable != null && businessable.getChatSocket() != null)
                                businessable.getChatSocket().getCallSongOperate(bean.getId(), 1);
                        }
                    });

                    holder.setOnClickListener(R.id.tv_refuse, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastDoubleClickUtil.isFastDoubleClick()) return;

                            if (!TextUtils.isEmpty(bean.getId()) && businessable != null && businessable.getChatSocket() != null)
                                businessable.getChatSocket().getCallSongOperate(bean.getId(), 0);
                        }
                    });
                }
            };

        } else {

            // Viewer talent rows have a buy button that opens a confirmation dialog.
            this.talentAdapter = new SimpleItemTypeAdapter<SubLiveListBean>(this.activity, R.layout.item_talent, talentList) {
                @Override
                protected void convert(ViewHolder holder, final SubLiveListBean bean, int position) {
                    if (!TextUtils.isEmpty(bean.getMscName()))
                        holder.setText(R.id.tv_name, bean.getMscName());

                    holder.setText(R.id.tv_desc, TextUtils.isEmpty(bean.getMscFirst()) ? "" : bean.getMscFirst());

                    if (!TextUtils.isEmpty(bean.getNewIcon()))
                        holder.setVisible(R.id.iv_new, bean.getNewIcon().equals("1"));
                    else holder.setVisible(R.id.iv_new, false);

                    if (!TextUtils.isEmpty(bean.getCoin6()))
                        holder.setText(R.id.tv_price, mContext.getString(R.string.talent_price_1, bean.getCoin6()));

                    holder.setOnClickListener(R.id.tv_buy, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastDoubleClickUtil.isFastDoubleClick()) return;

                            // A user who is not logged in gets the login dialog in place of the
                            // purchase dialog.
                            if (UserInfoUtils.getUserBean() == null) {
                                HandleErrorUtils.showLoginDialog(activity);
                                return;
                            }

                            // One confirmation dialog is created on first use and shared by every
                            // row.
                            if (confirmDialog == null)
                                confirmDialog = new TalentConfirmDialog(mContext, businessable);

                            confirmDialog.show(bean);
                        }
                    });
                }
            };

            // Viewer order rows only show status; they have no action buttons.
            this.orderedAdapter = new SimpleItemTypeAdapter<SubLiveListBean>(this.activity, R.layout.item_talent_ordered, orderedList) {
                @Override
                protected void convert(ViewHolder holder, final SubLiveListBean bean, int position) {

                    if (!TextUtils.isEmpty(bean.getMscName()))
                        holder.setText(R.id.tv_name, bean.getMscName());

                    if (!TextUtils.isEmpty(bean.getSalias()))
                        holder.setText(R.id.tv_order_user, "" + bean.getSalias());

                    if (bean.getSongTime() != 0) {
                        String songTime = DateUtil.getDateDetailForFigure(bean.getSongTime());
                        holder.setText(R.id.tv_order_time, "" + songTime);
                    }

                    if (!TextUtils.isEmpty(bean.getCoin6()))
                        holder.setText(R.id.tv_price, mContext.getString(R.string.talent_price_1, bean.getCoin6()));

                    // Orders placed by the logged-in user, whose suid matches the login UID, are
                    // drawn in the accent color, and other orders in greys.
                    int mainColor = Color.parseColor(UserInfoUtils.getLoginUID().equals(bean.getSuid()) ? "#FF4C3F" : "#333333");
                    int subColor = Color.parseColor(UserInfoUtils.getLoginUID().equals(bean.getSuid()) ? "#FF4C3F" : "#666666");

                    holder.setTextColor(R.id.tv_name, mainColor);
                    holder.setTextColor(R.id.tv_price, mainColor);

                    holder.setTextColor(R.id.tv_order_user, subColor);
                    holder.setTextColor(R.id.tv_order_time, subColor);

                    int status = bean.getStatus();

                    TextView statusView = holder.getView(R.id.tv_status);

                    // Status 0 reads as queued with no icon, 1 as agreed and 2 as refused, each
                    // with its own icon; other values leave the label unchanged.
                    if (status == 0) {
                        statusView.setText("排队中");
                        statusView.setTextColor(Color.parseColor("#999999"));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0 , 0, 0);
                    } else if (status == 1) {
                        statusView.setText("已同意");
                        statusView.setTextColor(Color.parseColor("#FF4C3F"));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talent_agree, 0 , 0, 0);
                    } else if (status == 2) {
                        statusView.setText("已拒绝");
                        statusView.setTextColor(Color.parseColor("#999999"));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talent_refuse, 0 , 0, 0);
                    }
                }
            };

        }
    }

    /***
     * 切换tab
     *
     * @param tab 1 才艺列表，2 点歌列表
     */
    private void selectTab(int tab) {
        // Tapping the tab that is already selected does nothing.
        if (currentTab == tab) return;

        currentTab = tab;

        talentTab.setSelected(tab == 1);
        talentTab.setTextColor(currentTab == 1 ? Color.parseColor("#222222") : Color.parseColor("#CC222222"));

        orderedTab.setSelected(currentTab == 2);
        orderedTab.setTextColor(currentTab == 2 ? Color.parseColor("#222222") : Color.parseColor("#CC222222"));

        // Only the list for the selected tab is visible; the other is removed from layout with
        // GONE.
        talentRefreshView.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        orderedRefreshView.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);

        // The add button and the available count belong only to the talent tab.
        addTalentView.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        talentNumView.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by the host to switch from this list to the edit or add page; the edit callback
     * receives the tapped talent.
     */
    public  interface OnChangePageListener {
        void onChangeToEditPage(SubLiveListBean talent);

        void onChangeToAddPage();
    }

}
