/*
 * Carries the parameters of a direct in-app payment request: pay way code, package id, amount and
 * amount tier, order number, a front-end unique id, an analytics payload, coin type and target
 * user id. All values are plain strings set and read through accessors. The analytics field holds
 * JSON text that parseAnalytic turns into a JsAnalyticBean on demand. A source-retention @CoinType
 * annotation, backed by the two constants, lets lint restrict annotated strings to "0" or "1".
 * toString quotes every field for logging.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Serializable with no explicit version id, so one is derived from the class shape.
 */
public class AppPayDirectBean implements Serializable {
    //支付方式
//    8A          	微信
//    8B          	支付宝
//    8C          	银联
//    8D	      钻石购买
    private String payWay;
    //Android: 5, iOS：3
    private String pkgID;
    //充值金额美元
    private String money;
    //充值金额档位
    private String moneyID;
    //订单号
    private String tno;
    //前端唯一id
    private String pxuid;
    //统计信息
    private String analytic;
    //RMB充值-coin;钻石充值-diamond
    private String coinType;
    //充值对象uid
    private String otheruid;

    public String getAnalytic() {
        return analytic;
    }

    public void setAnalytic(String analytic) {
        this.analytic = analytic;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyID() {
        return moneyID;
    }

    public void setMoneyID(String moneyID) {
        this.moneyID = moneyID;
    }

    public String getOtheruid() {
        return otheruid;
    }

    public void setOtheruid(String otheruid) {
        this.otheruid = otheruid;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPkgID() {
        return pkgID;
    }

    public void setPkgID(String pkgID) {
        this.pkgID = pkgID;
    }

    public String getPxuid() {
        return pxuid;
    }

    public void setPxuid(String pxuid) {
        this.pxuid = pxuid;
    }

    public String getTno() {
        return tno;
    }

    public void setTno(String tno) {
        this.tno = tno;
    }

    @Override
    public @NonNull
    String toString() {
        // Prints all nine fields in single quotes, including analytic as raw JSON text.
        return "AppPayDirectBean{" +
                "payWay='" + payWay + '\'' +
                ", pkgID='" + pkgID + '\'' +
                ", money='" + money + '\'' +
                ", moneyID='" + moneyID + '\'' +
                ", tno='" + tno + '\'' +
                ", pxuid='" + pxuid + '\'' +
                ", analytic='" + analytic + '\'' +
                ", coinType='" + coinType + '\'' +
                ", otheruid='" + otheruid + '\'' +
                '}';
    }

    /**
     * description: 充值类型:rmb-coin;diamond-钻石
     */
    @StringDef({
            // Lint uses this list only for parameters or returns marked @CoinType; the coinType
            // field is not annotated, so its setter accepts any string.
            COIN_TYPE_COIN,
            COIN_TYPE_DIAMOND
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CoinType {
    }
    public static final String COIN_TYPE_COIN = "0";
    public static final String COIN_TYPE_DIAMOND = "1";

    /**
     * Each call parses analytic again through JsonParseUtils.json2Obj and returns a new object;
     * nothing is cached, so later edits to analytic are reflected.
     */
    public JsAnalyticBean parseAnalytic() {
        JsAnalyticBean jsAnalyticBean = JsonParseUtils.json2Obj(analytic, JsAnalyticBean.class);
        return jsAnalyticBean;
    }
}
