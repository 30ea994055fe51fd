/*
 * A SpecialScene that lasts totalTime frames and has one element, which draws the same gift icon
 * once per target point. The points come from the portrait or landscape string, chosen by the
 * orientation when the element is built. The icon loads asynchronously, and nothing is drawn until
 * it arrives. Each frame, frameControl sets the flight progress and the alpha that drawElement
 * then uses.
 */
package cn.v6.giftanim.bean;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneUtil;
import cn.v6.garnetro.surfaceanim.protocol.PointI;
import cn.v6.garnetro.surfaceanim.util.AnimSceneResManager;

/**
 * 礼物造型：礼物图标从屏幕底部中间飞到造型点上组成图形，停留后淡出
 */
public class PoseScene extends SpecialScene {

    public PoseScene(PoseSceneParameter sceneParameter) {
        super(sceneParameter);
    }

    @Override
    protected int initMaxFrames() {
        return ((PoseSceneParameter) mSceneParameter).totalTime;
    }

    @Override
    protected void initResources() {
    }

    @Override
    protected void initSceneElement() {
        addElement(new PoseElement());
    }

    private class PoseElement extends SpecialElement {

        private final PoseSceneParameter parameter = (PoseSceneParameter) mSceneParameter;
        private final List<PointI> targets = new ArrayList<>();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Rect dst = new Rect();
        private final int iconSize = getScalePx(40);
        /**
         * Every icon starts at the horizontal centre of the screen, at the bottom edge (full
         * display height).
         */
        private final int startX = AnimSceneResManager.getInstance().getScreenW() / 2;
        private final int startY = AnimSceneResManager.getInstance().getResources().getDisplayMetrics().heightPixels;
        /**
         * Volatile because the image loader's callback sets it while drawing reads it. drawElement
         * copies it to a local once per frame.
         */
        private volatile Bitmap icon;
        private float progress;

        PoseElement() {
            super(PoseScene.this);
            boolean landscape = AnimSceneResManager.getInstance().getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE;
            // Orientation is read only here, so rotating the screen during the scene does not
            // change the points.
            String config = landscape ? parameter.pointConfigL : parameter.pointConfigP;
            if (!TextUtils.isEmpty(config)) {
                // The format is x,y;x,y. Pieces that do not split into exactly two parts are
                // skipped, but a non-numeric part throws NumberFormatException out of the
                // constructor. Each coordinate passes through getScalePx.
                for (String point : config.split(";")) {
                    String[] xy = point.split(",");
                    if (xy.length == 2) {
                        targets.add(new PointI(getScalePx(Integer.parseInt(xy[0].trim())), getScalePx(Integer.parseInt(xy[1].trim()))));
                    }
                }
            }
            GiftSceneUtil.getIconBitmap(parameter.iconUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    icon = loadedImage;
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }
            });
        }

        @Override
        public void drawElement(Canvas canvas) {
            Bitmap bitmap = icon;
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            for (PointI target : targets) {
                // Linear path from start to target. With startX 360, target.x 100 and progress
                // 0.5, x = 360 + (100 − 360) × 0.5 = 230.
                int x = (int) (startX + (target.x - startX) * progress);
                int y = (int) (startY + (target.y - startY) * progress);
                // The icon is drawn as an iconSize square centred on the computed point.
                dst.set(x - iconSize / 2, y - iconSize / 2, x + iconSize / 2, y + iconSize / 2);
                canvas.drawBitmap(bitmap, null, dst, paint);
            }
        }

        @Override
        public boolean frameControl(int frame) {
            // Example: compoundTime 20 at frame 5 gives 0.25, and progress stays 1 from frame 20
            // on. A compoundTime of 0 or below puts the icons on their points from the first
            // frame.
            progress = parameter.compoundTime <= 0 ? 1f : Math.min(1f, frame / (float) parameter.compoundTime);
            int fadeFrames = 10;
            int left = parameter.totalTime - frame;
            // Alpha stays full until the last 10 frames, then drops in integer steps. totalTime
            // 100 at frame 95 leaves 5, giving 255 × 5 / 10 = 127; from frame 100 on it is 0.
            paint.setAlpha(left < fadeFrames ? Math.max(0, 255 * left / fadeFrames) : 255);
            return false;
        }
    }

    /**
     * pointConfigP is used in portrait and pointConfigL in landscape. totalTime and compoundTime
     * are frame counts.
     */
    public static class PoseSceneParameter extends SceneParameter {

        private int totalTime;
        private int compoundTime;
        private String iconUrl;
        private String pointConfigP;
        private String pointConfigL;

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public void setCompoundTime(int compoundTime) {
            this.compoundTime = compoundTime;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setPointConfigP(String pointConfigP) {
            this.pointConfigP = pointConfigP;
        }

        public void setPointConfigL(String pointConfigL) {
            this.pointConfigL = pointConfigL;
        }
    }
}
