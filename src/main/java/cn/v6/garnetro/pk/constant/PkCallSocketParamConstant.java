/*
 * String codes for lianmai request fields: how the partner is chosen, and which pk mode applies.
 */
package cn.v6.garnetro.pk.constant;

public class PkCallSocketParamConstant {


    /**
     * 类型，0-点击指定用户连麦，1-系统随机匹配
     **/
    public static final String LIANMAI_TYPE_BY_RID = "0";
    public static final String LIANMAI_TYPE_BY_RANDOM = "1";

    public @interface LianmaiType {
    }


    /**
     * 需要主播选择的连麦状态， PK中新增值2:礼物值PK
     **/
    public static final String LIANMAI_ISPK_NORMAL = "0"; // 普通连麦请求
    /**
     * The codes are Strings "0" to "3", so compare them with equals, not ==.
     */
    public static final String LIANMAI_ISPK_PIG_DUCK = "1"; // 猪鸭互殴
    public static final String LIANMAI_ISPK_GIFT = "2";// 礼物PK
    public static final String LIANMAI_ISPK_GIFT_ROUND = "3";// 礼物双排PK

    public @interface LianmaiIsPk {
    }

}
