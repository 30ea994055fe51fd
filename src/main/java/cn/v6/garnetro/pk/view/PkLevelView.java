/*
 * Shows the user's current PK level, with its name and image, and the next level together with a
 * progress bar and a line giving the score still needed. setData fills every view from a
 * PkResultInfo. An empty next level hides all next-level views but keeps their space, while each
 * empty current-level field collapses its own view.
 */
package cn.v6.garnetro.pk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.PkResultInfo;

import com.common.base.image.V6ImageView;

public class PkLevelView extends RelativeLayout {
    private TextView currentNameView;
    private TextView nextNameView;
    private TextView levelInfoView;
    private V6ImageView currentImageView;
    private V6ImageView nextImageView;
    private ProgressBar progressView;

    public PkLevelView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Passing this as the root attaches the inflated layout directly to this view.
     */
    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.view_pk_record_level, this);
        currentNameView = (TextView) findViewById(R.id.tv_current_name);
        nextNameView = (TextView) findViewById(R.id.tv_next_name);
        levelInfoView = (TextView) findViewById(R.id.tv_level_info);
        currentImageView = (V6ImageView) findViewById(R.id.iv_current);
        nextImageView = (V6ImageView) findViewById(R.id.iv_next);
        progressView = (ProgressBar) findViewById(R.id.pb_user);
    }

    /**
     * pkResultInfo is dereferenced without a check, so it must not be null.
     */
    public void setData(PkResultInfo pkResultInfo) {
        //next
        if (TextUtils.isEmpty(pkResultInfo.getNextlevel())) {
            // INVISIBLE rather than GONE keeps the space of the next-level views, so the
            // current-level views do not move.
            hideNextLevel();
        } else {
            if (!TextUtils.isEmpty(pkResultInfo.getNextlevel())) {
                nextNameView.setText(pkResultInfo.getNextlevel());
            }
            nextNameView.setVisibility(TextUtils.isEmpty(pkResultInfo.getNextlevel()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(pkResultInfo.getNextappimg())) {
                nextImageView.setImageURI(pkResultInfo.getNextappimg());
            }
            nextImageView.setVisibility(TextUtils.isEmpty(pkResultInfo.getNextappimg()) ? GONE : VISIBLE);
            // A total of 0 leaves the bar's max and progress as they were.
            if (pkResultInfo.getLevelallscore() != 0) {
                progressView.setMax(pkResultInfo.getLevelallscore());
                progressView.setProgress(pkResultInfo.getLevelcurrscore());
            }
            progressView.setVisibility(TextUtils.isEmpty(pkResultInfo.getNextlevel()) ? GONE : VISIBLE);
            if (!TextUtils.isEmpty(pkResultInfo.getNextlevel())) {
                // The remaining score is total minus current, e.g. 500 − 320 gives 180, formatted
                // into pk_level_info.
                levelInfoView.setText(getContext().getString(R.string.pk_level_info, pkResultInfo.getLevelallscore() - pkResultInfo.getLevelcurrscore()));
            }
            levelInfoView.setVisibility(TextUtils.isEmpty(pkResultInfo.getNextlevel()) ? GONE : VISIBLE);
        }
        //current
        if (!TextUtils.isEmpty(pkResultInfo.getLevel())) {
            currentNameView.setText(pkResultInfo.getLevel());
        }
        // An empty current name or image collapses that view with GONE, unlike the next-level
        // views.
        currentNameView.setVisibility(TextUtils.isEmpty(pkResultInfo.getLevel()) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(pkResultInfo.getLevelappimg())) {
            currentImageView.setImageURI(pkResultInfo.getLevelappimg());
        }
        currentImageView.setVisibility(TextUtils.isEmpty(pkResultInfo.getLevelappimg()) ? GONE : VISIBLE);
    }

    public PkLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PkLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Used only when there is no next level; the four views keep their layout space.
     */
    private void hideNextLevel() {
        nextNameView.setVisibility(INVISIBLE);
        nextImageView.setVisibility(INVISIBLE);
        levelInfoView.setVisibility(INVISIBLE);
        progressView.setVisibility(INVISIBLE);
    }
}
