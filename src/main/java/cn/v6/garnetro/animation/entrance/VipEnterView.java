/*
 * Shows the guard and card entry. drawAnimation lets the base class run first, then derives guard,
 * card and black-card flags, sets the list-god and level icons, and styles the layout. That
 * styling uses applyGuardStyle for icon, backgrounds, tail light and name colour, and
 * pickCardBackground for one of four card images. showAfterInAnimator then starts the effects that
 * fit those flags: tail light always, guard stars for guard without card, and top star, card light
 * and bottom light for cards, plus card stars for black card. destroy clears the five
 * ObjectAnimators after the base cleanup.
 */
package cn.v6.garnetro.animation.entrance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.opensource.svgaplayer.SVGAParser;

/**
 * <p>
 * 守护/卡入场动画
 * </p>
 */

public class VipEnterView extends BaseSpecialEnterView {

    private View rootView;
    private ImageView bgImage;
    private ImageView bgEndImage;
    private ImageView cardImage;
    private ImageView bottomLightImage;
    private View cardLayout;
    private View guardLayout;
    private ImageView guardImage;
    private ImageView levelImage;
    private ImageView cardLightImage;
    private ObjectAnimator cardLightAnimator;
    private ObjectAnimator cardStarAnimator;
    private ImageView guardStarImage;
    private View cardStarView;
    private ImageView topStarImage;
    private ImageView tailLightImage;
    private ObjectAnimator tailLightAnimator;
    private ObjectAnimator bottomLightAnimator;
    private TextView nickNameText;
    private ObjectAnimator topStarAnimator;
    private AnimationDrawable starAnimation;
    /**
     * These three flags are written in drawAnimation and read by showAfterInAnimator, so they
     * always describe the most recent bean.
     */
    private boolean isGuard;
    private boolean isBlackCard;
    private boolean isCard;
    private ImageView listGodImage;

    /**
     * Defaults only: applyGuardStyle sets all five of guardIconRes, enterBgRes, endBgRes,
     * tailLightRes and nameColor on every draw, so none carries over from an earlier bean.
     */
    private int guardIconRes = R.drawable.silver_guard;
    private int enterBgRes = R.drawable.prop_special_enter_bg;
    private int endBgRes = R.drawable.prop_special_enter_end_bg;
    private int tailLightRes = R.drawable.prop_special_tail_light;
    private String nameColor = "#EBD9AE";
    private int bottomLightRes = R.drawable.prop_special_bottom_light;
    private int cardLightRes = R.drawable.prop_special_card_light;
    /**
     * Last value passed to onGetBackgroundRes, 0 until then; it is used as the main background for
     * dynamic cars.
     */
    private int backgroundRes = 0;

    public VipEnterView(Context context) {
        super(context);

        rootView = LayoutInflater.from(context).inflate(R.layout.anim_vip_in, this, false);
        bgImage = rootView.findViewById(R.id.iv_bg);
        bgEndImage = rootView.findViewById(R.id.iv_bg_end);
        svgaImageView = rootView.findViewById(R.id.svgaPlayer);
        cardLightImage = rootView.findViewById(R.id.iv_light_card);
        tailLightImage = rootView.findViewById(R.id.iv_light);
        nickNameText = rootView.findViewById(R.id.nickName);
        cardLayout = rootView.findViewById(R.id.layout_card);
        cardImage = rootView.findViewById(R.id.iv_card);
        bottomLightImage = rootView.findViewById(R.id.iv_light_bottom);
        guardLayout = rootView.findViewById(R.id.layout_guard);
        guardImage = rootView.findViewById(R.id.iv_guard);
        guardStarImage = rootView.findViewById(R.id.iv_guard_star);
        levelImage = rootView.findViewById(R.id.iv_level);
        cardStarView = rootView.findViewById(R.id.iv_card_star);
        topStarImage = rootView.findViewById(R.id.iv_top_star);
        listGodImage = rootView.findViewById(R.id.iv_list_god);
        parser = new SVGAParser(svgaImageView.getContext());
    }

    private void startCardLightAnimation() {
        cardLightImage.setBackgroundResource(cardLightRes);
        // Runs across the card's width, which is read now, so it is 0 if the card has not been
        // laid out yet.
        cardLightAnimator = createXAnimator(cardLightImage, 0, cardImage.getWidth(), 500, new DecelerateInterpolator());
        cardLightAnimator.setStartDelay(500);
        // Four repeats in REVERSE mode make five passes, an odd count, so it finishes at the far
        // end of its range.
        cardLightAnimator.setRepeatCount(4);
        cardLightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        cardLightAnimator.start();
    }

