/*
 * Shows a horizontal list of car-team members, with an empty-text fallback, and a team button
 * whose image and visibility follow one of seven status codes. The host pushes state in through
 * setStatus and the member list through setData. A button click reports the status current at that
 * moment to the registered listener. Two endlessly reversing scale pulses run on the background
 * and on the button only in the driving-in-another-room status, and onPause/onResume stop and
 * restart them with the host. show, dimiss and showAnim slide and fade the whole view along the x
 * axis.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CarTeamUserBean;

import java.util.List;

public class RoomBusView extends LinearLayout {

    private ImageView carTeamBtn;
    private ImageView carAnimView;
    private RecyclerView memberRecycler;
    private TextView emptyText;
    private FrameLayout btnContainer;

    private RoomBusAdapter adapter;

    private Context context;
    private OnClickListener clickListener;

    public interface OnClickListener {
        /**
         * Receives the status held at click time, so one callback has to tell apart what a tap
         * means in each state.
         */
        void onClickCarBtn(int status);//点击上车按钮
    }

    public static final int STATUS_NONE = 0;//无
    public static final int STATUS_WAIT_OWNER = 1;//等待主播开启
    public static final int STATUS_DRIVING_OWNER = 2;//主播启动

    public static final int STATUS_WAIT_USER = 3;//共同车主中但未开启(观听中state = 3)
    public static final int STATUS_DRIVING_USER_OTHER_ROOM = 4;//共同车主中并且已经开启其他房间
    public static final int STATUS_DRIVING_USER_OWNER_ROOM = 5;//共同车主中并且已经开启本房间
    public static final int STATUS_WAIT_USER_ON_CAR = 6;//观听中但未在车上，是否上车

    /**
     * Starts at STATUS_NONE, and setStatus ignores repeats, so a first call of
     * setStatus(STATUS_NONE) changes nothing on screen.
     */
    private int status = STATUS_NONE;

    /**
     * Duration in milliseconds, shared by show and dimiss.
     */
    private long animDuration = 600;
    /**
     * Starts true, so the first showAnim call flips it to false and plays dimiss.
     */
    private boolean busShown = true;

    private ScaleAnimation bigPulseAnim;
    private ScaleAnimation smallPulseAnim;

    /**
     * Runs only while the background image is visible. Both pulses are created together in the
     * constructor, so checking bigPulseAnim covers smallPulseAnim as well. reset rewinds both
     * pulses so they start again from full size.
     */
    private void startPulseAnim() {
        if (carAnimView != null && carAnimView.getVisibility() == VISIBLE && bigPulseAnim != null) {
            bigPulseAnim.reset();
            smallPulseAnim.reset();
            carAnimView.startAnimation(bigPulseAnim);
            carTeamBtn.startAnimation(smallPulseAnim);
        }
    }

    /**
     * cancel stops the running pulses, and clearAnimation detaches them so both views drop back to
     * their unscaled size.
     */
    private void stopPulseAnim() {
        if (bigPulseAnim != null) {
            bigPulseAnim.cancel();
            smallPulseAnim.cancel();
            carAnimView.clearAnimation();
            carTeamBtn.clearAnimation();
        }
    }

    public RoomBusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated with attachToRoot set to true, so root is this view and the lookups below
        // search its new children.
        View root = LayoutInflater.from(context).inflate(R.layout.view_room_bus, this, true);
        carTeamBtn = root.findViewById(R.id.iv_car_team_btn);//司机
        carAnimView = root.findViewById(R.id.iv_car_anim);//启动背景动画
        memberRecycler = root.findViewById(R.id.bus_recyclerview_bus_member);
        emptyText = root.findViewById(R.id.bus_tv_empty_bus);
        btnContainer = root.findViewById(R.id.car_btn_container);

        // Reads the status field at click time rather than capturing it here, so later setStatus
        // calls are reflected.
        carTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickCarBtn(RoomBusView.this.status);
                }
            }
        });

        initMemberList();


        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Scales from 1.0 down to 0.8 about the centre, then reverses, 400 ms each way, so one
        // in-and-out pulse takes 800 ms and repeats until cancelled.
        bigPulseAnim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bigPulseAnim.setRepeatMode(Animation.REVERSE);
        bigPulseAnim.setRepeatCount(Animation.INFINITE);
        bigPulseAnim.setDuration(400);

        // Shrinks only to 0.85, so the button pulses less than the background behind it while both
        // stay in step at 400 ms.
        smallPulseAnim = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        smallPulseAnim.setRepeatMode(Animation.REVERSE);
        smallPulseAnim.setRepeatCount(Animation.INFINITE);
        smallPulseAnim.setDuration(400);

    }

    /**
     * Stops the pulse only when the background is showing. onResume can call startPulseAnim
     * unconditionally because that method checks visibility itself.
     */
    public void onPause() {
        if (carAnimView != null && carAnimView.getVisibility() == VISIBLE) {
            stopPulseAnim();
        }
    }

    public void onResume() {
        startPulseAnim();
    }

    /**
     * The list must not be null. An empty list hides the recycler but leaves the adapter's
     * previous data in place. The button container is made visible whatever the status, including
     * after STATUS_DRIVING_USER_OWNER_ROOM hid it.
     */
    public void setData(List<CarTeamUserBean> list) {
        btnContainer.setVisibility(View.VISIBLE);
        if (list.isEmpty()) {
            emptyText.setVisibility(VISIBLE);
            memberRecycler.setVisibility(GONE);
        } else {
            emptyText.setVisibility(GONE);
            memberRecycler.setVisibility(VISIBLE);
            adapter.setDatas(list);
        }
    }


    public void setEnterBusClickListener(OnClickListener positionClickListener) {
        this.clickListener = positionClickListener;
    }

    /**
     * The early return means repeating the same status never restarts the pulse. The field is
     * assigned after the switch, so an unknown code is still stored and will later be reported on
     * click.
     */
    public void setStatus(int status) {
        if (this.status == status) {
            return;
        }

        switch (status) {
            case STATUS_DRIVING_OWNER:
                //主播启动
                carTeamBtn.setImageResource(R.drawable.icon_car_team_stop);
                carTeamBtn.setVisibility(VISIBLE);
                carAnimView.setVisibility(GONE);
                btnContainer.setVisibility(View.VISIBLE);

                stopPulseAnim();
                break;
            case STATUS_WAIT_OWNER:
                //等待主播开启
                carTeamBtn.setImageResource(R.drawable.icon_car_team_start);
                carTeamBtn.setVisibility(VISIBLE);
                carAnimView.setVisibility(GONE);
                btnContainer.setVisibility(View.VISIBLE);
                stopPulseAnim();
                break;
            // The only case that shows the background and starts the pulse. Visibility is set
            // before startPulseAnim because that method does nothing unless the background is
            // VISIBLE.
            case STATUS_DRIVING_USER_OTHER_ROOM:
                //共同车主中并且已经开启其他房间
                carTeamBtn.setImageResource(R.drawable.icon_car_team_bg);
                carTeamBtn.setVisibility(VISIBLE);
                carAnimView.setImageResource(R.drawable.icon_car_team_anim);
                carAnimView.setVisibility(VISIBLE);

                btnContainer.setVisibility(View.VISIBLE);
                startPulseAnim();
                break;
            case STATUS_WAIT_USER:
                //共同车主中但未开启
                carTeamBtn.setImageResource(R.drawable.icon_car_team_wait);
                carTeamBtn.setVisibility(VISIBLE);
                carAnimView.setVisibility(GONE);
                btnContainer.setVisibility(View.VISIBLE);
                stopPulseAnim();
                break;
            // Hides the button and its container, so no click can report this status until another
            // status is set.
            case STATUS_DRIVING_USER_OWNER_ROOM:
                //共同车主中并且已经开启本房间
                carTeamBtn.setVisibility(GONE);
                carAnimView.setVisibility(GONE);
                btnContainer.setVisibility(View.GONE);

                stopPulseAnim();

                break;
            case STATUS_WAIT_USER_ON_CAR:
                //观听用户
                carTeamBtn.setImageResource(R.drawable.icon_room_woyaoshangche);
                carTeamBtn.setVisibility(VISIBLE);
                carAnimView.setVisibility(GONE);
                btnContainer.setVisibility(View.VISIBLE);
                stopPulseAnim();
                break;
            // Covers STATUS_NONE and unknown codes. These only stop the pulse and leave images and
            // visibilities as the previous status set them.
            default:
                stopPulseAnim();
                break;
        }
        this.status = status;
    }

    /**
     * Slides in from fromX pixels to the laid-out position while fading from 0 to 1. For example,
     * fromX = 300 starts 300 px to the right. fillAfter keeps the end state once the animation
     * finishes.
     */
    public void show(int fromX) {
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(fromX, 0, 0, 0));//出现
        animation.addAnimation(new AlphaAnimation(0, 1));//透明
        animation.setDuration(animDuration);
        animation.setFillEnabled(true);//是启动view的属性变化效果
        animation.setFillAfter(true);
        this.startAnimation(animation);
    }

    /**
     * Toggles the flag and then picks a direction, so calls alternate between hiding and showing,
     * starting with hiding. The same fromX value is used as the start offset for show and as the
     * end offset for dimiss.
     */
    public void showAnim(int fromX) {
        busShown = !busShown;
        if (busShown) {
            show(fromX);
        } else {
            dimiss(fromX);
        }
    }

    /**
     * Slides from the laid-out position to toX while fading out. fillAfter holds it offset and
     * transparent, and the view still keeps its layout space because only the drawing transform
     * changes.
     */
    public void dimiss(int toX) {
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, toX, 0, 0));//消失
        animation.addAnimation(new AlphaAnimation(1, 0));//透明
        animation.setDuration(animDuration);
        animation.setFillEnabled(true);//是启动view的属性变化效果
        animation.setFillAfter(true);
        this.startAnimation(animation);
    }

    /**
     * Creates the adapter only once, then gives the recycler a horizontal, non-reversed layout.
     */
    private void initMemberList() {
        if (adapter == null) {
            adapter = new RoomBusAdapter();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        memberRecycler.setLayoutManager(layoutManager);

        memberRecycler.setAdapter(adapter);
    }
}
