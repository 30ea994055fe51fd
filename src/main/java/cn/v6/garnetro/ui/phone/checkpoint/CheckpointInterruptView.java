/*
 * Shows the result to a player who is out of the round: an image of the correct answer letter and
 * a link view. A tap on the link view passes the bean's H5 page address to the listener. setData
 * must run first, because the tap handler reads the stored bean and does nothing without it.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CheckpointDetailBean;

/**
 * 闯关中断View
 */
public class CheckpointInterruptView extends FrameLayout implements View.OnClickListener {

    private ImageView answerImage;

    private View h5View;

    /**
     * Without this listener, taps on the link view are ignored.
     */
    private OnClickCheckpointReceiveCardListener receiveCardListener;

    /**
     * 题目数据
     */
    private CheckpointDetailBean detailBean;

    public CheckpointInterruptView(@NonNull Context context) {
        this(context, null, 0);
    }

    public CheckpointInterruptView(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointInterruptView(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_check_point_interrupt, this, true);
        answerImage = findViewById(R.id.iv_answer);
        h5View = findViewById(R.id.iv_h5);
        h5View.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (receiveCardListener == null) {
            return;
        }
        // Only the H5 view has this listener, so only it can reach openH5Page.
        if (view.getId() == R.id.iv_h5) {
            openH5Page();
        }
    }

    public void setData(CheckpointDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Keeps the bean even when the answer is empty, so the H5 link still works.
        detailBean = bean;
        if (!TextUtils.isEmpty(bean.getAnswer())) {
            int drawableId = CheckpointManager.getAnswerDrawableId(bean.getAnswer());
            // Shows the image for the answer letter, for example "C" gives check_point_c.
            answerImage.setImageResource(drawableId);
        }
    }

    public void setOnClickReceiveCardListener(OnClickCheckpointReceiveCardListener receiveCardListener) {
        this.receiveCardListener = receiveCardListener;
    }

    private void openH5Page() {
        if (detailBean == null) {
            return;
        }
        // An empty address produces no callback.
        if (!TextUtils.isEmpty(detailBean.getCards_h5url())) {
            receiveCardListener.onClickReceiveCard(detailBean.getCards_h5url());
        }
    }
}
