/*
 * A card purchase dialog that sits at the bottom of the screen. setPayInfoBean fills the account,
 * price and coin rows from a ShopPayInfoBean. A drop-down popup under the pull row lets the user
 * pick one of two payment types. Once the protocol checkbox is ticked, the submit button closes
 * the dialog and hands the bean, with the chosen type, to the ShopCardPayListener. The views are
 * looked up in onCreate, so setPayInfoBean and the click handlers depend on the dialog having been
 * created first. The popup writes payType and the submit handler reads it.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ShopPaySelectAdapter;
import cn.v6.garnetro.bean.ShopPayInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.text.DecimalFormat;

public class ShopCardDialog extends Dialog {

    private PopupWindow payTypePopup;

    private ImageView pullImage;
    private TextView accountText;
    private TextView payTypeText;
    private TextView priceText;
    private TextView sixCoinText;
    private TextView submitButton;
    private LinearLayout pullLayout;
    /**
     * Decides whether the coin row is shown. A value of 1 hides it; any other value, including the
     * default 0 left by the one-argument constructor, shows it.
     */
    private int cardType;

    private ShopPayInfoBean payInfoBean;
    private ShopPayInfoBean.PayMoney payMoney;
    private ShopPayInfoBean.CardInfo cardInfo;

    /**
     * Display names indexed by payment type. They are filled in onCreate and handed to the popup
     * adapter, so a list position is also a payType value.
     */
    private String[] payTypeNames = new String[2];
    private int payType = 0; // 0微信 1支付宝
    private ShopPaySelectAdapter payAdapter;
    private CheckBox protocolCheckBox;
    /**
     * Used to inflate the popup and to open the protocol page. The protocol link casts it to
     * Activity, so the dialog needs an Activity context for that link to work.
     */
    private Context context;

    public ShopCardDialog(@NonNull Context context) {
        super(context, R.style.ShopCardPayStyle);
        this.context = context;

    }

    public ShopCardDialog(@NonNull Context context, int cardType) {
        super(context, R.style.ShopCardPayStyle);
        this.context = context;
        this.cardType = cardType;

    }

    public interface ShopCardPayListener {
        public void makeOrderPay(ShopPayInfoBean payInfoBean);
    }

    /**
     * Groups thousands with commas and drops decimals, e.g. 1234567 becomes "1,234,567".
     */
    public String dicimalFormat(long amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        return decimalFormat.format(amount);
    }

    public ShopPayInfoBean getPayInfoBean() {
        return payInfoBean;
    }

    public void initListener() {

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!protocolCheckBox.isChecked()) {//若用户未同意协议，弹出toast提示，返回
                    ToastUtils.showToast("请先阅读并同意充值服务协议");
                    return;
                }
                // The dialog is dismissed before the listener is told, so the listener runs with
                // the dialog already closed. With no listener set, the tap only closes the dialog.
                dismiss();
                if (null != shopCardPayListener) {
                    // The chosen type is written into the shared bean itself, so getPayInfoBean
                    // returns the bean carrying that type afterwards.
                    payInfoBean.setPayType(payType);
                    shopCardPayListener.makeOrderPay(payInfoBean);
                }
            }
        });

        pullLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row while the popup is already open does nothing. The popup is built
                // on first use inside showPayTypePopup.
                if (null == payTypePopup || !payTypePopup.isShowing()) {
                    showPayTypePopup();
                }
            }
        });

        findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.gotoEvent((Activity) context, UrlStrs.URL_RECHARGE_PROTOCOL, "recharge");
            }
        });
    }

    public ShopCardPayListener shopCardPayListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_layout_card_buy);
        accountText = (TextView) findViewById(R.id.shop_buy_account);
        payTypeText = (TextView) findViewById(R.id.shop_buy_paytype);
        priceText = (TextView) findViewById(R.id.shop_buy_price);
        sixCoinText = (TextView) findViewById(R.id.shop_buy_sixcoin);
        submitButton = (TextView) findViewById(R.id.shop_buy_submit);
        pullImage = (ImageView) findViewById(R.id.shop_buy_pull);
        pullImage.setImageResource(R.drawable.shop_down);
        payTypeNames[0] = "微信支付";
        payTypeNames[1] = "支付宝支付";
        pullLayout = (LinearLayout) findViewById(R.id.shop_pull);
        // The submit handler reads protocolCheckBox only when tapped, so assigning the checkbox on
        // the next line is still early enough.
        initListener();
        protocolCheckBox = findViewById(R.id.recharge_checkbox);
    }

    /**
     * Must be called after onCreate, because it writes into views found there. Prices and coins
     * are parsed with Long.valueOf, so a non-numeric string throws NumberFormatException; "12800"
     * would show as "12,800元". If the bean, money or card info is null, the views keep their
     * previous text.
     */
    public void setPayInfoBean(ShopPayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
        if (null != payInfoBean) {
            payMoney = payInfoBean.getPayMoney();
            cardInfo = payInfoBean.getCardInfo();
            if (null != payMoney && null != cardInfo) {
                accountText.setText(UserInfoUtils.getUserBean().getAlias());
                // The "10" discount case and every other discount show real_price in the same
                // format.
                if ("10".equals(payMoney.getDiscount())) {
                    priceText.setText(dicimalFormat(Long.valueOf(payMoney.getReal_price())) + "元");
                } else {
                    priceText.setText(dicimalFormat(Long.valueOf(payMoney.getReal_price())) + "元");
                }
                if (cardType == 1)//类型为1时不显示六币数目
                    findViewById(R.id.rl_sixcoin).setVisibility(View.GONE);
                else {
                    findViewById(R.id.rl_sixcoin).setVisibility(View.VISIBLE);
                    sixCoinText.setText(dicimalFormat(Long.valueOf(payMoney.getReturn_coin6())) + "六币");

                }
            }
        }
    }

    public void setShopCardPayListener(ShopCardPayListener shopCardPayListener) {
        this.shopCardPayListener = shopCardPayListener;
    }

    @Override
    public void show() {
        // Layout params are read after super.show(), once the window has been set up. The dialog
        // then spans the full width at the bottom, with the decor padding removed.
        super.show();
        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        this.getWindow().setAttributes(lp);
    }

    private void showPayTypePopup() {
        if (null == payTypePopup) {
            View view = View.inflate(context, R.layout.shop_card_spinner, null);
            // The popup is 120dp wide, 81dp tall and focusable. Together with the background
            // drawable set next, a tap outside the popup dismisses it.
            payTypePopup = new PopupWindow(view, DensityUtil.dip2px(120),
                    DensityUtil.dip2px(81), true);
            payTypePopup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shop_card_pop));
            ListView payListView = (ListView) view
                    .findViewById(R.id.pay_listview);
            payAdapter = new ShopPaySelectAdapter(context, payTypeNames);
            payListView.setAdapter(payAdapter);

            payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The list position doubles as payType: position 0 or 1 selects the label and
                    // is also the value copied into the bean on submit.
                    payTypeText.setText(payTypeNames[position]);
                    payType = position;
                    if (null != payAdapter) {
                        payAdapter.setPayType(position);
                    }
                    payTypePopup.dismiss();
                }
            });

            // The arrow goes back to the down icon on every dismissal, whether it came from a
            // selection or an outside tap.
            payTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    pullImage.setImageResource(R.drawable.shop_down);
                }
            });
        }
        if (null != payTypePopup) {
            // Right-aligns the popup with the pull row, then shifts it 10dp right. Example at 3x
            // density: a row 300px wide gives offsetX = 360 - 300 = 60, so xoff = -60 + 30 =
            // -30px.
            int offsetX = DensityUtil.dip2px(120) - pullLayout.getWidth();
            payTypePopup.showAsDropDown(pullLayout, -offsetX + DensityUtil.dip2px(10), DensityUtil.dip2px(5));
            pullImage.setImageResource(R.drawable.shop_up);
        }
    }

}
