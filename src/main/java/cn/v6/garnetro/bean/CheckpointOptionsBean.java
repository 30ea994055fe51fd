/*
 * Serializable bean of four strings a, b, c and d; a has only a getter, while b to d can be set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class CheckpointOptionsBean implements Serializable {
    private String a;
    private String b;
    private String c;
    private String d;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
