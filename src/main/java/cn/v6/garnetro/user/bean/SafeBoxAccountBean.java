/*
 * Holds one page of account data: coin balances, paging fields, a log list and a rid list, all
 * exposed through plain accessors. The gotologin field has no accessor. It is read only by
 * shouldVerify, which turns it into a boolean. All counts and balances are strings and must be
 * parsed before use.
 */
package cn.v6.garnetro.user.bean;

import java.util.List;

public class SafeBoxAccountBean {

    /**
     * Never set or returned by any method here. Only shouldVerify reads it.
     */
    private String gotologin;
    private String coffer_left_coin;
    private String left_coin6;
    private String pageIndex;
    private String total_page_number;
    private String freezeCoin;
    private String ridNum;
    private List<SafeBoxAccountLogBean> logArr;
    private List<SafeBoxAccountRidBean> ridArr;

    public String getCoffer_left_coin() {
        return coffer_left_coin;
    }

    public String getFreezeCoin() {
        return freezeCoin;
    }

    public String getLeft_coin6() {
        return left_coin6;
    }

    public List<SafeBoxAccountLogBean> getLogArr() {
        return logArr;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    /**
     * The accessor pair is named RidAry while the field is ridArr, so the bean property name is
     * ridAry.
     */
    public List<SafeBoxAccountRidBean> getRidAry() {
        return ridArr;
    }

    public String getRidNum() {
        return ridNum;
    }

    public String getTotal_page_number() {
        return total_page_number;
    }

    public void setCoffer_left_coin(String coffer_left_coin) {
        this.coffer_left_coin = coffer_left_coin;
    }

    public void setFreezeCoin(String freezeCoin) {
        this.freezeCoin = freezeCoin;
    }

    public void setLeft_coin6(String left_coin6) {
        this.left_coin6 = left_coin6;
    }

    public void setLogArr(List<SafeBoxAccountLogBean> logArr) {
        this.logArr = logArr;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRidAry(List<SafeBoxAccountRidBean> ridArr) {
        this.ridArr = ridArr;
    }

    public void setRidNum(String ridNum) {
        this.ridNum = ridNum;
    }

    public void setTotal_page_number(String total_page_number) {
        this.total_page_number = total_page_number;
    }

    /**
     * @return true：需要再次验证  false：不需要验证
     */
    public boolean shouldVerify() {
        // Only the exact string "1" gives true. For example, null, "0" or " 1" all give false, and
        // calling equals on the literal avoids a NullPointerException when gotologin is null.
        return "1".equals(gotologin);
    }
}
