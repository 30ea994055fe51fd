/*
 * Shows a room gift-picking dialog and sends the chosen gift through a subclass. onCreate runs a
 * fixed sequence: it sets up the window and room info, requests banner events, sizes the views,
 * registers observers, builds the views and listeners, and then loads the gift categories into a
 * ViewPager2 with an optional MagicIndicator tab strip. A gift asked for while the dialog is
 * hidden is parked in wantGift, and selectGiftAt consumes it once its page is selected and the
 * dialog is showing. Selection changes arrive as GiftBoxSelectEvent into mSelectGiftInfo. The
 * static MultiGiftSecnCheckUtils.giftAtomicReference decides which page animates, and it is
 * cleared on reselection and teardown.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.api.recharge.RechargeService;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.giftbox.adapter.GiftBoxPageAdapter2;
import cn.v6.giftbox.bean.BoxParams;
import cn.v6.giftbox.bean.GiftBoxSelectEvent;
import cn.v6.giftbox.bean.SelectGiftInfo;
import cn.v6.giftbox.bean.WantGift;
import cn.v6.giftbox.request.GiftBoxAdRequest;
import cn.v6.giftbox.utils.GiftBoxAnimatorUtils;
import cn.v6.giftbox.utils.GiftBoxUtils;
import cn.v6.giftbox.utils.MultiGiftSecnCheckUtils;
import cn.v6.giftbox.view.GiftBoxNumRecycleView;
import cn.v6.giftbox.view.GiftBoxRechargeView;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.GiftBoxUserManager;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.EditDialog;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.BoxBannerLayout;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.view.runnable.IChooseGiftsListener;
import cn.v6.garnetro.widgets.phone.GiftBoxPagerTitleView;

import com.v6.room.bean.ReplaceGiftIdBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Subclasses supply the layout, page adapter, category list, coin balance, receiver UI,
 * description popup and the actual send. T is only the argument type of updateOnlineAnchor. Views
 * exist only after onCreate, so no view-touching method here may run before it.
 */
