/*
 * Shows a recharge screen with a grid of preset amounts, an "other amount" entry, three payment
 * icons, the user's balance and a banner. onCreate wires each tappable view to onClick. onClick
 * sends amount taps to rechargeTextManager, icon taps to setPayType, and the submit button to
 * submitRecharge. submitRecharge passes the selected amount, coin value, payType and roomId to a
 * PayManagerService that it fetches from V6Router on first use. The loading dialog appears after
 * the order is subscribed and closes when a result arrives, in onResume, when onActivityResult
 * gets no data, and in onDestroy; a flag of "1" refreshes the balance, and any other result goes
 * to RechargeCodeManager.
 */
package cn.v6.multivideo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Lifecycle;

import cn.v6.api.recharge.PayManagerService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.manager.RechargeCodeManager;
import cn.v6.frameworks.recharge.manager.RechargeGenerateTextManager;
import cn.v6.router.facade.annotation.Route;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.InputAmountDialog;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiBannerListBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.presenter.MultiBannerPresenter;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.common.base.image.V6ImageView;
import com.common.bus.FilterTakeObserver;

import java.text.DecimalFormat;

/**
 * <pre>
 * @desc   多人直播充值界面
 * </pre>
 */
@Route(path = "/garnetro/multi_recharge")
public class MultiRechargeActivity extends BaseFragmentActivity implements View.OnClickListener, InputAmountDialog.OnClickInputAmountListener, MultiBannerPresenter.MultiBannerCallback {

    /**
     * Forwarded onPause, onResume and onDestroy; onLoadBannerSuccess shows it only when the banner
     * list has at least one entry.
     */
    private HallCenterBannerLayout bannerLayout;

    private TextView balanceText;
    private ImageView alipayIcon;
    private ImageView wxpayIcon;
    private ImageView unionpayIcon;
    private TextView rechargeTitle;
    private LinearLayout payTypeLayout;
    private V6ImageView backgroundImage;
    /**
     * Created on the first "other amount" tap and reused afterwards; this activity is its
     * listener, so a confirmed input comes back through onClickConfirm.
     */
    private InputAmountDialog inputAmountDialog;
    /**
     * Stays null until the first submit, so onActivityResult and onDestroy skip it if no order was
     * ever placed.
     */
    private PayManagerService<OrderStatusBean> payManagerService;
    /**
     * Built in onCreate over the amount grid; onClick sets its selected index (0 to 7), and
     * submitRecharge reads its selected amount and coin value.
     */
    private RechargeGenerateTextManager rechargeTextManager;
    /**
     * Created lazily by showLoadingDialog and reused for every later submit.
     */
    private Dialog loadingDialog;
    private MultiBannerPresenter bannerPresenter;

    /**
     * Per setPayType, 2 selects the Alipay icon, 1 the WeChat icon and 3 the UnionPay icon; the
     * default of 2 matches the setPayType(2) call in onCreate.
     */
    private int payType = 2;

    /**
     * Starts empty and is passed unchanged as the room argument of payOrder.
     */
    private String roomId = "";

    // 这些渠道不显示充值方式选择
    private String[] channelNums = new String[] { "20050", "20306","20312","20287","20294"};

    /**
     * A user who is not logged in sees 0. With a locale that groups by comma, a balance of 1234567
     * is shown as "1,234,567"; the "%1$s" format only passes the formatted string through.
     */
    private void refreshBalance() {
        long balance = 0;
        if (UserInfoUtils.isLogin()) {
            balance = UserInfoUtils.getLoginUserZuan6();
        }
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        balanceText.setText(String.format("%1$s", decimalFormat.format(balance)));
    }

    /**
     * Reuses one dialog instance and skips show() if it is already visible, so repeated taps on
     * "other" do not stack dialogs.
     */
    private void showInputAmountDialog() {
        if (inputAmountDialog == null) {
            inputAmountDialog = new InputAmountDialog(this, true);
            inputAmountDialog.setOnClickInputAmountListener(this);
        }
        if (!inputAmountDialog.isShowing()) {
            inputAmountDialog.show();
        }
    }

