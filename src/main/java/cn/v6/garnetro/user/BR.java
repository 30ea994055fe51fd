/*
 * Integer ids for binding variables: zero for _all, one for viewmodel.
 */
package cn.v6.garnetro.user;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
