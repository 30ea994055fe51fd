/*
 * A mutable event holding one user id string, set by the constructor or replaced later through the
 * setter.
 */
package cn.v6.im6moudle.event;

public class SayHelloEvent {
    private String uid;

    public SayHelloEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
