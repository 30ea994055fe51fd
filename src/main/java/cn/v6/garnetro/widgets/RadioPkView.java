/*
 * Renders a two-sided gift PK game panel from server updates passed to fillData, and forwards taps
 * on its four buttons to an external OnClickListener. fillData branches on the bean's state
 * string: "4" hides the panel and a separate background view, "2" asks the animation callback for
 * an MVP animation, and the other states refresh levels, weapon icons and gift counts for the red
 * (left) and blue (right) sides. Weapon levels and counts from earlier updates are kept in fields,
 * so only increases trigger upgrade or small animations. A SixRoomTimer drives both the visible
 * countdown and, after a game ends, a delay before the panel hides. The background view must be
 * supplied through setPKbg before fillData reaches any of its branches that touch it.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VoicePkBean;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.garnetro.v6library.bean.RadioPkConfig;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IRadioPKAnim;

import com.common.base.autodispose.AutoDisposeRelativeLayout;
import com.common.base.image.V6ImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间PK
 */
public class RadioPkView extends AutoDisposeRelativeLayout implements
        View.OnClickListener {
    private Context context;
    private TextView downTime;
    private SixRoomTimer timer;
    /**
     * Last seen gift counts per side. Each update is compared with them so that only growth fires
     * an animation, and playMvpAnim uses them to pick the winning side.
     */
    private long leftNums, rightNums;
    private V6ImageView leftArms;
    private V6ImageView rightArms;
    private TextView leftLevel;
    private TextView rightLevel;
    private View rightSend;
    private View leftSend;
    private V6ImageView pkBg;
    private OnClickListener clickListener;
    private TextView leftNum;
    private TextView rightNum;
    private View closeView;
    private View againView;

    /**
     * True until the first update in which both sides are present. It forces the timer and the
     * baselines to be initialised even when isBegin is not "1".
     */
    private boolean needInit = true;//是否需要数据
    private IRadioPKAnim animCallback;//pk动画相关
    private RadioPkConfig config;//xml配置文件
    /**
     * Last seen weapon levels per side. A higher level in an update replaces the stored value and
     * fires the upgrade animation.
     */
    private int leftWeapon;
    private int rightWeapon;


    /**
     * Implemented by the host and dispatched from onClick. No button does anything while no
     * listener is set.
     */
    public interface OnClickListener {
        /**
         * 赠送左侧游戏主播礼物
         */
        void onClickGiftLeft();

        /**
         * 赠送右侧游戏主播礼物
         */
        void onClickGiftRight();

        /**
         * 点击关闭游戏按钮
         */
        void onClickClose();

        /**
         * 点击再来一轮游戏按钮
         */
        void onClickAgain();
    }

    public RadioPkView(Context context) {
        super(context);
        init(context);
    }

    public RadioPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * desc: 初始化界面及点击事件
     *
     * @param context 上下文对象
     */
    private void init(Context context) {
        // Inflates with attachToRoot true so the findViewById calls in bindViews find the
        // children; binding and listener setup must come after this.
        LayoutInflater.from(context).inflate(R.layout.radio_pk_page, this, true);
        this.context = context;
        bindViews();
        bindListeners();
        try {
            // If reading fails, config stays null, and getResBean and the background step below
            // then skip their work.
            config = (RadioPkConfig) SharedPreferencesUtils.getObject("radio_pk_config");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * desc: 控件绑定
     */
    private void bindViews() {
        downTime = findViewById(R.id.down_time);
        leftArms = findViewById(R.id.left_arms);
        rightArms = findViewById(R.id.right_arms);
        leftLevel = findViewById(R.id.left_level);
        rightLevel = findViewById(R.id.right_level);
        leftSend = findViewById(R.id.left_send);
        rightSend = findViewById(R.id.right_send);
        leftNum = findViewById(R.id.left_num);
        rightNum = findViewById(R.id.right_num);
        closeView = findViewById(R.id.tv_close);
        againView = findViewById(R.id.tv_again);

    }

    private void bindListeners() {
        leftSend.setOnClickListener(this);
        rightSend.setOnClickListener(this);
        closeView.setOnClickListener(this);
        againView.setOnClickListener(this);
    }

    public void fillData(VoicePkBean fillBean) {
        if (fillBean == null) {
            return;
        }
        // State "4" hides both this view and the background and informs the callback without
        // parsing the rest of the bean.
        if ("4".equals(fillBean.getState())) {
            setVisibility(GONE);
            pkBg.setVisibility(GONE);
            if (animCallback != null) {
                animCallback.onGameVisibility(false);
            }
            return;
        }
        if ("2".equals(fillBean.getState())) {
            // State "2" chooses the MVP side from the counts saved by earlier updates, not from
            // this bean's counts.
            playMvpAnim(leftNums, rightNums, fillBean);
            return;
        }
        VoicePkBean.Caption red = fillBean.getRed();
        VoicePkBean.Caption blue = fillBean.getBlue();
        if (red == null || blue == null) {//滚雪球部分字段会缺省
            return;
        }
        //如果服务端说是开始游戏（就重置游戏状态）
        if ("1".equals(fillBean.getIsBegin()) || needInit) {
            // A non-numeric Ltm throws NumberFormatException out of fillData. The value becomes
            // the countdown start, and onNext formats it times 1000 as milliseconds, so it is in
            // seconds.
            long gameTime = Long.parseLong(fillBean.getLtm());
            // A negative remaining time leaves any running timer and the button visibility
            // untouched, but the baselines below are still reset.
            if (gameTime >= 0) {
                // countDownTime overwrites the timer field, so the old timer has to be stopped
                // first; otherwise two timers would both write to downTime.
                stopTimer();//停止之前记时器，重计时
                countDownTime(gameTime, 0, downTime);
                closeView.setVisibility(View.INVISIBLE);
                againView.setVisibility(View.INVISIBLE);
                showRadioPk = true;
            }
            //记录游戏结束之前兵器等级，如果不一样就动画升级动画
            leftWeapon = Integer.parseInt(red.getWeapon());
            rightWeapon = Integer.parseInt(blue.getWeapon());
            //记录礼物数量，如果不一样就打礼物数量小动画
            leftNums = Long.parseLong(red.getNums());
            rightNums = Long.parseLong(blue.getNums());
            needInit = false;
            if (animCallback != null) {
                //初始化兵器信息
                animCallback.initLeftWeapon(leftWeapon);
                animCallback.initRightWeapon(rightWeapon);
            }
        }

        //加载游戏背景
        if (config != null && config.getGame() != null) {
            // The background image URL comes from the game entry of the stored config.
            pkBg.setImageURI(config.getGame().getBg());
        }

        //🚩🚩🚩🚩🚩🚩🚩🚩左侧UI开始🚩🚩🚩🚩🚩🚩🚩🚩
        if (getResBean(Integer.parseInt(red.getWeapon())) != null) {
            leftArms.setImageURI(getResBean(Integer.parseInt(red.getWeapon())).getSrc());
        }
        leftLevel.setText("LV" + red.getWeapon());
        // Gift counts are parsed as doubles for display. For example, "123456" shows as "12.35W"
        // and "9999" shows as "9999".
        leftNum.setText(formatNums(Double.valueOf(Double.parseDouble(red.getNums()))));
        //🚩🚩🚩🚩🚩🚩🚩🚩右侧UI开始🚩🚩🚩🚩🚩🚩🚩🚩🚩
        if (getResBean(Integer.parseInt(blue.getWeapon())) != null) {
            rightArms.setImageURI(getResBean(Integer.parseInt(blue.getWeapon())).getSrc());
        }
        rightLevel.setText("LV" + blue.getWeapon());
        rightNum.setText(formatNums(Double.valueOf(Double.parseDouble(blue.getNums()))));

        // Only state "1" shows the panel, and only when it is not already visible, so
        // onGameVisibility(true) fires once for each time the panel is shown.
        if ("1".equals(fillBean.getState()) && getVisibility() != VISIBLE) {
            //显示游戏界面，隐藏礼物界面。显示背景，隐藏输入面板
            setVisibility(VISIBLE);
            pkBg.setVisibility(VISIBLE);
            //如果游戏中的话，告诉外部需要隐藏一些界面
            if (animCallback != null) {
                animCallback.onGameVisibility(true);
            }
        }

        //动画部分
        if (animCallback == null) {
            // With no callback, this returns before the seat, upgrade and count animations and
            // also before the state "0" finish handling.
            return;
        }
        //两边座驾
        List<VoicePkBean.User> list = new ArrayList<>();
        if (red.getList() != null) {
            list.addAll(red.getList());
        }
        if (blue.getList() != null) {
            list.addAll(blue.getList());
        }
        animCallback.onGameSeatData(list);

        //比较两边等级是不是变化
        if (Integer.parseInt(red.getWeapon()) > leftWeapon) {
            //👇兵器动画
            leftWeapon = Integer.parseInt(red.getWeapon());
            animCallback.showLeftUpgradeWeapon(leftWeapon);
        }
        if (Integer.parseInt(blue.getWeapon()) > rightWeapon) {
            //👇兵器动画
            rightWeapon = Integer.parseInt(blue.getWeapon());
            animCallback.showRightUpgradeWeapon(rightWeapon);
        }

        //🚩🚩🚩🚩🚩🚩🚩🚩比较两边数量是不是变了🚩🚩🚩🚩🚩🚩🚩🚩🚩
        //木人数量
        if (Long.parseLong(red.getNums()) > leftNums) {
            leftNums = Long.parseLong(red.getNums());
            animCallback.showLeftSmallAnim();
        }
        //拳头数量
        if (Long.parseLong(blue.getNums()) > rightNums) {
            rightNums = Long.parseLong(blue.getNums());
            animCallback.showRightSmallAnim();
        }
        //如果是结束游戏，则展示比赛胜利动画，再重置UI，并告诉外部，需要显示其它界面
        if ("0".equals(fillBean.getState())) {
            // The final counts come from this bean, not the stored baselines, although the two
            // match after the growth checks above.
            finishGame(Long.parseLong(red.getNums()), Long.parseLong(blue.getNums()));
        }
    }

    /**
     * Values of 100000 or more are divided by 10000, formatted with two decimals and given a "W"
     * suffix, e.g. 250000 becomes "25.00W". Smaller values are truncated to an integer, e.g.
     * 99999.9 becomes "99999".
     */
    private String formatNums(Double nums) {
        if (nums >= 100000) {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            double value = nums / 10000;
            return decimalFormat.format(value) + "W";
        }
        return String.valueOf(nums.intValue());
    }


    /**
     * The logo list is indexed directly by weapon level. A missing config or an empty list yields
     * null and the caller skips the icon; a level past the end or a null entry at that level falls
     * back to the last entry.
     */
    private RadioPkConfig.ResBean getResBean(int weapon) {
        if (config == null || config.getLogo().isEmpty()) {//对私有list去空,防止空指针
            return null;
        }
        // For example, with 3 logos, level 1 maps to index 1 and level 5 maps to index 2.
        RadioPkConfig.ResBean resBean = (RadioPkConfig.ResBean) config.getLogo().get(Math.min(weapon, config.getLogo().size() - 1));
        if (resBean == null) {//如果根据下标拿不到,取出来是空就给最后一个
            resBean = (RadioPkConfig.ResBean) config.getLogo().get(config.getLogo().size() - 1);
        }
        return resBean;
    }

    /**
     * Equal counts, including both zero, show nothing. Otherwise the callback receives true when
     * the left side has more.
     */
    private void playMvpAnim(long leftNums, long rightNums, VoicePkBean
            bean) {
        //胜利后，同等数量就不播放动画了
        if (leftNums == rightNums) {
            return;
        }
        if (animCallback == null) {
            return;
        }
        animCallback.showMVPAnim(leftNums > rightNums, bean);
    }

    /**
     * Set when a countdown starts in fillData and cleared in finishGame.
     */
    private boolean showRadioPk = false;

    public boolean isShowRadioPkView() {
        return showRadioPk;
    }

    /**
     * Only the logged-in user who is the compere gets the again and close buttons. A type-1 timer
     * is then started that hides the panel when it finishes. onGameEnd is called before the
     * victory animation, and the animation is skipped on a tie.
     */
    private void finishGame(long l, long r) {
        //播放胜利动画
        if (RadioMICListUtils.isMySelfCompere(UserInfoUtils.getLoginUID())) {
            againView.setVisibility(VISIBLE);
            closeView.setVisibility(VISIBLE);
        }

        showRadioPk = false;
        // Replaces the timer field. textView is null here, which type 1 allows because it never
        // touches text.
        countDownTime(60, 1, null);
        animCallback.onGameEnd();
        //告诉外部显示其它界面
        if (l == r) {//同等实力，不加动画
            return;
        }
        boolean leftWin = l > r;
        animCallback.showVictoryAnim(leftWin);
    }

    /**
     * type:0是刷新时间  1是关闭游戏,动画播完先关再开
     */
    private void countDownTime(long workDays, final int type, final TextView textView) {
        // Each call creates a new timer bound to this view and starts it. Type 0 writes every tick
        // to textView and a reset string on finish; type 1 only acts on finish, hiding this view
        // and the background.
        timer = new SixRoomTimer(this, workDays);
        timer.setOnCountDownTimerListener(new SixRoomTimer.OnCountDownTimerListener() {
            @Override
            public void onNext(long time) {
                if (type == 0) {
                    textView.setText(DateUtil.getMinuteFromMillisecond(time * 1000));
                }
            }

            @Override
            public void onFinish() {
                if (type == 0) {
                    textView.setText(context.getString(R.string.gift_pk_time_init));
                } else if (type == 1) {
                    stopTimer();
                    setVisibility(GONE);
                    pkBg.setVisibility(GONE);
                    if (animCallback != null) {
                        animCallback.onGameVisibility(false);
                    }
                }
            }
        });
        startTimer();
    }

    private void startTimer() {
        // Does nothing when no timer exists or the current one is already running.
        if (timer != null && !timer.isRunning()) {
            timer.startTimer();
        }
    }

    public void setIRadioPKAnim(IRadioPKAnim animCallback) {
        this.animCallback = animCallback;
    }

    /**
     * Overloads View.setOnClickListener with the panel's own interface and only stores the
     * listener; the child views keep this view as their click listener.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener == null) {
            return;
        }
        int id = v.getId();
        // Dispatches by child view id, so each of the four buttons maps to one callback.
        if (R.id.left_send == id) {
            clickListener.onClickGiftLeft();
        } else if (R.id.right_send == id) {
            clickListener.onClickGiftRight();
        } else if (R.id.tv_close == id) {
            clickListener.onClickClose();
        } else if (R.id.tv_again == id) {
            clickListener.onClickAgain();
        }
    }

    /**
     * The background view lies outside this layout. fillData, state "4" and the type-1 timer
     * finish all change its visibility.
     */
    public void setPKbg(V6ImageView pkBg) {
        this.pkBg = pkBg;
    }

    /**
     * Does nothing before any timer has been created.
     */
    public void stopTimer() {
        if (timer == null) {
            return;
        }
        timer.stopTimer();
    }
}
