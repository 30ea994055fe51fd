/*
 * Adds content and flag text to MessageBean, each stored and returned unchanged; toString prints
 * just these two fields, nothing inherited.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class TransferResponseBean extends MessageBean {
    private String content;
    private String flag;

    public String getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * flag is kept as text, so callers compare strings rather than numbers.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "TransferResponseBean{" +
                "content='" + content + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
