/*
 * Shows the correct-answer image, a "questions answered right" line and the revive-card count for
 * a checkpoint the user may no longer answer. The constructors inflate the layout once and cache
 * the child views. After that, setData fills each child from a CheckpointDetailBean, skipping any
 * field that is empty, so a skipped child keeps its earlier content.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

/**
 * <p>描述：不能答题时显示答案的view</p>
 */
public class CheckpointNotAllowView extends FrameLayout {

    /**
     * Holds the drawable that CheckpointManager picks for the bean's answer value, not a text
     * label.
     */
    private ImageView  ivAnswer;
    private TextView   tvDesc;
    private TextView   tvCardNum;

    public CheckpointNotAllowView(@NonNull Context context) {
        this(context, null);
    }

    public CheckpointNotAllowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointNotAllowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so the child fields are set however the view is
        // created, whether in code or from XML.
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's children become direct children of this
        // FrameLayout and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_check_point_not_allow, this, true);
        ivAnswer = findViewById(R.id.iv_answer);
        tvDesc = findViewById(R.id.tv_desc);
        tvCardNum = findViewById(R.id.tv_card_num);
    }

    /**
     * Unlike the sibling views, an empty or null count leaves the previous text in place rather
     * than showing "0". A non-empty count is put into the card-number template and coloured purple
     * by formatNumberColor.
     */
    public void setCardNumber(String cardTotal) {
        if(!TextUtils.isEmpty(cardTotal)){
            tvCardNum.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardTotal), "#7d49c5"));
        }
    }

    public void setData(CheckpointDetailBean detailBean) {
        // A null bean returns at once and leaves every child unchanged.
        if (detailBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(detailBean.getAnswer())) {
            // 正确选项样式
            ivAnswer.setImageResource(CheckpointManager.getAnswerDrawableId(detailBean.getAnswer()));
        }
        if (!TextUtils.isEmpty(detailBean.getRight())) {
            tvDesc.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_question_success), detailBean.getRight()), "#7d49c5"));
        }
        // An empty card_total goes through setCardNumber, which ignores it, so the old count stays
        // visible.
        setCardNumber(detailBean.getCard_total());
    }
}
