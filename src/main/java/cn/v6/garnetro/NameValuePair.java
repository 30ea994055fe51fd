/*
 * Name and value of one request parameter, as OrderStatusEngine sends in lists.
 */
package cn.v6.garnetro;

/**
 * 请求参数的名称和值
 */
public interface NameValuePair {
    String getName();

    String getValue();
}
