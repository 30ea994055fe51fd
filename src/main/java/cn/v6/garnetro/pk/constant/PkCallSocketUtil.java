package cn.v6.garnetro.pk.constant;

/**
 * @Description 类描述 通话Socket
 */

public class PkCallSocketUtil {

    /**
     * 请求连麦
     */
    public static final String T_LIANMAI_INVITATION = "lianmai_invitation";

    /**
     * 同意连麦
     */
    public static final String T_LIANMAI_AGREE = "lianmai_agree";

    /**
     * 拒绝连麦
     */
    public static final String T_LIANMAI_REFUSE = "lianmai_refuse";


    /**
     * 挂断
     */
    public static final String T_LIANMAI_CLOSE = "lianmai_close";

}
