/*
 * Shows the waiting screen: the bonus, a countdown, the revive-card count and a warning built from
 * the maximum card use. It also has buttons to receive a card and to refresh the count. setData
 * stores the bean and starts the countdown from its seconds field. The receive button later reads
 * the stored bean's H5 URL, and the refresh button only notifies its listener. Only one
 * CountDownTimer exists at a time. It runs until it finishes or stopTimer cancels it.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;

/**
 * <p>描述：等待界面，显示奖金、倒计时和复活卡</p>
 */
public class CheckpointWaitView extends FrameLayout implements View.OnClickListener {

    private TextView                                tvBonus;
    private TextView                                tvTimer;
    private ImageButton                             ibtnGetCard;
    private ImageButton                             ibtnRefreshCard;
    private TextView                                tvCardNumber;
    private TextView                                tvWarnTips;
    private Context                                 context;
    /**
     * Either listener may be null. onClick checks the one it needs before calling it.
     */
    private OnClickCheckpointRefreshCardListener    refreshCardListener;
    private OnClickCheckpointReceiveCardListener    receiveCardListener;
    /**
     * Set by setData so that notifyReceiveCard can read the card URL when the button is tapped.
     */
    private CheckpointDetailBean                    detailBean;
    /**
     * Replaced on each startTimer and set to null by stopTimer.
     */
    private CountDownTimer                          countDownTimer;

    public CheckpointWaitView(@NonNull Context context) {
        this(context, null);
    }

    public CheckpointWaitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointWaitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_checkpoint_wait, this, true);
        tvBonus = findViewById(R.id.tv_bonus);
        tvTimer = findViewById(R.id.tv_timer);
        ibtnGetCard = findViewById(R.id.ibtn_get_card);
        ibtnGetCard.setOnClickListener(this);
        tvCardNumber = findViewById(R.id.tv_card_number);
        ibtnRefreshCard = findViewById(R.id.ibtn_refresh_card);
        ibtnRefreshCard.setOnClickListener(this);
        tvWarnTips = findViewById(R.id.tv_warn_tips);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The two buttons share this handler and are told apart by view id.
        if (id == R.id.ibtn_get_card) {
            if (receiveCardListener == null) {
                return;
            }
            notifyReceiveCard();
        } else if (id == R.id.ibtn_refresh_card) {
            if (refreshCardListener == null) {
                return;
            }
            refreshCardListener.onClickRefreshCard();
        }
    }

    public void setCardNumber(String cardTotal) {
        if(!TextUtils.isEmpty(cardTotal)){
            tvCardNumber.setText(StringFormatUtil.formatNumberColor(String.format(context.getString(R.string.checkpoint_card_number), cardTotal), "#7d49c5"));
        }else {
            // An empty or null total falls back to "0".
            tvCardNumber.setText(StringFormatUtil.formatNumberColor(String.format(getResources().getString(R.string.checkpoint_card_number), "0"), "#7d49c5"));
        }
    }

    public void setData(CheckpointDetailBean detailBean) {
        if (detailBean == null) {
            return;
        }
        this.detailBean = detailBean;
        if (!TextUtils.isEmpty(detailBean.getCoin())) {
            tvBonus.setText(StringFormatUtil.formatNumberColor(String.format(context.getString(R.string.checkpoint_bonus_tips), detailBean.getCoin()), "#ff3333"));
        }
        if (!TextUtils.isEmpty(detailBean.getSec())) {
            // A non-numeric sec such as "abc" makes Integer.valueOf throw NumberFormatException.
            // "90" gives 90000 ms.
            int sec = Integer.valueOf(detailBean.getSec());
            // The starting value is shown at once, before the timer's first tick arrives through
            // its handler.
            tvTimer.setText(DateUtil.getMinuteFromMillisecond(sec * 1000));
            startTimer(sec);
        }
        setCardNumber(detailBean.getCard_total());
        if (!TextUtils.isEmpty(detailBean.getCard_usemax())) {
            // The maximum card use is put into the warning template without colouring.
            tvWarnTips.setText(String.format(context.getString(R.string.checkpoint_warn_tips), detailBean.getCard_usemax()));
        }
    }

    public void setOnClickCheckpointReceiveCardListener(OnClickCheckpointReceiveCardListener receiveCardListener) {
        this.receiveCardListener = receiveCardListener;
    }

    public void setOnClickCheckpointRefreshCardListener(OnClickCheckpointRefreshCardListener refreshCardListener) {
        this.refreshCardListener = refreshCardListener;
    }

    public void startTimer(int sec) {
        // A negative value is ignored and leaves any running timer as it is. Zero creates a timer
        // that goes straight to onFinish.
        if (sec < 0) {
            return;
        }
        // The old timer is cancelled first so that two timers never write to tvTimer at the same
        // time.
        if (countDownTimer != null) {
            stopTimer();
        }
        // sec * 1000 is computed as an int before it widens to long, so the range holds only up to
        // 2,147,483 seconds. Ticks are one second apart.
        countDownTimer = new CountDownTimer(sec * 1000, 1000L) {
            @Override
            public void onTick(long l) {
                // l is the milliseconds remaining; DateUtil turns it into the minute display.
                tvTimer.setText(DateUtil.getMinuteFromMillisecond(l));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the time is replaced by a fixed string. The field keeps
                // its reference, so a later stopTimer still cancels it without effect.
                tvTimer.setText(context.getString(R.string.checkpoint_timer));
            }
        };
        countDownTimer.start();
    }

    public void stopTimer() {
        if (countDownTimer == null) {
            return;
        }
        // Cancelling and then clearing the field lets the next startTimer build a new timer, and
        // lets later stopTimer calls return early.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    private void notifyReceiveCard() {
        // A tap before any setData is ignored.
        if (detailBean == null) {
            return;
        }
        // onClick has already checked the listener. An empty URL is not forwarded.
        if (!TextUtils.isEmpty(detailBean.getCards_h5url())) {
            receiveCardListener.onClickReceiveCard(detailBean.getCards_h5url());
        }
    }

    /**
     * Implemented by the caller to handle the refresh-card button; it carries no data, so the
     * caller must fetch the new count itself.
     */
    public interface OnClickCheckpointRefreshCardListener {
        void onClickRefreshCard();
    }
}
