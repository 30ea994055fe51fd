/*
 * Adds no members of its own, so an instance carries only what MessageBean declares.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class FansListTmBean extends MessageBean {
}