    private void startCardStarAnimation() {
        cardStarView.setVisibility(View.VISIBLE);
        cardStarView.setBackgroundResource(R.drawable.black_card_star);
        cardStarAnimator = ObjectAnimator.ofFloat(cardStarView, "alpha", 0f, 1f);
        cardStarAnimator.setStartDelay(500);
        cardStarAnimator.setDuration(400);
        // Five repeats make six 400ms passes, 2.4s after the 500ms delay; with REVERSE an even
        // count ends at alpha 0, so the stars fade in and out three times and end invisible.
        cardStarAnimator.setRepeatCount(5);
        cardStarAnimator.setRepeatMode(ValueAnimator.REVERSE);
        cardStarAnimator.start();
    }

    private void startTopStarAnimation() {
        // Centres the star over the card using integer division: a card at x 40 that is 120 wide,
        // with a star 30 wide, gives x 40 + 45 = 85.
        topStarImage.setX(cardImage.getX() + (cardImage.getWidth() - topStarImage.getWidth()) / 2);
        topStarAnimator = ObjectAnimator.ofFloat(topStarImage, "alpha", 0f, 1f);
        topStarAnimator.setStartDelay(500);
        topStarAnimator.setDuration(300);
        topStarAnimator.setRepeatCount(3);
        topStarAnimator.setRepeatMode(ValueAnimator.REVERSE);
        topStarAnimator.start();
    }

    private void startGuardStarAnimation() {
        guardStarImage.setImageResource(R.drawable.guard_enter_star_anim);
        // The cast requires guard_enter_star_anim to be an animation-list; any other drawable type
        // throws ClassCastException.
        starAnimation = (AnimationDrawable) guardStarImage.getDrawable();
        guardStarImage.setVisibility(View.VISIBLE);
        starAnimation.start();
    }

    private void startTailLightAnimation() {
        tailLightImage.setBackgroundResource(tailLightRes);
        // The range covers the main background plus its end piece, starting at 20.
        tailLightAnimator = createXAnimator(tailLightImage, 20, bgImage.getWidth() + bgEndImage.getWidth(), 500, new DecelerateInterpolator());
        tailLightAnimator.setStartDelay(500);
        tailLightAnimator.start();
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then each of the five ObjectAnimator fields held by this view
        // is cleared.
        super.destroy();

        clearValueAnimator(topStarAnimator);
        clearValueAnimator(cardStarAnimator);
        clearValueAnimator(bottomLightAnimator);
        clearValueAnimator(cardLightAnimator);
        clearValueAnimator(tailLightAnimator);
    }

    @Override
    public void drawAnimation(WelcomeBean bean) {
        // Unlike SpecialEnterView, the base drawAnimation runs before this view fills in its own
        // content.
        super.drawAnimation(bean);
        isGuard = bean.getGuardType() != 0;
        isBlackCard = bean.getCardType() == 1;
        isCard = bean.getCardType() != 0;
        if (bean.isListGod()) {
            listGodImage.setVisibility(View.VISIBLE);
            // The level icon is hidden only for a list-god bean that has both card and guard; in
            // every other case it is shown.
            if (isCard && isGuard) {
                levelImage.setVisibility(View.GONE);
            } else {
                levelImage.setVisibility(View.VISIBLE);
            }
        } else {
            listGodImage.setVisibility(View.GONE);
            levelImage.setVisibility(View.VISIBLE);
        }
        startEnterAnimation(bean);
    }

    @Override
    public View getAttachView() {
        return rootView;
    }

    @Override
    public void onGetBackgroundRes(int bgRes) {
        backgroundRes = bgRes;
    }

    @Override
    public void showAfterInAnimator() {
        startTailLightAnimation();
        // Guard stars play only for a guard without a card: guard type 2 with card type 0 plays
        // them, while guard 2 with card 1 hides them.
        if (isGuard && !isCard) {
            startGuardStarAnimation();
        } else {
            guardStarImage.setVisibility(View.GONE);
        }
        // Card entries get the top star, card light and bottom light, and black card (type 1) also
        // gets card stars; non-card entries hide the card stars and bottom light that an earlier
        // card entry may have left showing.
        if (isCard) {
            startTopStarAnimation();
            startCardLightAnimation();
            init();
            if (isBlackCard) {
                startCardStarAnimation();
            }
        } else {
            cardStarView.setVisibility(View.GONE);
            bottomLightImage.setVisibility(View.GONE);
        }
    }

