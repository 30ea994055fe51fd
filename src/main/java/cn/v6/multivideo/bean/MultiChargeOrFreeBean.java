/*
 * Message bean carrying one String price, lianMaiPric, which callers must parse themselves.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultiChargeOrFreeBean extends MessageBean {
    private String lianMaiPric;

    public String getLianMaiPric() {
        return lianMaiPric;
    }
}
