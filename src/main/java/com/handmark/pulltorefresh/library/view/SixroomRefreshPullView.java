/*
 * Shows the pull-down indicator: a frame from a drawable list chosen by how far the pull has gone,
 * faded in by the same amount, with a text prompt. setCurrentProgress sets alpha and text and
 * calls updateFrame. updateFrame maps progress to a frame index using the heights saved in
 * onLayout and loads that frame by res URL. over resets the view to transparent.
 */
package com.handmark.pulltorefresh.library.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.utils.DensityUtil;
import com.widgetview.R;

public class SixroomRefreshPullView extends FrameLayout {
    private V6ImageView imageView;
    private TextView textView;

    private float progress;

    private int width;
    private int height;
    private int viewHeight;
    private int stepHeight;

    /**
     * Repeated ids make the early frames cover more of the pull: slots 0-3 show down_001, 4-6
     * down_002, 7-8 down_003, then one slot per frame up to down_012 at slot 17.
     */
    private int[] frameIds = {
            R.drawable.down_001,
            R.drawable.down_001,
            R.drawable.down_001,
            R.drawable.down_001,
            R.drawable.down_002,
            R.drawable.down_002,
            R.drawable.down_002,
            R.drawable.down_003,
            R.drawable.down_003,
            R.drawable.down_004,
            R.drawable.down_005,
            R.drawable.down_006,
            R.drawable.down_007,
            R.drawable.down_008,
            R.drawable.down_009,
            R.drawable.down_010,
            R.drawable.down_011,
            R.drawable.down_012
    };


    public SixroomRefreshPullView(Context context) {
        super(context);
        initView(context);
    }

    public SixroomRefreshPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(12)
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pull_view_refresh, this, true);
        textView = (TextView) findViewById(R.id.v6_pull_textview);
        imageView = (V6ImageView) findViewById(R.id.v6_pull_view);
        // The first frame's intrinsic size fixes the image view size, while loading_000's
        // intrinsic size seeds width and height for measuring before any layout has run.
        Drawable d = getResources().getDrawable(frameIds[0]);
        Drawable bg = getResources().getDrawable(R.drawable.loading_000);
        width = bg.getIntrinsicWidth();
        height = bg.getIntrinsicHeight();
        FrameLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 35);
        layoutParams.topMargin = DensityUtil.dip2px(getContext(), 8);
        layoutParams.width = d.getIntrinsicWidth();
        layoutParams.height = d.getIntrinsicHeight();
        imageView.setLayoutParams(layoutParams);
        LayoutParams layoutParams1 = (LayoutParams) textView.getLayoutParams();
        layoutParams1.leftMargin = width / 2;
        layoutParams1.topMargin = (int) (height * 0.5f);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int result;

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = width;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }

        return result;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // From here on, width and height hold the measured size, and stepHeight is the height
        // split into one slice per frame slot, e.g. 200/18 = 11.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        viewHeight = height;
        stepHeight = height / frameIds.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height keeps the width:height ratio held in the fields, which is loading_000's before
        // the first layout and the last measured size after it.
        int w = measureWidth(widthMeasureSpec);
        int h = w * height / width;
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec
                .makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @SuppressLint("NewApi")
    public void over() {
        // Zero alpha hides the view; every frame URL, repeats included, is then passed with the
        // image view to preDisplayFromUrl.
        progress = 0;
        setAlpha(progress);
        for (int i = 0; i < frameIds.length; i++) {
            V6ImageLoader.getInstance().preDisplayFromUrl(imageView, buildResUrl(frameIds[i]));
        }
    }


    @SuppressLint("NewApi")
    public void setCurrentProgress(float progress) {
        // Only raw values from 0.3 to 1.3 are used; others return early and keep the last alpha,
        // frame and text.
        if (progress < 0.3f) {
            return;
        }
        if (progress > 1.3f) {
            return;
        }
        this.progress = progress - 0.3f;

        setAlpha(this.progress);
        updateFrame();
        // The prompt switches from pull-down to release at a shifted 0.7, that is a raw 1.0; e.g.
        // raw 0.8 gives 0.5, half alpha and the pull-down prompt.
        if (this.progress < 0.7) {
            textView.setText("下拉刷新...");
        } else {
            textView.setText("松手刷新...");
        }
    }

    private void updateFrame() {
        int currentIndex = currentFrameIndex();
        String url = buildResUrl(frameIds[currentIndex]);
        // The tag holds the last URL set, so the image is reloaded only when the frame index
        // changes.
        if (!url.equals(imageView.getTag())) {
            imageView.setTag(url);
            imageView.setImageURI(url);
        }
    }

    private String buildResUrl(int ids) {
        // Builds a res URI from the package name and the resource id in decimal.
        return String.format("res://%s/%s", getContext().getPackageName(), ids);
    }

    private int currentFrameIndex() {
        // E.g. viewHeight 180 gives stepHeight 10; progress 0.5 gives offset 90 and index 9
        // (down_004), and progress 1.0 gives 18, clamped to 17. Before any layout the index stays
        // 0.
        int offsetY = (int) (viewHeight * progress);
        int frameTag = 0;
        if (stepHeight != 0) {
            frameTag = Math.abs(offsetY / stepHeight);
        }
        if (frameTag >= frameIds.length) {
            frameTag = frameIds.length - 1;
        }

        return frameTag;
    }

}
