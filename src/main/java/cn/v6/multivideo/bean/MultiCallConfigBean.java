/*
 * Message bean with a call configuration: the user list, an anonymous uid, and the channel,
 * flvtitle, layout and uploadip for the stream.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import java.util.List;

public class MultiCallConfigBean extends MessageBean {
    private List<MultiUserBean> userlist;
    private String anonymUid;
    private String channel;
    private String flvtitle;
    /**
     * The same MultiLayoutBean type that MultiCallBean stores, so the reference can be handed over
     * directly.
     */
    private MultiLayoutBean layout;
    private String uploadip;

    public List<MultiUserBean> getUserlist() {
        return userlist;
    }

    public String getAnonymUid() {
        return anonymUid;
    }

    public String getChannel() {
        return channel;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public MultiLayoutBean getLayout() {
        return layout;
    }

    public String getUploadip() {
        return uploadip;
    }
}
