/*
 * Creates an order through MakeOrderEngine, then hands the returned order to the payment class
 * chosen by payType and reports results through PayResultCallback. payOrder, or one of its
 * wrappers, stores the PayConfig and starts order creation; the wrappers fill in a fixed pay type
 * and blank fields. The engine's success callback calls startPay, which reads that stored config.
 * The context is held weakly and is cleared by onDestroy, after which startPay does nothing.
 * Bank-line payments also need onActivityResult forwarded here.
 */
package cn.v6.garnetro.v6recharge.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.frameworks.recharge.bean.PayConfig;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6recharge.bean.OrderBean;
import cn.v6.garnetro.v6recharge.engine.MakeOrderEngine;
import cn.v6.garnetro.v6recharge.pay.AliPay;
import cn.v6.garnetro.v6recharge.pay.BanklinePay;
import cn.v6.garnetro.v6recharge.pay.BasePay;
import cn.v6.garnetro.v6recharge.pay.MobilePay;
import cn.v6.garnetro.v6recharge.pay.PayResultCallback;
import cn.v6.garnetro.v6recharge.pay.WeiXinPay;

import java.lang.ref.WeakReference;

/**
 * <p>文件描述：支付管理类<p>
 */
public class PayManager {

    public static final String TAG = "PayManager";
    /**
     * Held weakly so this manager does not keep the activity alive; onDestroy sets it to null.
     */
    private WeakReference<Context> contextRef;
    /**
     * The payment built by the latest startPay; onDestroy and onActivityResult forward to it.
     */
    private BasePay payment;
    private MakeOrderEngine makeOrderEngine;

    /**
     * Set by the latest payOrder and read only when the order comes back, so a second payOrder
     * before then changes which payment type is used.
     */
    private PayConfig payConfig;
    private PayResultCallback resultCallback;

    /**
     * @param context 启动该类的Activiy / Fragment所在的Activity
     */
    public PayManager(@NonNull Context context, @NonNull PayResultCallback resultCallback, boolean flag) {
        this.contextRef = new WeakReference<>(context);
        this.resultCallback = resultCallback;
        // The constructor's flag is passed through as the engine's third argument.
        makeOrderEngine = new MakeOrderEngine(new MakeOrderEngine.CallBack() {
            @Override
            public void handleResult(String flag, OrderBean orderBean) {
                // Flags other than "1" are dropped without calling the result callback.
                if ("1".equals(flag)) {
                    startPay(orderBean);
                }

            }

            @Override
            public void error(int eventType) {
                if (PayManager.this.resultCallback != null) {
                    PayManager.this.resultCallback.onPayError(eventType);
                }
            }

            @Override
            public void handleErrorResult(String rechargeClass, String resultInfo) {
                // Nothing happens without a callback; with one, the error also goes to
                // HandleErrorUtils, which needs the context to be an Activity for the cast.
                if (PayManager.this.resultCallback != null) {
                    PayManager.this.resultCallback.onPayErrorResult(rechargeClass, resultInfo);
                    if (contextRef != null) {
                        HandleErrorUtils.handleErrorResult(rechargeClass, resultInfo, (Activity) contextRef.get());
                    }
                }
            }
        }, true, flag);


    }

