/*
 * Plays a Lottie animation for a PK win or a big weapon, in a popup twice the anchor's measured
 * width and height, attached to the anchor's root view at the inherited mParentLocation. Its
 * factory builds it only for room type 4. A WrapBean carries the type, side and URL. selfShow
 * mirrors the big-weapon animation on the right side, shows a win backdrop for TYPE_WIN, and
 * records type and location for the getters. When the animation ends or is cancelled, a listener
 * hides the backdrop and dismisses the popup, so selfReset's cancel closes it too.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 用于PK胜利和大武器的半屏宽度动画
 */
public class RadioPkHalfScreenWidthPpw extends BaseRadioOverlayPpw<RadioPkHalfScreenWidthPpw.WrapBean> {

    /**
     * These values are compared against WrapBean.type; TYPE_WIN also turns on winImage.
     */
    public static final int TYPE_BIG_WEAPON = 0;
    public static final int TYPE_WIN = 1;

    public @interface Type {
    }

    public static class HalfScreenWidthFactory extends BaseRadioOverlayPpw.Factory {

        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int roomType) {
            if (roomType == 4) {
                return new RadioPkHalfScreenWidthPpw(context);
            }
            return null;
        }
    }


    public static class WrapBean {
        private int type;
        private BaseRadioOverlayPpw.Location location;
        private String url;

        /**
         * The enclosing popup reads these fields directly; a null or empty url makes selfShow
         * return without showing.
         */
        public WrapBean(@Type int type, BaseRadioOverlayPpw.Location location, String url) {
            this.type = type;
            this.location = location;
            this.url = url;
        }
    }

    private LottieAnimationView lottieView;
    /**
     * 胜利动画播放时显示的背景
     */
    private ImageView winImage;
    /**
     * 标记当前动画的位置
     */
    private BaseRadioOverlayPpw.Location location;
    /**
     * 标记当前动画的类型
     */
    private int type;

    public RadioPkHalfScreenWidthPpw(Context context) {
        super(context);

        FrameLayout layout = new FrameLayout(context);
        winImage = new ImageView(context);
        winImage.setVisibility(View.GONE);
        winImage.setImageDrawable(ContextCompat
                .getDrawable(context, R.drawable.bg_radio_pk_win));
        lottieView = new LottieAnimationView(context);
        // End and cancel both hide the backdrop and dismiss, so the popup stays up for exactly one
        // playback.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                winImage.setVisibility(View.GONE);
                //胜利背景随动画结束一起隐藏
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                winImage.setVisibility(View.GONE);
                //胜利背景随动画结束一起隐藏
                dismiss();
            }
        });
        // winImage is added first, so the Lottie view draws on top of it.
        layout.addView(winImage);
        layout.addView(lottieView);
        setContentView(layout);
    }

    @Override
    protected int generatePpwWidth(View parent) {
        // Example: a 150 px wide anchor gives a 300 px wide popup; the height doubles the same
        // way.
        return parent.getMeasuredWidth() * 2;
    }

    @Override
    protected int generatePpwHeight(View parent) {
        return parent.getMeasuredHeight() * 2;
    }

    /**
     * @return 获取当前动画的进度
     */
    public float getProgress() {
        // With no Lottie view this reports 1.0, the value for fully finished progress.
        return lottieView == null ? 1.0f : lottieView.getProgress();
    }

    /**
     * @return 获取当前动画的位置
     */
    public BaseRadioOverlayPpw.Location getLocation() {
        return location;
    }

    /**
     * @return 获取当前动画的类型
     */
    public int getType() {
        return type;
    }

    @Override
    protected void selfInit(int type) {
    }

    @Override
    protected void selfShow(View parent, WrapBean wrapBean) {
        // A 180 degree Y rotation flips the animation horizontally, so a big weapon on the right
        // faces the other way. Every other case resets it to 0 because the view is reused across
        // shows.
        if (wrapBean.location == BaseRadioOverlayPpw.Location.RIGHT
                && wrapBean.type == TYPE_BIG_WEAPON) {
            lottieView.setRotationY(180);
        } else {
            lottieView.setRotationY(0);
        }
        //未提供url,不进行播放
        if (TextUtils.isEmpty(wrapBean.url)) {
            // Returning here also skips recording type and location, so the getters keep the
            // values from the previous show.
            return;
        }

        View container = parent.getRootView();

        // The popup is anchored to the root view rather than the parent itself, at the parent's
        // stored coordinates.
        showAtLocation(container, Gravity.NO_GRAVITY, mParentLocation[0], mParentLocation[1]);
        //type为win的时候先显示，再播放动画
        if (wrapBean.type == TYPE_WIN) {
            // The backdrop becomes visible before playback starts, so it is already up when the
            // first frame draws.
            winImage.setVisibility(View.VISIBLE);
        }
        playLottieFromUrl(lottieView, wrapBean.url);

        // These are recorded after playback starts, so getType and getLocation describe the
        // animation now running.
        this.type = wrapBean.type;
        this.location = wrapBean.location;
    }

    @Override
    protected void selfReset() {
        // Cancelling goes through the constructor's listener, which also hides winImage and calls
        // dismiss.
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        winImage.setVisibility(View.GONE);
    }

    @Override
    protected int[] mirrorPositions() {
        return new int[0];
    }
}
