/*
 * Serializable holder of the amounts offered for each recharge channel, filled through its
 * setters. Four channels carry a list of PaySelectBean; the WeChat channel is one CommodityInfo
 * whose payrate list holds CommodityItem entries.
 */
package cn.v6.frameworks.recharge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 各充值渠道的可选金额：支付宝、网银、移动卡、联通卡各一组 PaySelectBean，微信为整块的 CommodityInfo
 */
public class WrapPaySelect implements Serializable {

    private List<PaySelectBean> alipayless;
    private List<PaySelectBean> bankline;
    private List<PaySelectBean> yeepayszx;
    private List<PaySelectBean> yeepayunicom;
    private CommodityInfo wxpayapp;

    public void setAlipayless(List<PaySelectBean> alipayless) {
        this.alipayless = alipayless;
    }

    public void setBankline(List<PaySelectBean> bankline) {
        this.bankline = bankline;
    }

    public void setYeepayszx(List<PaySelectBean> yeepayszx) {
        this.yeepayszx = yeepayszx;
    }

    public void setYeepayunicom(List<PaySelectBean> yeepayunicom) {
        this.yeepayunicom = yeepayunicom;
    }

    public void setWxpayapp(CommodityInfo wxpayapp) {
        this.wxpayapp = wxpayapp;
    }

    /**
     * 微信渠道：msg 为提示，payrate 为各档金额
     */
    public static class CommodityInfo implements Serializable {
        private String msg;
        private List<CommodityItem> payrate;

        /**
         * May be null when no payrate list was set.
         */
        public List<CommodityItem> getPayrate() {
            return payrate;
        }
    }

    /**
     * r 为金额（元），c 为可兑换的币数
     */
    public static class CommodityItem implements Serializable {
        private String r;
        private String c;
        /**
         * Defaults to false; set afterwards through setmIsSixCoin, separately from r and c.
         */
        private boolean mIsSixCoin;

        public void setmIsSixCoin(boolean mIsSixCoin) {
            this.mIsSixCoin = mIsSixCoin;
        }
    }
}
