/*
 * Hands the order's msg to the UnionPay plugin as the transaction number, and opens the plugin
 * installer when it reports -1. The outcome arrives later through onActivityResult, which the
 * hosting screen must forward. That method maps the "pay_result" extra to a PayResultCallback
 * code, reports it with pay type 3, and starts the order-status query on success.
 */
package cn.v6.garnetro.v6recharge.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.v6.garnetro.v6recharge.bean.OrderBean;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付类
 */
public class BanklinePay extends BasePay {

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";
    public static final String RESULT_CANCEL = "cancel";
    public static final String TAG = "BanklinePay";

    public BanklinePay(Context mContext, OrderBean orderBean, PayResultCallback callback) {
        super(mContext, orderBean, callback);
    }

    @Override
    public void pay() {
        String orderNumber = orderBean.getMsg();
        int ret = UPPayAssistEx.startPay(context, null, null, orderNumber, "00");
        if(ret == -1){
            // 安装控件
            UPPayAssistEx.installUPPayPlugin(context);
        }
    }

    public void onActivityResult(Intent data){

        // With no intent or no extras nothing is reported at all. An empty result string, by
        // contrast, is reported as a failure.
        if(data == null){
            return;
        }
        if(data.getExtras() == null){
            return;
        }
        String str = data.getExtras().getString("pay_result");

        int code;
        if(!TextUtils.isEmpty(str)){
            // Matching is exact: "success" gives 0, "cancel" gives -2, and "fail" or any unknown
            // text gives -1.
            switch (str) {
                case RESULT_SUCCESS:
                    code = PayResultCallback.RESULT_TYPE_SUCCEED;
                    break;
                case RESULT_FAIL:
                    code = PayResultCallback.RESULT_TYPE_FAILED;
                    break;
                case RESULT_CANCEL:
                    code = PayResultCallback.RESULT_TYPE_CANCEL;
                    break;
                default:
                    code = PayResultCallback.RESULT_TYPE_FAILED;
                    break;
            }
            if(str.equalsIgnoreCase(RESULT_SUCCESS)){
                queryOrderStatus();
            }
        }else{
            code = PayResultCallback.RESULT_TYPE_FAILED;
        }
        if (callback != null) {
            callback.onPaySdkInfo(code, 3);
        }
    }

}
