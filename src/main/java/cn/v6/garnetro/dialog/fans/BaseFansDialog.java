/*
 * Dialog that shows a room's ranking lists. A tab strip picks which list to show, and a presenter
 * fetches the data and calls back into this dialog through a FansViewable. Every ranking list
 * passes through updateFansList, which packs the first three fans into one header row and gives
 * each remaining fan its own row in a multi-delegate RecyclerView. A separate ListView panel lists
 * gift senders. Clicking a person dismisses the dialog and opens the user info dialog. Subclasses
 * choose the background, the visible tabs, how the ranking panel is restored and the flags passed
 * to the row delegates. The presenter is wired in the constructor, but the views exist only after
 * onCreate.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.chat.converter.GetRadioGiftListConverter;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.GiftListOfFullScreenAdapter;
import cn.v6.garnetro.adapter.delegate.FansRankEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.FansRankTheRestDelegate;
import cn.v6.garnetro.adapter.delegate.FansRankTop3Delegate;
import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.GiftListItemBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.presenter.FansPresenter;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.view.interfaces.FansViewable;

import com.recyclerview.MultiItemTypeAdapter;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物榜，贡献榜
 */
public abstract class BaseFansDialog extends RoomCommonStyleDialog implements View.OnClickListener {
    private static final String TAG = "BaseFansDialog";
    /**
     * Text size of the selected tab; selectTab gives every other tab TEXT_SIZE_NORMAL.
     */
    private static final float TEXT_SIZE_FOCUSED = 15.0F;
    private static final float TEXT_SIZE_NORMAL = 14.0F;

    /**
     * Host activity, used for inflation, colours, adapters, error handling and the isFinishing
     * check before dismissing.
     */
    protected Activity mActivity;
    protected RoomActivityBusinessable mRoomActivityBiz;
    /**
     * Source of the user info dialog that showUserInfo opens; nulled in onDestroy.
     */
    private RoomFragmentBusinessable fragmentBusinessable;
    protected WrapRoomInfo mWrapRoomInfo;
    // 榜单列表数据
    private List<WrapFansBean> wrapFansList;
    /**
     * Reused for every fill by fillCharmRankList, so after the charm tab is shown, shownFansList
     * may point at this same instance.
     */
    private List<FansBean> charmFansList; // 魅力榜用
    // 当前显示的榜单数据
    private List<FansBean> shownFansList = new ArrayList<>();
    protected boolean isNewRadio = false; // 防止走进老广播剧socket的处理逻辑

    /**
     * Obtained in initPresenter through getInstance and released in onDestroy; every call site
     * checks it for null.
     */
    FansPresenter presenter;
    /**
     * Created on the first non-null gift update and kept afterwards, so later updates only call
     * notifyDataSetChanged.
     */
    private BaseAdapter giftAdapter;
    RecyclerView fansRecycler;

    private ListView giftListView;
    /* 粘顶部的大白条 */
    LinearLayout indicatorLayout;
    TextView tabNow;
    /* 7天礼物榜 */
    TextView tab7;
    /* 30天礼物榜 */
    TextView tab30;
    /* 超级粉丝榜 */
    TextView tabSuper;
    /* 贡献榜 */
    TextView tabContribute;
    TextView tabRed;
    /* 当前魅力值 */
    TextView tabCharmNow;
    /* 周星魅力榜 */
    TextView tabCharmWeek;
    /* 清空魅力值 */
    TextView resetButton;
    /* 贡献榜禮物列表 */
    RelativeLayout giftListLayout;
    ImageView backButton;
    /* 暂无礼物记录 */
    private TextView emptyGiftView;
    /**
     * Backed by wrapFansList itself, so updateFansList refills that list in place instead of
     * replacing it.
     */
    private MultiItemTypeAdapter<WrapFansBean> fansAdapter;
    /**
     * The three delegates are built once, on the first ranking update; only the empty delegate's
     * flag changes later.
     */
    private FansRankTop3Delegate top3Delegate;
    private FansRankTheRestDelegate restDelegate;
    private FansRankEmptyDelegate emptyDelegate;

