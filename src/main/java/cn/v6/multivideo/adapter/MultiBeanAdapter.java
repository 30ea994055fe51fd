/*
 * Converts room user beans into CallUserListBean entries, copying alias, picture, room id and uid
 * for each one, in order, into a new list.
 */
package cn.v6.multivideo.adapter;

import cn.v6.garnetro.v6library.bean.MultiUserBean;

import com.v6.room.bean.CallUserListBean;

import java.util.ArrayList;
import java.util.List;

public class MultiBeanAdapter {

    public static List<CallUserListBean> getCallUserListBean(List<MultiUserBean> list){
        List<CallUserListBean> userListBeans = new ArrayList<>();
        // The input must not be null; an empty input gives an empty list.
        for(MultiUserBean bean : list){
            CallUserListBean item = new CallUserListBean();
            item.setAlias(bean.getAlias());
            item.setPicuser(bean.getPicuser());
            item.setRid(bean.getRid());
            item.setUid(bean.getUid());
            userListBeans.add(item);
        }

        return userListBeans;
    }


}
