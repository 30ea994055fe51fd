/*
 * Provides the shared purchase flow for the shop fragments: a loading overlay, a purchase request,
 * and a user-info refresh after a successful purchase. buyItem builds one BuyItemInShopEngine on
 * first use. Its success callback asks the ShopActivity host to set result data and then calls
 * userInfoEngine, whose callback shows the success dialog, stores the new UserBean and notifies
 * ShoppingSuccessEvent observers. userInfoEngine is created in onActivityCreated, so a purchase
 * must not finish before then. Terminal failure paths hide the overlay and show a dialog, and
 * subclasses supply rootView, rl_progressBar and isPretend, which the shared code reads.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.BuyItemInShopEngine;
import cn.v6.garnetro.event.ShoppingSuccessEvent;
import cn.v6.garnetro.ui.phone.ShopActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class ShopBaseFragment extends BaseFragment {
    public View rootView;
    /**
     * Count of user-info retries made after error code 1006; it is shared across purchases and
     * goes back to 0 only when a 1006 error arrives with the count already at 3.
     */
    public int timer;
    public UserInfoEngine userInfoEngine;
    public BuyItemInShopEngine buyEngine;
    public boolean isFirst;
    /**
     * 是否是装扮类商品，购买成功后显示的提示不同
     */
    protected boolean isPretend;

    //loading框占位
    public RelativeLayout rl_progressBar;

    /**
     * Built from the runtime class, so a subclass logs under its own name, e.g. ShopCarFragment.
     */
    private final String logTag = this.getClass().getSimpleName();

    /**
     * Null-safe, so callbacks can call it even if initView never looked the overlay up.
     */
    public void hideLoadingScreen() {
        if (rl_progressBar != null) {
            rl_progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadingScreen() {
        if (rl_progressBar != null) {
            rl_progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The user-info engine is built before super runs; a subclass that calls super last, as
     * ShopCarFragment does, gets the engine only after its own setup.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        initGetUserInfoEngine();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(logTag, "onPause------");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(logTag, "onResume------");
    }

    /**
     * 购买成功后刷新用户信息，超时错误最多重试3次
     */
    public void initGetUserInfoEngine() {
        // The callback reads timer and isPretend when it fires, not when it is built, so later
        // changes by subclasses are seen.
        UserInfoEngine.CallBack callBack = new UserInfoEngine.CallBack() {

            @Override
            public void handleInfo(UserBean user) {
                hideLoadingScreen();
                // 显示购买成功的信息
                DialogUtils dialogUtils = new DialogUtils(getActivity());
                dialogUtils.createDiaglog(isPretend ? getResources().getString(R.string.shop_buy_pretend_succeed) : getResources()
                        .getString(R.string.shop_buy_succeed_updateInfoSucceed)).show();
                // 更新本地用户信息
                UserInfoUtils.setUserBean(user);
                // Observers are notified only after the local UserBean has been replaced, so they
                // read the refreshed data.
                EventManager.getDefault().nodifyObservers(new ShoppingSuccessEvent(), "");

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoadingScreen();
                HandleErrorUtils.handleErrorResult(code, msg, getActivity());
            }

            @Override
            public void error(int code) {
                // With timer at 0, three 1006 errors in a row send three more requests (timer
                // becomes 1, 2, 3); a fourth 1006 shows the failure dialog and resets timer to 0.
                // Any other code fails at once and leaves timer unchanged.
                if (code == 1006 && timer < 3) {
                    // The retry goes through the same engine, so its outcome comes back into this
                    // same callback.
                    userInfoEngine.getUserInfo(Provider.readEncpass(), "");
                    timer++;
                } else {
                    hideLoadingScreen();
                    DialogUtils dialogUtils = new DialogUtils(getActivity());
                    dialogUtils.createDiaglog(getResources().getString(R.string.shop_buy_succeed_updateInfoFailed)).show();
                    if (code == 1006) {
                        timer = 0;
                    }
                }
            }
        };
        // Replaces any earlier engine; the success path in buyItem calls through this field, so it
        // must be set before a purchase completes.
        userInfoEngine = new UserInfoEngine(callBack);
    }

    /**
     * Does nothing unless rootView is already assigned, so subclasses must inflate and store it
     * before calling this.
     */
    public void initListener() {
        if (rootView != null) {
            // 加载中时拦截按键
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);// 不设能无法接触到touche和key监听
            // While the overlay is visible, any key, not only back, is consumed and just hides the
            // overlay. The first event hides it, so later events such as the matching key-up fall
            // through and return false.
            rootView.setOnKeyListener((v, keyCode, event) -> {
                LogUtils.e(logTag, "onKey");
                if (rl_progressBar != null) {
                    if (rl_progressBar.getVisibility() == View.VISIBLE) {
                        LogUtils.e("---", "intercept back key");
                        hideLoadingScreen();
                        return true;
                    }
                }
                return false;
            });
        }
    }

    /**
     * 初始化界面
     */
    protected void initView() {
        // Needs rootView set; if the layout has no rl_progressBar the field stays null and the
        // overlay methods do nothing.
        rl_progressBar = (RelativeLayout) rootView.findViewById(R.id.rl_progressBar);
    }

    /**
     * Needs a stored UserBean, because its id is read directly, and a ShopActivity host, because
     * the success path casts to it.
     */
    public void buyItem(String prop, String orderId) {
        String encpass = Provider.readEncpass();
        String idInfo = UserInfoUtils.getUserBean().getId();

        // Built once and reused, so later calls send new requests through this same callback.
        if (buyEngine == null) {
            buyEngine = new BuyItemInShopEngine(new BuyItemInShopEngine.CallBack() {
                @Override
                public void result(String message) {
                    // 通知主界面用户数据需要更新
                    ((ShopActivity) requireActivity()).setResultData();
                    // 更新本地用户信息
                    userInfoEngine.getUserInfo(Provider.readEncpass(), "");
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    hideLoadingScreen();
                    // 105：六币余额不足
                    if ("105".equals(code)) {
                        HandleErrorUtils.show6CoinNotEnoughDialog(msg, getActivity());
                    } else {
                        HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                    }
                }

                @Override
                public void netWorkFail() {
                    hideLoadingScreen();
                    DialogUtils dialogUtils = new DialogUtils(getActivity());
                    dialogUtils.createDiaglog(getString(R.string.tip_network_error_title)).show();
                }

                @Override
                public void error(int code) {
                    hideLoadingScreen();
                    DialogUtils dialogUtils = new DialogUtils(getActivity());
                    dialogUtils.createDiaglog(HandleErrorUtils.getErrorMsg(code)).show();
                }
            });
        }
        // A null or empty orderId sends the three-argument request with prop only; otherwise prop
        // and orderId go to the six-argument form, with empty strings in the other slots.
        if (TextUtils.isEmpty(orderId)) {
            buyEngine.sendRequest(encpass, idInfo, prop);
        } else {
            buyEngine.sendRequest(encpass, idInfo, "", prop, orderId, "");
        }
    }

}
