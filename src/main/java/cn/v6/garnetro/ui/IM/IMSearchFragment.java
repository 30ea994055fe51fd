/*
 * Runs a user search screen: a recommendation grid loads at startup, and a keyword search fetches
 * nickname matches and ID matches from IMSearchEngine in one response. The engine callback fills
 * separate nickname and ID lists. An "all" tab shows at most three of each, and the nickname and
 * ID tabs page further results through the list's pull-up footer. Every tab renders through one
 * shared displayUsers list that showList refills in place. State shared across callbacks
 * (currentTab, isFreshSearch, isSearching, per-tab page index and count) decides whether a
 * response replaces the lists or appends a page. onActivityCreated must run initLists, initUI,
 * initData and initListener in that order.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.IMSearchListAdapter;
import cn.v6.garnetro.adapter.delegate.SearchRecommendAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.SearchRecommendHotDelegate;
import cn.v6.garnetro.adapter.delegate.SearchRecommendTitleDelegate;
import cn.v6.garnetro.bean.SearchRecommendBean;
import cn.v6.garnetro.bean.SearchRecommendHotBean;
import cn.v6.garnetro.bean.im.IMSearchResultBean;
import cn.v6.garnetro.bean.im.IMSearchResultUserInfoBean;
import cn.v6.garnetro.engine.IM.IMSearchEngine;
import cn.v6.garnetro.request.SearchRecommendRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.listener.FilterItemClickListener;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import com.recyclerview.MultiItemTypeAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the title buttons and tabs, as item-click target for the result list
 * (wrapped in FilterItemClickListener), and as the adapter's "load more" callback from the all
 * tab.
 */
public class IMSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IMSearchListAdapter.SearchResultAllLoadMoreListener {

    private ImageView cancelSearchButton;
    private ReplyWeiBoListView refreshListView;
    private ListView resultListView;
    private RelativeLayout tabMenuLayout;
    private ImageView clearKeyWordButton;
    private TextView allTab;
    private TextView nickTab;
    private TextView ridTab;
    /**
     * Source lists; allResultUsers is rebuilt from the other two after each fresh search and never
     * paged.
     */
    private List<IMSearchResultUserInfoBean> allResultUsers;
    private List<IMSearchResultUserInfoBean> nickResultUsers;
    private List<IMSearchResultUserInfoBean> ridResultUsers;
    /**
     * The list instance handed to resultAdapter; showList clears and refills this same object, so
     * it must never be reassigned.
     */
    private List<IMSearchResultUserInfoBean> displayUsers;
    private IMSearchListAdapter resultAdapter;
    private Context context;
    private InputMethodManager inputMethodManager;
    private RelativeLayout progressLayout;
    /**
     * Refilled from Provider.readEncpass() before each search and sent with every page request,
     * together with uid.
     */
    public String encPassStr = "";
    /**
     * Set to the logged-in user's id before each search, or "" when UserInfoUtils has no user
     * bean.
     */
    public String uid = "";
    private View rootView;
    private View allIndicator;
    private View nickIndicator;
    private View ridIndicator;
    // 当前所在tab标识,默认全部
    private int currentTab = R.id.tv_show_all;
    private IMSearchEngine searchEngine;
    /**
     * When false, the cancel/search title button closes the activity; when true, it runs
     * validateAndSearch.
     */
    private boolean hasSearchText = false;
    private View emptyView;
    /**
     * Set true when a keyword search starts; cleared in the fresh-result branch and in both error
     * callbacks, and blocks new searches in between.
     */
    private boolean isSearching = false;

    /**
     * Pages already loaded per tab; startSearch resets both to 1 and loadNextPage increments
     * before each request.
     */
    private int nickPageIndex;
    private int ridPageIndex;

    /**
     * Page totals taken from the first response of a fresh search; once index >= count, pull-up
     * loading is banned for that tab.
     */
    private int nickPageCount;
    private int ridPageCount;

    /**
     * 第一次根据关键字搜索接口，返回ID和昵称两个列表，同时刷新昵称/ID列表
     */
    private boolean isFreshSearch;

    private EditText searchEditText;

    private String keyword;

    // 取消限制输入9个字
    private boolean noLengthLimit = true;

    /**
     * Recommend grid data: header type 0, hot titles, padding items of type 2, header type 1, then
     * live rooms.
     */
    private List<SearchRecommendBean> recommendList;
    private MultiItemTypeAdapter<SearchRecommendBean> recommendAdapter;
    private RecyclerView recommendRecyclerView;

