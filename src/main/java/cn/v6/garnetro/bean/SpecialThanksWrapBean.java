package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import java.util.List;

/**
 * 特别感谢消息
 */
public class SpecialThanksWrapBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private List<SpecialThanksBean> content;

    public List<SpecialThanksBean> getContent() {
        return content;
    }

    public void setContent(List<SpecialThanksBean> content) {
        this.content = content;
    }
}
