/*
 * Draws a charge-style entrance banner. drawAnimation fills in the charge icon, wealth-rank icon,
 * message text and light or end-star images, then hands off to the base slide sequence. Once the
 * banner has slid in, a light image sweeps in 650 ms from just right of the wealth icon to past
 * the end of the text, and is then hidden. The layout is inflated unattached and parked one screen
 * width to the right until the base slides it in.
 */
package cn.v6.garnetro.animation.entrance;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.opensource.svgaplayer.SVGAParser;

public class ChargeEnterView extends BaseSpecialEnterView {

    private ObjectAnimator lightAnimator;

    private View contentView;

    private TextView contentText;

    private ImageView lightImage;

    private ImageView wealthImage;

    private Drawable wealthDrawable;

    private ImageView contentImage;

    private ImageView endImage;

    private ImageView godListImage;

    public ChargeEnterView(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_charge_enter_animation, this, false);
        //因为有属性动画 为了硬件加速修改
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Starts off screen on the right, at the same offset where the base slide-in begins.
        contentView.setX(mScreenWidth);
        svgaImageView = contentView.findViewById(R.id.svgaPlayer);
        contentText = contentView.findViewById(R.id.tv_enter_content);
        lightImage = contentView.findViewById(R.id.iv_enter_light);
        endImage = contentView.findViewById(R.id.iv_enter_end);
        // The base reads svgaImageView and parser, so both must be set here.
        parser = new SVGAParser(svgaImageView.getContext());
        wealthImage = contentView.findViewById(R.id.iv_enter_wealth);
        contentImage = contentView.findViewById(R.id.iv_enter_content);
        godListImage = contentView.findViewById(R.id.iv_enter_god_list);
    }

    /**
     * 光的运动相对于父布局 左边边界的位置
     *
     * @param drawable 进场里的财富等级图标
     */
    private int getLightEndX(Drawable drawable) {
        // The sweep ends at the start point plus the rendered text width plus 8 dp. For example, a
        // start of 58 px, 300 px of text and 8 dp as 24 px give 382 px.
        return getLightStartX(drawable) + contentText.getWidth() + DensityUtil.dip2px(8);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The light animator belongs to this class, so the base destroy does not cancel it.
        clearValueAnimator(lightAnimator);
    }

    @Override
    public void drawAnimation(WelcomeBean bean) {
        // The rich level string is converted to an int and mapped to an entrance-specific wealth
        // icon drawable id.
        int wealthRankImag = WealthRankImageUtils.getLocationEnterWealthRankImg(CharacterUtils.convertToInt(bean.getRich()));
        godListImage.setImageResource(R.drawable.enter_charge_icon);
        godListImage.setVisibility(View.VISIBLE);
        wealthDrawable = getResources().getDrawable(wealthRankImag);
        wealthImage.setImageDrawable(wealthDrawable);
        contentText.setText(bean.getEnterMsg());
        // Dynamic car entries get the star light and hide the end star with INVISIBLE, which keeps
        // its space in the layout.
        if (isDynamicCar(bean)) {
            lightImage.setImageResource(R.drawable.special_enter_dynamic_car_star);
            endImage.setVisibility(View.INVISIBLE);
        } else {
            endImage.setVisibility(View.VISIBLE);
            lightImage.setImageResource(R.drawable.special_enter_light);
        }

        // The views are filled before the base call, because the base starts the slide-in at once.
        super.drawAnimation(bean);
    }

    /**
     * 光的运动相对于父布局 左边边界的位置
     *
     * @param drawable 进场里的财富等级图标
     */
    private int getLightStartX(Drawable drawable) {
        // Example: with 6 dp as 18 px and a wealth drawable 40 px wide, the sweep starts at 58 px.
        // It reads the drawable's bounds, so if the drawable has no size yet the start is just 18
        // px.
        return BG_INT_FINISH_MARGIN_LEFT + drawable.getBounds().width();
    }

    @Override
    public View getAttachView() {
        return contentView;
    }

    @Override
    public void showAfterInAnimator() {
        super.showAfterInAnimator();
        // Calls this class's own private init, not the base's, to run the light sweep.
        init();
    }

    private void init() {
        lightImage.setVisibility(VISIBLE);
        // A new animator is built for every banner. No interpolator is passed, so ObjectAnimator's
        // default timing applies.
        lightAnimator = createXAnimator(lightImage, getLightStartX(wealthDrawable), getLightEndX(wealthDrawable), 650, null);
        lightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //因为硬件加速 有bug 会有残影出现 需要设置隐藏
                lightImage.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        lightAnimator.start();
    }

}
