/*
 * A two-sided card view: it inflates a layout holding a front and a back image view, sets their
 * images and flip animators from XML attributes, and flips by running an "out" animator on the
 * face now shown together with an "in" animator on the hidden one. showBack records which face is
 * up and decides the targets on each flipCard call. Listeners on the two animator sets turn
 * clickability off when a flip starts and back on when it ends, and pass both events to one
 * optional listener. Each time this view becomes visible, both faces are resized to its own size.
 */
package cn.v6.garnetro.v6library.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

public class FlipCardView extends FrameLayout {
    private Context context;
    private V6ImageView frontImageView;
    private V6ImageView backImageView;
    /**
     * Resource ids read from XML; 0 means the attribute was absent, so initView leaves that face's
     * image unset.
     */
    private int frontSrcId;
    private int backSrcId;
    private int outAnimatorId;
    private int inAnimatorId;
    private AnimatorSet outAnimatorSet;
    private AnimatorSet inAnimatorSet;
    /**
     * Starts false, meaning the front is up; only flipCard changes it.
     */
    private boolean showBack;
    private final String tag = FlipCardView.class.getSimpleName();
    /**
     * Only one listener is held; a later addAnimatorListener call replaces the earlier one.
     */
    private OnAnimatorListener animatorListener;

    public FlipCardView(@NonNull Context context) {
        this(context, null);
    }


    public interface OnAnimatorListener {
        /**
         * 翻转结束时回调
         */
        void onAnimationEnd(Animator animation);

        /**
         * 翻转开始时回调
         */
        void onAnimationStart(Animator animation);
    }

    public FlipCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FlipCardView);
        frontSrcId = typedArray.getResourceId(R.styleable.FlipCardView_frontSrc, 0);
        backSrcId = typedArray.getResourceId(R.styleable.FlipCardView_backSrc, 0);
        // When no animator attribute is given, the library's own flip animators are used.
        outAnimatorId = typedArray.getResourceId(R.styleable.FlipCardView_outAnimator, R.animator.flip_card_animator_out);
        inAnimatorId = typedArray.getResourceId(R.styleable.FlipCardView_inAnimator, R.animator.flip_card_animator_in);
        typedArray.recycle();
    }


    public FlipCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initView uses the image ids and animator ids they
        // fill in.
        initAttributes(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面
     */
    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the faces become children of this FrameLayout and findViewById
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_flip_card, this, true);
        frontImageView = (V6ImageView) findViewById(R.id.siv_front);
        if (frontSrcId != 0) {
            setCardFrontImageResource(frontSrcId);
        }
        backImageView = (V6ImageView) findViewById(R.id.siv_back);
        if (backSrcId != 0) {
            setCardBackImageResource(backSrcId);
        }


        // Must come after both image views are looked up, since setAnimators ends by setting the
        // camera distance on both.
        setAnimators(outAnimatorId, inAnimatorId);
    }

    private void setCardSize(V6ImageView cardIv) {
        // Posting defers the resize until after layout, so getWidth and getHeight return real
        // sizes rather than 0; the cast assumes the face's params are FrameLayout params, which
        // inflating into this view gives.
        cardIv.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = cardIv.getLayoutParams();
                //卡片尺寸与本控件的宽高一致
                LayoutParams layoutParams1 = (LayoutParams) layoutParams;
                layoutParams1.width = getWidth();
                layoutParams1.height = getHeight();
                LogUtils.e(tag, "setCardSize==width" + layoutParams1.width);
                LogUtils.e(tag, "setCardSize==width" + layoutParams1.width);
                LogUtils.e(tag, "setCardSize==getMeasuredWidth" + getMeasuredWidth());
                LogUtils.e(tag, "setCardSize==getMeasuredHeight" + getMeasuredHeight());
                cardIv.setLayoutParams(layoutParams1);
            }
        });


    }

    public void addAnimatorListener(OnAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The id check limits the resize to changes of this view itself, not of its ancestors.
        if (getId() == changedView.getId() && visibility == View.VISIBLE) {
            setCardSize(frontImageView);
            setCardSize(backImageView);
        }

    }

    /**
     * Toggles on each call: the first call turns the front out and the back in and sets showBack
     * to true; the next call swaps the targets and sets it back to false.
     */
    public void flipCard() {
        if (!showBack) {
            outAnimatorSet.setTarget(frontImageView);
            inAnimatorSet.setTarget(backImageView);

            // Both sets start together so one face turns away while the other turns in.
            outAnimatorSet.start();
            inAnimatorSet.start();
            showBack = true;
        } else {
            outAnimatorSet.setTarget(backImageView);
            inAnimatorSet.setTarget(frontImageView);

            outAnimatorSet.start();
            inAnimatorSet.start();
            showBack = false;
        }

    }

    public V6ImageView getCardBackIv() {
        return backImageView;
    }

    public V6ImageView getCardFrontIv() {
        return frontImageView;
    }

    public boolean isShowBack() {
        return showBack;
    }

    /**
     * Loads fresh sets and attaches new listeners; the results are cast to AnimatorSet, so each
     * resource must define a set.
     */
    public void setAnimators(int outAnimatorId, int inAnimatorId) {
        outAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, outAnimatorId);
        inAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, inAnimatorId);
        outAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clicks stay off from the start of the out animation until the in animation ends.
                setClickable(false);
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });

        inAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setClickable(true);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }
        });
        setCameraDistance();
    }

    //视角距离，按屏幕密度缩放
    public void setCameraDistance() {
        // The distance scales with screen density, so a density of 3 gives 48000; a large distance
        // keeps the 3D rotation from looking stretched.
        float v = context.getResources().getDisplayMetrics().density * 16000;
        frontImageView.setCameraDistance(v);
        backImageView.setCameraDistance(v);
    }

    public void setCardBackImageResource(int resource) {
        backImageView.setImageResource(resource);
    }

    public void setCardBackImageURI(String uri) {
        backImageView.setImageURI(uri);
    }

    /**
     * The click listener goes on the back face, not on this container.
     */
    public void setCardBackOnClickListener(OnClickListener listener) {
        backImageView.setOnClickListener(listener);
    }

    public void setCardFrontImageResource(int resource) {
        frontImageView.setImageResource(resource);
    }

    public void setCardFrontImageURI(String uri) {
        frontImageView.setImageURI(uri);
    }

    public void setCardFrontOnClickListener(OnClickListener listener) {
        frontImageView.setOnClickListener(listener);
    }

}
