/*
 * An empty serializable class that declares no fields or methods of its own.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class FindSdkItemBean implements Serializable {
}
