/*
 * Click callback that passes the clicked position together with the whole list.
 */
package cn.v6.garnetro.interfaces;

import java.util.List;

/**
 * 列表条目点击回调
 */
public interface DelegateCallBack<T> {
    void clickItem(int position, List<T> datas);
}
