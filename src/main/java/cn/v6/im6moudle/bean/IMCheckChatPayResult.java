/*
 * Pay-check outcome: a flag tested against "001" with a null-safe equals, plus the message that is
 * waiting to be sent.
 */
package cn.v6.im6moudle.bean;

import io.rong.imlib.model.Message;

/**
 * 私聊是否需要付费的检查结果；message 为等待发送的那条消息
 */
public class IMCheckChatPayResult {
    private String flag;
    /**
     * Marked transient, so serializers that honour the modifier skip it. The message is attached
     * only through setMessage.
     */
    private transient Message message;

    public boolean isSuccess() {
        return "001".equals(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
