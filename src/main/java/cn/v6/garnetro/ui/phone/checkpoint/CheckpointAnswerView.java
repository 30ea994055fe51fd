/*
 * Shows one checkpoint question with up to four answer options and a countdown ring. setData
 * clears any selection, fills the title, the question-number line and the option texts, and for a
 * logged-in user enables the options only when allow is "1". A tap on an option stores its index
 * and reports its letter to the listener; the mark is drawn only when refreshOptionsStatus is
 * called afterwards. startTimer runs a one-second CountDownTimer that, like refreshTimer, feeds
 * updateTimer, and stopTimer cancels it.
 */
package cn.v6.garnetro.ui.phone.checkpoint;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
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
import cn.v6.garnetro.bean.CheckpointTimeBean;
import cn.v6.garnetro.ui.view.DonutProgress;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StringFormatUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题视图
 */

public class CheckpointAnswerView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = CheckpointAnswerView.class.getSimpleName();

    private static final int PROGRESS_DEFAULT = DensityUtil.dip2px(5);

    /**
     * 定时器View
     */
    private DonutProgress timerProgress;

    /**
     * 题目数量文本
     */
    private TextView questionNoText;

    /**
     * 题目文本
     */
    private TextView questionText;

    /**
     * 回答A
     */
    private TextView optionAText;

    /**
     * 回答B
     */
    private TextView optionBText;

    /**
     * 回答C
     */
    private TextView optionCText;

    /**
     * 回答D
     */
    private TextView optionDText;

    /**
     * Holds the A–D views in that order, so a position in this list matches the same position in
     * optionLetters and optionTexts.
     */
    private List<TextView> optionViews;

    /**
     * CountDownTimer
     */
    private CountDownTimer countDownTimer;

    /**
     * 定义选项
     */
    private String[] optionLetters = {"A", "B", "C", "D"};

    /**
     * 所有选项文本
     */
    private List<String> optionTexts;

    /**
     * 选项监听
     */
    private OnClickCheckpointAnswerViewListener listener;

    /**
     * 定义一个选中的index值，全局使用
     */
    private int selectedIndex = -1;

    /**
     * 倒计时结束标志
     */
    private boolean finished;

    public CheckpointAnswerView(@NonNull Context context) {
        this(context, null, 0);
    }

    public CheckpointAnswerView(@NonNull Context context,
                                @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckpointAnswerView(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // FrameLayout and findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_checkpoint_answer, this, true);
        timerProgress = findViewById(R.id.view_timer);
        questionNoText = findViewById(R.id.tv_checkpoint_question_no);
        questionText = findViewById(R.id.tv_checkpoint_question);
        optionAText = findViewById(R.id.tv_checkpoint_ansewr_a);
        optionBText = findViewById(R.id.tv_checkpoint_ansewr_b);
        optionCText = findViewById(R.id.tv_checkpoint_ansewr_c);
        optionDText = findViewById(R.id.tv_checkpoint_ansewr_d);
        optionAText.setOnClickListener(this);
        optionBText.setOnClickListener(this);
        optionCText.setOnClickListener(this);
        optionDText.setOnClickListener(this);
        initOptionViews();
    }

    /**
     * 初始化答案View集合
     */
    private void initOptionViews() {
        // Fixes the index mapping used everywhere else: 0 is A, 1 is B, 2 is C and 3 is D.
        optionViews = new ArrayList<>();
        optionViews.add(optionAText);
        optionViews.add(optionBText);
        optionViews.add(optionCText);
        optionViews.add(optionDText);
    }

    /**
     * 加载所有选项文字
     *
     * @param questionBean
     */
    private void loadOptionTexts(CheckpointDetailBean questionBean) {
        // A new list is made before the null checks, so a null bean or null options leave an empty
        // list and every option view is hidden later.
        optionTexts = new ArrayList<>();
        if (questionBean == null || questionBean.getOptions() == null) {
            return;
        }
        // Empty options are skipped, so later texts move up a slot. For example, with A and C
        // filled and B empty, C's text lands at index 1.
        if (!TextUtils.isEmpty(questionBean.getOptions().getA())) {
            optionTexts.add(questionBean.getOptions().getA());
        }
        if (!TextUtils.isEmpty(questionBean.getOptions().getB())) {
            optionTexts.add(questionBean.getOptions().getB());
        }
        if (!TextUtils.isEmpty(questionBean.getOptions().getC())) {
            optionTexts.add(questionBean.getOptions().getC());
        }
        if (!TextUtils.isEmpty(questionBean.getOptions().getD())) {
            optionTexts.add(questionBean.getOptions().getD());
        }
    }

    /**
     * 拼接选项文字
     *
     * @param questionBean
     */
    private void setOptionsData(CheckpointDetailBean questionBean) {
        if (questionBean == null) {
            return;
        }
        setQuestionNo(questionBean);
        // When no user is logged in, the enabled state is left as it already was.
        if (UserInfoUtils.isLogin()) {
            for (View view : optionViews) {
                view.setEnabled("1".equals(questionBean.getAllow()));
            }
        }
        if (optionViews == null || optionViews.isEmpty()) {
            return;
        }
        // Shows the first N views, where N is the number of loaded texts. With three texts, A to C
        // are VISIBLE and D is GONE.
        for (int i = 0; i < optionViews.size(); i++) {
            boolean used = optionTexts != null && i < optionTexts.size();
            optionViews.get(i).setVisibility(used ? View.VISIBLE : View.GONE);
        }
        if (optionTexts == null || optionTexts.isEmpty()) {
            return;
        }
        // Each text gets the letter for its position plus a dot, so the second text in the list is
        // shown as "B." followed by the text.
        for (String option : optionTexts) {
            int index = optionTexts.indexOf(option);
            String optionLetter = optionLetters[index];
            optionLetter = optionLetter + ".";
            String text = optionLetter + option;
            optionViews.get(index).setText(text);
        }
    }

    private void setQuestionNo(CheckpointDetailBean questionBean) {
        // no为0表示测试关
        if ("0".equals(questionBean.getNo())) {
            questionNoText.setText("测试关");
            return;
        }
        CharSequence chars;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each part is added only when its string is non-empty, so with both empty the view is set
        // to empty text. In the number part the digits are coloured purple.
        if (!TextUtils.isEmpty(questionBean.getNo())) {
            String noText = String.format(getResources().getString(R.string.checkpoint_question_no), questionBean.getNo());
            chars = StringFormatUtil.formatNumberColor(noText, "#7d49c5");
            builder.append(chars);
        }

        if (!TextUtils.isEmpty(questionBean.getTotal())) {
            chars = String.format(getResources().getString(R.string.checkpoint_question_total), questionBean.getTotal());
            builder.append(chars);
        }
        questionNoText.setText(builder);
    }

    @Override
    public void onClick(View v) {
        // Only the four option views use this listener, so one of the four branches always
        // matches.
        int id = v.getId();
        if (id == R.id.tv_checkpoint_ansewr_a) {
            selectedIndex = 0;
        } else if (id == R.id.tv_checkpoint_ansewr_b) {
            selectedIndex = 1;
        } else if (id == R.id.tv_checkpoint_ansewr_c) {
            selectedIndex = 2;
        } else if (id == R.id.tv_checkpoint_ansewr_d) {
            selectedIndex = 3;
        }
        // Only reports the choice; the selected look is drawn later by refreshOptionsStatus.
        dispatchOptionClick();
    }

    /**
     * 刷新选项选中状态
     * 选中的选项显示选中图标
     */
    public void refreshOptionsStatus() {
        if (optionViews == null || optionViews.isEmpty()) {
            return;
        }
        if (optionTexts == null || optionTexts.isEmpty()) {
            return;
        }
        // Walks only the loaded options, so hidden views are not touched.
        for (String option : optionTexts) {
            int index = optionTexts.indexOf(option);
            optionViews.get(index).setSelected(selectedIndex == index);
            // Drawable id 0 removes the end icon, so unselected options lose any earlier mark.
            int drawableId = selectedIndex == index ? R.drawable.icon_checkpoint_answer_select : 0;
            optionViews.get(index).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
        }
    }

    /**
     * Moves the ring to a server-given moment without starting a countdown. A negative value
     * returns early, and a non-numeric value makes Integer.valueOf throw.
     */
    public void refreshTimer(CheckpointTimeBean bean) {
        if (bean == null) {
            return;
        }
        String time = bean.getTime();
        if (TextUtils.isEmpty(time)) {
            return;
        }
        int pSecond = Integer.valueOf(time);
        if (pSecond < 0) {
            return;
        }
        String total = bean.getTotal();
        if (TextUtils.isEmpty(total)) {
            return;
        }
        int tProgress = Integer.valueOf(total);
        if (tProgress < 0) {
            return;
        }
        updateTimer(pSecond, tProgress);
    }

    /**
     * 设置数据
     *
     * @param bean
     */
    public void setData(CheckpointDetailBean bean) {
        if (bean == null) {
            return;
        }
        // Clears the old selection against the previous question's options before the new ones are
        // loaded, so earlier marks are removed.
        selectedIndex = -1;
        refreshOptionsStatus();
        // An empty title keeps the previous question's text.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            questionText.setText(bean.getTitle());
        }
        loadOptionTexts(bean);
        setOptionsData(bean);
    }

    public void setOnClickCheckpointAnswerViewListener(OnClickCheckpointAnswerViewListener listener) {
        this.listener = listener;
    }

    /**
     * Starts counting down from time seconds, with total as the ring's maximum, and replaces any
     * timer that is already running.
     */
    public void startTimer(CheckpointTimeBean bean) {
        if (bean == null) {
            return;
        }
        String _time = bean.getTime();
        if (TextUtils.isEmpty(_time)) {
            return;
        }
        int pSecond = Integer.valueOf(_time);
        if (pSecond < 0) {
            return;
        }
        String _total = bean.getTotal();
        if (TextUtils.isEmpty(_total)) {
            return;
        }
        final int total = Integer.valueOf(_total);
        if (total < 0) {
            return;
        }
        if (countDownTimer != null) {
            stopTimer();
        }
        // The duration is pSecond times 1000 ms, with one tick per 1000 ms. Each tick's remaining
        // milliseconds are turned into whole seconds by integer division.
        countDownTimer = new CountDownTimer(pSecond * 1000, 1000) {
            @Override
            public void onTick(long sec) {
                updateTimer((int) (sec / 1000), total);
            }

            @Override
            public void onFinish() {
                // Ends by drawing 0 seconds so the ring shows total out of total.
                finished = true;
                updateTimer(0, total);
            }
        }.start();
    }

    public void stopTimer() {
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
        // Nulling the field makes later stopTimer calls do nothing and lets startTimer skip its
        // own cancel.
        countDownTimer = null;
    }

    private void updateTimer(int second, int total) {
        // The ring fills with elapsed time. For example, total 15 and 10 seconds left give
        // progress 5 of max 15, labelled "10".
        int tProgress = total - second;
        timerProgress.setText(second + "");
        timerProgress.setProgress(tProgress);
        timerProgress.setMax(total);
        LogUtils.e(TAG, "pSecond : " + second + "  tProgress : " + tProgress);
    }

    /**
     * 分发点击具体选项事件
     */
    private void dispatchOptionClick() {
        if (listener == null) {
            return;
        }
        if (selectedIndex < 0) {
            return;
        }
        // Turns the index into its letter, so a tap on the fourth option sends "D".
        String selectedOption = optionLetters[selectedIndex];
        listener.onClickOption(selectedOption);
    }

    /**
     * 定义点击不同选项的监听
     */
    public interface OnClickCheckpointAnswerViewListener {
        /**
         * Receives the chosen letter, one of "A" to "D".
         */
        void onClickOption(String option);
    }
}
