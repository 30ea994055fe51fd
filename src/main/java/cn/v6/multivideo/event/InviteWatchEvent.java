/*
 * Holds one match-user bean for a watch invitation; unlike most sibling events it does not extend
 * BaseEvent and has no setter.
 */
package cn.v6.multivideo.event;

import cn.v6.multivideo.bean.MultiMatchUserBean;

public class InviteWatchEvent {
    private MultiMatchUserBean multiInviteMsgBean;

    public InviteWatchEvent(MultiMatchUserBean multiInviteMsgBean) {
        this.multiInviteMsgBean = multiInviteMsgBean;
    }

    public MultiMatchUserBean getMultiInviteMsgBean() {
        return multiInviteMsgBean;
    }
}