    public static IMSearchFragment newInstance() {
        return new IMSearchFragment();
    }

    /**
     * Builds the header text from the keyword field and colours and resizes the keyword plus its
     * surrounding quotes. Example: keyword "ab" gives the text 搜索 "ab" …; indexOf finds "ab" at 4,
     * so the span runs from 3 to 7 and covers the quoted "ab". The first occurrence in the text is
     * used.
     */
    public SpannableStringBuilder handleTitleShow(String keyWord) {
        String text = "搜索 \"" + this.keyword + "\" , 以下是搜索结果:";
        SpannableStringBuilder spanText = new SpannableStringBuilder(text);

        spanText.setSpan(new AbsoluteSizeSpan(12, true), text
                .indexOf(this.keyword) - 1,
                text.indexOf(this.keyword) + this.keyword.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.rooms_fourth_search_showresulttitle_key_textcolor)), text
                        .indexOf(this.keyword) - 1,
                text.indexOf(this.keyword) + this.keyword.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Hides the keyboard only when the manager and edit text exist and the input method is active.
     */
    public void hideSoftInput() {
        if (inputMethodManager != null && searchEditText != null
                && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    /**
     * Creates the search engine with its result and error callbacks and starts the one-time
     * recommendation request; needs context from onActivityCreated.
     */
    protected void initData() {
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        searchEngine = new IMSearchEngine(new IMSearchEngine.CallBack() {

            @Override
            public void result(IMSearchResultBean iMSearchResultBean, IMSearchResultBean modifiedIMSearchResultBean) {
                List<IMSearchResultUserInfoBean> users;
                // 第一次搜索 currentTab == R.id.tv_show_all
                if (currentTab == R.id.tv_show_all || isFreshSearch) {
                    isFreshSearch = false;
                    nickResultUsers.clear();
                    ridResultUsers.clear();
                    allResultUsers.clear();
                    // The first bean carries nickname matches and the second carries ID matches,
                    // each with its own page count.
                    users = iMSearchResultBean.getList();
                    nickPageCount = iMSearchResultBean.getPageCount();

                    nickResultUsers.addAll(users);

                    users = modifiedIMSearchResultBean.getList();
                    ridPageCount = modifiedIMSearchResultBean.getPageCount();

                    // Each ID match is flagged with setRid(true) before it joins the ID list.
                    for (IMSearchResultUserInfoBean user : users) {
                        user.setRid(true);
                        ridResultUsers.add(user);
                    }
                    // Rebuilds the all-tab list first; the performClick below then switches to the
                    // all tab, so every fresh search ends on that tab.
                    refreshResultList();
                    tabMenuLayout.setVisibility(View.VISIBLE);
                    // 选中 全部 TAB
                    allTab.performClick();
                    isSearching = false;
                    // The all tab has no paging, so pull-up stays banned until a nickname or ID
                    // tab is chosen.
                    refreshListView.isBanPullUpRefresh(true);
                    progressLayout.setVisibility(View.GONE);
                    cancelSearchButton.setImageResource(R.drawable.search_cancle_selector);
                    // Resets the title button to its cancel role after results arrive, until the
                    // text changes again.
                    hasSearchText = false;
                } else if (currentTab == R.id.tv_show_nick) { // 昵称列表上拉加载更多
                    users = iMSearchResultBean.getList();
                    nickResultUsers.addAll(users);
                    showList(currentTab);
                    refreshListView.onFooterRefreshComplete();
                } else if (currentTab == R.id.tv_show_rid) { // ID列表上拉加载更多
                    users = modifiedIMSearchResultBean.getList();
                    for (IMSearchResultUserInfoBean user : users) {
                        user.setRid(true);
                        ridResultUsers.add(user);
                    }
                    showList(currentTab);
                    refreshListView.onFooterRefreshComplete();
                }

            }

            @Override
            public void error(int errorRes) {
                progressLayout.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((BaseFragmentActivity) getActivity()).showErrorToast(errorRes);
                }
                isSearching = false;
                if (currentTab == R.id.tv_show_nick) {
                    refreshListView.onFooterRefreshComplete();
                    // 页码自动减一
                    nickPageIndex--;
                } else if (currentTab == R.id.tv_show_rid) {
                    refreshListView.onFooterRefreshComplete();
                    // 页码自动减一
                    ridPageIndex--;

                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                progressLayout.setVisibility(View.GONE);
                if (getActivity() != null) {
                    ((BaseFragmentActivity) getActivity()).showToast(getResources().getString(R.string.TipsNetWorkError));
                }
                isSearching = false;
                if (currentTab == R.id.tv_show_nick) {
                    refreshListView.onFooterRefreshComplete();
                    // 页码自动减一
                    nickPageIndex--;
                } else if (currentTab == R.id.tv_show_rid) {
                    refreshListView.onFooterRefreshComplete();
                    // 页码自动减一
                    ridPageIndex--;

                }
            }
        });
        // Fetches recommendations once; on success, builds recommendList and binds the grid.
        new SearchRecommendRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<SearchRecommendBean>() {
            @Override
            public void onSucceed(SearchRecommendBean searchRecommendBean) {
                recommendList = new ArrayList<>();
                List<SearchRecommendHotBean> titleList = searchRecommendBean.getTitleList();
                List<LiveItemBean> recList = searchRecommendBean.getRecList();
                // Position 0 is the first header (type 0), followed by the hot titles.
                recommendList.add(new SearchRecommendBean(0));
                for (SearchRecommendHotBean searchRecommendBean1 : titleList) {
                    recommendList.add(new SearchRecommendBean(searchRecommendBean1));
                }
                // Pads with type-2 items up to size 7, so with six titles or fewer the second
                // header lands at position 7. That matches the full-width span in
                // initRecommendGrid. Example: 4 titles fill 1–4, padding fills 5–6, header at 7.
                for (int i = recommendList.size(); i < 7; i++) {
                    SearchRecommendBean searchRecommendBean1 = new SearchRecommendBean(2);
                    recommendList.add(searchRecommendBean1);
                }

                // Second header (type 1), then one item per recommended live room.
                recommendList.add(new SearchRecommendBean(1));
                for (LiveItemBean liveItemBean : recList) {
                    recommendList.add(new SearchRecommendBean(liveItemBean));
                }
                initRecommendGrid();
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        })).getSearchRecommend();
    }

    protected void initListener() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (isSearching) {

                        ((BaseFragmentActivity) getActivity()).showToast(
                                getResources().getString(R.string.SearchingNowPleaseWait));
                        return false;
                    }
                    keyword = searchEditText
                            .getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ((BaseFragmentActivity) getActivity()).showToast(
                                getResources().getString(R.string.TipsNoKeyWord));
                        return false;
                    }