    /**
     * Reads the room info once up front, so every request made by this dialog uses the room that
     * was open when it was built.
     */
    BaseFansDialog(@NonNull Activity context, RoomActivityBusinessable activityBusiness, RoomFragmentBusinessable fragmentBusinessable) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        mActivity = context;
        mRoomActivityBiz = activityBusiness;
        this.fragmentBusinessable = fragmentBusinessable;
        mWrapRoomInfo = mRoomActivityBiz.getWrapRoomInfo();
        wrapFansList = new ArrayList<>();
        charmFansList = new ArrayList<>();
        // Runs before onCreate, so presenter callbacks can arrive while the views are still null.
        initPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The four time tabs and the weekly charm tab are fetched by the presenter using the tab
        // id and the room id.
        if (id == R.id.tv_fans_now
                || id == R.id.tv_fans_7
                || id == R.id.tv_fans_30
                || id == R.id.tv_fans_super
                || id == R.id.tv_fans_radio_charm_week) {
            selectTab(v.getId());
            if (presenter != null) {
                presenter.changeToFansList(v.getId(), mWrapRoomInfo.getRoominfoBean().getId(), isNewRadio);
            }
        } else if (id == R.id.tv_fans_radio_charm_now) {
            // The current charm ranking comes from the activity's local list, not from the
            // presenter, so nothing happens in non-radio rooms.
            if (mRoomActivityBiz instanceof RadioActivityBusiness) {
                selectTab(v.getId());

                List<CharmRankBean> rankBeans = ((RadioActivityBusiness) mRoomActivityBiz).getCurrentCharmRankList();
                // Converts the charm beans into FansBeans so the common ranking rows can render
                // them.
                fillCharmRankList(rankBeans);
                updateFansList(charmFansList);
            }
        } else if (id == R.id.tv_fans_contribute) {
            selectTab(v.getId());
            if (presenter != null) {
                // The contribution tab passes false and the red tab passes true; they share the
                // same presenter call.
                presenter.changeToFansList(false);
            }
        } else if (id == R.id.tv_fans_red) {
            selectTab(v.getId());
            if (presenter != null) {
                presenter.changeToFansList(true);
            }
        } else if (id == R.id.iv_back) {
            // 从礼物列表返回榜单
            calculateStandardHeight();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be found before listeners are attached, and
        // requestFansList reads tabNow's id.
        setContentView(LayoutInflater.from(mActivity).inflate(R.layout.dialog_fans, null));

        initView();
        initListener();
        requestFansList();

        setDialogLayout();
    }