    private void showLoadingDialog() {
        // Returns early once the activity is finishing or destroyed, because a dialog cannot be
        // shown on a window that is going away.
        if (isActivityDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createProgressDialog(this, getString(R.string.str_submiting));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void error(int type) {
        HandleErrorUtils.showErrorToast(type);
    }

    @Override
    public void handleErrorInfo(String code, String msg) {
        // Passes this activity along so HandleErrorUtils can act on the code and message in this
        // screen's context.
        HandleErrorUtils.handleErrorResult(code, msg, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives after teardown is ignored, since payManagerService has already
        // been told onDestroy by then.
        if (isActivityDestroyed()) {
            return;
        }
        // A result with an Intent goes to the payment service, if one exists; a null Intent only
        // closes the loading dialog.
        if (data != null) {
            if (payManagerService != null) {
                payManagerService.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastDoubleClickUtil flags are dropped completely, including the statistics
        // call at the end of this method.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Preset ids map in order to indexes 0 to 6 and "other" maps to 7, which also opens the
        // input dialog; these only run when the manager exists, while the payment, submit and
        // protocol handling below runs regardless.
        if (rechargeTextManager != null) {
            if (R.id.tv_amount_five == id) {
                rechargeTextManager.selectAmount(0);
            }
            if (R.id.tv_amount_ten == id) {
                rechargeTextManager.selectAmount(1);
            }
            if (R.id.tv_amount_thirty == id) {
                rechargeTextManager.selectAmount(2);
            }
            if (R.id.tv_amount_fifty == id) {
                rechargeTextManager.selectAmount(3);
            }
            if (R.id.tv_amount_one_hundred == id) {
                rechargeTextManager.selectAmount(4);
            }
            if (R.id.tv_amount_two_hundred == id) {
                rechargeTextManager.selectAmount(5);
            }
            if (R.id.tv_amount_five_hundred == id) {
                rechargeTextManager.selectAmount(6);
            }
            if (R.id.tv_amount_other == id) {
                rechargeTextManager.selectAmount(7);
                showInputAmountDialog();
            }
        }
        // Each payment icon sets its code: Alipay 2, WeChat 1, UnionPay 3.
        if (R.id.iv_alipay == id) {
            setPayType(2);
        }
        if (R.id.iv_wxpay == id) {
            setPayType(1);
        }
        if (R.id.iv_unionpay == id) {
            setPayType(3);
        }
        if (R.id.btn_v6_recharge == id) {
            submitRecharge();
        }
        if (R.id.tv_recharge_protocol == id) {
            IntentUtils.gotoEventWithTitle(this, UrlStrs.URL_RECHARGE_PROTOCOL, "充值协议");

        }
        // Reached on every click that passes the double-click guard, whichever view was tapped.
        StatiscProxy.setEventTrackOfChargeModule();
    }

    @Override
    public void onClickConfirm(String amount) {
        // Input that CharacterUtils.isNumeric rejects is dropped, so the manager keeps whatever
        // state selectAmount(7) left it in.
        if (CharacterUtils.isNumeric(amount)) {
            if (rechargeTextManager != null) {
                rechargeTextManager.setOtherAmount(amount);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Router injection runs before any view setup, so injected fields are ready by the time
        // the rest of onCreate reads them.
        V6Router.getInstance().inject(this);
        setLightFullScreen();
        setWhiteStatusBar();
        setContentView(R.layout.multi_activity_recharge);
        // The first listener closes the screen and the second opens customer service.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), getResources().getString(R.string.v6recharge_customer_service), null, getResources().getString(R.string.charge_btn_str), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.goToCustomerServiceActivity(MultiRechargeActivity.this, null);
            }
        });

        GridLayout rechargeAmountLayout = findViewById(R.id.layout_recharge_amount);
        findViewById(R.id.tv_amount_five).setOnClickListener(this);
        findViewById(R.id.tv_amount_ten).setOnClickListener(this);
        findViewById(R.id.tv_amount_thirty).setOnClickListener(this);
        findViewById(R.id.tv_amount_fifty).setOnClickListener(this);
        findViewById(R.id.tv_amount_one_hundred).setOnClickListener(this);
        findViewById(R.id.tv_amount_two_hundred).setOnClickListener(this);
        findViewById(R.id.tv_amount_five_hundred).setOnClickListener(this);
        findViewById(R.id.tv_amount_other).setOnClickListener(this);
        balanceText = findViewById(R.id.tv_balance);
        alipayIcon = findViewById(R.id.iv_alipay);
        rechargeTitle = (TextView) findViewById(R.id.tv_recharge_title);
        payTypeLayout = (LinearLayout) findViewById(R.id.layout_recharge_type);
        alipayIcon.setOnClickListener(this);
        wxpayIcon = findViewById(R.id.iv_wxpay);
        wxpayIcon.setOnClickListener(this);
        unionpayIcon = findViewById(R.id.iv_unionpay);
        unionpayIcon.setOnClickListener(this);
        backgroundImage = findViewById(R.id.fl_balance_bg);
        bannerLayout = findViewById(R.id.mutli_recharge_banner);
        findViewById(R.id.tv_recharge_protocol).setOnClickListener(this);
        findViewById(R.id.btn_v6_recharge).setOnClickListener(this);

        // 设置背景 --- 直接设置背景图
        backgroundImage.setImageURI(UrlUtils.getStaticDrawablePath("multi_six_zuan_blance_bg.png"));
        // Preselecting index 0 and pay type 2 lets a submit with no taps still send a valid amount
        // and type.
        rechargeTextManager = new RechargeGenerateTextManager(rechargeAmountLayout, true);
        rechargeTextManager.selectAmount(0);
        setPayType(2);
        refreshBalance();
        bannerPresenter = new MultiBannerPresenter(this);
        // The result comes back through onLoadBannerSuccess, or through the error callbacks above.
        bannerPresenter.getBannerData("3");
        // Compares against the current channel number; on a match the pay-type row is hidden, so
        // payType stays at the default 2 from the line above.
        for (String num : channelNums) {
            if (num.equals(ChannelUtil.getChannelNum())) {
                rechargeTitle.setVisibility(View.GONE);
                payTypeLayout.setVisibility(View.GONE);
                break;
            }
        }


    }

    @Override
    protected void onDestroy() {
        // Releases the banner and the payment service, closes any loading dialog, and clears the
        // statistics extras value set for this flow.
        super.onDestroy();
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
        }
        if (payManagerService != null) {
            payManagerService.onDestroy();
        }
        dismissLoadingDialog();
        StatisticValue.getInstance().setDatamini_extras("");
    }

    @Override
    public void onLoadBannerSuccess(final MultiBannerListBean bannerListBean) {
        // Each level is null-checked in turn, and an empty list is treated like a missing one,
        // which hides the banner.
        if (bannerListBean != null && bannerListBean.getContent() != null && bannerListBean.getContent().getList() != null && bannerListBean.getContent().getList().size() > 0) {
            bannerLayout.initBannerView(bannerListBean.getContent().getList());
            bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same list passed to initBannerView; only jump type
                    // "1" opens a titled page, and any other type does nothing.
                    String type = bannerListBean.getContent().getList().get(i).getJumpType();
                    if (!"1".equals(type)) {
                        return;
                    }
                    IntentUtils.gotoEventWithTitle(MultiRechargeActivity.this.mActivity, bannerListBean.getContent().getList().get(i).getJumpUrl(), bannerListBean.getContent().getList().get(i)
                            .getTitle());
                }
            });
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerLayout != null) {
            bannerLayout.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.onResume();
        }
        // Any loading dialog left over from a submit is closed whenever the screen comes back to
        // the foreground, even if no order result has arrived.
        dismissLoadingDialog();
    }