public abstract class BaseGiftBoxDialog<T> extends AutoDismissDialog implements View.OnClickListener,
        DialogInterface.OnShowListener {


    /**
     * Used for resources, system services and dialogs, and cast to FragmentActivity when opening
     * recharge.
     */
    protected Activity mContext;
    /**
     * Values 3 and 4 make mIsMobileLive true in initOrientation.
     */
    private int roomType;


    /**
     * Set true on the first window focus gain and never reset in this class.
     */
    protected boolean viewLoaded;

    protected LinearLayout giftContent;
    private RelativeLayout inputLayout;
    private EditText numberInput;
    private TextView numberButton;

    protected ImageView mAnonymousView;

    protected MagicIndicator mPagerIndicator;
    /**
     * Makes onShow jump to the default category only on the first show without a pending gift;
     * later shows only refresh the animation.
     */
    boolean isFirstLoad = true;

    protected TextView mGiveGiftView;
    protected GiftBoxRechargeView mPayLayout;

    protected PopupWindow mDesPopWindow;
    private GiftBoxNumRecycleView giftNumView;
    protected View mEmptyView;

    /**
     * Created lazily on the first send that needs text, then reused with its hint and limit reset
     * on each use.
     */
    private EditDialog editDialog;
    /**
     * Pending selection: typePos is the category index and giftPos the index inside it. It is set
     * when a gift is requested, and selectGiftAt nulls it after applying it.
     */
    private WantGift wantGift;
    /**
     * Last gift found by selectGiftByPosition; performCheckedGift turns it into mSelectGiftInfo.
     */
    private Gift checkedGift;
    /**
     * True from onShow until dismiss. While false, selection requests are deferred into wantGift
     * instead of being applied.
     */
    boolean isShowing;
    protected IChooseGiftsListener mRoomCallback;

    private UserInfoEngine userInfoEngine;
    private RechargeService rechargeService;

    private boolean isBirthRoom;

    protected List<WrapGiftType> mDisplayWrapTypeList;

    /**
     * Only cleared in dismiss and onDestroy; onDestroy also nulls it, so later dismiss calls skip
     * it.
     */
    private Handler handler = new Handler();

    protected ViewPager2 mViewPager;
    private EventObserver loginObserver;
    private EventObserver giftSelectObserver;

    // 当前选中的礼物
    protected SelectGiftInfo mSelectGiftInfo;

    /**
     * A null engine means the gift data must be reloaded. show() rebuilds the pages only in that
     * state, and dismiss reports it through onDismiss(mGiftEngine == null).
     */
    protected ReadGiftEngine mGiftEngine = new ReadGiftEngine();

    // 礼物数量
    protected long mGiftNumber;

    /**
     * Groups thousands, e.g. 1234567 becomes "1,234,567".
     */
    private DecimalFormat coinFormat = new DecimalFormat("###,###");

    private BoxBannerLayout<EventBean> bannerLayout;
    /**
     * Replaced only by a non-empty event response, so a failed or empty request keeps the current
     * list.
     */
    protected List<EventBean> mEventList = new ArrayList<>();

    protected GiftBoxUserManager mUserManager = GiftBoxUserManager.newInstance();


    private String roomId;
    /**
     * Boxed balance set by loadCoin; it is 0 when logged out.
     */
    private Long coin;
    /**
     * Limits the stock guide to one successful display per dialog instance.
     */
    private boolean guideShown = false;

    private GiftBoxPageAdapter2 pageAdapter;
    private DialogUtils dialogUtils;
    protected WrapRoomInfo mWrapRoomInfo;
    private int bottomParentHeight;
    protected boolean mIsLandscape;
    protected boolean mIsMobileLive;
    CommonNavigator navigator;
    protected RoomActivityBusinessable mRoomActivityBusinessable;
    GiftBoxAnimatorUtils animatorUtils;

    /**
     * Pixels added to the portrait content and pager heights; it stays 0 in landscape or when the
     * parent is not taller than normal.
     */
    protected int extraHeight;

    /**
     * The theme and the landscape fullscreen flag are chosen from the orientation at construction
     * time. A null callback throws at once because many paths call it without checks until
     * cleanDada or onDestroy clears it. Only the room type and the bottom parent height are read
     * from params.
     */
    public BaseGiftBoxDialog(Activity context, BoxParams params, IChooseGiftsListener callback
            , RoomActivityBusinessable roomActivityBusinessable) {
        super(context, DisPlayUtil.isLandscape() ? R.style.GiftBoxLandscapeStyle : R.style.GiftBoxPortraitStyle);
        if (DisPlayUtil.isLandscape() && Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (callback == null) {
            throw new NullPointerException("IChooseGiftsListener cannot be null!");
        }

        mContext = context;
        roomType = params.getRoomType();
        mRoomCallback = callback;
        mRoomActivityBusinessable = roomActivityBusinessable;
        bottomParentHeight = params.getBottomParentHeight();
    }

    /**
     * The request is always built but sent only when roomId is non-empty, which initRoomInfo sets
     * just before this in onCreate. If the response arrives before initView, bannerLayout is still
     * null, so only mEventList changes and initView fills the banner from it. Errors are ignored
     * and the banner keeps its old content.
     */
    private void getEventList() {
        // 获取活动信息(包括广告)
        GiftBoxAdRequest request = new GiftBoxAdRequest(new RetrofitCallBack<List<EventBean>>() {
            @Override
            public void onSucceed(List<EventBean> mListBean) {
                if (mListBean != null && mListBean.size() > 0) {
                    mEventList = mListBean;
                    if (bannerLayout != null) {
                        bannerLayout.initBannerView(mEventList);
                    }
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String message) {

            }
        });
        if (!TextUtils.isEmpty(roomId)) {
            request.sendRequest(roomId);
        }
    }

    protected abstract int getLayoutId();

    /**
     * init ui,addListener
     */

    private void initListener() {
        // Must run after initView because it wires the views initView looked up. A click on this
        // view dismisses the dialog.
        mEmptyView  = findViewById(R.id.null_boxgift);
        mEmptyView.setOnClickListener(this);
        setOnShowListener(this);
        mAnonymousView.setOnClickListener(this);
        mGiveGiftView.setOnClickListener(this);
        mPayLayout.setOnClickListener(this);
        initSubListener();
        // 点击数量编辑时显示输入框
        giftNumView.setEditClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberInput();

            }
        });
        numberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNumberInput();
            }
        });
    }

    protected abstract void initSubListener();

    /**
     * Each layout report from the adapter gives a rectangle. That rectangle and the window
     * rectangle of the tab titled "库存" go to the subclass's showGuide. Only when showGuide returns
     * true is the guide marked shown and the state saved through GiftIconView. When the tab is
     * missing or not yet laid out, later reports try again.
     */
    private void initCalculateListener() {
        pageAdapter.setCalculateListener(new GiftBoxPageAdapter2.CalculateListener() {
            @Override
            public void calculateLister(int left, int top, int width, int height) {
                LogUtils.e("BaseGiftBoxDialog",left+":"+top+":"+width+":"+height);
                RectF indicator = getIndicator("库存");
                if (indicator != null && !guideShown) {
                    boolean showGuide = showGuide(indicator, new RectF(left, top, (left + width), (top + height)));
                    if (showGuide) {
                        guideShown = true;
                        GiftIconView.saveGuideShowState();
                    }
                }
            }
        });
    }

    /**
     * Moves the rectangle up by i in place and returns the same object, e.g. top 100 and bottom
     * 140 with i = 30 become 70 and 110. A null rectangle passes through unchanged.
     */
    protected RectF cutTop(RectF rectF, int i) {
        if (rectF != null) {
            rectF.top = rectF.top - i;
            rectF.bottom = rectF.bottom - i;
        }
        return rectF;
    }

    /**
     * Moves the rectangle left by i in place, e.g. left 50 and right 90 with i = 20 become 30 and
     * 70; null passes through.
     */
    protected RectF cutLeft(RectF rectF, int i) {
        if (rectF != null) {
            rectF.left = rectF.left - i;
            rectF.right = rectF.right - i;
        }
        return rectF;
    }

    /**
     * 子类初始化 view
     */
    protected abstract void initSubView();

    /**
     * 子类初始化用户信息
     */
    protected abstract void initSubUserInfo();

    /**
     * 子类需要显示引导的区域
     *
     * @param indicator
     * @param guideContentView
     * @return
     */
    protected abstract boolean showGuide(RectF indicator, RectF guideContentView);


    /**
     * Orientation comes from the current screen size, not the theme choice. It runs only when
     * initRoomInfo succeeds, so mIsLandscape and mIsMobileLive stay false otherwise.
     */
    private void initOrientation() {
        mIsLandscape = DensityUtil.getScreenWidth() > DensityUtil.getScreenHeight();
        mIsMobileLive = isRoomTypeThree() || isRoomTypeFour();
    }

    protected abstract boolean isMultiVideo();


    /**
     * initData
     */


    private void initRoomInfo() {
        // Both the room bean and the live bean must be present. Otherwise a toast appears and
        // dismiss is called, while the remaining onCreate steps still run with roomId and
        // mWrapRoomInfo null.
        WrapRoomInfo wrapRoomInfo = mRoomActivityBusinessable.getWrapRoomInfo();
        if (wrapRoomInfo != null) {
            if (wrapRoomInfo.getRoominfoBean() != null && wrapRoomInfo.getLiveinfoBean() != null) {
                mWrapRoomInfo = wrapRoomInfo;
                roomId = mWrapRoomInfo.getRoominfoBean().getId();
                initOrientation();
                RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
                mUserManager.setRoomUserInfo(roominfoBean.getId(), roominfoBean.getAlias());
                // Only the exact string "1" marks a birthday room; filterGiftsByUid needs it to
                // keep gift "539".
                if ("1".equals(wrapRoomInfo.getIsBirth())) {
                    isBirthRoom = true;
                }
                return;
            }
        }
        ToastUtils.showToast("房间信息缺少！");
        dismiss();
    }

    private boolean isRoomTypeThree() {
        return roomType == 3;
    }

    private boolean isRoomTypeFour() {
        return roomType == 4;
    }

    /**
     * 加载房间数据和UI
     */
    private void initRoomData() {
        // A null anywhere in the room-info chain throws inside the try, so rtype falls back to ""
        // and loading still proceeds before the pager is built.
        prepareUserData();
        String rtype = "";
        try {
            rtype = mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getRtype();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDisplayTypes(rtype);

        // setAdapter
        setupViewPager();
    }

    /**
     * loadCoin shows the stored balance at once; for logged-in users a fresh user fetch then
     * stores the new bean and reloads the balance.
     */
    private void prepareUserData() {
        loadCoin();
        if (UserInfoUtils.isLogin()) {
            requestUserInfo();
        }
    }

    /**
     * The engine is created once and reused across calls. Failure callbacks do nothing, so the
     * previously shown balance stays.
     */
    private void requestUserInfo() {
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                @Override
                public void handleInfo(UserBean userBean) {
                    UserInfoUtils.setUserBean(userBean);
                    loadCoin();
                }

                @Override
                public void error(int errorCode) {

                }

                @Override
                public void handleErrorInfo(String flag, String content) {

                }
            });
        }
        userInfoEngine.getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    protected abstract GiftBoxPageAdapter2 getPageAdapter();

    /**
     * Exits with a toast when no category list or pager exists. Each call creates a new animator
     * and asks the subclass for an adapter. Stable ids are set before setAdapter because a
     * RecyclerView adapter cannot change this once observers are attached.
     */
    private void setupViewPager() {
        if (mDisplayWrapTypeList == null || mViewPager == null) {
            ToastUtils.showToast(mContext.getString(R.string.load_gift_error));
            return;
        }
        animatorUtils = new GiftBoxAnimatorUtils();
        pageAdapter = getPageAdapter();
        pageAdapter.setAnimatorUtils(animatorUtils);
        pageAdapter.setHasStableIds(true);
        pageAdapter.setWantGift(wantGift);
        mViewPager.setAdapter(pageAdapter);
        initCalculateListener();
        mViewPager.setOffscreenPageLimit(1);
        // ViewPager2 keeps its internal RecyclerView as child 0; the cast relies on that, and the
        // larger item cache keeps more category pages bound.
        View childAt = mViewPager.getChildAt(0);
        RecyclerView recycleView = (RecyclerView) childAt;
        recycleView.setItemViewCacheSize(7);
        // 判断哪个界面使用 PagerIndicator
        if (!shouldShowPageIndicate()) {
            mPagerIndicator.setVisibility(View.GONE);
        } else {
            // 自定义CommonNavigator, 重写IPagerTitleView
            navigator = new CommonNavigator(mContext);
            // 偏移处理
            navigator.setScrollPivotX(0.9f);
            CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return mDisplayWrapTypeList.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineWidth(DensityUtil.dip2px(24));
                    indicator.setLineHeight(DensityUtil.dip2px(2.5f));
                    indicator.setRoundRadius(DensityUtil.dip2px(2));
                    indicator.setColors(Color.parseColor("#fd5268"));
                    indicator.setYOffset(DensityUtil.dip2px(0));
                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Each title shows its category's tag name, and a tap jumps straight to that
                    // category's page by the captured index.
                    WrapGiftType wrapGiftType = mDisplayWrapTypeList.get(index);
                    GiftBoxPagerTitleView titleView = new GiftBoxPagerTitleView(context, mIsLandscape);
                    titleView.setText(wrapGiftType.getTagName());
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return titleView;
                }
            };

            navigator.setAdapter(adapter);
            // With adjust mode off, titles keep their natural widths and the strip scrolls instead
            // of splitting the width evenly.
            navigator.setAdjustMode(false);
            mPagerIndicator.setNavigator(navigator);
        }
        // Runs whether or not the tab strip is shown, so page callbacks such as selectGiftAt and
        // the animation pause are always registered.
        bindPagerIndicator(mPagerIndicator, mViewPager);
    }

    /**
     * 设置礼物选择状态
     */
    private void performCheckedGift() {
        if (checkedGift == null) {
            return;
        }
        LogUtils.e("BaseGiftBoxDialog", "performCheckedGIft");
        mSelectGiftInfo = new SelectGiftInfo();
        // 默认礼物选中状态
        mSelectGiftInfo.selectedGiftId = checkedGift.getId();
        mSelectGiftInfo.gift = checkedGift;
        mSelectGiftInfo.isShowPopDes = false;
        refreshSelectedGift();
    }

    /**
     * Stops all animation when no animation target is held. Otherwise it animates only when the
     * visible page is the target's category: it looks up the holder at the current page position
     * and starts the animation on its inner list. On any other page it leaves the animation as it
     * is.
     */
    private void refreshGiftAnimation() {
        if (animatorUtils == null) {
            return;
        }
        if (MultiGiftSecnCheckUtils.giftAtomicReference == null) {
            animatorUtils.stopAnimation();
            return;
        }
        if (mViewPager != null && mViewPager.getChildAt(0) instanceof RecyclerView) {
            if (mViewPager.getCurrentItem() != MultiGiftSecnCheckUtils.giftAtomicReference.typePos) {
                return;
            }
            RecyclerView recyclerView = (RecyclerView) mViewPager.getChildAt(0);
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(mViewPager.getCurrentItem());
            if (viewHolder instanceof GiftBoxPageAdapter2.GiftViewHolder) {
                GiftBoxPageAdapter2.GiftViewHolder viewHolder1 = (GiftBoxPageAdapter2.GiftViewHolder) viewHolder;
                if (viewHolder1 != null && viewHolder1.getMRecycleView() != null) {
                    animatorUtils.startAnimation(viewHolder1.getMRecycleView(), mViewPager.getCurrentItem());
                }
            }
        }
    }

    /**
     * The window fills the screen and a touch outside cancels it; landscape also gets the
     * fullscreen flag here.
     */
    private void setDialogInfo() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        if (mIsLandscape) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Each config entry becomes a pair with the new id first and the old id second, and
     * GiftBoxUtils applies them to the whole category list. A missing config leaves the gifts
     * unchanged.
     */
    private void replaceGiftIds() {
        if (mWrapRoomInfo != null) {
            List<ReplaceGiftIdBean> giftReplaceConfig = mWrapRoomInfo.getGiftReplaceConfig();
            if (giftReplaceConfig == null){
                return;
            }
            List<Pair<String,String>> replaceIds = new ArrayList<>();
            for (ReplaceGiftIdBean idBean : giftReplaceConfig) {
                replaceIds.add(new Pair(idBean.getNewGiftId(),idBean.getOldGiftId()));
            }
            GiftBoxUtils.Companion.replaceGift(mDisplayWrapTypeList,replaceIds);
        }
    }

    /**
     * The grid is hidden first, and the rest is posted to giftContent's queue so it runs after the
     * current click. It then shows the input row, clears and focuses the field, and forces the
     * soft keyboard up.
     */
    private void showNumberInput() {
        giftContent.setVisibility(View.GONE);
        giftContent.post(new Runnable() {
            @Override
            public void run() {
                inputLayout.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                numberInput.requestFocus();
                numberInput.setText("");
                inputMethodManager.showSoftInput(numberInput, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Returns "1" only when the field does not exist; otherwise it returns the trimmed text, which
     * may be empty.
     */
    private String getInputNumber() {
        return numberInput != null ? numberInput.getText().toString().trim() : "1";
    }

    /**
     * Used by the confirm button and by every show(), so each show returns to the grid. The raw
     * text goes to giftNumView even when empty, and dismiss clears it beforehand.
     */
    private void hideNumberInput() {
        String number = getInputNumber();
        if (numberInput != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            numberInput.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
            inputLayout.setVisibility(View.GONE);
            giftContent.setVisibility(View.VISIBLE);
            giftNumView.setEditNums(number);
        }
    }

    // 子类负责实现
    public abstract void updateOnlineAnchor(T object);

    /**
     * Shows the balance with thousands grouping, e.g. 25000 appears as "25,000".
     */
    private void refreshCoinText() {
        if (mPayLayout != null) {
            mPayLayout.setTextCoin(String.format("%1$s", coinFormat.format(coin)));
        }
    }

    /**
     * The prompt is skipped once the callback has been cleared by cleanDada or onDestroy.
     */
    private void showLoginRequired() {
        if (mRoomCallback != null) {
            HandleErrorUtils.showLoginDialog();
        }
    }

    /**
     * Dispatches by view id among the four clickable views wired in initListener.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.null_boxgift) {
            dismiss();

        } else if (i == R.id.tv_anonymous_giftbox) {
            // Toggles first and then validates, so picking anonymous with a disallowed gift is
            // undone at once.
            mAnonymousView.setSelected(!mAnonymousView.isSelected());
            checkAnonymousGift();

        } else if (i == R.id.gift_send) {
            // Sending checks in order: login, the multi-send guard, that a gift is selected, then
            // reading the count, then whether the gift needs a text message.
            if (!UserInfoUtils.isLogin()) {
                showLoginRequired();
                return;
            }

            if (MultiGiftSecnCheckUtils.checkIsMultiSend()) {
                return;
            }
            if (mSelectGiftInfo == null) {
                // 显示错误提示
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(mContext);
                }
                dialogUtils.createDiaglog(mContext.getResources().getString(R.string.str_gift_empty)).show();
                return;
            }

            // 读取赠送数量
            getGiftNumber();
                // 判断是否有MsgFlag, 1 有
                // 如果有MsgFlag, 判断次数
                // 0 不限制
            if ("1".equals(mSelectGiftInfo.gift.getMsgflag())) {
                if (!"0".equals(mSelectGiftInfo.gift.getMsgnum())) {
                    String msgnum = mSelectGiftInfo.gift.getMsgnum();
                    List<String> giftNumSet;
                    if (msgnum.contains("|")) {
                        String[] strings = msgnum.split("\\|");
                        giftNumSet = Arrays.asList(strings);
                    } else {
                        giftNumSet = new ArrayList<>();
                        giftNumSet.add(msgnum);
                    }
                    if (!giftNumSet.contains(String.valueOf(mGiftNumber))) {
                        sendGift(null);
                        return;
                    }
                }

                // The dialog is built once; ok sends with the typed text before closing, and
                // cancel just closes.
                if(editDialog==null) {
                    editDialog = DialogUtils.createEditDialog(getContext(), new EditDialog.Callback() {
                        @Override
                        public void cancel() {
                            editDialog.dismiss();
                        }

                        @Override
                        public void ok() {
                            String inputText = editDialog.getInputText();
                            sendGift(inputText);
                            editDialog.dismiss();
                        }
                    });
                }
                // The hint and length limit are set after show, in two steps: the gift id picks a
                // type, and the type picks the text. Ids "1133" and "1339" share one hint, and any
                // unlisted id gets the generic hint with a 100-character limit.
                editDialog.show();
                if (mSelectGiftInfo.gift == null) {
                    return;
                }
                // 特殊礼物的输入提示
                int type = -1;
                String giftId = mSelectGiftInfo.gift.getId();
                switch (giftId) {
                    case  "1054":
                        type = 0;
                        break;
                    case  "599":
                        type = 1;
                        break;
                    case  "1133":
                        type = 2;
                        break;
                    case  "1339":
                        type = 3;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0:
                        editDialog.setHintText("请输入鉴定结果（4个字以内）");
                        editDialog.setInputNum(4);
                        break;
                    case 2:
                    case 3:
                        editDialog.setHintText("请输入告白文字（25个字以内）");
                        editDialog.setInputNum(25);
                        break;
                    case 1:
                        editDialog.setHintText("请输入求婚誓言（25个字以内）");
                        editDialog.setInputNum(25);
                        break;
                    default: {
                        editDialog.setHintText("请输入文字~");
                        editDialog.setInputNum(100);
                        break;
                    }
                }
            } else {
                sendGift(null);
            }
        } else if (i == R.id.rl_pay_boxgift) {// 跳转充值
            // The double-click guard returns without dismissing. A logged-out user gets the login
            // prompt, and the dialog is then dismissed. A missing room id returns without
            // dismissing. Otherwise recharge opens only when the context is a FragmentActivity,
            // with "1" or "0" from isUseSixZuan, and the dialog is dismissed.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (!UserInfoUtils.isLogin()) {
                showLoginRequired();
            } else {
                // 统计埋点 和充值类型有关 的操作
                StatisticValue.getInstance().setRechargeCurrentModule("fgift");
                if (mWrapRoomInfo==null||mWrapRoomInfo.getRoominfoBean()==null|| TextUtils.isEmpty(mWrapRoomInfo.getRoominfoBean().getId())) {
                    return;
                }
                StatisticValue.getInstance().setDatamini_extras("");
                rechargeService = V6Router.getInstance().navigation(RechargeService.class);
                if( mContext instanceof FragmentActivity) {
                    rechargeService.openRecharge((FragmentActivity) mContext, isUseSixZuan() ? "1" : "0");
                }
            }
            dismiss();
        }
    }

    protected abstract boolean isUseSixZuan();

    /**
     * 赠送礼物
     */
    protected abstract void sendGift(String autograph);


    /**
     * Requires a current selection. The count is narrowed from long to int. Gift "599" carries its
     * text in the enounce field and every other gift in the text field. The stock tag is whatever
     * the caller passes, such as getStockGiftTag.
     */
    protected void fillSendGiftBean(SendGiftBean sendGiftBean,String autograph,int stockTag) {
        Gift gift = mSelectGiftInfo.gift;
        // 填充房间信息
        sendGiftBean.setRid(mUserManager.getRoomUid());
        sendGiftBean.setGiftId(gift.getId());
        sendGiftBean.setNum((int)mGiftNumber);

        if ("599".equals(gift.getId())) {
            sendGiftBean.setEnounce(autograph);
        } else{
            sendGiftBean.setText(autograph);
        }
        sendGiftBean.setStockTag(stockTag);
    }


    /**
     * The order matters. initRoomInfo sets roomId before getEventList needs it. applyExtraHeight
     * sets extraHeight before initView reads it. initView finds the views that initListener and
     * initRoomData use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("BaseGiftBoxDialog", "onCreate() giftAtomicReference = null is" + (MultiGiftSecnCheckUtils.giftAtomicReference == null));
        setContentView(getLayoutId());
        setDialogInfo();
        initRoomInfo();
        getEventList();
        applyExtraHeight(bottomParentHeight);
        registerEvents();
        initPlaceholder();
        initView();
        initListener();
        initRoomData();

    }

    /**
     * Portrait only. Example: a normal height of 300px and a parent height of 400px give 100 plus
     * dip2px(10). When the parent is not taller, extraHeight stays 0. The parameter shadows the
     * field of the same name.
     */
    private void applyExtraHeight(int extraHeight) {

        if (!mIsLandscape) {
            int normalHeight = (int) mContext.getResources().getDimension(R.dimen.gift_box_height_vertical);
            if (extraHeight > normalHeight) {
                this.extraHeight = extraHeight - normalHeight;
                this.extraHeight += DensityUtil.dip2px(10);
            }
        }
    }

    /**
     * With a portrait extraHeight, both the content block and the pager grow by it. Otherwise the
     * pager gets the fixed pager height in multi-video or portrait mode, and landscape
     * single-video keeps the layout's own height.
     */
    protected void initView() {
        mViewPager = findViewById(R.id.vp_giftbox);
        mPagerIndicator = findViewById(R.id.magic_indicator2);
        mPayLayout = findViewById(R.id.rl_pay_boxgift);
        mAnonymousView = findViewById(R.id.tv_anonymous_giftbox);
        mGiveGiftView = findViewById(R.id.gift_send);
        giftNumView = findViewById(R.id.gift_num_view);
        giftContent = findViewById(R.id.ll_giftbox_content);
        if (extraHeight != 0 && !mIsLandscape) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftContent.getLayoutParams();
            float normalHeight = mContext.getResources().getDimension(R.dimen.gift_box_height_vertical);
            params.height = (int) (normalHeight + extraHeight);
            giftContent.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            normalHeight = mContext.getResources().getDimension(R.dimen.gift_box_viewpage_height);
            params2.height = (int) (normalHeight + extraHeight);
            mViewPager.setLayoutParams(params2);
        } else {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            if (isMultiVideo() || !mIsLandscape) {
                int normalHeight = (int) mContext.getResources().getDimension(R.dimen.gift_box_viewpage_height);
                params2.height = normalHeight;
            }
            mViewPager.setLayoutParams(params2);
        }
        inputLayout = findViewById(R.id.id_choose_gifts_select_numbers_input_layout);
        numberInput = findViewById(R.id.id_choose_gift_edit_number);
        numberButton = findViewById(R.id.id_choose_gift_button_number);
        bannerLayout = findViewById(R.id.box_banner_layout);

        if (bannerLayout != null) {
            // The click position indexes mEventList directly. Only type "2" items with a non-empty
            // URL act: they close this dialog, open the URL in an H5 dialog with bottom and banner
            // tags, and record the click.
            bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EventBean bannerBean = mEventList.get(position);
                    if ("2".equals(bannerBean.getType()) && !TextUtils.isEmpty(bannerBean.getUrl())) {// 打开H5
                        dismiss();
                        V6Router.getInstance().navigation(V6CommonH5DialogService.class)
                                .showDialog(mContext, H5UrlUtil.generateUrl(bannerBean.getUrl(), "bottom", "giftbox_banner"));
                        StatiscProxy.setEventTrackOfCharge("giftbox_banner", bannerBean.getUrl());
                    }
                }
            });
        }

        // The banner is filled here only if events already arrived and the subclass allows
        // banners; later arrivals are filled by getEventList.
        if (bannerLayout != null && mEventList != null && mEventList.size() > 0) {
            if (shouldShowBanner()) {
                bannerLayout.initBannerView(mEventList);
            }
        }

        // Made visible unconditionally here; setupViewPager, which runs later in onCreate, hides
        // it when the subclass disables the tab strip.
        mPagerIndicator.setVisibility(View.VISIBLE);
        initSubView();
        initSubUserInfo();
    }



    protected abstract boolean shouldShowBanner();

    protected abstract boolean shouldShowPageIndicate();

    /**
     * Logged-in users get the subclass's stored balance, and others get 0; the label is refreshed
     * in both cases.
     */
    public void loadCoin() {
        if (UserInfoUtils.isLogin()) {
            coin = getLoadCoin();
        } else {
            coin = 0L;
        }
        refreshCoinText();

    }
    // 返回真实存储的金币数
    protected abstract Long getLoadCoin();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtils.e("BaseGiftBoxDialog", "hasFocus" + hasFocus);
        if (hasFocus) {
            viewLoaded = true;
        }
    }


    /**
     * First reports the height the dialog covers: the screen height in landscape, otherwise the
     * portrait height plus extraHeight. It then chooses the page: a pending wantGift, else the
     * default category on the first show, else only an animation refresh.
     */
    @Override
    public void onShow(DialogInterface dialog) {

        isShowing = true;
        LogUtils.e("BaseGiftBoxDialog", "onShow - ");
        if (mRoomCallback != null) {
            mRoomCallback.onShow(mIsLandscape ? DensityUtil.getScreenHeight() : (int) mContext.getResources().getDimension(R.dimen.gift_box_height_vertical) + extraHeight);
        }
        // 判断跳转分类
        if (wantGift != null) {
            LogUtils.e("BaseGiftBoxDialog", "onShow wantGift!=null goto page " + wantGift.typePos);
            int currentItem = mViewPager.getCurrentItem();
            // Changing pages fires onPageSelected, which calls selectGiftAt. Staying on the same
            // page fires nothing, so selectGiftAt is called directly here.
            if (currentItem != wantGift.typePos) {
                mViewPager.setCurrentItem(wantGift.typePos,false);
            } else {
                selectGiftAt(wantGift.typePos);
            }
            isFirstLoad = false;

        } else {
            if (isFirstLoad) {
                isFirstLoad = false;
                int defaultPosition = getDefaultPosition();
                LogUtils.e("BaseGiftBoxDialog", "loadViewPage default goto page " + defaultPosition);
                // A default position of -1 means the configured category is missing, so the pager
                // stays on its current page.
                if (defaultPosition != -1) {
                    mViewPager.setCurrentItem(defaultPosition,false);
                }
            } else {
               refreshGiftAnimation();
            }
        }
        // Hides the banner when the pay layout's right edge passes the banner's left edge. This
        // is skipped when there is no bannerLayout.
        if (mPayLayout != null && bannerLayout != null && bannerLayout.getVisibility() == View.VISIBLE
                ) {
            float right = mPayLayout.getX() + mPayLayout.getWidth();
            float left = bannerLayout.getX();
            if (right > left) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                if (shouldShowBanner()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 礼物礼包指引
    public RectF getIndicator(String name) {
        RectF rectF = null;
        int[] location = new int[2];

        if (mDisplayWrapTypeList != null && mDisplayWrapTypeList.size() > 0) {
            for (int i = 0; i < mDisplayWrapTypeList.size(); i++) {
                if (name.equals(mDisplayWrapTypeList.get(i).getTagName())) {
                    if (shouldShowPageIndicate() && navigator != null) {
                        GiftBoxPagerTitleView pagerTitleView = (GiftBoxPagerTitleView) navigator.getPagerTitleView(i);
                        LogUtils.d("BaseGiftBoxDialog", "index " + i + " name: " + name);
                        if (pagerTitleView != null) {
                            pagerTitleView.getLocationInWindow(location);
                            rectF = new RectF(location[0], location[1], location[0] + pagerTitleView.getWidth(), location[1] + pagerTitleView.getHeight());
                        }
                    } else {
                        return rectF;
                    }
                    break;
                }
            }
        }
        return rectF;
    }

    /**
     * Stores the current target, if any, as the changed user. Then it points the target at the
     * room user that initRoomInfo recorded.
     */
    protected void setFireworksSendUserInfo() {
        if (!TextUtils.isEmpty(mUserManager.getTargetUid())) {
            mUserManager.setChangeUserInfo(mUserManager.getTargetUid(), mUserManager.getTargetAlias());
        }
        mUserManager.setTargetUserInfo(mUserManager.getRoomUid(), mUserManager.getRoomAlias());

    }

    /**
     * When isActivityRunning reports false, the rest is skipped. Otherwise it clears the
     * multi-send request flag, returns to the grid, reloads the balance, resumes the banner and
     * rebuilds the gift pages if needed.
     */
    @Override
    public void show() {
        super.show();
        LogUtils.e("BaseGiftBoxDialog", "show");
        if (!isActivityRunning()) {
            return;
        }
        MultiGiftSecnCheckUtils.isRequesting = false;
        hideNumberInput();
        // 余额
        loadCoin();
        if(bannerLayout!= null){
            bannerLayout.onResume();
        }
        reloadGiftsIfRefreshed();
    }

    // 礼物配置刷新后重新加载礼物数据
    private void reloadGiftsIfRefreshed() {
        if (GiftJsonParser.getInstance().isHasRefreshed()) {
            LogUtils.e("BaseGiftBoxDialog", "hasRefreshed---");
            if (mGiftEngine != null) {
                mGiftEngine = null;
            }
            GiftJsonParser.getInstance().setHasRefreshed(false);
            if (mDisplayWrapTypeList != null) {
                mDisplayWrapTypeList.clear();
            }
        }

        if (mDisplayWrapTypeList == null || mDisplayWrapTypeList.isEmpty()) {
            if (mGiftEngine == null) {
                mGiftEngine = new ReadGiftEngine();
                String rtype = "";
                try {
                    rtype = mRoomActivityBusinessable.getWrapRoomInfo().getRoominfoBean().getRtype();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadDisplayTypes(rtype);
                setupViewPager();
            }
        }
    }


    /**
     * On success the list is stored, and then, in order, stock gifts are injected, ids are
     * replaced and room-based filtering runs. On an empty result the previous list is kept, the
     * engine is dropped so show() retries, and a config update is dispatched.
     */
    private void loadDisplayTypes(String rtype) {
        List<WrapGiftType> displayTypes = getDisplayWrapTypeList(rtype);
        if (displayTypes!=null&&displayTypes.size()>0) {
            mDisplayWrapTypeList = displayTypes;
            updateStockGift();
            replaceGiftIds();

            if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
                filterGiftsByUid(mWrapRoomInfo.getRoominfoBean().getId(), UserInfoUtils.getLoginUID());
            }
        } else {
            ToastUtils.showToast(mContext.getString(R.string.load_gift_error));
            mGiftEngine = null;
            ConfigUpdataDispatcher.update2();
        }
    }

    public abstract List<WrapGiftType> getDisplayWrapTypeList(String rtype);

    /**
     * In category "15", gift "108" is removed unless the login user is in their own room, and the
     * scan stops at the first match. In category "14", gift "539" is removed outside birthday
     * rooms. Any gift with a uids list stays only when one comma-separated entry equals rid
     * exactly: "100,200" keeps rid "200" but removes rid "20". Gifts with no uids stay.
     */
    private void filterGiftsByUid(final String rid, String uid) {

        if (mDisplayWrapTypeList.size() == 0) {
            return;
        }
        List<Gift> sourceList = GiftBoxUtils.Companion.getSourceList(mDisplayWrapTypeList,"15");
        ListIterator<Gift> iterator = sourceList.listIterator();
        while (iterator.hasNext()) {
            Gift gift = iterator.next();
            if ("108".equals(gift.getId())) {
                if (mRoomActivityBusinessable == null || !mRoomActivityBusinessable.isLoginUserInOwnRoom()) {
                    iterator.remove();
                    break;
                }
            }
        }
        sourceList = GiftBoxUtils.Companion.getSourceList(mDisplayWrapTypeList,"14");
        ListIterator<Gift> uidIterator = sourceList.listIterator();
        while (uidIterator.hasNext()) {
            Gift gift = uidIterator.next();
            if ("539".equals(gift.getId())) {
                if (!isBirthRoom) {
                    uidIterator.remove();
                    continue;
                }
            }
            String uids = gift.getUids();
            if (uids != null) {
                boolean found = false;
                String[] strings = uids.split(",");
                for (String rstring : strings) {
                    if (rstring.equals(rid)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    uidIterator.remove();
                }
            }
        }
    }

    /**
     * Selects a gift by id without the coordinate flag.
     */
    public void setGiftPosition(String giftId) {
        selectGiftByPosition(giftId, false);
    }

    /**
     * Same as setGiftPosition, but a deferred request keeps coordinate = true.
     */
    public void setGuideGiftPosition(String giftId) {
        selectGiftByPosition(giftId, true);
    }

    /**
     * Acts only when the dialog is showing and position is the pending gift's category, so other
     * page changes are ignored. A copy goes to the adapter because wantGift is nulled right after.
     * The scroll to the gift runs after 500 ms and the animation refresh after 1000 ms, so they
     * follow the rebind.
     */
    private void selectGiftAt(final int position) {
        LogUtils.e("BaseGiftBoxDialog", "selectGift -->position "+position);
        if (mViewPager != null && wantGift != null
                && position == wantGift.typePos && isShowing) {
            LogUtils.e("BaseGiftBoxDialog", "selectGift -->wantgift is not null "+position);
            WantGift finalWantGift = new WantGift(wantGift.giftId, wantGift.typePos, wantGift.giftPos, wantGift.cid);
            finalWantGift.coordinate = wantGift.coordinate;
            pageAdapter.selectGift(finalWantGift);
            pageAdapter.notifyDataSetChanged();
            performCheckedGift();
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageAdapter.scrollSelectGift();
                }
            }, 500);
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshGiftAnimation();
                }
            }, 1000);
            // 消费完成
            wantGift = null;
        }
    }


    // 跳转到指定礼物
    private void selectGiftByPosition(String giftId, boolean needCoordinate) {
        LogUtils.e("BaseGiftBoxDialog", "giftId " + giftId);
        if (giftId == null || mDisplayWrapTypeList == null) {
            return;
        }
        if (mSelectGiftInfo != null) {
            notifyGiftSelectEvent();
        }

        int typePosition = -1;

        for (WrapGiftType wrapGiftType : mDisplayWrapTypeList) {
            typePosition++;
            int giftPosition = -1;
            List<Gift> typeGiftList = wrapGiftType.getTypeGiftList();
            for (Gift gift : typeGiftList) {
                giftPosition++;
                if (giftId.equals(gift.getId())) {
                    LogUtils.e("BaseGiftBoxDialog", "typePos = " + typePosition + " giftPosition " + giftPosition);
                    checkedGift = gift;
                    if (isShowing) {
                        LogUtils.e("BaseGiftBoxDialog", " is showing go totypePos = " + typePosition + " giftPosition " + giftPosition);
                        selectGiftWithWant(giftId,typePosition,giftPosition,gift.getCid());
                    } else {
                        wantGift = new WantGift(giftId, typePosition, giftPosition, gift.getCid());
                        wantGift.coordinate = needCoordinate;
                    }
                    return;
                }
            }
        }



    }

    // 已经显示再选中
    private void selectGiftWithWant(String giftId, int typePosition, int giftPosition,String cid) {
        LogUtils.e("BaseGiftBoxDialog", "is Showing select special gift " + typePosition);
        if (mViewPager != null) {
            wantGift = new WantGift(giftId, typePosition, giftPosition, cid);
            if (mViewPager.getCurrentItem() != typePosition) {
                mViewPager.setCurrentItem(typePosition,false);
            } else {
                selectGiftAt(typePosition);
            }
        }
    }

    /**
     * Observers receive the event to drop the current selection, and clearing the static reference
     * makes refreshGiftAnimation stop the animation.
     */
    private void notifyGiftSelectEvent() {
        EventManager.getDefault().nodifyObservers(new GiftBoxSelectEvent(), "");
        MultiGiftSecnCheckUtils.giftAtomicReference = null;
    }

    // 设置默认布局分类
    private int getDefaultPosition() {
        int defaultPos = -1;
        if (mDisplayWrapTypeList != null) {
            String defaultCid = GiftJsonParser.getInstance().getDefaultCid();
            defaultPos = GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList, defaultCid);
        }
        return defaultPos;
    }

    /**
     * Both observers stay attached until detachEvent. A login event reloads the balance and calls
     * the subclass hook. A selection event stores the new selection and refreshes the UI, then
     * posts the adapter refresh and, in a further post, the animation refresh so it runs after the
     * rebind.
     */
    private void registerEvents() {

        loginObserver = new EventObserver() {
            @Override
            public void onEventChange(Object o, String name) {
                if (o instanceof LoginEvent) {
                    loadCoin();
                    loginEventChange();

                }
            }
        };

        giftSelectObserver = new EventObserver() {
            @Override
            public void onEventChange(Object o, String name) {
                if (o instanceof GiftBoxSelectEvent) {
                    mSelectGiftInfo = ((GiftBoxSelectEvent) o).selectGiftInfo;
                    refreshSelectedGift();
                    if (pageAdapter != null) {
                       mViewPager.post(new Runnable() {
                           @Override
                           public void run() {
                               pageAdapter.notifyDataSetChanged();
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshGiftAnimation();
                                    }
                                });
                           }
                       });
                    }
                }
            }
        };

        // 登录事件
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        // 礼物选择事件
        EventManager.getDefault().attach(giftSelectObserver, GiftBoxSelectEvent.class);

    }

    private void initPlaceholder() {
    }

    public abstract void loginEventChange();

    // 部分礼物不允许匿名赠送
    private void checkAnonymousGift() {
        if (mSelectGiftInfo != null) {
            if (mAnonymousView.isSelected() && (mSelectGiftInfo.gift.getId().equals("463") || mSelectGiftInfo.gift.getId().equals("5037"))) {
                mAnonymousView.setSelected(false);
                ToastUtils.showToast(R.string.gifts_are_not_allowed_anonymously);
            }
        }
    }

    /**
     * The popup shows only for a selection with a gift and isShowPopDes set; selections from
     * performCheckedGift turn it off, so they always close the popup.
     */
    private void updateGiftDescribe() {
        if (mSelectGiftInfo == null) {
            cleanGiftDescribe();
            return;
        }

        Gift gift = mSelectGiftInfo.gift;
        if (gift != null && mSelectGiftInfo.isShowPopDes) {
            showGiftDescribe(gift);
        } else {
            cleanGiftDescribe();
        }
    }

    /**
     * Closes the popup when there is neither an intro nor a positive stock expiry time; otherwise
     * the subclass shows it, and only once the pager exists.
     */
    private void showGiftDescribe(Gift gift) {
        if (TextUtils.isEmpty(gift.getIntro()) && gift.stockExtm <= 0L) {
            cleanGiftDescribe();
            return;
        }
        if (mViewPager != null) {
            showCommonDescribe(gift.getIntro(), gift.getIntrourl(), gift.getEventTitle(), gift.stockExtm);
        }
    }

    /**
     * Refreshes the count choices, the receiver display (passed null), the description popup and
     * the anonymous check for the new selection.
     */
    private void refreshSelectedGift() {
        updateGiftNumList();
        updateReceiverUI(null);
        updateGiftDescribe();
        checkAnonymousGift();
    }

    /**
     * Reloads the selectable send counts from the selected gift.
     */
    private void updateGiftNumList() {
        if (mSelectGiftInfo != null && giftNumView != null) {
            giftNumView.notifyDataChanged(mSelectGiftInfo.gift.getSendNumList());
        }
    }

    protected abstract void updateReceiverUI(UserInfoBean userInfoBean);

    /**
     * Clears the callback before calling onDestroy, so onDestroy does not report onDismiss again.
     * Observers and the banner are released, and the static animation target is reset.
     */
    public void cleanDada() {
        detachEvent();
        LogUtils.e("BaseGiftBoxDialog", "cleanData");
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
        }
        MultiGiftSecnCheckUtils.giftAtomicReference = null;
        if (mRoomCallback != null) {
            mRoomCallback = null;
        }
        onDestroy();
    }

    /**
     * Closes the description popup only if it exists and is showing.
     */
    protected void cleanGiftDescribe() {
        if (mDesPopWindow != null && mDesPopWindow.isShowing()) {
             hideDesPopWindow();
        }
    }

    /**
     * Requires a non-null popup; callers check that first.
     */
    protected void hideDesPopWindow() {
        mDesPopWindow.dismiss();
    }

    public abstract void showCommonDescribe(String intro, String introUrl, String eventTitle, long stockExtm);

    /**
     * Nulls both observers after detaching, so repeated calls from cleanDada and onDestroy do
     * nothing the second time.
     */
    protected void detachEvent() {
        if (loginObserver != null) {
            EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        }

        if (giftSelectObserver != null) {
            EventManager.getDefault().detach(giftSelectObserver, GiftBoxSelectEvent.class);
        }
        loginObserver = null;
        giftSelectObserver = null;
    }

    /**
     * isShowing turns false, so later selection requests are deferred. The callback is told
     * whether gift data needs reloading, and the popup, handler callbacks, typed count and banner
     * are stopped. Observers stay attached for the next show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;

        if (mRoomCallback != null) {
            mRoomCallback.onDismiss(mGiftEngine == null);
        }

        if (mDesPopWindow != null && mDesPopWindow.isShowing()) {
            mDesPopWindow.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (numberInput != null) {
            numberInput.setText("");
        }
        if (bannerLayout != null) {
            bannerLayout.onPause();
        }
    }

    /**
     * Final teardown. The handler and banner are nulled, and the popup too when it was showing, so
     * later dismiss calls skip them. The callback gets its last onDismiss and is then dropped, and
     * the shared animation target is cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRoomCallback != null) {
            mRoomCallback.onDismiss(mGiftEngine == null);
            mRoomCallback = null;
        }
        if (mDesPopWindow != null && mDesPopWindow.isShowing()) {
            mDesPopWindow.dismiss();
            mDesPopWindow = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (numberInput != null) {
            numberInput.setText("");
        }
        if (bannerLayout != null) {
            bannerLayout.onPause();
        }
        MultiGiftSecnCheckUtils.giftAtomicReference = null;
        LogUtils.e("BaseGiftBoxDialog", "onDestory -- MultiGiftSecnCheckUtils.giftAtomicReference is null =" + (MultiGiftSecnCheckUtils.giftAtomicReference == null));
        detachEvent();
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
            bannerLayout = null;
        }
    }


    /**
     * Forwards the new receiver to the subclass UI.
     */
    public void setGiftReceiver(UserInfoBean userInfoBean) {
        updateReceiverUI(userInfoBean);
    }

    /**
     * 用仓库礼物刷新库存分类
     */
    public void updateStockGift(){
        ArrayList<RepertoryBean> stockList = null;
        if (mRoomCallback != null) {
            stockList = mRoomCallback.getStockList();
        }

        if (stockList!=null && mGiftEngine!= null) {
            if (mDisplayWrapTypeList != null && mDisplayWrapTypeList.size()>0) {
                int stockIndex = GiftBoxUtils.Companion.getSourceIndex(mDisplayWrapTypeList, "11");
                if (stockIndex >= 0) {
                    List<Gift> realStockList = GiftBoxUtils.Companion.getRealStockList(stockList, mGiftEngine.getStockGiftList());
                    mDisplayWrapTypeList.get(stockIndex).setTypeGiftList(realStockList);
                    if (mViewPager != null) {
                        if (mViewPager.getAdapter() != null) {
                            mViewPager.getAdapter().notifyDataSetChanged();
                            mViewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshGiftAnimation();
                                }
                            }, 500);
                        }
                    }
                }
            }
        }
    }


    /**
     * Accepts only all-digit text, e.g. "10" becomes 10, while "" or "1a" keep the previous
     * mGiftNumber.
     */
    protected void getGiftNumber() {
        if (giftNumView != null) {
            String sendCheckedNum = giftNumView.getSendCheckedNum();
            if (sendCheckedNum.matches("[0-9]+")) {
                mGiftNumber = Long.valueOf(sendCheckedNum);
            }
        }
    }

    /**
     * Requires a selection; category "11" is the same one updateStockGift fills.
     */
    protected int getStockGiftTag() {
//        0非仓库礼物 1仓库礼物
        return "11".equals(mSelectGiftInfo.gift.getCid()) ? 1 : 0;
    }

    /**
     * Forwards every page callback to the indicator. Scroll state 0 (idle) resumes and re-targets
     * the animation, and dragging or settling pauses it. Each page selection lets selectGiftAt
     * consume a pending gift for that category.
     */
    private void bindPagerIndicator(final MagicIndicator indicator, ViewPager2 viewPager) {

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                indicator.onPageScrollStateChanged(state);
                if (animatorUtils != null) {
                    if (state == 0) {
                        animatorUtils.resume();
                        refreshGiftAnimation();
                    } else {
                        animatorUtils.pause();
                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.e("BaseGiftBoxDialog","onPageSelected position "+position);
                indicator.onPageSelected(position);
                selectGiftAt(position);
            }
        });
    }
}
