/*
 * MessageBean carrying a top8 list of OnHeadlineBean entries; nothing here limits the list's size.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class OnHeadlineBeans extends MessageBean {

    private List<OnHeadlineBean> top8;

    public List<OnHeadlineBean> getTop8() {
        return top8;
    }
}
