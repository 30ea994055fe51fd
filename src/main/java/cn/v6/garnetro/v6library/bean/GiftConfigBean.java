/*
 * Public fields hold a gift list, type categories, a default cid and a version.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class GiftConfigBean {
    public String defaultCid;
    public List<Gift> gifts;
    public List<GiftTypeConfig> typeCfg;
    public String ver;
}
