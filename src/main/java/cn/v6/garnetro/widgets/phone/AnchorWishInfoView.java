/*
 * Compound view showing progress toward a wish target as a progress bar plus a line of text. It
 * inflates its layout into itself, starts at 0 of 3, and setWishProgress converts both string
 * values to ints, sets the bar and rewrites the text. The text switches to the finished string
 * once the progress equals the max, otherwise it is formatted with the current and total values.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.CharacterUtils;

public class AnchorWishInfoView extends RelativeLayout {
    private ProgressBar progressBar;
    private TextView tipView;
    private Context context;

    public AnchorWishInfoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AnchorWishInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnchorWishInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_today_wish_info, this, true);
        // The context is kept for formatting the progress string in updateProgressText.
        this.context = context;
        bindViews();
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
    }

    private void bindViews() {
        progressBar = findViewById(R.id.progress_bar_wish);
        // Default state before any data arrives: 0 out of 3.
        progressBar.setMax(3);
        progressBar.setProgress(0);
        tipView = findViewById(R.id.tv_wish_tip);
    }

    private void updateProgressText() {
        // Both values are read back from the bar, so they are what ProgressBar kept after
        // clamping; e.g. progress 5 with max 3 reads as 3 of 3 and shows the finished text.
        int current = progressBar.getProgress();
        int total = progressBar.getMax();
        if (current == total) {
            tipView.setText(R.string.today_wish_info_finish);
        } else {
            tipView.setText(context.getString(R.string.today_wish_info_progress, current, total));
        }
    }

    public void setWishProgress(String progressValue, String maxValue) {
        // set the max first so the progress is not clamped to the old max
        progressBar.setMax(CharacterUtils.convertToInt(maxValue));
        progressBar.setProgress(CharacterUtils.convertToInt(progressValue));
        updateProgressText();
    }
}
