/*
 * A message whose public android field holds a nested bean made of three public strings.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;

/**
 * 礼物配置更新：android为安卓端的配置包地址
 */
public class GiftConfigUpdateBean extends MessageBean {
    public GiftConfigBean android;

    public static class GiftConfigBean implements Serializable {
        public String down;
        public String md5;
        public String type;

        @Override
        public String toString() {
            // For down a, md5 b and type c, this returns GiftConfigBean{down='a', md5='b',
            // type='c'}. A null field prints as null.
            return "GiftConfigBean{down='" + down + "', md5='" + md5 + "', type='" + type + "'}";
        }
    }
}
