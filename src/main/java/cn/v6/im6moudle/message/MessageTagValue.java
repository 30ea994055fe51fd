package cn.v6.im6moudle.message;

/**
 * 自定义消息的 objectName
 */
public class MessageTagValue {
    public static final String MESSAGE_SYSTEM_CMD = "IM6:SystemCmdMsg";
    public static final String MESSAGE_SYSTEM_PRIVATE = "IM6:SystemPrivateMsg";
    public static final String MESSAGE_SYSTEM_PRIVATE_NO_SAVED = "IM6:SystemPrivateMsgNoSaved";
    public static final String MESSAGE_GROUP_MSG = "IM6:GroupMsg";
}
