/*
 * Process-wide registry of tappable rectangles: scenes add a TouchEntity while clickable and
 * remove it afterwards, and a touch position resolves to the most recently added entity that
 * contains it. The copy-on-write list lets entities be added or removed while another thread
 * iterates.
 */
package cn.v6.garnetro.surfaceanim.flybanner.utils.touch;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SurfaceTouchManager 渲染中可点击区域的管理
 */
public class SurfaceTouchManager {

    private static final SurfaceTouchManager DEFAULT = new SurfaceTouchManager();

    private final CopyOnWriteArrayList<TouchEntity> touchEntities = new CopyOnWriteArrayList<>();

    public static SurfaceTouchManager getDefault() {
        return DEFAULT;
    }

    public void addTouchEntity(TouchEntity touchEntity) {
        // addIfAbsent keeps each entity at most once, so repeated registration does not create
        // duplicate hits.
        touchEntities.addIfAbsent(touchEntity);
    }

    public void removeTouchEntity(TouchEntity touchEntity) {
        touchEntities.remove(touchEntity);
    }

    /**
     * 后加入的在上层，优先命中
     */
    public TouchEntity getTouchEntity(int x, int y) {
        // Scans from the end; entries with no rectangle are skipped, and null means nothing was
        // hit.
        for (int i = touchEntities.size() - 1; i >= 0; i--) {
            TouchEntity entity = touchEntities.get(i);
            if (entity.getRect() != null && entity.getRect().contains(x, y)) {
                return entity;
            }
        }
        return null;
    }

    public void clear() {
        touchEntities.clear();
    }
}
