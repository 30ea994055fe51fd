/*
 * Shows the final outcome of a checkpoint round: the correct answer's image, a success or fail
 * label, how many players passed and the shared prize. setData writes each part only when its
 * field is non-empty, so blank fields keep what an earlier call showed.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

/**
 * 闯关最终结果视图
 */
public class CheckpointFinalView extends FrameLayout {

    private TextView answerText;

    private TextView descText;

    private TextView prizeText;

    public CheckpointFinalView(@NonNull Context context) {
        this(context, null, 0);
    }

    public CheckpointFinalView(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointFinalView(@NonNull Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_check_point_final, this, true);
        answerText = findViewById(R.id.tv_answer);
        descText = findViewById(R.id.tv_desc);
        prizeText = findViewById(R.id.tv_prize);
    }

    /**
     * Does nothing for a null bean.
     */
    public void setData(CheckpointDetailBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getAnswer())) {
            // Turns the answer letter into its image and puts it above the label text.
            int drawableId = CheckpointManager.getAnswerDrawableId(bean.getAnswer());
            answerText.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        }
        if (!TextUtils.isEmpty(bean.getJudge())) {
            // 1为判定成功
            int stringId = "1".equals(bean.getJudge()) ? R.string.check_point_success : R.string.check_point_fail;
            // A judge value other than "1" shows the failure string.
            answerText.setText(getResources().getString(stringId));
        }
        if (!TextUtils.isEmpty(bean.getRight())) {
            // The count is built into text and its digits coloured purple. For example, "12" gives
            // the text meaning that 12 people passed.
            String desText = bean.getRight() + "人闯关成功";
            CharSequence charSequence = StringFormatUtil.formatNumberColor(desText, "#7d49c5");
            descText.setText(charSequence);
        }
        if (!TextUtils.isEmpty(bean.getCoin())) {
            // The prize text has its number coloured red.
            String prizeString = "平分 " + bean.getCoin() + " 六币大奖";
            prizeText.setText(StringFormatUtil.formatNumberColor(prizeString, "#ff3333"));
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Only passes the listener to FrameLayout and changes nothing.
        super.setOnClickListener(l);
    }
}
