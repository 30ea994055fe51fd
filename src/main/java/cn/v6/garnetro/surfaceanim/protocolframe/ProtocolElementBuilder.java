/*
 * Builds an anonymous ProtocolElement for each ElementBean; it ties visibility to the bean's frame
 * range and draws the image relative to the element's mPoint.
 */
package cn.v6.garnetro.surfaceanim.protocolframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.v6.garnetro.surfaceanim.AnimSceneElement;
import cn.v6.garnetro.surfaceanim.protocol.ElementBean;

/**
 * <b>功能说明:  根据元素数据生成协议元素：在帧区间内把图片画在场景起点加偏移处</b>
 */
public class ProtocolElementBuilder {

    public static AnimSceneElement createElement(final ProtocolScene scene, final ElementBean elementBean) {
        return new ProtocolElement(scene, elementBean) {

            @Override
            public void drawElement(Canvas canvas) {
                // The bitmap is looked up on every draw, so a missing image is simply skipped.
                Bitmap bitmap = scene.getBitmap(elementBean.getImage());
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, mPoint.x + elementBean.getX(), mPoint.y + elementBean.getY(), null);
                }
            }

            @Override
            public boolean frameControl(int frame) {
                // True outside the inclusive range: with start 10 and end 20, frames 9 and 21 give
                // true, and frames 10 through 20 give false.
                return frame < elementBean.getStartFrame() || frame > elementBean.getEndFrame();
            }
        };
    }
}
