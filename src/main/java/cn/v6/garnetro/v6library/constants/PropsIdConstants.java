/*
 * Maps named props, guards, cards and cars to their string ids, and isRichCar reports whether an
 * id is one of three car ids. The class cannot be instantiated and is used only through its static
 * members. isRichCar calls equals on each constant, so a null id gives false instead of throwing.
 */
package cn.v6.garnetro.v6library.constants;

public class PropsIdConstants {
    /** 金牌守护 */
    public static final String ID_GOLD_GUARD = "7570";
    /** 钻石守护 */
    public static final String ID_DIAMOND_GUARD = "8667";
    /** 银牌守护 */
    public static final String ID_SILVER_GUARD = "7569";
    /** super vip守护 */
    public static final String ID_SUPER_VIP = "7104";
    /** 普通vip守护 */
    public static final String ID_VIP = "7105";
    /** 神豪 */
    public static final String ID_GOD_GLORY = "9534";

    /** 黄钻 */
    public static final String ID_YELLOW_CARD = "7859";
    /**白钻*/
    public static final String ID_WHITE_CARD = "8649";
    /**绿钻*/
    public static final String ID_GREEN_CARD = "7559";
    /**水晶钻*/
    public static final String ID_CRYSTAL_CARD = "8662";
    /**黑钻*/
    public static final String ID_BALCK_CARD = "8648";

    /** 天使坐骑*/
    public static final String ID_ANGEL = "8851";
    /** 巨天使坐骑*/
    public static final String ID_ANGEL_BIG = "8852";


    //-- 富豪座驾
    public static final String ID_7545 = "7545";
    /**
     * ID_7545, ID_7546 and ID_7547 are the only ids isRichCar accepts; later car ids, including
     * ID_7566 and ID_8678, return false there.
     */
    public static final String ID_7546 = "7546";
    public static final String ID_7547 = "7547";
    // 斯克曼
    public static final String ID_7904 = "7904";
    // 公主殿下
    public static final String ID_7894 = "7894";
    // 甜甜小公主
    public static final String ID_7842 = "7842";
    // 御驾亲征
    public static final String ID_7892 = "7892";
    // 至尊
    public static final String ID_7908 = "7908";
    // 努特
    public static final String ID_7907 = "7907";
    // 老夫聊发少年狂
    public static final String ID_7967 = "7967";
    //Zener
    public static final String ID_7551 = "7551";
    //Aionsp
    public static final String ID_7555 = "7555";
    // 驾到专属座驾
    public static final String ID_7560 = "7560";
    // 至尊跑车座驾(覆盖8678 通灵跑车)
    public static final String ID_7566 = "7566";
    // 渡厄(仙尊)
    public static final String ID_8678 = "8678";
    // 龙穹(龙帝)
    public static final String ID_8716 = "8716";
    // 龙怒(龙皇)
    public static final String ID_8717 = "8717";
    // 龙吟(龙圣)
    public static final String ID_8718 = "8718";

    /**
     * Private, so no instances can be created and the class serves only as a holder for static
     * constants.
     */
    private PropsIdConstants() {
        super();
    }

    /**
     * 判断是否为购买上香的豪华座驾
     *
     */
    public static boolean isRichCar(String id) {
        // 目前只判断前三个太子坐骑的
        return ID_7545.equals(id) || ID_7546.equals(id) || ID_7547.equals(id);
    }
}
