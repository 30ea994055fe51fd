package cn.v6.garnetro.v6recharge.pay;

import cn.v6.frameworks.recharge.bean.OrderStatusBean;

/**
 * These are the codes passed to onPaySdkInfo. WeiXinPay forwards unknown codes unchanged, so other
 * values can arrive.
 */
public interface PayResultCallback {
    int RESULT_TYPE_SUCCEED = 0;//支付成功
    int RESULT_TYPE_FAILED = -1;//支付失败
    int RESULT_TYPE_CANCEL = -2;//支付取消
    /**
     * Sent only by WeiXinPay when WeChat is not installed.
     */
    int RESULT_TYPE_UNINSTALL = -3;//支付应用未安装

    /**
     * 所有的支付方式，拉起支付平台，支付结果完成后回调
     *
     * @param resultCode 结果标识码
     * @param payType    支付类型（1 微信，2 支付宝，3 银联）
     */
    void onPaySdkInfo(int resultCode, int payType);

    /**
     * 支付状态
     *
     * @param orderStatusBean 支付返回查询订单返回的状态
     * @param retryCount      当前重试次数
     */
    void onPayResult(OrderStatusBean orderStatusBean, int retryCount);

    void onPayError(int errorCode);

    void onPayErrorResult(String request_message, String request_date);
}
