/*
 * Holds the list of users a gift goes to. The setter stores the caller's list reference rather
 * than a copy, so later changes to that list show through here.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.UserInfoBean;
import java.util.List;

public class GiftReceiver {
    private List<UserInfoBean> receivers;

    public List<UserInfoBean> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<UserInfoBean> receivers) {
        this.receivers = receivers;
    }
}