    public void onActivityResult(Intent data) {
        if (payConfig != null) {
            if (payment != null) {
                // Type 3 is created as a BanklinePay in startPay, which makes this cast match.
                if (3 == payConfig.getPayType()) {
                    ((BanklinePay) payment).onActivityResult(data);
                }
            }
        }

    }

    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        if (payment != null) {
            payment.onDestroy();
        }
        // After this, startPay returns at once, so an order arriving late does not start a
        // payment.
        contextRef = null;
    }

    public void payOrder(@NonNull PayConfig payConfig) {
        // Stored before the order request so the engine's callback can pick the payment type from
        // it.
        this.payConfig = payConfig;

        LogUtils.d(TAG, "payOrder==mPayConfig===" + this.payConfig.toString());
        LogUtils.d(TAG, "payOrder==mMakeOrderEngine===" + makeOrderEngine);

        if (makeOrderEngine != null) {
            // Sends every PayConfig field to the engine; the wrapper methods leave the unused ones
            // blank.
            makeOrderEngine.makeOrder(this.payConfig.getGatetype(), UserInfoUtils.getLoginUID(), Provider.readEncpass(),
                this.payConfig.getMoney(), this.payConfig.getOvalue(), this.payConfig.getPxuid(), this.payConfig.getCardno(), this.payConfig.getCardpwd(),
                this.payConfig.getGoldcardid(), this.payConfig.getPropid(), this.payConfig.getTno(),
                this.payConfig.getOtheruid());
        }
    }

    /**
     * 支付宝支付
     *
     * @param money
     * @param ovalue
     * @param gatetype
     */
    public void payOrderOfAli( @NonNull String money, @NonNull String ovalue, @Nullable String gatetype) {
        // Pay type 2 with blank card fields, an empty tno and otheruid "0".
        payOrder(new PayConfig(2, money, ovalue,
            gatetype, "", "", "", "", "", "0"));
    }

    /**
     * 网银
     *
     * @param money
     * @param ovalue
     * @param gatetype
     */
    public void payOrderOfBankline( @NonNull String money, @NonNull String ovalue, @Nullable String gatetype) {
        payOrder(new PayConfig(3, money, ovalue,
            gatetype, "", "", "", "", "", "0"));
    }

    /**
     * 手机充值卡
     *
     * @param money
     * @param ovalue
     * @param gatetype
     * @param cardNo
     * @param cardPwd
     */
    public void payOrderOfMobile( @NonNull String money, @NonNull String ovalue, @Nullable String gatetype,
                                  @Nullable String cardNo, @Nullable String cardPwd) {
        // Pay type 4, the only wrapper that fills in the card number and password.
        payOrder(new PayConfig(4, money, ovalue,
            gatetype, cardNo, cardPwd, "",
            "", "", "0"));
    }

    /**
     * 微信支付
     * @param money
     * @param ovalue
     * @param gatetype
     */
    public void payOrderOfWeiXi( @NonNull String money, @NonNull String ovalue, @Nullable String gatetype) {
        // Pay type 1 (WeChat), with the same blank fields as the Alipay wrapper.
        payOrder(new PayConfig(1, money, ovalue,
            gatetype, "", "", "", "",
            "", "0"));
    }



    private void startPay(@NonNull OrderBean orderBean) {
        // Returns if onDestroy has run or the context has been collected.
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (payConfig != null) {
            switch (payConfig.getPayType()) {
                //支付宝
                case 2:
                    payment = new AliPay(contextRef.get(), orderBean, resultCallback);
                    break;
                //微信支付
                case 1:
                    payment = new WeiXinPay(contextRef.get(), orderBean,resultCallback);
                    break;
                //网银
                case 3:
                    payment = new BanklinePay(contextRef.get(), orderBean,resultCallback);
                    break;
                //手机充值卡
                case 4:
                // Types 4 and 5 both use MobilePay.
                case 5:
                    payment = new MobilePay(contextRef.get(), orderBean, resultCallback);
                    break;
            }

            // The new payment takes over from the previous one, which is no longer referenced from
            // here.
            payment.pay();
        }
    }

    public void payOrder(int payType, @NonNull String money, @NonNull String ovalue, @Nullable String gatetype,
                         @Nullable String tno, @Nullable String otheruid) {
        // Lets the caller pick any pay type and pass tno and otheruid, with the card fields left
        // blank.
        payOrder(new PayConfig(payType, money, ovalue, gatetype, "", "", "", "",
            tno, otheruid));
    }

    public void payOrder(int payType, @NonNull String money, @NonNull String ovalue, @Nullable String gatetype) {
        // The same as the method above, but with an empty tno and otheruid "0".
        payOrder(new PayConfig(payType, money, ovalue, gatetype, "", "", "", "",
            "", "0"));
    }

}
