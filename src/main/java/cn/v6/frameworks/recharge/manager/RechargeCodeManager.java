/*
 * Turns an order-status result into a toast. Flags -1, -2 and -3 map to fixed failure, cancel and
 * install-app texts; an empty or any other flag falls back to the bean's content, and shows
 * nothing if that is empty too.
 */
package cn.v6.frameworks.recharge.manager;

import android.text.TextUtils;

import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * 生成订单返回码的逻辑manager
 */
public class RechargeCodeManager {

    public static void parseCode(OrderStatusBean bean) {
        if (TextUtils.isEmpty(bean.getFlag())) {
            if (!TextUtils.isEmpty(bean.getContent())) {
                ToastUtils.showToast(bean.getContent());
            }
            return;
        }
        switch (bean.getFlag()) {
            case "-1":
                ToastUtils.showToast("支付失败！");
                break;
            case "-2":
                ToastUtils.showToast("您取消了本次支付操作");
                break;
            case "-3":
                ToastUtils.showToast("请安装" + getPayTypeName(bean.getPayType()) + "或用其他支付方式");
                break;
            default:
                if (!TextUtils.isEmpty(bean.getContent())) {
                    ToastUtils.showToast(bean.getContent());
                }
                break;
        }
    }

    /**
     * Types 1, 2 and 3 name the payment app; any other type gives an empty string, so the -3
     * message then names no app.
     */
    private static String getPayTypeName(int payType) {
        switch (payType) {
            case 1:
                return "微信APP";
            case 2:
                return "支付宝APP";
            case 3:
                return "银联支付SDK";
            default:
                return "";
        }
    }

}
