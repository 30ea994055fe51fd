/*
 * Draws a plain entrance banner with no light sweep. drawAnimation picks a rank icon, content
 * background and end star according to the entrance type, fills in the wealth icon and message,
 * and then hands off to the base slide sequence. Its layout is inflated unattached and parked one
 * screen width to the right until the base slides it in.
 */
package cn.v6.garnetro.animation.entrance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.opensource.svgaplayer.SVGAParser;

public class SimpleEnterView extends BaseSpecialEnterView {


    private View contentView;

    private ImageView wealthImage;

    private Drawable wealthDrawable;

    private ImageView contentImage;
    private TextView contentText;

    private ImageView lightImage;

    private ImageView endImage;

    private ImageView godListImage;

    public SimpleEnterView(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_simple_enter_animation, this, false);
        //因为有属性动画 为了硬件加速修改
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Off screen, at the offset where the base slide-in begins.
        contentView.setX(mScreenWidth);
        svgaImageView = contentView.findViewById(R.id.svgaPlayer);
        contentText = contentView.findViewById(R.id.tv_enter_content);
        lightImage = contentView.findViewById(R.id.iv_enter_light);
        endImage = contentView.findViewById(R.id.iv_enter_end);
        // The base needs both the SVGA view and the parser set here.
        parser = new SVGAParser(svgaImageView.getContext());
        wealthImage = contentView.findViewById(R.id.iv_enter_wealth);
        contentImage = contentView.findViewById(R.id.iv_enter_content);
        godListImage = contentView.findViewById(R.id.iv_enter_god_list);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void drawAnimation(WelcomeBean bean) {
        // Logs the whole bean through its toString on every banner.
        Log.i("drawAnimation","SimpleEnterView bean==="+bean.toString());
        int wealthRankImag = WealthRankImageUtils.getLocationEnterWealthRankImg(CharacterUtils.convertToInt(bean.getRich()));
        int godList;
        int entrance;
        int endImg;
        //1是神榜 2是天使榜1 3是天使榜2
        if (bean.getEnterType() == EnterType.ANGEL_BIG) {
            godList = R.drawable.ic_angel_2;
            entrance = R.drawable.enter_content_simple_2;
            endImg = R.drawable.simple_enter_star;
        } else if (bean.getEnterType() == EnterType.GOD_GLORY) {
            godList = R.drawable.ic_god_glory;
            entrance = R.drawable.enter_content_simple_glory;
            endImg = R.drawable.simple_enter_star_glory;
        } else {
            godList = R.drawable.ic_angel_1;
            entrance = R.drawable.enter_content_simple_1;
            endImg = R.drawable.simple_enter_star;
        }
        endImage.setImageResource(endImg);
        godListImage.setImageResource(godList);
        godListImage.setVisibility(View.VISIBLE);
        // Applied as the content view's background, not as its image source.
        contentImage.setBackgroundResource(entrance);
        wealthDrawable = getResources().getDrawable(wealthRankImag);
        wealthImage.setImageDrawable(wealthDrawable);
        contentText.setText(bean.getEnterMsg());
        // Dynamic car entries swap the light image to the star and keep the end star's space with
        // INVISIBLE. This class starts no light animation itself.
        if (isDynamicCar(bean)) {
            lightImage.setImageResource(R.drawable.special_enter_dynamic_car_star);
            endImage.setVisibility(View.INVISIBLE);
        } else {
            endImage.setVisibility(View.VISIBLE);
        }
        super.drawAnimation(bean);
    }

    @Override
    public View getAttachView() {
        return contentView;
    }

    @Override
    public void showAfterInAnimator() {
        // Adds nothing to the base hook, which is empty, so the base's SVGA load is the only thing
        // that runs after the slide-in.
        super.showAfterInAnimator();
    }
}
