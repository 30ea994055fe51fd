/*
 * Shows a list of square posts loaded through a view model, with pull-to-refresh, an empty state
 * and a button that opens the posting screen. onCreate first injects routed extras, then builds
 * the views, subscribes to the view models' LiveData and asks for the first list. The list
 * observer stores the latest themeId, which is later passed to the post screen. Item clicks store
 * the target's uid, alias and content in fields. startImConversation reads those fields, either at
 * once or after a say-hello request succeeds, so the last clicked item decides the chat.
 */
package cn.v6.multivideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.adapter.MultiDelistingSquareAdapter;
import cn.v6.multivideo.bean.MultiDelistingSquareListBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.view.MultiSwipeRefreshLayout;
import cn.v6.multivideo.viewmodel.MultiDelistingSquareViewModel;
import cn.v6.multivideo.viewmodel.MultiNearbyViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

@Route(path = "/garnetro/multi_delisting_square")
public class MultiDelistingSquareActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener, MultiDelistingSquareAdapter.ClickItemListener {

    /**
     * Filled by the router injection in onCreate and then recorded for statistics, so it must not
     * be read before injection.
     */
    @Autowired
    public String moudle;
    private TextView topText;
    private RecyclerView recyclerView;
    private MultiDelistingSquareAdapter adapter;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout emptyLayout;
    private MultiDelistingSquareViewModel squareViewModel;
    private MultiNearbyViewModel nearbyViewModel;
    private MultiCompleteUserInfoDialog completeInfoDialog;
    /**
     * Replaced by every non-null list result. It stays empty until the first result arrives, and
     * the post screen ignores submits while it is empty.
     */
    private String themeId = "";
    /**
     * chatUid, chatAlias and squareContent are written together in onGoToChat so that a later
     * say-hello success still opens the chat for that item.
     */
    private String chatUid = "";
    private String squareContent = "";
    private String chatAlias = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so events are attributed to this page again after returning from the
        // chat, room or post screens.
        StatisticValue.getInstance().setCurrentPage("index_notSingleSquare");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);
        // Runs after inject, otherwise moudle would still hold its unset value.
        StatisticValue.getInstance().setSingleSquare(moudle);
        setLightFullScreen();
        setContentView(R.layout.multi_activity_delisting_square);
        initView();
        observeViewModels();
        // Must follow observeViewModels, which creates squareViewModel; called earlier, the field
        // would still be null.
        squareViewModel.requestDataList();
    }

    /**
     * 关联ViewModel
     */
    private void observeViewModels() {
        // The null checks make repeat calls do nothing, so each LiveData gets its observers only
        // once.
        if (squareViewModel == null) {
            squareViewModel = new ViewModelProvider(this).get(MultiDelistingSquareViewModel.class);
            squareViewModel.getDelistingSquareList().observe(this, new Observer<MultiDelistingSquareListBean>() {
                @Override
                public void onChanged(MultiDelistingSquareListBean bean) {
                    // All three square observers end the refresh indicator, so a pull stops
                    // spinning whether the request succeeds, fails or throws.
                    stopRefreshing();
                    // A null result leaves the title text, list and empty view as they were.
                    if (bean != null) {
                        themeId = bean.getThemeId();
                        String squareThemeMsg = bean.getSquareThemeMsg();
                        if (!TextUtils.isEmpty(squareThemeMsg)) {
                            topText.setVisibility(View.VISIBLE);
                            topText.setText(squareThemeMsg);
                        } else {
                            topText.setVisibility(View.GONE);
                        }
                        // For example, a result with a null or zero-size list hides the
                        // RecyclerView and shows the empty layout. A list of three items replaces
                        // the adapter data.
                        if (adapter != null && bean.getList() != null && bean.getList().size() > 0) {
                            adapter.setDataList(bean.getList());
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            squareViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
                @Override
                public void onChanged(WrapErrorBean bean) {
                    stopRefreshing();
                    if (bean != null) {
                        HandleErrorUtils.handleErrorResult(bean.getFlag(), bean.getMsg(), MultiDelistingSquareActivity.this);
                    }
                }
            });
            squareViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    stopRefreshing();
                    if (throwable != null) {
                        ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable));
                    }
                }
            });
        }

        if (nearbyViewModel == null) {
            nearbyViewModel = new ViewModelProvider(this).get(MultiNearbyViewModel.class);
            // A successful greeting opens the chat using the fields stored by onGoToChat.
            nearbyViewModel.getSayHelloContent().observe(this, bean -> startImConversation());
            nearbyViewModel.getErrorResult().observe(this, bean -> ToastUtils.showToast(bean.getMsg()));
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onGoToChat(MultiDelistingSquareListBean.DelistingSquareBean bean, int position) {
        // Each click action below runs only when the login check passes.
        if (UserInfoUtils.isLoginWithTips(this)) {
            chatUid = bean.getUid();
            chatAlias = bean.getAlias();
            squareContent = bean.getSquareContent();
            // A flag of "1" opens the chat at once. Any other value sends a greeting first, and
            // the chat opens from the observer when it succeeds.
            if (bean.getIsHello().equals("1")) {
                startImConversation();
            } else {
                nearbyViewModel.sayHello(bean.getUid());
            }
        }
    }

    @Override
    public void onGoToRoom(String alias, String roomId) {
        if (UserInfoUtils.isLoginWithTips(this)) {
            IntentUtils.startVideoLoveActivity(alias, roomId, false, false);
        }
    }

    @Override
    public void onGoToUserPage(String uid) {
        if (UserInfoUtils.isLoginWithTips(this)) {
            IntentUtils.gotoUserCenterActivity(this, uid, 25);
        }
    }

    @Override
    public void onRefresh() {
        // Guards against a refresh arriving before the view models are set up.
        if (squareViewModel != null) {
            squareViewModel.requestDataList();
        }
    }

    /**
     * 去聊天
     */
    private void startImConversation() {
        Bundle bundle = new Bundle();
        // Passes the clicked post's text along to the conversation screen.
        bundle.putString("squareContent",squareContent);
        IM6IntentUtils.startIM6Conversation(this, true, chatUid, chatAlias, bundle);
        StatiscProxy.setEventTrackOfSquareToImClickEvent("not_single_square_to_im");
    }

    private void initView() {
        initTitleBar();
        topText = findViewById(R.id.tv_top_text);
        swipeRefreshLayout = findViewById(R.id.multi_swiperefreshlayout);
        // The activity is also the refresh listener, so a pull calls onRefresh, which requests the
        // list again.
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyLayout = findViewById(R.id.rl_empty);

        findViewById(R.id.iv_post_delisting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who must complete their profile get the dialog instead of the post screen.
                // Otherwise the current themeId is sent, which may be empty if no list has loaded.
                if (UserInfoUtils.isNeedShowCompleteInfoDialog()) {
                    // Kept in a field so onActivityResult can pass results to the last dialog
                    // shown.
                    completeInfoDialog = new MultiCompleteUserInfoDialog();
                    completeInfoDialog.show(getSupportFragmentManager(), "MultiCompleteUserInfoDialog");
                } else {
                    V6Router.getInstance().build("/garnetro/multi_delisting_square_post").withString("themeId", themeId).navigation();
                }
            }
        });
        initRecyclerView();
    }

    private void initTitleBar() {
        initDefaultTitleBar(null, getResources().getDrawable(cn.v6.R.drawable.default_titlebar_back_selector),
                "", null,
                getResources().getString(R.string.multi_delisting_square),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiDelistingSquareAdapter(this);
        // The adapter reports chat, room and profile taps back through this activity's listener
        // methods.
        adapter.setClickItemListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the dialog only if it was ever created; before that they are dropped here.
        if (completeInfoDialog != null) {
            completeInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
