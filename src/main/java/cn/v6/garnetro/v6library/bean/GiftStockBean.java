/*
 * Two public String fields, extm and num, kept unparsed, with no methods.
 */
package cn.v6.garnetro.v6library.bean;

public class GiftStockBean {
    public String extm;
    public String num;
}
