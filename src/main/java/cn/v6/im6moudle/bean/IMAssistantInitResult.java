/*
 * Reply holder with a flag, a message and a ContentBean that carries the bottom-menu list.
 * isSuccess uses "001".equals(flag), so a null flag counts as failure. getContent and
 * getBottomMenu may each return null, so both need a check before the menu is read.
 */
package cn.v6.im6moudle.bean;

import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;

import java.util.List;

/**
 * 六六助手初始化结果：flag 为 "001" 时成功，content 含底部菜单
 */
public class IMAssistantInitResult {
    private String flag;
    private String msg;
    private ContentBean content;

    public boolean isSuccess() {
        return "001".equals(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<IMAssistantBottomMenuBean> bottomMenu;

        public List<IMAssistantBottomMenuBean> getBottomMenu() {
            return bottomMenu;
        }
    }
}
