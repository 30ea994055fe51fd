/*
 * An overlay guide that places two highlight frames over given rectangles and tells the mask view
 * to mark those same areas. The mask consumes every touch, so the content beneath cannot be used
 * until the confirm button hides the whole guide.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;

public class GiftGuideView extends RelativeLayout {

    private View typeWrap;
    private View giftWrap;
    private MaskGuideView maskView;
    private View knowButton;

    public GiftGuideView(Context context) {
        super(context);
        initView(context);
    }

    public GiftGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GiftGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout must contain the four ids looked up here. setRectF casts their layout params to
     * RelativeLayout.LayoutParams.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_love_guide, this);
        maskView = findViewById(R.id.guide_mask);
        typeWrap = findViewById(R.id.ll_type_wrap);
        giftWrap = findViewById(R.id.ll_gift_wrap);

        knowButton = findViewById(R.id.tv_know);
        knowButton.setOnClickListener(view -> setVisibility(View.GONE));
        // Returning true consumes every touch event.
        maskView.setOnTouchListener((view, motionEvent) -> true);

    }

    public void setRectF(RectF typeRectF, RectF giftRectF) {

        LayoutParams typeWrapLp = (LayoutParams) typeWrap.getLayoutParams();
        // The type frame takes the rectangle's left, top and width, and keeps its height from the
        // layout. The gift frame below takes left, top and height instead. Coordinates are
        // truncated to int and applied as margins in this view's space.
        typeWrapLp.leftMargin = (int)typeRectF.left;
        typeWrapLp.topMargin = (int) typeRectF.top;
        typeWrapLp.width = (int) (typeRectF.right - typeRectF.left);
        typeWrap.setLayoutParams(typeWrapLp);

        LayoutParams giftWrapLp = (LayoutParams) giftWrap.getLayoutParams();
        giftWrapLp.leftMargin = (int) giftRectF.left;
        giftWrapLp.topMargin = (int) giftRectF.top;
        giftWrapLp.height = (int) (giftRectF.bottom - giftRectF.top);
        giftWrap.setLayoutParams(giftWrapLp);

        maskView.setRect(typeRectF, giftRectF);
        postInvalidate();
    }
}
