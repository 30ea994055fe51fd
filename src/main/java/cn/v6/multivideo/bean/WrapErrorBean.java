/*
 * Holds a server error flag and message; the constructor sets both and only the getters read them
 * afterwards.
 */
package cn.v6.multivideo.bean;

public class WrapErrorBean {
    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public WrapErrorBean(String flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }
}
