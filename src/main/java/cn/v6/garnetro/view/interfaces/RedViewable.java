/*
 * Lets a caller push a RedInfoBean to a view, or separately its tm string.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.RedInfoBean;

public interface RedViewable {
    void updateRed(RedInfoBean redInfo);

    void updateRedTm(String tm);
}