    private void startEnterAnimation(WelcomeBean bean) {
        if (rootView != null) {
            int guardType = bean.getGuardType();
            // The style fields must be set before they are read below; the dynamic-car branch then
            // overrides enterBgRes, so swapping these two steps would lose the override.
            applyGuardStyle(guardType, isCard);
            if (isDynamicCar(bean)) {
                // If backgroundRes is still 0, setBackgroundResource(0) below removes the
                // background.
                enterBgRes = backgroundRes;
                bgEndImage.setVisibility(View.GONE);
            } else {
                bgEndImage.setVisibility(View.VISIBLE);
            }
            nickNameText.setText(bean.getEnterMsg());
            nickNameText.setTextColor(Color.parseColor(nameColor));
            cardImage.setImageResource(pickCardBackground(isBlackCard, isGuard));
            cardLayout.setVisibility(isCard ? View.VISIBLE : View.GONE);
            guardImage.setImageResource(guardIconRes);
            guardLayout.setVisibility(isGuard ? View.VISIBLE : View.GONE);
            LogUtils.d("TAG", "金卡：" + isCard + " 守护：" + isGuard);

            levelImage.setImageResource(WealthRankImageUtils.getLocationWealthRankImg("", bean.getRich()));
            bgImage.setBackgroundResource(enterBgRes);
            RelativeLayout.LayoutParams bgParam = (RelativeLayout.LayoutParams) bgImage.getLayoutParams();
            bgParam.leftMargin = DensityUtil.dip2px(16);
            bgEndImage.setBackgroundResource(endBgRes);
        }
    }

    private void init() {
        bottomLightImage.setVisibility(View.VISIBLE);
        bottomLightImage.setBackgroundResource(bottomLightRes);
        // Ends 75dp short of the background width, and the start is delayed by 500ms.
        bottomLightAnimator = createXAnimator(bottomLightImage, 20, bgImage.getWidth() - DensityUtil.dip2px(75), 800, new DecelerateInterpolator());
        bottomLightAnimator.setStartDelay(500);
        bottomLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Resets the position and hides the view while keeping its layout space, so the
                // next card entry starts from x 0.
                bottomLightImage.setX(0);
                bottomLightImage.setVisibility(View.INVISIBLE);
            }
        });
        bottomLightAnimator.start();
    }

    /**
     * A guard picks the guard variant and card type 1 picks the black one: a guard with card type
     * 1 gives the black guard card, and card type 2 without a guard gives the plain white card.
     */
    private int pickCardBackground(boolean blackCard, boolean guard) {
        return guard ? (blackCard ? R.drawable.prop_balck_card_guard : R.drawable.prop_white_card_guard) : (blackCard ?
                R.drawable.prop_balck_card : R.drawable.prop_white_card);
    }

    private void applyGuardStyle(int guardType, boolean card) {
        // Only 1 and 2 have their own case; 3 and any other value, including 0 for a card-only
        // bean, use the diamond set. With a card, every case shares the same backgrounds, tail
        // light and name colour and differs only in the guard icon.
        switch (guardType) {
            case 1:
                guardIconRes = card ? R.drawable.silver_guard : R.drawable.silver_guard_enter_icon;
                enterBgRes = card ? R.drawable.prop_special_enter_bg : R.drawable.silver_guard_enter_bg;
                endBgRes = card ? R.drawable.prop_special_enter_end_bg : R.drawable.silver_guard_enter_end_bg;
                tailLightRes = card ? R.drawable.prop_special_tail_light : R.drawable.silver_guard_white_light;
                nameColor = card ? "#EBD9AE" : "#ECECEC";
                break;
            case 2:
                guardIconRes = card ? R.drawable.gold_guard : R.drawable.gold_guard_enter_icon;
                enterBgRes = card ? R.drawable.prop_special_enter_bg : R.drawable.gold_guard_enter_bg;
                endBgRes = card ? R.drawable.prop_special_enter_end_bg : R.drawable.gold_guard_enter_end_bg;
                tailLightRes = card ? R.drawable.prop_special_tail_light : R.drawable.gold_guard_white_light;
                nameColor = card ? "#EBD9AE" : "#FFE610";
                break;
            default:
                guardIconRes = card ? R.drawable.diamond_guard : R.drawable.diamond_guard_enter_icon;
                enterBgRes = card ? R.drawable.prop_special_enter_bg : R.drawable.diamond_guard_enter_bg;
                endBgRes = card ? R.drawable.prop_special_enter_end_bg : R.drawable.diamond_guard_enter_end_bg;
                tailLightRes = card ? R.drawable.prop_special_tail_light : R.drawable.diamond_guard_white_light;
                nameColor = card ? "#EBD9AE" : "#ffffff";
                break;
        }
    }

}
