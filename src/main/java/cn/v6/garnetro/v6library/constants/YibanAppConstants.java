/*
 * Holds a network key and client version value paired as one field.
 */
package cn.v6.garnetro.v6library.constants;

public class YibanAppConstants {

  public static final String COMMON_NETWORK_KEY = "yiban";  //客户端版本我们的版本号字段   ver

  public static final String COMMON_NETWORK_VALUE = "2.5";  //客户端版本
}
