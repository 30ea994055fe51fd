/*
 * An immutable name and value pair: both parts are fixed in the constructor and either may be
 * null.
 */
package cn.v6.garnetro.v6library.bean;

import cn.v6.garnetro.NameValuePair;

/**
 * 请求参数的一对名字和值
 */
public class BasicNameValuePair implements NameValuePair {

    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Joins the parts as name=value with no escaping. A null part prints as "null", and an "="
        // or "&" inside the value stays as it is.
        return name + "=" + value;
    }
}
