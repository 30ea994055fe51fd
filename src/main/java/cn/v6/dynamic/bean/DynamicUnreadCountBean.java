/*
 * A Serializable class with no fields or methods, so its instances carry no data.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicUnreadCountBean implements Serializable {
}
