/*
 * Keeps three lists for each instance: online users, offline users and call entries. The
 * constructor creates all three empty, so they start out non-null. Filling the call entries is
 * handed to MultiDataUtils.
 */
package cn.v6.multivideo.bean;

import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiOperatorBean {
    private List<MultiUserBean> onLineList;
    private List<MultiUserBean> offlineList;
    private List<MultiCallBean> callBeans;

    public MultiOperatorBean() {
        onLineList = new ArrayList<>();
        offlineList = new ArrayList<>();
        callBeans = new ArrayList<>();
    }

    public List<MultiCallBean> getCallBeans() {
        return callBeans;
    }

    public List<MultiUserBean> getOfflineList() {
        return offlineList;
    }

    public List<MultiUserBean> getOnLineList() {
        return onLineList;
    }

    /*初始化全部麦和callBeans*/
    public void notifyConfigBean(MultiCallConfigBean bean, String mRid, String mUid, String mScid, MultiRoomType type) {
        // Passes this bean, the rid, uid and scid strings and the room type to
        // MultiDataUtils.getCallBeans; the method does no other work.
        MultiDataUtils.getCallBeans(bean, this, mRid, mUid, mScid, type);
    }

    /*更新callBeans*/
    public void notifyMultiUserBean(List<MultiUserBean> multiUserBeans, String mRid, String mUid, String mScid, MultiRoomType type, String interacttype, String micStatus) {
        MultiDataUtils.reSetCallBeans(multiUserBeans, this, mRid, mUid, mScid, type, interacttype, micStatus);
    }

    public void setCallBeans(List<MultiCallBean> callBeans) {
        this.callBeans = callBeans;
    }

    public void setOfflineList(List<MultiUserBean> offlineList) {
        // Clears and refills the existing list instead of swapping the reference, so a list
        // obtained earlier from getOfflineList sees the new contents; a null argument makes addAll
        // throw NullPointerException after the old entries are already gone.
        this.offlineList.clear();
        this.offlineList.addAll(offlineList);
    }

    public void setOnLineList(List<MultiUserBean> onLineList) {
        this.onLineList.clear();
        // Sorts the caller's list in place by MultiUserBean's natural order before copying, so the
        // argument itself is reordered and the stored list ends up sorted.
        Collections.sort(onLineList);
        this.onLineList.addAll(onLineList);
    }
}
