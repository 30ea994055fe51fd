// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model): one bullet comment and how it is drawn.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public Object tag;
    public float paintWidth;
    public float paintHeight;
    /** The app's fork: which of two alternating bubble colours the comment gets. */
    public boolean isGuest;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
