/*
 * Shows the vehicle-style entry. The constructor inflates one root, placed at x mScreenWidth, and
 * looks up its views once. drawAnimation fills in the wealth icon, god badge, message and a
 * dynamic or plain colour scheme, then hands the bean to the base class. showAfterInAnimator then
 * starts a light sweep whose range comes from the measured sizes of the wealth drawable and the
 * text. destroy clears that animator after the base cleanup.
 */
package cn.v6.garnetro.animation.entrance;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.constants.PropsIdConstants;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

import com.opensource.svgaplayer.SVGAParser;

/**
 * <p>
 * 座驾，特殊动画内容页
 * </p>
 */
public class SpecialEnterView extends BaseSpecialEnterView {

	private TextView contentText;
	private View rootView;
	private ImageView lightImage;
	private ImageView endImage;
	private ImageView wealthImage;//财富等级图标
	private ObjectAnimator slideAnimator;//光效动画
	private Drawable wealthRankDrawable;
	private ImageView contentBgImage;
	private ImageView godListImage; // 列表神角色

	public SpecialEnterView(Context context) {
		super(context);

		// attachToRoot is false, so rootView is not a child of this view; the manager adds it to
		// its own container through getAttachView.
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_room_enter_animation, this, false);
		// A hardware layer renders the root into an offscreen texture, so moving or fading it does
		// not redraw its children each frame.
		rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		rootView.setX(mScreenWidth);

		svgaImageView = rootView.findViewById(R.id.svgaPlayer);

		contentText = rootView.findViewById(R.id.tv_enter_content);
		lightImage = rootView.findViewById(R.id.iv_enter_light);
		endImage = rootView.findViewById(R.id.iv_enter_end);
		parser = new SVGAParser(svgaImageView.getContext());

		wealthImage = rootView.findViewById(R.id.iv_enter_wealth);

		contentBgImage = rootView.findViewById(R.id.iv_enter_content);
		godListImage = rootView.findViewById(R.id.iv_enter_god_list);
	}

	/**
	 * End point of the sweep: start offset plus text width plus 8dp. With an icon 60px wide, text
	 * 200px wide and 8dp = 16px, it lies 216px past the start.
	 */
	private int calcSlideDistance(Drawable drawable) {
		return computeStartOffset(drawable) + contentText.getWidth() + DensityUtil.dip2px(8);
	}

	@Override
	public void destroy() {
		super.destroy();
		clearValueAnimator(slideAnimator);
	}

	@Override
	public void drawAnimation(WelcomeBean bean) {
		Log.i("drawAnimation", "SpecialEnterView bean===" + bean.toString());
		int richValue = CharacterUtils.convertToInt(bean.getRich());
		int wealthDrawableRes = WealthRankImageUtils.getLocationEnterWealthRankImg(richValue);

		if (bean.isListGod()) {
			godListImage.setImageResource(R.drawable.enter_list_god);
			godListImage.setVisibility(View.VISIBLE);
		} else {
			godListImage.setVisibility(View.GONE);
		}

		// Kept in a field because init reads its bounds later to place the sweep.
		wealthRankDrawable = getResources().getDrawable(wealthDrawableRes);
		wealthImage.setImageDrawable(wealthRankDrawable);
		contentText.setText(bean.getEnterMsg());
		// Dynamic cars get white text, a rich or active background, a star light and no end image;
		// others get the yellow scheme with the end image shown, so every one of these views is
		// reset for each bean.
		if (isDynamicCar(bean)) {
			contentText.setTextColor(Color.parseColor("#ffffff"));
			if (PropsIdConstants.isRichCar(bean.getProp())) {
				contentBgImage.setBackgroundResource(R.drawable.enter_content_rich_bg);
			} else {
				contentBgImage.setBackgroundResource(R.drawable.enter_content_active_bg);
			}
			lightImage.setImageResource(R.drawable.special_enter_dynamic_car_star);
			endImage.setVisibility(View.INVISIBLE);
		} else {
			contentText.setTextColor(Color.parseColor("#fffff700"));
			contentBgImage.setBackgroundResource(R.drawable.enter_content_bg);
			endImage.setVisibility(View.VISIBLE);
			lightImage.setImageResource(R.drawable.special_enter_light);
		}
		super.drawAnimation(bean);
	}

	@Override
	public View getAttachView() {
		return rootView;
	}

	@Override
	public void showAfterInAnimator() {
		super.showAfterInAnimator();
		init();
	}

	private void init() {
		lightImage.setVisibility(View.VISIBLE);
		// Widths are read when init runs; before layout, both the text width and the drawable
		// bounds are 0.
		slideAnimator = createXAnimator(lightImage, computeStartOffset(wealthRankDrawable), calcSlideDistance(wealthRankDrawable), 650, null);
		slideAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Hides the light once the sweep finishes; init makes it visible again for the
				// next entry.
				lightImage.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		slideAnimator.start();
	}

	private int computeStartOffset(Drawable drawable) {
		return BG_INT_FINISH_MARGIN_LEFT + drawable.getBounds().width();
	}
}
