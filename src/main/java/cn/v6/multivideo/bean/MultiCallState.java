package cn.v6.multivideo.bean;

/**
 * The call state and user a seat view was last drawn for, kept as the view tag.
 */
public class MultiCallState {
    private int state;
    private String uid;
    private boolean secret;

    public int getState() {
        return state;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSecret() {
        return secret;
    }

    public MultiCallState(int state, String uid, boolean secret) {
        this.state = state;
        this.uid = uid;
        this.secret = secret;
    }
}
