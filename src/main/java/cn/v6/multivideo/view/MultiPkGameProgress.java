/*
 * Horizontal bar split into a left and a right colored view whose widths follow the ratio of two
 * scores. setPkNum picks the total width and resizes both children with no animation.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiPkGameProgress extends LinearLayout {

    View leftView;
    View rightView;
    Context context;
    int totalWidth;
    float progress = 0.5f;

    public MultiPkGameProgress(Context context) {
        this(context, null);
    }

    public MultiPkGameProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPkGameProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        leftView = new View(context);
        leftView.setBackgroundResource(R.drawable.multi_pk_game_progress_left);
        rightView = new View(context);
        rightView.setBackgroundResource(R.drawable.multi_pk_game_progress_right);
        // WRAP_CONTENT is only a starting width; setPkNum replaces both widths with pixel values.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        addView(leftView, leftParams);
        addView(rightView, rightParams);

    }

    public void setPkNum(float pkno, float pkmo) {
        // The total width is fixed on the first call and cached afterwards. It is the measured
        // width if layout has already happened, or else screen width minus 60dp.
        if (totalWidth == 0) {
            if (getMeasuredWidth() != 0) {
                totalWidth = getMeasuredWidth();
            } else {
                //父控件的长度
                totalWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(60);
            }

        }
        // E.g. pkno 30, pkmo 10 gives 0.75, so with totalWidth 1000 the left side is 750px and the
        // right 250px. Both scores at zero fall back to an even split.
        progress = (pkno + pkmo) == 0 ? 0.5f : pkno / (pkno + pkmo);
        ViewGroup.LayoutParams layoutParams = leftView.getLayoutParams();
        layoutParams.width = (int) (totalWidth * progress);
        leftView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = rightView.getLayoutParams();
        layoutParams2.width = (int) (totalWidth * (1f - progress));
        rightView.setLayoutParams(layoutParams2);

    }
}
