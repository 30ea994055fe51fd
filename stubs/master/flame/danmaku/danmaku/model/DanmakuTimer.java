// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model): the play clock of a danmaku view.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
