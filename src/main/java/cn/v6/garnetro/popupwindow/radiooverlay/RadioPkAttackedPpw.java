/*
 * Plays a bundled "attacked" GIF over a circular translucent backdrop, in a popup the size of the
 * anchor view placed at the inherited mParentLocation. Only its factory creates it, and only for
 * room type 6. Each selfShow rebuilds the GIF controller from the drawable resource. selfReset
 * stops the animation if it is still running.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.View;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;
import com.facebook.common.util.UriUtil;

/**
 * 受击效果动画
 */
public class RadioPkAttackedPpw extends BaseRadioOverlayPpw<String> {

    private V6ImageView attackImage;

    public RadioPkAttackedPpw(Context context) {
        super(context);

        attackImage = new V6ImageView(context);
        // The circle shape is the image view's own background, so it always stays behind the GIF
        // frames.
        attackImage.setBackgroundResource(R.drawable.shape_circle_solid_33000000);
        setContentView(attackImage);
    }

    /**
     * 停止正在播放的gif动画
     */
    private void releaseResources() {
        // Returns early when no GIF controller has been attached yet.
        if (attackImage == null || attackImage.getController() == null) {
            return;
        }
        Animatable animatable = attackImage.getController().getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    @Override
    protected int generatePpwWidth(View parent) {
        return parent.getMeasuredWidth();
    }

    @Override
    protected int generatePpwHeight(View parent) {
        return parent.getMeasuredHeight();
    }

    @Override
    protected void selfInit(int type) {

    }

    @Override
    protected void selfShow(View parent, String anchorUid) {
        // The GIF is a packaged drawable turned into a resource URI, so the animation does not
        // depend on the show argument.
        String uri = UriUtil
                .getUriForResourceId(R.drawable.gif_radio_pk_attacked)
                .toString();

        initGifController(uri, 1, null);
        attackImage.setController(mGifController);
        showAtLocation(parent, Gravity.NO_GRAVITY, mParentLocation[0], mParentLocation[1]);
    }

    @Override
    protected void selfReset() {
        releaseResources();
    }

    @Override
    protected int[] mirrorPositions() {
        return new int[0];
    }

    public static class AttackedFactory extends BaseRadioOverlayPpw.Factory {

        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int roomType) {
            // Any other room type gets null.
            if (roomType == 6) {
                return new RadioPkAttackedPpw(context);
            }
            return null;
        }
    }
}
