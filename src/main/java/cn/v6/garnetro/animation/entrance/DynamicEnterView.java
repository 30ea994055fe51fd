/*
 * Draws an entrance banner with optional server-driven decoration. drawAnimation sets the wealth
 * icon and message. When the entry has a positive effect id and non-null effect info, it also
 * applies a head, waist and tail image set, a text colour and head visibility from that info. It
 * then hands off to the base slide sequence. After the slide-in, a light image sweeps across the
 * text in 650 ms; each sweep restores its alpha and visibility at the start and clears both at the
 * end.
 */
package cn.v6.garnetro.animation.entrance;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAParser;

public class DynamicEnterView extends BaseSpecialEnterView {
    private ObjectAnimator lightAnimator;

    private View contentView;

    private V6ImageView waistImage;

    private V6ImageView headImage;

    private V6ImageView tailImage;

    private TextView contentText;

    private ImageView lightImage;

    private ImageView wealthImage;

    private Drawable wealthDrawable;


    public DynamicEnterView(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_room_dynamic_enter_animation, this, false);
        //因为有属性动画 为了硬件加速修改
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Parked at the base slide-in's start offset, so it is off screen before the first banner.
        contentView.setX(mScreenWidth);
        svgaImageView = contentView.findViewById(R.id.svgaPlayer);
        headImage = contentView.findViewById(R.id.iv_enter_head);
        waistImage = contentView.findViewById(R.id.iv_enter_content);
        tailImage = contentView.findViewById(R.id.iv_enter_end);
        contentText = contentView.findViewById(R.id.tv_enter_content);
        lightImage = contentView.findViewById(R.id.iv_enter_light);
        // The base parses SVGA files through this parser into svgaImageView, so it must be set
        // here.
        parser = new SVGAParser(svgaImageView.getContext());
        wealthImage = contentView.findViewById(R.id.iv_enter_wealth);
    }

    /**
     * 光的运动相对于父布局 左边边界的位置
     *
     * @param drawable 进场里的财富等级图标
     */
    private int getLightEndX(Drawable drawable) {
        // Same geometry as the charge banner: the start point plus the text width plus 8 dp.
        return getLightStartX(drawable) + contentText.getWidth() + DensityUtil.dip2px(8);
    }

    @Override
    public void destroy() {
        super.destroy();
        clearValueAnimator(lightAnimator);
        // Nulled so that a later destroy passes null to clearValueAnimator and does nothing more.
        lightAnimator = null;
    }

    @Override
    public void drawAnimation(WelcomeBean bean) {
        int wealthRankImag = WealthRankImageUtils.getLocationEnterWealthRankImg(CharacterUtils.convertToInt(bean.getRich()));
        wealthDrawable = getResources().getDrawable(wealthRankImag);
        wealthImage.setImageDrawable(wealthDrawable);
        contentText.setText(bean.getEnterMsg());
        // getEffect_id must parse as an integer. Without an id above zero and non-null effect
        // info, the images, head visibility and text colour are left as the layout or a previous
        // banner set them.
        if (Integer.parseInt(bean.getEffect_id()) > 0 && null != bean.getEffect_info()) {
            //动态装扮
            if (bean.getEffect_info().getIsTopShow().equals("1")) {
                headImage.setVisibility(View.GONE);
            } else {
                headImage.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getEffect_info().getWordColour())) {
                // The colour arrives without a leading '#', which is added for Color.parseColor;
                // for example, "FFCC00" becomes "#FFCC00".
                contentText.setTextColor(Color.parseColor("#" + bean.getEffect_info().getWordColour()));
            }
            // Each of the three image addresses combines the effect id, the piece name and the
            // version as a query string, so a new version gives a different address.
            String head = "https://images.example/images/app/inroomeffect/" + bean.getEffect_info().getEffectid() + "/head.png?" + bean.getEffect_info().getVer();
            String body = "https://images.example/images/app/inroomeffect/" + bean.getEffect_info().getEffectid() + "/waist.png?" + bean.getEffect_info().getVer();
            String end = "https://images.example/images/app/inroomeffect/" + bean.getEffect_info().getEffectid() + "/tail.png?" + bean.getEffect_info().getVer();
            if (!TextUtils.isEmpty(head)) {//头
                headImage.setImageURI(head);
            }
            if (!TextUtils.isEmpty(body)) {//中间
                waistImage.setImageURI(body);
            }
            if (!TextUtils.isEmpty(end)) {//尾巴
                tailImage.setImageURI(end);
            }
        }
        super.drawAnimation(bean);
    }

    /**
     * 光的运动相对于父布局 左边边界的位置
     *
     * @param drawable 进场里的财富等级图标
     */
    private int getLightStartX(Drawable drawable) {
        // The width of the wealth drawable's bounds plus the 6 dp rest offset.
        return BG_INT_FINISH_MARGIN_LEFT + drawable.getBounds().width();
    }

    @Override
    public View getAttachView() {
        return contentView;
    }

    @Override
    public void showAfterInAnimator() {
        super.showAfterInAnimator();
        // Runs the light sweep through this class's private init, which is separate from the
        // base's.
        init();
    }

    private void init() {
        // Alpha is restored here because the end of the previous sweep left it at zero.
        lightImage.setAlpha(1f);
        lightImage.setVisibility(VISIBLE);
        lightAnimator = createXAnimator(lightImage, getLightStartX(wealthDrawable), getLightEndX(wealthDrawable), 650, null);
        lightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //因为硬件加速 有bug 会有残影出现 需要两个都设置隐藏
                lightImage.setAlpha(0x00);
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
