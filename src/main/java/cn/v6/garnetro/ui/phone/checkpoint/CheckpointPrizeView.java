/*
 * Shows the outcome of a question. It shows either the success pair or the failure pair of header
 * views, a bonus line, the revive-card count and an image that, when tapped, passes the bean's
 * card H5 URL to a listener. setData stores the bean, and the click handler reads it later. A tap
 * forwards nothing until both a listener has been set and setData has been called with a non-null
 * bean.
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
 * <p>描述：奖金显示布局</p>
 */
public class CheckpointPrizeView extends FrameLayout implements View.OnClickListener {

    /**
     * ivSuccess and tvSuccessTop appear together for a correct answer, and tvFail and tvFailTop
     * for a wrong one; setTopView switches the pairs.
     */
    private View                                   ivSuccess;
    private TextView                               tvSuccessTop;
    private View                                   tvFail;
    private TextView                               tvFailTop;
    private TextView                               tvCardNum;
    private View                                   ivH5;
    /**
     * Kept so setCoinTips can read string resources.
     */
    private Context                                context;
    private OnClickCheckpointReceiveCardListener   receiveCardListener;
    /**
     * Set by setData and read by notifyReceiveCard at click time, so a tap uses the most recently
     * set bean.
     */
    private CheckpointDetailBean                   detailBean;

    public CheckpointPrizeView(@NonNull Context context) {
        this(context, null);
    }

    public CheckpointPrizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointPrizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_check_point_prize, this, true);
        ivSuccess = findViewById(R.id.iv_success);
        tvSuccessTop = findViewById(R.id.tv_success_top);
        tvFail = findViewById(R.id.tv_fail);
        tvFailTop = findViewById(R.id.tv_fail_top);
        ivH5 = findViewById(R.id.iv_h5);
        // Only ivH5 is wired to this listener, so onClick only ever needs to act on that id.
        ivH5.setOnClickListener(this);
        tvCardNum = findViewById(R.id.tv_card_num);
    }

    /**
     * Exactly one pair is visible after each call. GONE rather than INVISIBLE means the hidden
     * pair takes no layout space.
     */
    private void setTopView(boolean hasAnswerCorrect) {
        if (hasAnswerCorrect) {
            ivSuccess.setVisibility(View.VISIBLE);
            tvSuccessTop.setVisibility(View.VISIBLE);
            tvFail.setVisibility(View.GONE);
            tvFailTop.setVisibility(View.GONE);
        } else {
            ivSuccess.setVisibility(View.GONE);
            tvSuccessTop.setVisibility(View.GONE);
            tvFail.setVisibility(View.VISIBLE);
            tvFailTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // notifyReceiveCard calls the listener without testing it, so it relies on this early
        // return.
        if (receiveCardListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_h5) {
            notifyReceiveCard();
        }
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
        this.detailBean = detailBean;
        // Only the exact string "1" counts as correct; "0", null or anything else is a wrong
        // answer. For example, judge "1" shows coin_avg with the average-share template in
        // tvSuccessTop, while judge "0" shows coin with the bonus template in tvFailTop.
        boolean hasAnswerCorrect = "1".equals(detailBean.getJudge());
        String bonus = hasAnswerCorrect ? detailBean.getCoin_avg() : detailBean.getCoin();
        setCoinTips(bonus, hasAnswerCorrect);
        // The tip text and the visible pair are chosen by the same flag, so the text written by
        // setCoinTips always lands in the pair made visible here.
        setTopView(hasAnswerCorrect);
        setCardNumber(detailBean.getCard_total());
    }

    public void setOnClickCheckpointReceiveCardListener(OnClickCheckpointReceiveCardListener receiveCardListener) {
        this.receiveCardListener = receiveCardListener;
    }

    /**
     * @param bonus           奖金金额
     * @param hasAnswerCorrect true = 显示平分奖金提示
     */
    private void setCoinTips(String bonus, boolean hasAnswerCorrect) {
        // Picks the top TextView of the pair setTopView will show, so the red amount appears in
        // the visible header.
        TextView tvCoinTips = hasAnswerCorrect ? tvSuccessTop : tvFailTop;
        int resId = hasAnswerCorrect ? R.string.checkpoint_avg_tips : R.string.checkpoint_bonus_tips;
        String tips = String.format(context.getString(resId), bonus);
        tvCoinTips.setText(StringFormatUtil.formatNumberColor(tips, "#ff3333"));
    }

    private void notifyReceiveCard() {
        // A tap before any setData does nothing.
        if (detailBean == null) {
            return;
        }
        // An empty URL is not forwarded, so the listener only ever receives a non-empty URL.
        if (!TextUtils.isEmpty(detailBean.getCards_h5url())) {
            receiveCardListener.onClickReceiveCard(detailBean.getCards_h5url());
        }
    }
}
