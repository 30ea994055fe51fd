/*
 * Pairs a count string with a list of RecomLiveBean entries. count is set on its own, so nothing
 * here keeps it equal to the list's size. The list is returned as stored, null until set, and
 * toString prints both.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 用于存储精选页新加入的推荐主播 的返回数据
 *
 */
public class ChoiceRecomLiveBean {
    /**
     * count : 当前显示的推荐主播的个数
     * list :  这是一个list 里面包含每个具体的主播信息
     */

    private String count;
    private List<RecomLiveBean> list;

    public String getCount() {
        return count;
    }

    public List<RecomLiveBean> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<RecomLiveBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ChoiceRecomLiveBean{" +
                "count='" + count + '\'' +
                ", list=" + list +
                '}';
    }
}
