package cn.v6.garnetro.bean.voicechat;

import java.io.Serializable;

public class ChannelBean implements Serializable {
}
