/*
 * Turns touches on the animation surface into navigation. Each touch point is looked up in the
 * SurfaceTouchManager registry of touch areas, and a hit that has parameters is consumed. On
 * finger-up, the registered AnimCallback is asked to open the entry's link URL, or its room when
 * there is no link.
 */
package cn.v6.garnetro.surfaceanim.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.SurfaceTouchManager;
import cn.v6.garnetro.surfaceanim.flybanner.utils.touch.TouchEntity;
import cn.v6.giftanim.view.AnimSurfaceView;

/**
 * 可点击的动画SurfaceView：点中飞屏时跳转网页(有链接)或房间，点在空白处不消费事件
 */
public class AnimSurfaceViewTouch extends AnimSurfaceView {

    /**
     * Receives the navigation requests; while it is null, hits are still consumed but nothing
     * opens.
     */
    private AnimCallback animCallback;

    public AnimSurfaceViewTouch(Context context) {
        super(context);
    }

    public AnimSurfaceViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAnimCallback(AnimCallback animCallback) {
        this.animCallback = animCallback;
    }

    /**
     * 清除可点击区域
     */
    public void cleanData() {
        SurfaceTouchManager.getDefault().clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to int before the lookup, so a touch at (10.9, 5.2) is tested
        // as (10, 5).
        TouchEntity entity = SurfaceTouchManager.getDefault().getTouchEntity((int) event.getX(), (int) event.getY());
        if (entity == null || entity.getTouchParameter() == null) {
            return false;
        }
        // Down and move events on a hit also return true, which keeps the gesture here so the
        // later ACTION_UP reaches this method.
        if (event.getAction() == MotionEvent.ACTION_UP && animCallback != null) {
            TouchEntity.TouchParameter parameter = entity.getTouchParameter();
            if (!TextUtils.isEmpty(parameter.getLinkUrl())) {
                animCallback.goWeb(parameter.getLinkUrl(), parameter.getRtype());
            } else {
                animCallback.goRoom(parameter.getRid(), parameter.getUid(), parameter.getRtype());
            }
        }
        return true;
    }

    public interface AnimCallback {

        void goRoom(String rid, String uid, String type);

        void goWeb(String url, String type);
    }
}
