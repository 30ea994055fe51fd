// Stand-in for DanmakuFlameMaster (master.flame.danmaku.danmaku.model.android): a time-ordered set of danmaku.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import java.util.ArrayList;
import java.util.List;

public class Danmakus {
    /**
     * Insertion order; the library sorts by time.
     */
    final List<BaseDanmaku> items = new ArrayList<>();

    public void addItem(BaseDanmaku item) {
        items.add(item);
    }

    public List<BaseDanmaku> getItems() {
        return items;
    }
}
