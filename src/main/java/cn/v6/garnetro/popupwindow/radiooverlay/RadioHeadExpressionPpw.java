/*
 * Shows a head-expression GIF in a popup that is the anchor view's measured size and is placed at
 * the inherited mParentLocation. Only its factory creates it, and only for room type 2. selfShow
 * hides both child views, and it dismisses without showing when the bean or its GIF is null.
 * Otherwise it loads the GIF through the inherited controller. selfReset stops any GIF animation
 * that is still running.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RadioHeadExpressionBean;
import cn.v6.garnetro.widgets.radioroom.RadioGameResultView;

import com.common.base.image.V6ImageView;

/**
 * 头像表情gif
 */
public class RadioHeadExpressionPpw extends BaseRadioOverlayPpw<RadioHeadExpressionBean> {

    private V6ImageView gifImage;
    private RadioGameResultView resultView;

    public RadioHeadExpressionPpw(Context context) {
        super(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.popupwindow_radio_game, null);
        gifImage = layout.findViewById(R.id.sdv_gif);
        resultView = layout.findViewById(R.id.fl_result);

        setContentView(layout);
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
    protected void selfShow(View parent, RadioHeadExpressionBean bean) {
        // Both views are hidden at the start of every show, so nothing from an earlier bean stays
        // on screen; resultView is not made visible anywhere in this class.
        gifImage.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);

        // A null bean or a null GIF URL dismisses the popup instead of showing it, so no empty
        // overlay appears.
        if (bean == null || bean.getGif() == null) {
            dismiss();
            return;
        }

        gifImage.setVisibility(View.VISIBLE);
        //设置表情gif图片
        loadGif(bean.getGif());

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

    private void loadGif(String gif) {
        // Builds the shared mGifController for this URL, then attaches it so the image view starts
        // loading it.
        initGifController(gif, 1, null);
        gifImage.setController(mGifController);
    }

    /**
     * 停止正在播放的gif动画
     */
    private void releaseResources() {
        // When the view has no controller, nothing has been loaded yet and there is no animation
        // to stop.
        if (gifImage == null || gifImage.getController() == null) {
            return;
        }
        Animatable animatable = gifImage.getController().getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    public static class RadioHeadExpressionFactory extends BaseRadioOverlayPpw.Factory {

        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int roomType) {
            // Any room type other than 2 gives null, so the caller gets no overlay of this kind.
            if (roomType == 2) {
                return new RadioHeadExpressionPpw(context);
            }
            return null;
        }
    }
}
