/*
 * Wraps ranking entries for one list row, and the row's kind depends on which mutator ran last.
 * Adding entries marks it top3, while setting a single bean marks it the_rest; the list keeps its
 * entries even after the switch.
 */
package cn.v6.garnetro.bean;

import java.util.ArrayList;
import java.util.List;

public class WrapRankBean {

    public static final String TYPE_EMPTY = "empty";
    public static final String TYPE_TOP3 = "top3";
    public static final String TYPE_THE_REST = "the_rest";

    private String mType;

    private List<RankingBean> mTop3List;

    private RankingBean mOriginBean;


    /**
     * Type stays null until a mutator runs, so use the String constructor for an empty row.
     */
    public WrapRankBean() {
        mTop3List = new ArrayList<>();
    }

    public WrapRankBean(String type) {
        this.mType = type;
        mTop3List = new ArrayList<>();
    }

    public void addTop3List(RankingBean bean) {
        this.mTop3List.add(bean);
        mType = TYPE_TOP3;
    }

    public RankingBean getOriginBean() {
        return mOriginBean;
    }

    /**
     * Returns the live list, so changes a caller makes show up here.
     */
    public List<RankingBean> getTop3List() {
        return mTop3List;
    }

    public String getType() {
        return mType;
    }

    public void setOriginBean(RankingBean originBean) {
        mOriginBean = originBean;
        mType = TYPE_THE_REST;
    }
}
