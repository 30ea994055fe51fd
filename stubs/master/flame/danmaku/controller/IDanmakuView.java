// Stand-in for DanmakuFlameMaster (master.flame.danmaku.controller): a view showing danmaku.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public interface IDanmakuView {
    void addDanmaku(BaseDanmaku item);

    void invalidateDanmaku(BaseDanmaku item, boolean remeasure);

    long getCurrentTime();
}
