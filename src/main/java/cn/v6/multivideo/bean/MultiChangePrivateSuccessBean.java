/*
 * Message bean with no fields of its own beyond what MessageBean holds.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultiChangePrivateSuccessBean extends MessageBean {

}
