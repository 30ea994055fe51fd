/*
 * Wraps one row of a fans ranking: either a list of top-three fans or a single other fan. A String
 * type is kept in step with whichever part the mutators filled.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "top3前3名必须统一列表viewtype"
 * "前3名：“第2名”“第1名”“第3名”
 * item_info_2 topItem
 * [item_info]其他1-n名"
 */
public class WrapFansBean {

    public static final String TYPE_TOP3 = "top3";

    public static final String TYPE_THE_REST = "the_rest";

    public static final String TYPE_EMPTY = "empty";

    private List<FansBean> mTop3FansList; //top3

    private FansBean mOriginFansBean;

    private String mType; //top3::the_rest


    /**
     * Leaves mType null until addTop3List or setOriginFansBean runs, while the list is always
     * non-null.
     */
    public WrapFansBean() {
        mTop3FansList = new ArrayList<>();
    }

    public WrapFansBean(String type) {
        mType = type;
        mTop3FansList = new ArrayList<>();
    }

    /**
     * Appends without any size check and marks the row top3. Calling setOriginFansBean afterwards
     * switches the type to the_rest, because whichever mutator runs last decides mType.
     */
    public void addTop3List(FansBean top3FansBean) {
        this.mTop3FansList.add(top3FansBean);
        this.mType = TYPE_TOP3;
    }

    public FansBean getOriginFansBean() {
        return mOriginFansBean;
    }

    public void setOriginFansBean(FansBean originFansBean) {
        mOriginFansBean = originFansBean;
        this.mType = TYPE_THE_REST;
    }

    public List<FansBean> getTop3FansList() {
        return mTop3FansList;
    }

    public String getType() {
        return mType;
    }

}
