/*
 * An immutable event carrying a single count, set at construction and exposed only through its
 * getter.
 */
package cn.v6.im6moudle.event;

public class SystemNewMessageEvent {


    private int count;

    public SystemNewMessageEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
