/*
 * Holds msg and the raw gotologin flag, which shouldVerify turns into a boolean.
 */
package cn.v6.garnetro.user.bean;

/**
 * 保险箱存取六币、靓号的结果
 */
public class SafeBoxRidOperationResultBean {
    private String gotologin;
    private String msg;

    public String getMsg() {
        return msg;
    }

    /**
     * @return true：需要再次验证  false：不需要验证
     */
    public boolean shouldVerify() {
        // Only the exact string "1" gives true; null, "0" or any other value gives false.
        return "1".equals(gotologin);
    }
}