    private void initListener() {
        tabNow.setOnClickListener(this);
        tab7.setOnClickListener(this);
        tab30.setOnClickListener(this);
        tabSuper.setOnClickListener(this);
        tabContribute.setOnClickListener(this);
        tabRed.setOnClickListener(this);
        tabCharmNow.setOnClickListener(this);
        tabCharmWeek.setOnClickListener(this);

        backButton.setOnClickListener(this);

        giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Gift clicks are ignored until the presenter holds a gift list.
                if (presenter == null ||
                        presenter.getGiftsBeans() == null) {
                    return;
                }
                // 如果无人送礼就不可以点击进行查看
                if (presenter.getGiftsBeans().size() == 0) {
                    return;
                }
                // Position indexes the presenter's gift list directly, because the ListView
                // adapter shows that same data.
                GiftListItemBean giftBean = presenter.getGiftsBeans().get(position);
                if (giftBean == null) {
                    return;
                }
                final String giftSendUid = giftBean.getUid();
                if (TextUtils.isEmpty(giftSendUid)) {
                    return;
                }
                // Mystery users are not opened. Unlike ranking clicks, this path does not notify
                // itemClickListener.
                if (IdPropertyUtil.isMysteryMan(giftSendUid)) {
                    return;
                }
                showUserInfo(giftSendUid);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRoomActivityBiz == null) {
                    return;
                }
                // The chat socket is cast to RadioMsgSocket to send the clear-charm-rank command.
                RadioMsgSocket radioMsgSocket = (RadioMsgSocket) mRoomActivityBiz.getChatSocket();
                if (radioMsgSocket == null) {
                    return;
                }
                radioMsgSocket.sendClearCharmRankCommand();
            }
        });

    }

    private void initView() {
        fansRecycler = (RecyclerView) findViewById(R.id.rv_fans_rank);
        giftListView = (ListView) findViewById(R.id.lv_gift_rank);

        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        tabNow = (TextView) findViewById(R.id.tv_fans_now);
        tab7 = (TextView) findViewById(R.id.tv_fans_7);
        tab30 = (TextView) findViewById(R.id.tv_fans_30);
        tabSuper = (TextView) findViewById(R.id.tv_fans_super);
        tabContribute = (TextView) findViewById(R.id.tv_fans_contribute);
        tabRed = (TextView) findViewById(R.id.tv_fans_red);
        tabCharmNow = (TextView) findViewById(R.id.tv_fans_radio_charm_now);
        tabCharmWeek = (TextView) findViewById(R.id.tv_fans_radio_charm_week);
        resetButton = (TextView) findViewById(R.id.tv_radio_reset);
        divider = findViewById(R.id.divider);
        giftListLayout = (RelativeLayout) findViewById(R.id.rl_gift_list);
        backButton = (ImageView) findViewById(R.id.iv_back);
        emptyGiftView = (TextView) findViewById(R.id.tv_gift_rank_empty);

        // Sets up the initial visible panels and tabs before any data arrives.
        calculateStandardHeight();

        fansRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Adds up the total vertical scroll distance in pixels; selectTab resets it to 0
                // when it jumps back to the top.
                scrollOffset += dy;
                // Fraction of fadingThreshold scrolled so far, capped at 1. For example, 100px
                // gives 0.5 and 40px gives 0.2.
                float actualOffset = (float) scrollOffset / fadingThreshold;
                if (actualOffset > 1.0F) {
                    actualOffset = 1.0F;
                }
                // Past 0.3 the tabs turn black, and the divider shows over the increasingly white
                // strip. At 0.2 they stay white and the divider is hidden.
                tabNow.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tab7.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tab30.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tabSuper.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tabContribute.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tabRed.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tabCharmNow.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                tabCharmWeek.setTextColor(actualOffset > 0.3F ? Color.BLACK : Color.WHITE);
                divider.setVisibility(actualOffset > 0.3F ? View.VISIBLE : View.GONE);
                // The strip's alpha follows the fraction. For example, 0.5 gives (int)127.5 = 127,
                // and a full 200px gives 255, fully opaque white.
                indicatorLayout.setBackgroundColor(Color.argb((int) (actualOffset * 255.0F), 255, 255, 255));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs once; the field is then nulled so later clicks and callbacks skip
        // it.
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        // Nulling these turns off later socket sends, user-info opens and the reset button,
        // because each of them checks for null first.
        mRoomActivityBiz = null;
        fragmentBusinessable = null;
    }

    @Override
    protected void onRoomTypeChange() {
        super.onRoomTypeChange();
        // Dismisses only while the dialog is shown and the activity is not finishing.
        if (mActivity != null && !mActivity.isFinishing() && isShowing()) {
            dismiss();
        }
    }

    public void setDialogLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The requested height is 480dp minus the navigation bar. For example, if 480dp converts
        // to 1440px and the bar is 126px, the request is 1314px.
        int desireHeight = DensityUtil.dip2px(480.0F) - DensityUtil.getNavigationBarHeight(mActivity);
        WindowManager.LayoutParams params = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window, desireHeight);
        // Subclasses return a drawable resource id here, which becomes the window background.
        int currentRoomState = showIfActivityRunning();
        window.setBackgroundDrawableResource(currentRoomState);
        window.setAttributes(params);
    }

    /**
     * Outside hook that receives the uid after a ranking entry is clicked and the user info dialog
     * has been requested.
     */
    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies uid, name, head picture and charm into FansBeans. Charm goes into the contribution
     * field, so the rows display it as the score.
     */
    private void fillCharmRankList(List<CharmRankBean> charmRankBeans) {
        if (charmFansList == null) {
            charmFansList = new ArrayList<>();
        } // direct reuse otherwise
        charmFansList.clear();

        for (CharmRankBean bean : charmRankBeans) {
            FansBean fansBean = new FansBean();

            fansBean.setUid(bean.getUid());
            fansBean.setUname(bean.getName());
            fansBean.setPicuser(bean.getHeadPic());
            fansBean.setContribution(bean.getCharm());

            charmFansList.add(fansBean);
        }
    }

    /**
     * Public counterpart of the presenter's updateGiftsView callback. An empty list swaps the
     * ListView for the empty-gift text.
     */
    public void notifyGiftDataSetChanged(List<GiftListItemBean> list) {
        LogUtils.e(TAG, "updateGiftsView");
        if (giftListView == null || emptyGiftView == null) {
            return;
        }
        if (list.isEmpty()) {
            giftListView.setVisibility(View.GONE);
            emptyGiftView.setVisibility(View.VISIBLE);
        } else {
            giftListView.setVisibility(View.VISIBLE);
            emptyGiftView.setVisibility(View.GONE);
        }
        // The adapter is bound to the first list it receives; later calls only notify it.
        if (giftAdapter == null) {
            giftAdapter = new GiftListOfFullScreenAdapter(mActivity, list);
            giftListView.setAdapter(giftAdapter);
        } else {
            giftAdapter.notifyDataSetChanged();
        }
    }

    /* 拉取礼物粉丝榜 */
    private void requestFansList() {
        // Asks for tabNow's ranking once the room info is known, and is skipped otherwise.
        if (presenter != null && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            presenter.changeToFansList(tabNow.getId(), mWrapRoomInfo.getRoominfoBean()
                    .getId(), isNewRadio);
        }
        // Always runs after the request, even when the request was skipped; subclasses decide what
        // it does.
        unregisterEvents();
    }

    private void initPresenter() {
        presenter = FansPresenter.getInstance();
        presenter.setFansViewable(new FansViewable() {
            @Override
            public void updateFansView(List<FansBean> fansBeans, int showSelectedBg) {
                LogUtils.e(TAG, "updateFansView type : " + showSelectedBg + ",listSize : " + fansBeans.size());
                updateFansList(fansBeans);
            }

            @Override
            public void sendGiftListSocket() {
                // New-radio rooms request the gift list through TcpPipeBus, bound to this dialog's
                // lifecycle; other rooms send it on the room chat socket. Both use the room's rid.
                if (mRoomActivityBiz != null && mRoomActivityBiz.getChatSocket() != null) {
                    if (isNewRadio) {
                        TcpPipeBus.getInstance()
                                .sendTcpCmd(new GetRadioGiftListConverter(mWrapRoomInfo.getRoominfoBean().getRid()))
                                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                .as(bindLifecycle())
                                .subscribe(response -> {
                                    LogUtils.d(TAG, "response" + response);
                                });
                    } else {
                        mRoomActivityBiz.getChatSocket().sendGiftList(mWrapRoomInfo.getRoominfoBean().getRid());
                    }
                }
            }

            @Override
            public void showErrorDialog(String code, String msg) {
                // Server error codes and messages are passed to the shared error handler with the
                // activity as context.
                HandleErrorUtils.handleErrorResult(code, msg, mActivity);
            }

            @Override
            public void showErrorToast(Throwable throwable) {
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, mActivity);
            }

            @Override
            public void updateGiftsView(List<GiftListItemBean> giftBeans) {
                LogUtils.e(TAG, "updateGiftsView");
                // Returns early before onCreate, when the gift ListView does not exist yet.
                if (giftListView == null) {
                    return;
                }
                if (giftBeans.isEmpty()) {
                    giftListView.setVisibility(View.GONE);
                    emptyGiftView.setVisibility(View.VISIBLE);
                } else {
                    giftListView.setVisibility(View.VISIBLE);
                    emptyGiftView.setVisibility(View.GONE);
                }
                if (giftAdapter == null) {
                    giftAdapter = new GiftListOfFullScreenAdapter(mActivity, giftBeans);
                    giftListView.setAdapter(giftAdapter);
                } else {
                    giftAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void updateSelectedType(int showSelectedBg) {
                // Passed on only after the delegates exist, that is, after the first ranking
                // update.
                if (null != restDelegate) {
                    restDelegate.setIndicatorType(showSelectedBg);
                }
            }
        });
    }

    // 显示礼物列表面板
    private void showGiftListPanel() {
        // Hides the ranking and the tab strip; the back button brings them back through
        // calculateStandardHeight.
        fansRecycler.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        giftListLayout.setVisibility(View.VISIBLE);
    }


    // /////////////////////
    // Abstract methods

    abstract int showIfActivityRunning();

    abstract void unregisterEvents();

    abstract void calculateStandardHeight();

    abstract boolean isTallScreen();

    abstract boolean isRestEnabled();
    // /////////////////////

    public abstract void setRankingShow(int tab);


    /**
     * Selection, fake-bold text and the larger size go only to the tab whose id matches; all other
     * tabs get the normal style.
     */
    void selectTab(int tabPos) {
        tabNow.setSelected(tabPos == R.id.tv_fans_now);
        tab7.setSelected(tabPos == R.id.tv_fans_7);
        tab30.setSelected(tabPos == R.id.tv_fans_30);
        tabSuper.setSelected(tabPos == R.id.tv_fans_super);
        tabContribute.setSelected(tabPos == R.id.tv_fans_contribute);
        tabRed.setSelected(tabPos == R.id.tv_fans_red);
        tabCharmNow.setSelected(tabPos == R.id.tv_fans_radio_charm_now);
        tabCharmWeek.setSelected(tabPos == R.id.tv_fans_radio_charm_week);

        tabNow.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_now);
        tab7.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_7);
        tab30.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_30);
        tabSuper.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_super);
        tabContribute.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_contribute);
        tabRed.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_red);
        tabCharmNow.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_radio_charm_now);
        tabCharmWeek.getPaint().setFakeBoldText(tabPos == R.id.tv_fans_radio_charm_week);

        tabNow.setTextSize(tabPos == R.id.tv_fans_now ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tab7.setTextSize(tabPos == R.id.tv_fans_7 ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tab30.setTextSize(tabPos == R.id.tv_fans_30 ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tabSuper.setTextSize(tabPos == R.id.tv_fans_super ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tabContribute.setTextSize(tabPos == R.id.tv_fans_contribute ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tabRed.setTextSize(tabPos == R.id.tv_fans_red ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tabCharmNow.setTextSize(tabPos == R.id.tv_fans_radio_charm_now ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);
        tabCharmWeek.setTextSize(tabPos == R.id.tv_fans_radio_charm_week ? TEXT_SIZE_FOCUSED : TEXT_SIZE_NORMAL);

        // Resets the strip to the unscrolled look: white text, transparent background and a hidden
        // divider.
        tabNow.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tab7.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tab30.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tabSuper.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tabContribute.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tabRed.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tabCharmNow.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        tabCharmWeek.setTextColor(ContextCompat.getColor(mActivity, R.color.white));

        indicatorLayout.setBackgroundColor(Color.TRANSPARENT);
        divider.setVisibility(View.GONE);
        // Jumping to the top and zeroing scrollOffset keeps the fade math in line with the new
        // position.
        fansRecycler.scrollToPosition(0);
        scrollOffset = 0;
    }

    /**
     * Opens user info first and then notifies the outside listener with the same uid.
     */
    private void onFansItemClick(FansBean theBean) {
        showUserInfo(theBean.getUid());
        if (itemClickListener != null) {
            itemClickListener.onItemClick(theBean.getUid());
        }
    }

    private void showUserInfo(String uid) {
        // Mystery users and legion-room-type ids open nothing, and the dialog stays open.
        if (IdPropertyUtil.isMysteryMan(uid)) {
            return;
        }
        if (IdPropertyUtil.isLegionRoomType(uid)) {
            return;
        }
        // The dialog closes before the user info dialog is shown.
        dismiss();
        if (fragmentBusinessable != null && mRoomActivityBiz != null) {
            // The second argument is true when the uid equals the room info's id.
            fragmentBusinessable.getUserInfoDialog().show(uid, mRoomActivityBiz.getWrapRoomInfo()
                    .getRoominfoBean().getId().equals(uid));
        }
    }

    /**
     * Rebuilds the adapter rows. Row 0 holds fans 0 to 2, each later row holds one fan, and short
     * lists get an empty row at the end. For example, 2 fans give a header with 2 real entries and
     * 1 blank, plus the empty row. 10 fans give 1 header plus 7 rows, with no empty row.
     */
    private void updateFansList(List<FansBean> theFansList) {
        wrapFansList.clear();
        // Kept by reference because the click handlers map positions back into this list.
        shownFansList = theFansList;

        WrapFansBean wrapFansBean = new WrapFansBean();
        for (int i = 0; i < theFansList.size(); i++) {
            FansBean theBean = theFansList.get(i);
            if (i < 3) {
                // Top 3 的逻辑
                wrapFansBean.addTop3List(theBean);
            } else {
                WrapFansBean tempBean = new WrapFansBean();
                tempBean.setOriginFansBean(theBean);
                wrapFansList.add(tempBean);
            }
        }
        // Pads the header to exactly three entries with blank FansBeans, so the top-three row
        // always has three slots.
        if (wrapFansBean.getTop3FansList().size() < 3) {
            for (int j = wrapFansBean.getTop3FansList().size(); j < 3; j++) {
                wrapFansBean.addTop3List(new FansBean());
            }
        }
        wrapFansList.add(0, wrapFansBean);
        // Fewer than 7 rows, that is, fewer than 9 fans, adds the "empty" marker row after the
        // real rows.
        if (wrapFansList.size() < 7) {
            wrapFansList.add(new WrapFansBean("empty"));
        }

        if (fansAdapter == null) {
            fansAdapter = new MultiItemTypeAdapter<>(mActivity, wrapFansList);

            // isTallScreen and isRestEnabled are read only here, at creation time. The final flag
            // is true for new-radio rooms or tplType "5".
            top3Delegate = new FansRankTop3Delegate(isTallScreen(), isRestEnabled(), new FansRankTop3Delegate.OnTop3FansClickListener() {
                @Override
                public void onTop3FansClick(int position) {
                    // 整个列表的位置

                    if (presenter != null && position <= shownFansList.size() - 1) {
                        // The position is an index into shownFansList; slots past its end and fans
                        // without a uid are ignored.
                        if (TextUtils.isEmpty(shownFansList.get(position).getUid())) {
                            return;
                        }
                        onFansItemClick(shownFansList.get(position));
                    }
                }

                @Override
                public void onGiftListClick() {
                    // Switches to the gift list panel inside this same dialog.
                    showGiftListPanel();
                }
            }, isNewRadio || "5".equals(mRoomActivityBiz.getWrapRoomInfo().getTplType()));
            restDelegate = new FansRankTheRestDelegate(isRestEnabled());

            fansAdapter.addItemViewDelegate(top3Delegate);
            fansAdapter.addItemViewDelegate(restDelegate);
            // The empty delegate is told whether the first list had no fans; later updates reset
            // this flag.
            fansAdapter.addItemViewDelegate(emptyDelegate = new FansRankEmptyDelegate(mActivity, theFansList.isEmpty()));

            fansAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //转换成adapter坐标
                    if (position != 0 && presenter != null) {
                        // Row 0 is the top-three header, whose clicks are handled by the delegate.
                        // Row n maps to fan n + 2, so row 1 is fan 3.
                        position += 2;
                        // Rows without a fan behind them, such as the empty marker, fall past the
                        // end of the list and are ignored.
                        if (position > shownFansList.size() - 1) {
                            return;
                        }
                        FansBean theBean = shownFansList.get(position);
                        onFansItemClick(theBean);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            fansRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
            fansRecycler.setAdapter(fansAdapter);

        } else {
            // On later updates the same adapter and list are reused; only the empty-view flag is
            // refreshed before notifying.
            emptyDelegate.setShouldShowEmptyView(theFansList.isEmpty());
            fansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scroll distance accumulated since the last tab selection, read by the fade logic in
     * initView.
     */
    private int scrollOffset;
    /**
     * Thin line under the tab strip; it is shown only once the fade passes 0.3.
     */
    private View divider;

    /**
     * Scroll distance in pixels at which the tab strip becomes fully opaque white.
     */
    private static final int fadingThreshold = 200;
}
