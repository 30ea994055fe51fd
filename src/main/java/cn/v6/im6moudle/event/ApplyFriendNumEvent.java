/*
 * An immutable event carrying one friend-application count, set once in the constructor and read
 * through its getter.
 */
package cn.v6.im6moudle.event;

public class ApplyFriendNumEvent {

    private int applyFriendNum;

    public ApplyFriendNumEvent(int applyFriendNum) {
        this.applyFriendNum = applyFriendNum;
    }

    public int getApplyFriendNum() {
        return applyFriendNum;
    }
}
