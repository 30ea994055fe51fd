/*
 * Shows the result of using a revive card. It shows the answer drawable, the count of questions
 * answered right, a green or red success/fail flag, a tip line and the card count. setData fills
 * the static fields and then calls updateReviveState. That method picks the flag from card_used
 * and builds the tip through getCardUseTips, which falls back to getCardStatusText when no card
 * was used.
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
import androidx.core.content.ContextCompat;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

/**
 * <p>描述：复活成功或失败显示界面</p>
 */
public class CheckpointReviveView extends FrameLayout {

    private TextView    tvAnswer;
    private TextView    tvDesc;
    private TextView    tvReviveFlag;
    private TextView    tvReviveTips;
    private TextView    tvCardNum;
    /**
     * Kept for ContextCompat.getColor when colouring the revive flag.
     */
    private Context     context;

    public CheckpointReviveView(@NonNull Context context) {
        this(context, null);
    }

    public CheckpointReviveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointReviveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_check_point_revive, this, true);
        tvAnswer = findViewById(R.id.tv_answer);
        tvDesc = findViewById(R.id.tv_desc);
        tvReviveFlag = findViewById(R.id.tv_revive_flag);
        tvReviveTips = findViewById(R.id.tv_revive_tips);
        tvCardNum = findViewById(R.id.tv_card_num);
    }

    /**
     * card_use    是否能被使用 1-能使用 0-不能使用
     * card_usenum 已经使用的复活卡数量
     * card_usemax 复活卡最大使用数量
     * card_total  用户拥有的复活卡数量
     *
     * 1、card_use 是0，显示不能使用复活卡
     * 2、card_usenum == card_usemax，显示达到最大值
     * 3、card_total 是0，显示没有复活卡
     */
    private String getCardStatusText(CheckpointDetailBean detailBean) {
        // The checks run in a fixed order, and the first match wins. card_use "0" means disabled,
        // even when the other fields would also match. For example, card_use "1", card_usenum "3"
        // and card_usemax "3" gives the finished text even if card_total is "0".
        if ("0".equals(detailBean.getCard_use())) {
            return getResources().getString(R.string.checkpoint_revive_card_disable);
        } else {
            // The comparison is between strings, so "3" and "03" are not treated as equal.
            if (!TextUtils.isEmpty(detailBean.getCard_usenum()) && !TextUtils.isEmpty(detailBean.getCard_usemax()) && TextUtils.equals(detailBean.getCard_usenum(), detailBean.getCard_usemax())) {
                return getResources().getString(R.string.checkpoint_revive_card_finish);
            }
            if ("0".equals(detailBean.getCard_total())) {
                return getResources().getString(R.string.checkpoint_revive_card_empty);
            }
        }
        // If no rule matches, for example when cards are usable, under the limit and still owned,
        // the result is empty and the tip line is cleared.
        return "";
    }

    private String getCardUseTips(CheckpointDetailBean detailBean) {
        String tips = "";
        // When a card was used, the tip shows used against maximum, for example "2" and "3" in the
        // count template. If either value is empty, tips stays empty and the tip line is cleared.
        if ("1".equals(detailBean.getCard_used())) {
            if (!TextUtils.isEmpty(detailBean.getCard_usenum()) && !TextUtils.isEmpty(detailBean.getCard_usemax())) {
                tips = String.format(getResources().getString(R.string.checkpoint_revive_card_count), detailBean.getCard_usenum(), detailBean.getCard_usemax());
            }
        } else {
            // When no card was used, the tip explains why, based on the card status.
            tips = getCardStatusText(detailBean);
        }
        return tips;
    }

    public void setCardNumber(String cardTotal) {
        if (!TextUtils.isEmpty(cardTotal)) {
            tvCardNum.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), cardTotal), "#7d49c5"));
        } else {
            tvCardNum.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }

    public void setData(CheckpointDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(detailBean.getAnswer())) {
            // The drawable is placed in the top slot, so the answer image sits above tvAnswer's
            // text.
            tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, CheckpointManager.getAnswerDrawableId(detailBean.getAnswer()), 0, 0);
        }
        if (!TextUtils.isEmpty(detailBean.getRight())) {
            tvDesc.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_question_success), detailBean.getRight()), "#7d49c5"));
        }
        // This runs on every non-null bean, so the flag and the tip are always rewritten, even
        // when the fields that feed them are empty.
        updateReviveState(detailBean);
        setCardNumber(detailBean.getCard_total());
    }

    /**
     * card_used 是否已经被使用 1-已经使用 0-没有被使用
     */
    private void updateReviveState(CheckpointDetailBean detailBean) {
        // Both the colour and the string are chosen by the same card_used test, so a green flag
        // always shows the success text. Any value other than "1", including null, gives red and
        // the failure text.
        int colorId = "1".equals(detailBean.getCard_used()) ? R.color.color_33d359 : R.color.color_ff3333;
        int stringId = "1".equals(detailBean.getCard_used()) ? R.string.checkpoint_revive_success : R.string.checkpoint_revive_fail;
        tvReviveFlag.setTextColor(ContextCompat.getColor(context, colorId));
        tvReviveFlag.setText(getResources().getString(stringId));
        tvReviveTips.setText(getCardUseTips(detailBean));
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Passes the listener straight to FrameLayout, so a tap anywhere on this view reaches it.
        super.setOnClickListener(l);
    }
}
