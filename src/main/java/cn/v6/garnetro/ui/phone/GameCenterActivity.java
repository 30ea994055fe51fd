/*
 * Shows a game list in a sticky-header list view and keeps its install state current. onCreate
 * slides the layout in from the right edge and binds an adapter to an empty list. It then requests
 * the game list and, on success, refills that same list from the two sections of the response. A
 * receiver registered for package install and remove broadcasts makes the adapter reread app info
 * while the activity lives. onDestroy dismisses any dialog, unregisters the receiver and cancels
 * the pending request.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.GameCenterAdapter;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.request.GetGameListForRoomRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AppSclickManager;
import cn.v6.garnetro.v6library.utils.DialogUtils;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

public class GameCenterActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Pixel width of the default display, read in initView and used as the starting x offset of
     * the enter animation.
     */
    private int screenWidth;
    private RelativeLayout gameCenterLayout;
    private GameCenterAdapter gameAdapter;
    private StickyListHeadersListView gameListView;
    /**
     * The same list instance is handed to the adapter, so onSucceed edits it in place and only
     * needs notifyDataSetChanged, not a new adapter.
     */
    private ArrayList<GameCenterBean> gameList;
    private Dialog dialog;
    private AppReceiver appReceiver;
    /**
     * Tracks the pending list request so onDestroy can cancel it; the field is set to null there.
     */
    private CallbacksManager callbacksManager = new CallbacksManager();

    /**
     * Registered only after initData has run, so gameAdapter is non-null whenever a package
     * broadcast arrives.
     */
    public class AppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                    || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                gameAdapter.updateAppInfo();
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_game_center);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getResources().getString(R.string.game_center), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);

        // initView must run first: startEnterAnimation needs screenWidth and gameCenterLayout, and
        // initData needs gameListView; the receiver goes last because it dereferences gameAdapter.
        initView();
        startEnterAnimation();
        initData();
        registerAppReceiver();
        AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.U_PANEL, AppSclickManager.Mod.GAME);
    }

    private void initData() {
        gameList = new ArrayList<GameCenterBean>();
        gameAdapter = new GameCenterAdapter(GameCenterActivity.this, gameList);
        gameListView.setAdapter(gameAdapter);

        ObserverCancelableImpl<GetGameListForRoomBean> observerCancelable = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<GetGameListForRoomBean>() {

            @Override
            public void onSucceed(GetGameListForRoomBean getGameListForRoomBean) {
                // Clearing first keeps a repeated success from duplicating entries; room games are
                // added before the getYunying entries, so they keep that order in the list.
                gameList.clear();
                for (RoomMoreGameBean roomGame : getGameListForRoomBean.getGame()) {
                    GameCenterBean gameCenterBean = new GameCenterBean();
                    // Room games are tagged "A" and carry url, uid, title and rank.
                    gameCenterBean.setGameType("A");
                    gameCenterBean.setType(roomGame.getType());
                    gameCenterBean.setUrl(roomGame.getUrl());
                    gameCenterBean.setUid(roomGame.getUid());
                    gameCenterBean.setTitle(roomGame.getTitle());
                    gameCenterBean.setName(roomGame.getName());
                    gameCenterBean.setRank(roomGame.getRank());
                    gameCenterBean.setDesc(roomGame.getDesc());
                    gameCenterBean.setPicurl(roomGame.getPicurl());
                    gameList.add(gameCenterBean);
                }

                for (GetGameListForRoomBean.YunYingBean yunYingGame : getGameListForRoomBean.getYunying()) {
                    GameCenterBean gameCenterBean = new GameCenterBean();
                    // These entries are tagged "B" and carry gid, apk url, package name and class
                    // name instead of the room fields.
                    gameCenterBean.setGameType("B");
                    gameCenterBean.setGid(yunYingGame.getGid());
                    gameCenterBean.setApkurl(yunYingGame.getApkurl());
                    gameCenterBean.setName(yunYingGame.getGameName());
                    gameCenterBean.setDesc(yunYingGame.getDesc());
                    gameCenterBean.setPackagename(yunYingGame.getPackageName());
                    gameCenterBean.setClassname(yunYingGame.getClassname());
                    gameCenterBean.setPicurl(yunYingGame.getPicurl());
                    gameList.add(gameCenterBean);
                }
                gameAdapter.notifyDataSetChanged();
            }

            @Override
            public Activity getShowActivity() {
                return GameCenterActivity.this;
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {

            }
        });

        GetGameListForRoomRequest getGameListRequest = new GetGameListForRoomRequest(observerCancelable);
        getGameListRequest.getGameListForRoom("0", "0");
        // Registering the observer lets callbacksManager.cancelAll() in onDestroy drop the
        // response if the activity closes first.
        callbacksManager.addCallback(observerCancelable);
    }

    private void initView() {
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        gameCenterLayout = (RelativeLayout) findViewById(R.id.rl_game_center);
        gameListView = (StickyListHeadersListView) findViewById(R.id.lv_sticky_game_center);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy() keeps a still-showing dialog from outliving its
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        // Pairs with registerReceiver in registerAppReceiver, which onCreate always calls, so
        // appReceiver is set here.
        unregisterReceiver(appReceiver);
        appReceiver = null;

        callbacksManager.cancelAll();
        callbacksManager = null;

        super.onDestroy();
    }

    /**
     * Does nothing while the activity is finishing; the dialog is kept in a field so onDestroy can
     * dismiss it.
     */
    public void showOneButtonDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        DialogUtils dialogUtils = new DialogUtils(this);
        dialog = dialogUtils.createDiaglog(msg);
        dialog.show();
    }

    private void startEnterAnimation() {
        // Starts screenWidth pixels to the right and ends at 0: on a 1080 px screen the layout
        // moves from x+1080 to its place in 250 ms, speeding up as it goes.
        TranslateAnimation translateAnimation = new TranslateAnimation(screenWidth, 0, 0, 0);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        gameCenterLayout.startAnimation(translateAnimation);
    }

    private void registerAppReceiver() {
        appReceiver = new AppReceiver();
        IntentFilter filter = new IntentFilter();
        //添加一个安装的Action
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        //添加一个移除的Action
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        //添加一个Scheme（这一步很核心，不可省略）
        filter.addDataScheme("package");
        // Package broadcasts carry a package: data URI, and a filter with no data scheme does not
        // match intents that carry data, so the scheme added above is required. The permission
        // argument limits delivery to senders that hold CommonStrs.SIXRROOMS_PERMISSION.
        registerReceiver(appReceiver, filter, CommonStrs.SIXRROOMS_PERMISSION, null);
    }
}
