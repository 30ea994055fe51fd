/*
 * A mutable event holding one message string. ACT_REFUSE and ACT_AGREE are offered as values, but
 * the constructor and setter take any string, null included.
 */
package cn.v6.im6moudle.event;

public class FriendRelationChangedEvent {

    public final static String ACT_REFUSE = "refuse";

    public final static String ACT_AGREE = "agree";

    private String message;

    public FriendRelationChangedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
