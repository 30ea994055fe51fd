/*
 * Integer ids by which data binding names the bindable properties.
 */
package cn.v6.dynamic;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}
