package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import java.io.Serializable;

/**
 * 福袋卡片状态 message.
 */
public class LuckyBoxTypeBean extends MessageBean {


}
