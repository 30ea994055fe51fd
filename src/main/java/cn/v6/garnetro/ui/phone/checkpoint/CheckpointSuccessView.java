/*
 * Shows a correct-answer result: the answer drawable above its label, the count of questions
 * answered right and the revive-card count. The constructors inflate and cache the children.
 * setData updates the answer and the description only when their fields are non-empty, and it
 * always rewrites the card count.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

/**
 * <p>描述：答对题的view</p>
 */
public class CheckpointSuccessView extends FrameLayout {

    private TextView  tvAnswer;
    private TextView  tvDesc;
    private TextView   tvCardNum;

    public CheckpointSuccessView(@NonNull Context context) {
        this(context, null);
    }

    public CheckpointSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the children are ready however the view is
        // built.
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children sit directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_check_point_success, this, true);
        tvAnswer = findViewById(R.id.tv_answer);
        tvDesc = findViewById(R.id.tv_desc);
        tvCardNum = findViewById(R.id.tv_card_num);
    }

    public void setCardNumber(String cardTotal) {
        if(!TextUtils.isEmpty(cardTotal)){
            tvCardNum.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardTotal), "#7d49c5"));
        }else {
            tvCardNum.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }

    public void setData(CheckpointDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(detailBean.getAnswer())) {
            // The drawable goes in the top slot, above tvAnswer's text.
            tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, CheckpointManager.getAnswerDrawableId(detailBean.getAnswer()), 0, 0);
        }
        if (!TextUtils.isEmpty(detailBean.getRight())) {
            // The right-answer count is put into the success template, and formatNumberColor
            // colours it purple.
            tvDesc.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_question_success), detailBean.getRight()), "#7d49c5"));
        }
        // This call runs even when card_total is missing, which is what resets the label to "0".
        setCardNumber(detailBean.getCard_total());
    }
}
