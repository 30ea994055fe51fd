/*
 * Shows one fly message as a banner that slides across the screen. setInfo sets the text as sender
 * plus content, styles it, measures the whole view and starts a linear translation from the
 * screen's right edge until the view has moved fully past the left. Styling takes one of two
 * paths. applyConfigStyle runs when the bean has a flyconfig with a mid part and builds the banner
 * from left, mid and right images loaded by URI. Otherwise applyTypeStyle picks built-in
 * background and header drawables by ftype. The listener is attached only when an animation
 * starts, so it needs to be set before setInfo.
 */
package cn.v6.bulletchat.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;
import com.enjoy.bulletchat.R;
import com.v6.room.bean.FlyTextBean;

public class FlyTextView extends RelativeLayout {
    /**
     * Read once at construction and used as the animation's starting offset.
     */
    private int screenWidth;

    private View layoutHeader;
    private V6ImageView header;
    private TextView msgText;
    private V6ImageView headerBgDynamic;
    private V6ImageView midImage;
    private V6ImageView endImage;
    private ImageView headerBg;

    private AnimatorListenerAdapter animationListener;

    public FlyTextView(Context context) {
        super(context);
        initViews(context);
    }

    public FlyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        inflate(context, R.layout.view_fly_text, this);

        layoutHeader = findViewById(R.id.layout_header);
        headerBg = (ImageView) findViewById(R.id.fly_header_bg);
        header = (V6ImageView) findViewById(R.id.fly_header);
        msgText = (TextView) findViewById(R.id.tv_fly_msg);
        headerBgDynamic = (V6ImageView) findViewById(R.id.fly_header_bg_dynamic);
        midImage = (V6ImageView) findViewById(R.id.fly_mid);
        endImage = (V6ImageView) findViewById(R.id.fly_end);
    }

    /**
     * Resets to the static look by hiding the dynamic header, mid and end images and showing the
     * static header background. Each listed ftype picks a background and header drawable, and
     * types 1 and 2 also widen the right padding. Any other value, such as 7 or 8, gets the common
     * background and no header.
     */
    private void applyTypeStyle(FlyTextBean bean) {
        headerBgDynamic.setVisibility(GONE);
        midImage.setVisibility(GONE);
        endImage.setVisibility(GONE);
        headerBg.setVisibility(VISIBLE);

        int flyBgId, flyHeaderId;
        int paddingRight = DensityUtil.dip2px(15);
        int paddingLeft = DensityUtil.dip2px(15);
        switch (bean.ftype) {
            case 1:
                flyBgId = R.drawable.fly_bg_svip;
                flyHeaderId = R.drawable.fly_header_svip;
                paddingRight = DensityUtil.dip2px(35);
                break;
            case 2:
                flyBgId = R.drawable.fly_bg_diamond;
                flyHeaderId = R.drawable.fly_header_diamond;
                paddingRight = DensityUtil.dip2px(18);
                break;
            case 3:
                flyBgId = R.drawable.fly_bg_gold;
                flyHeaderId = R.drawable.fly_header_gold;
                break;
            case 4:
                flyBgId = R.drawable.fly_bg_silver;
                flyHeaderId = R.drawable.fly_header_silver;
                break;
            case 5:
                flyBgId = R.drawable.fly_bg_birthday;
                flyHeaderId = R.drawable.fly_header_birthday;
                break;
            case 6:
                flyBgId = R.drawable.fly_bg_anniversary;
                flyHeaderId = R.drawable.fly_header_anniversary;
                break;
            case 9:
                flyBgId = R.drawable.fly_77_tail;
                flyHeaderId = R.drawable.fly_77_head;
                break;
            case 10:
                flyBgId = R.drawable.fly_bg_god_1;
                flyHeaderId = R.drawable.fly_header_god_1;
                break;
            case 11:
                flyBgId = R.drawable.fly_bg_god_2;
                flyHeaderId = R.drawable.fly_header_god_2;
                break;
            case 12:
                flyBgId = R.drawable.fly_bg_god_3;
                flyHeaderId = R.drawable.fly_header_god_3;
                break;

            default:
                flyBgId = R.drawable.fly_bg_common;
                flyHeaderId = 0;
                break;
        }
        msgText.setBackgroundResource(flyBgId);
        // With a header, the left padding is the measured header width minus the text's 20dp left
        // margin, so the text starts past the header. For example, a 90dp header gives 70dp.
        if (flyHeaderId != 0) {
            layoutHeader.setVisibility(VISIBLE);
            headerBg.setImageResource(flyHeaderId);
            header.setImageURI(bean.fpic);
            paddingLeft = measureWidth(headerBg) - DensityUtil.dip2px(20);
            LogUtils.d("FlyTextView", "paddingLeft:" + paddingLeft);
        } else {
            layoutHeader.setVisibility(GONE);
        }

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) msgText.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(20);
        // ftype 9 overrides the right padding. ftype 5 moves the text 40dp in and takes 30dp off
        // the left padding computed above.
        if (bean.ftype == 9) {
            paddingRight = DensityUtil.dip2px(43);
        } else if (bean.ftype == 5) {
            layoutParams.leftMargin = DensityUtil.dip2px(40);
            paddingLeft -= DensityUtil.dip2px(30);
        }
        msgText.setPadding(paddingLeft, 0, paddingRight, 0);
        msgText.setLayoutParams(layoutParams);
    }

    /**
     * Measured with unspecified specs, so this is the content's natural width and is not limited
     * by the parent.
     */
    public int getShowWidth() {
        LogUtils.d("FlyTextView", "FlyTextView getShowWidth");
        return measureWidth(this);
    }

    public void setAnimationListener(AnimatorListenerAdapter listener) {
        this.animationListener = listener;
    }

    /**
     * The text is set and styled before measuring, so the measured width, and therefore the
     * animation distance and duration, include the new content and padding.
     */
    public void setInfo(FlyTextBean bean) {
        msgText.setText(bean.from + "说：" + bean.content);
        if (bean.flyconfig != null && bean.flyconfig.getMid() != null) {
            applyConfigStyle(bean);
        } else {
            applyTypeStyle(bean);
        }
        startFlyAnimation(getShowWidth());
    }

    /**
     * When left is null, the header visibility, text background and padding are not changed here.
     * A left image wider than 30dp sets the text's left padding to half that width, so 80dp gives
     * 40dp; otherwise the padding is 15dp. The mid image only gets its height set, and its width
     * comes from the layout.
     */
    private void applyConfigStyle(FlyTextBean bean) {
        headerBgDynamic.setVisibility(VISIBLE);
        midImage.setVisibility(VISIBLE);
        endImage.setVisibility(VISIBLE);
        headerBg.setVisibility(GONE);

        FlyTextBean.Info left = bean.flyconfig.getLeft();
        FlyTextBean.Info mid = bean.flyconfig.getMid();

        if (left != null) {
            msgText.setBackgroundResource(0);

            layoutHeader.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = headerBgDynamic.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(left.getH());
            layoutParams.width = DensityUtil.dip2px(left.getW());
            headerBgDynamic.setImageURI(left.getImage());
            header.setImageURI(bean.fpic);

            int paddingLeft;
            if (layoutParams.width > DensityUtil.dip2px(30)) {
                paddingLeft = layoutParams.width / 2;
            } else {
                paddingLeft = DensityUtil.dip2px(15);
            }
            msgText.setPadding(paddingLeft, 0, 0, 0);
            LayoutParams leftLayoutParams = (LayoutParams) msgText.getLayoutParams();
            leftLayoutParams.leftMargin = DensityUtil.dip2px(20);
            msgText.setLayoutParams(leftLayoutParams);
        }

        if (mid != null) {
            ViewGroup.LayoutParams layoutParams = midImage.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(mid.getH());
            midImage.setImageURI(mid.getImage());
        }

        FlyTextBean.Info right = bean.flyconfig.getRight();
        if (right != null) {
            ViewGroup.LayoutParams layoutParams = endImage.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(right.getH());
            layoutParams.width = DensityUtil.dip2px(right.getW());
            endImage.setImageURI(right.getImage());
        }
    }


    /**
     * Returns 0 for a null view or when measuring throws.
     */
    private int measureWidth(View child) {
        try {
            int w = 0;
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

            if (child != null) {
                child.measure(widthMeasureSpec, heightMeasureSpec);
                w = child.getMeasuredWidth();
            }
            return w;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    private void startFlyAnimation(int showWidth) {
        int fromWidth = screenWidth;
        int disWidth = fromWidth + showWidth;
        // Duration is the travel distance in pixels divided by 70dp per second. On a 1080px screen
        // with a 600px view at density 3, 70dp is 210px and 1680 * 1000 / 210 gives 8000 ms.
        int times = disWidth * 1000 / DensityUtil.dip2px(70);
        // translationX is relative to the laid-out position. Going from screenWidth to -showWidth
        // moves the view from just past the right edge to just past the left when it is laid out
        // at x 0.
        ObjectAnimator animator = createTranslationAnimator(this, fromWidth, -showWidth, times, new LinearInterpolator());
        animator.addListener(animationListener);
        animator.start();
    }

    private ObjectAnimator createTranslationAnimator(View target, float fromX, float toX,
                                                     int duration, TimeInterpolator interpolator) {
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(target, "translationX", fromX, toX);
        // A null interpolator keeps the animator's default.
        if (interpolator != null)
            transAnim.setInterpolator(interpolator);
        transAnim.setDuration(duration);
        return transAnim;
    }
}
