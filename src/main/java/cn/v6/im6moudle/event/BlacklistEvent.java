/*
 * An event carrying one message string. ACT_ADD and ACT_DEL are defined as candidate values, but
 * the constructor and setter accept any string.
 */
package cn.v6.im6moudle.event;

public class BlacklistEvent {
    private String message;

    public final static String ACT_ADD = "add";
    public final static String ACT_DEL = "del";

    public BlacklistEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