                    searchNow();

                }
                return false;
            }
        });
        cancelSearchButton.setOnClickListener(this);
        clearKeyWordButton.setOnClickListener(this);
        allTab.setOnClickListener(this);
        nickTab.setOnClickListener(this);
        ridTab.setOnClickListener(this);
        // Item clicks go through FilterItemClickListener and then to onItemClick on this fragment.
        resultListView.setOnItemClickListener(new FilterItemClickListener(this));
        refreshListView.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(ReplyWeiBoListView listView) {

                // 列表上拉加载更多
                if (currentTab == R.id.tv_show_nick) {
                    // 已是最后一页，提示到底并禁止上拉
                    if (nickPageIndex >= nickPageCount) {
                        ((BaseFragmentActivity) getActivity()).showToast("已到底部");
                        refreshListView.isBanPullUpRefresh(true);
                        refreshListView.onFooterRefreshComplete();
                    } else {
                        loadNextPage(currentTab);
                    }
                }
                // currentTab is not changed by the nickname branch, so at most one of these two
                // blocks runs.
                if (currentTab == R.id.tv_show_rid) {
                    if (ridPageIndex >= ridPageCount) {
                        ((BaseFragmentActivity) getActivity()).showToast("已到底部");
                        refreshListView.isBanPullUpRefresh(true);
                        refreshListView.onFooterRefreshComplete();
                    } else {
                        loadNextPage(currentTab);
                    }
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Empty text hides the clear button and puts the title button back into its cancel
                // role.
                if (searchEditText.length() == 0) {
                    clearKeyWordButton.setVisibility(View.GONE);
                    cancelSearchButton.setImageResource(R.drawable.search_cancle_selector);
                    hasSearchText = false;
                } else {
                    if (clearKeyWordButton.getVisibility() != View.VISIBLE) {
                        clearKeyWordButton.setVisibility(View.VISIBLE);
                    }
                    if (!noLengthLimit && s.length() > 9) {
                        searchEditText.setText(s.subSequence(0, 9));
                        searchEditText.setSelection(9);
                    }
                    // 有空格时去掉空格
                    if (s.toString().contains(" ")) {
                        String trim = searchEditText.getText().toString().replace(" ", "");
                        searchEditText.setText(trim);
                        searchEditText.setSelection(trim.length());
                    } else {
                        cancelSearchButton.setImageResource(R.drawable.search_search_selector);
                        hasSearchText = true;
                    }


                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The clear button shows only while the field is focused and non-empty.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (searchEditText.length() > 0) {
                        clearKeyWordButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearKeyWordButton.setVisibility(View.GONE);
                }
            }
        });

        // The search key runs the same validation path as the title button; returning false leaves
        // the default IME handling in place.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    validateAndSearch();
                    return false;
                }
                return false;
            }
        });

    }

    /**
     * Looks up the views and binds resultAdapter to displayUsers, which initLists must already
     * have created.
     */
    protected void initUI() {
        cancelSearchButton = (ImageView) rootView
                .findViewById(R.id.iv_title_serach_cancle);

        emptyView = rootView.findViewById(R.id.rl_blank);
        ((TextView) rootView.findViewById(R.id.tv_blank)).setText("没有找到搜索结果");

        clearKeyWordButton = (ImageView) rootView
                .findViewById(R.id.ivClearKeyWord);

        refreshListView = (ReplyWeiBoListView) rootView
                .findViewById(R.id.customizeListView);
        // Only pull-up paging is used; pull-down refresh is always disabled.
        refreshListView.isBanPullToRefresh(true); // 禁止下拉
        refreshListView.isBanPullUpRefresh(false);

        searchEditText = (EditText) rootView
                .findViewById(R.id.search_editText_content);

        // 搜索类型tab menu
        tabMenuLayout = (RelativeLayout) rootView.findViewById(R.id.search_linearLayout_tabmenu);

        allTab = (TextView) rootView.findViewById(R.id.tv_show_all);
        allIndicator = rootView.findViewById(R.id.v_show_all);

        nickTab = (TextView) rootView.findViewById(R.id.tv_show_nick);
        nickIndicator = rootView.findViewById(R.id.v_show_nick);

        ridTab = (TextView) rootView.findViewById(R.id.tv_show_rid);
        ridIndicator = rootView.findViewById(R.id.v_show_rid);

        resultListView = (ListView) rootView.findViewById(R.id.search_listView);

        progressLayout = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
        resultAdapter = new IMSearchListAdapter(context, displayUsers);
        resultAdapter.setSearchResultAllLoadMoreListener(this);
        resultListView.setAdapter(resultAdapter);

        recommendRecyclerView = rootView.findViewById(R.id.rv_search_recommend);

    }

    /**
     * Order matters: lists before the adapter in initUI, views before initData and initListener
     * touch them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        rootView = getView();
        context = rootView.getContext();

        initLists();

        initUI();

        getResources().getDrawable(R.drawable.default_titlebar_back_selector);

        initData();

        initListener();
        super.onActivityCreated(savedInstanceState);
        // A keyword given through setSearchContent before creation fills the field and searches
        // after 500 ms. searchNow skips the empty-text and in-progress checks.
        if (!TextUtils.isEmpty(keyword)) {
            searchEditText.setText(keyword);

            // 延迟0.5秒搜索
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchNow();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no pending text the button closes the activity; otherwise it validates and
        // searches.
        if (id == R.id.iv_title_serach_cancle) { // 取消搜索
            if (!hasSearchText) {
                getActivity().finish();
            } else {
                validateAndSearch();
            }
        } else if (id == R.id.tv_show_all) { // 全部
            currentTab = R.id.tv_show_all;
            allTab.setSelected(true);
            nickTab.setSelected(false);
            ridTab.setSelected(false);
            // The all tab shows a fixed preview and never pages, so pull-up is banned here.
            refreshListView.isBanPullUpRefresh(true);
            allIndicator.setVisibility(View.VISIBLE);
            nickIndicator.setVisibility(View.INVISIBLE);
            ridIndicator.setVisibility(View.INVISIBLE);
            showList(R.id.tv_show_all);
            resultListView.setSelection(0);
        } else if (id == R.id.tv_show_nick) { // 昵称
            selectNickTab();
        } else if (id == R.id.tv_show_rid) { // id搜索
            selectRidTab();
        } else if (id == R.id.ivClearKeyWord) { // 清空关键字
            // Clearing the text fires the watcher, which hides this button. The keyboard is
            // reopened and the recommendation grid shown again.
            searchEditText.setText("");
            searchEditText.requestFocus();
            inputMethodManager.showSoftInput(searchEditText, 0);
            recommendRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.phone_fragment_im_search, container, false);
    }

    /**
     * isLive() == 1 opens the user's room and records "search" as the entry module; anything else
     * opens the personal page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        IMSearchResultUserInfoBean user = (IMSearchResultUserInfoBean) parent
                .getItemAtPosition(position);

        if (1 == user.isLive()) {
            SimpleRoomBean reB = new SimpleRoomBean();
            reB.setUid(user.getUid());

            StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "search", "", "");
            //进房间
            IntentUtils.gotoRoomForOutsideRoom((Activity) context, reB);
        } else {
            IntentUtils.gotoPersonalActivity(context, -1, user.getUid(), null, false, null);
        }
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
    }


    /**
     * Called from the all-tab list: type 1 jumps to the nickname tab, and any other value to the
     * ID tab.
     */
    @Override
    public void searchResultAllLoadMoreClickListener(int type) {
        if (type == 1) {
            selectNickTab();
        } else {
            selectRidTab();
        }
    }


    /**
     * Only stores the keyword; the search itself runs from onActivityCreated when the keyword is
     * non-empty by then.
     */
    public void setSearchContent(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Copies the chosen source list into displayUsers and toggles the empty view. An unknown tab
     * id leaves the list empty and shows the empty view.
     */
    public void showList(int tabId) {
        displayUsers.clear();
        if (tabId == R.id.tv_show_all) {
            displayUsers.addAll(allResultUsers);
            resultAdapter.setAll(true);
        } else if (tabId == R.id.tv_show_nick) {
            displayUsers.addAll(nickResultUsers);
            resultAdapter.setAll(false);
        } else if (tabId == R.id.tv_show_rid) {
            displayUsers.addAll(ridResultUsers);
            resultAdapter.setAll(false);
        }
        if (displayUsers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Pull-up stays enabled only while pages remain. Example: ridPageIndex 1 with ridPageCount 2
     * allows loading.
     */
    private void selectRidTab() {
        if (ridPageIndex >= ridPageCount) {
            refreshListView.isBanPullUpRefresh(true);
        } else {
            refreshListView.isBanPullUpRefresh(false);
        }
        currentTab = R.id.tv_show_rid;
        allTab.setSelected(false);
        nickTab.setSelected(false);
        ridTab.setSelected(true);
        allIndicator.setVisibility(View.INVISIBLE);
        nickIndicator.setVisibility(View.INVISIBLE);
        ridIndicator.setVisibility(View.VISIBLE);
        showList(R.id.tv_show_rid);
        resultListView.setSelection(0);
    }

    /**
     * 开始搜索动作
     */
    private void startSearch() {
        isFreshSearch = true;
        ridPageIndex = 1;
        nickPageIndex = 1;
        progressLayout.setVisibility(View.VISIBLE);
        searchEngine.getUserList(uid, encPassStr, keyword, "1");
        // 搜索时隐藏推荐列表
        recommendRecyclerView.setVisibility(View.GONE);
    }

    private void initLists() {
        allResultUsers = new ArrayList<>();
        nickResultUsers = new ArrayList<>();
        ridResultUsers = new ArrayList<>();
        displayUsers = new ArrayList<>();
    }

    private void initRecommendGrid() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (recommendAdapter == null) {
                recommendAdapter = new MultiItemTypeAdapter<>(getContext(), recommendList);
                recommendAdapter.addItemViewDelegate(new SearchRecommendTitleDelegate());
                recommendAdapter.addItemViewDelegate(new SearchRecommendHotDelegate(activity));
                recommendAdapter.addItemViewDelegate(new SearchRecommendAnchorDelegate(activity));
            }
            GridLayoutManager mgr = new GridLayoutManager(getContext(), 2);
            mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 || position == 7 ? 2 : 1;
                }
            });
            recommendRecyclerView.setLayoutManager(mgr);
            recommendRecyclerView.setAdapter(recommendAdapter);
        }
    }

    /**
     * Returns false with a toast when a search is running or the text is empty; otherwise it loads
     * credentials, re-enables pull-up, starts the search and returns true.
     */
    private Boolean validateAndSearch() {
        if (isSearching) {
            ((BaseFragmentActivity) getActivity()).showToast(getResources().getString(R.string.SearchingNowPleaseWait));
            return false;
        }
        keyword = searchEditText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ((BaseFragmentActivity) getActivity()).showToast(getResources().getString(R.string.TipsNoKeyWord));
            return false;
        }
        try {
            // 判断编码后长度是否小于1
            if (URLEncoder.encode(keyword, "utf-8").length() < 1) {
                ((BaseFragmentActivity) getActivity()).showToast(getResources().getString(R.string.TipsRidTooShort));
                return false;
            }
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            isSearching = true;
            refreshListView.isBanPullUpRefresh(false);
            progressLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (getActivity() != null) {
                encPassStr = Provider.readEncpass();
                if (UserInfoUtils.getUserBean() == null) {
                    uid = "";
                } else {
                    uid = UserInfoUtils.getUserBean().getId();
                }
            }
            startSearch();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Same start-up as validateAndSearch without its checks; it also scrolls the result list to
     * the top and leaves the pull-up setting unchanged.
     */
    private void searchNow() {
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        isSearching = true;
        progressLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        resultListView.setSelection(0);
        if (getActivity() != null) {
            encPassStr = Provider.readEncpass();
            if (UserInfoUtils.getUserBean() == null) {
                uid = "";
            } else {
                uid = UserInfoUtils.getUserBean().getId();
            }
        }
        startSearch();

    }

    /**
     * Appends at most three nickname matches, then at most three ID matches, flagging the first,
     * last and third item of each group. Example: 5 nicknames and 2 IDs give nick0(first), nick1,
     * nick2(third, last), rid0(first), rid1(last). The flags are set on the same bean objects held
     * in the nickname and ID lists.
     */
    private void buildAllResultList() {
        // 组装全部tab数据
        if (!nickResultUsers.isEmpty()) {
            if (nickResultUsers.size() < 3) {
                allResultUsers.addAll(nickResultUsers);
            } else {
                for (int i = 0; i < 3; i++) {
                    allResultUsers.add(nickResultUsers.get(i));
                }
                allResultUsers.get(2).setThirdItem(true);
            }
        }
        if (!allResultUsers.isEmpty()) {
            allResultUsers.get(0).setFirstItem(true);
            allResultUsers.get(allResultUsers.size() - 1).setLastItem(true);
            if (allResultUsers.size() == 3) {
                allResultUsers.get(2).setThirdItem(true);
            }
        }
        List<IMSearchResultUserInfoBean> allRids = new ArrayList<>();
        if (!ridResultUsers.isEmpty()) {
            if (ridResultUsers.size() < 3) {
                allRids.addAll(ridResultUsers);
            } else {
                for (int i = 0; i < 3; i++) {
                    allRids.add(ridResultUsers.get(i));
                }
                allRids.get(2).setThirdItem(true);
            }
        }
        if (!allRids.isEmpty()) {
            allRids.get(0).setFirstItem(true);
            allRids.get(allRids.size() - 1).setLastItem(true);
            if (allRids.size() == 3) {
                allRids.get(2).setThirdItem(true);
            }
        }
        allResultUsers.addAll(allRids);
    }

    private void selectNickTab() {
        currentTab = R.id.tv_show_nick;
        allTab.setSelected(false);
        nickTab.setSelected(true);
        ridTab.setSelected(false);
        if (nickPageIndex >= nickPageCount) {
            refreshListView.isBanPullUpRefresh(true);
        } else {
            refreshListView.isBanPullUpRefresh(false);
        }
        allIndicator.setVisibility(View.INVISIBLE);
        nickIndicator.setVisibility(View.VISIBLE);
        ridIndicator.setVisibility(View.INVISIBLE);
        showList(R.id.tv_show_nick);
        resultListView.setSelection(0);
    }

    /**
     * Increments the tab's page index before requesting it; the error callbacks decrement it again
     * on failure. The all tab sends no request. Example: nickPageIndex 1 requests "2".
     */
    private void loadNextPage(int currentTab) {
        String pageIndex = "";
        if (currentTab == R.id.tv_show_nick) {
            nickPageIndex += 1;
            pageIndex = "" + nickPageIndex;
        } else if (currentTab == R.id.tv_show_rid) {
            ridPageIndex += 1;
            pageIndex = "" + ridPageIndex;

        } else {
            return;
        }

        searchEngine.getUserList(uid, encPassStr, keyword, pageIndex);
        // 搜索时隐藏推荐列表
        recommendRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the all-tab list from the current nickname and ID lists, then shows whichever tab
     * is current.
     */
    private void refreshResultList() {
        allResultUsers.clear();
        // 第一次搜索，组装全部tab列表数据
        if (allResultUsers.isEmpty()) {
            buildAllResultList();
        }
        showList(currentTab);
    }

}