    /**
     * For codes 1 to 3 exactly one icon is selected; any other value is still stored but leaves
     * every icon unselected.
     */
    private void setPayType(int type) {
        payType = type;
        alipayIcon.setSelected(2 == type);
        wxpayIcon.setSelected(1 == type);
        unionpayIcon.setSelected(3 == type);
    }

    /**
     * 界面是否已经销毁
     */
    private boolean isActivityDestroyed() {
        if (isFinishing()) {
            return true;
        } else {
            // isDestroyed is only called on API 17 and above; on older versions only isFinishing
            // counts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return isDestroyed();
            } else {
                return false;
            }
        }
    }

    /**
     * 提交充值
     */
    private void submitRecharge() {

        // Fetched once and kept, so onActivityResult and onDestroy can reach the same instance
        // later.
        if (payManagerService == null) {
            payManagerService = V6Router.getInstance().navigation(PayManagerService.class);
        }
        // This return comes after the service lookup, so a missing manager still leaves
        // payManagerService set.
        if (rechargeTextManager == null) {
            return;
        }
        // The subscription is bound to ON_DESTROY, so a result that arrives after the activity is
        // destroyed is not delivered to this observer.
        payManagerService.payOrder(mActivity, payType, rechargeTextManager.getSelectAmount(), "", rechargeTextManager.getSelectCoin6(), roomId, "", true, "0")
                         .as(this.<OrderStatusBean>bindLifecycle(Lifecycle.Event.ON_DESTROY))
                         .subscribe(new FilterTakeObserver<OrderStatusBean>() {

                             @Override
                             public void onTake(OrderStatusBean orderStatusBean) {
                                 dismissLoadingDialog();
                                 if (orderStatusBean == null) {
                                     return;
                                 }
                                 // Flag "1" means success: it shows a toast and reloads the
                                 // balance; every other flag is handed to RechargeCodeManager.
                                 if ("1".equals(orderStatusBean.getFlag())) {
                                     ToastUtils.showToast("充值成功");
                                     refreshBalance();
                                 } else {
                                     RechargeCodeManager.parseCode(orderStatusBean);
                                 }
                             }
                         });
        // The dialog is shown after the subscribe call has been made.
        showLoadingDialog();
    }

    /**
     * Can be called any number of times; it does nothing when no dialog has been created or the
     * dialog is already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
