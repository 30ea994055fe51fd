/*
 * Drives the two-sided PK panel of a multi-video room fragment from PK game beans. A start bean
 * fills the left and right host slots, in-progress beans update the vote bar, and progress
 * snapshots redraw the whole panel. A result bean plays the win, lose or draw icon animation and
 * then shows the MVP. Slot placement depends on whether the launch uid equals the target room's
 * uid, and isInLeft is pushed to the adapter and progress bar. The last start bean and the chosen
 * MVP are kept in fields, so bindViews can replay the start after the view is rebuilt and later
 * snapshots keep showing the MVP. Countdown phases go to the inherited handler as messages 106,
 * 107 and 108.
 */
package cn.v6.multivideo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiPKGameIngBean;
import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiPKGameStartBean;
import cn.v6.multivideo.dialog.MultiPKMVPDialog;
import cn.v6.multivideo.event.ClickPKInfoEvent;
import cn.v6.multivideo.view.MultiRoomPKProgress;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public abstract class BaseRoomPkFragment extends BaseVideoLoveFragment {

    /**
     * MVP shown in the centre slot, set from a result bean or a progress snapshot. While it is
     * non-null, snapshots call showMvpInfo instead of restoring the centre label. Only non-null
     * values are assigned in this class.
     */
    private MultiPKGameResultBean.ContentBean.MvpBean mvpBean;
    /**
     * Last start bean received; bindViews replays it so a rebuilt view gets its host slots back.
     */
    private MultiPKGameStartBean pkStartBean;
    /**
     * Holds whichever phase of the left icon animation is running, so onDestroyView can cancel it;
     * each phase's end listener clears it.
     */
    private AnimatorSet leftAnimatorSet;
    private AnimatorSet rightAnimatorSet;

    /**
     * Swaps the centre label for the MVP avatar and alias. Does nothing until mvpBean is set, so
     * callers can call it unconditionally.
     */
    private void showMvpInfo(){
        if(mvpBean==null){
            return;
        }
        mvpAvatar.setImageURI(mvpBean.getPicuser());
        mvpNameText.setText(mvpBean.getAlias());
        pkCenterLabel.setVisibility(View.GONE);
        mvpContainer.setVisibility(View.VISIBLE);
    }
    /**
     * A saved room uid takes precedence. The arguments are read only when the saved value is
     * missing or empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ruid = savedInstanceState.getString("ruid_key", "");
        }
        if (TextUtils.isEmpty(ruid)) {
            if(getArguments() != null){
                ruid = getArguments().getString("ruid_key", "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Both animator sets target result icons of the view being torn down. They are cancelled,
        // stripped of listeners and nulled here.
        super.onDestroyView();
        try {
            if (leftAnimatorSet != null) {
                leftAnimatorSet.cancel();
                leftAnimatorSet.removeAllListeners();
                leftAnimatorSet = null;
            }
            if (rightAnimatorSet != null) {
                rightAnimatorSet.cancel();
                rightAnimatorSet.removeAllListeners();
                rightAnimatorSet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only the vote bar, using the current isInLeft. It leaves names, timer and result
     * icons as they are.
     */
    public void onPKGameIng(final MultiPKGameIngBean pkIngBean) {
        //更新票数
        if (pkIngBean != null && pkIngBean.getContent() != null && pkIngBean.getContent().getRight()!=null) {
            pkProgress.setPkNum(getSafeFloat(pkIngBean.getContent().getLeft().getVote()), getSafeFloat(pkIngBean.getContent().getRight().getVote()), isInLeft);
        }
    }

    /**
     * 游戏结果
     */
    public void onPKGameResult(final MultiPKGameResultBean pkResultBean) {
        // Horizontal start offset that pulls each result icon toward the centre: quarter screen
        // width minus half the icon width minus 30dp. Example: width 1080, icon 120 px, 30dp as 90
        // px gives 270 - 60 - 90 = 120. The left icon starts 120 px right, and the right icon 120
        // px left.
        final int imageOffsetLefttoCenter = (DensityUtil.getScreenWidth() / 4) - pkResultLeftIcon.getWidth() / 2 - DensityUtil.dip2px(30);
        // Vertical start offset, shared by both icons. Example: width 1080, icon height 120, 35dp
        // as 105 px gives 270 - 60 - (540 + 105 - 120) = -315, so the icons start 315 px higher.
        // If the icon is not laid out yet its size reads 0, and the numbers change.
        final int imageOffsetTopandBottomToCenter = (DensityUtil.getScreenWidth() / 4) - pkResultLeftIcon.getHeight()/2 - ((DensityUtil.getScreenWidth() / 2 + DensityUtil.dip2px(35)) - pkResultLeftIcon.getHeight());
        if (pkResultBean != null && pkResultBean.getContent() != null) {
            // Only "left" makes the left side win and "all" is a draw. Any other value, null
            // included, is shown here as a right-side win.
            if ("left".equals(pkResultBean.getContent().getWin())) {
                pkResultLeftIcon.setImageResource(R.drawable.multi_icon_pk_win);
                pkResultRightIcon.setImageResource(R.drawable.multi_icon_pk_lose);

            } else if ("all".equals(pkResultBean.getContent().getWin())) {
                pkResultLeftIcon.setImageResource(R.drawable.multi_icon_pk_ping);
                pkResultRightIcon.setImageResource(R.drawable.multi_icon_pk_ping);

            } else {
                pkResultLeftIcon.setImageResource(R.drawable.multi_icon_pk_lose);
                pkResultRightIcon.setImageResource(R.drawable.multi_icon_pk_win);
            }
            // Initial state matches the animators' start values: translated toward the centre,
            // alpha 0.4, scale 0.5. playResultAnimation then animates back to the laid-out pose.
            pkResultLeftIcon.setTranslationX(imageOffsetLefttoCenter);
            pkResultLeftIcon.setTranslationY(imageOffsetTopandBottomToCenter);
            pkResultLeftIcon.setAlpha(0.4f);
            pkResultLeftIcon.setScaleX(0.5f);
            pkResultLeftIcon.setScaleY(0.5f);
            pkResultLeftIcon.setVisibility(View.VISIBLE);
            pkResultRightIcon.setTranslationX(-imageOffsetLefttoCenter);
            pkResultRightIcon.setTranslationY(imageOffsetTopandBottomToCenter);
            pkResultRightIcon.setAlpha(0.4f);
            pkResultRightIcon.setScaleX(0.5f);
            pkResultRightIcon.setScaleY(0.5f);
            pkResultRightIcon.setVisibility(View.VISIBLE);
            playResultAnimation(imageOffsetLefttoCenter, imageOffsetTopandBottomToCenter);
            // 1300 ms delay, just after the 400 ms plus 600 ms icon animation ends. The callback
            // is observed on the main thread and passed through bindLifecycle with ON_DESTROY.
            Observable.timer(1100 + 200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // A draw shows no dialog and sets no MVP. Otherwise the dialog always
                            // opens, but the MVP slot changes only if the first MVP entry has a
                            // non-empty alias.
                            if(!"all".equals(pkResultBean.getContent().getWin())){
                                showMvpDialog(pkResultBean);
                                if(pkResultBean.getContent().getMvp()!=null && pkResultBean.getContent().getMvp().size() > 0&&
                                        !TextUtils.isEmpty(pkResultBean.getContent().getMvp().get(0).getAlias())){
                                    mvpBean = pkResultBean.getContent().getMvp().get(0);
                                    showMvpInfo();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 游戏开始
     */
    public void onPKGameStart(final MultiPKGameStartBean pkStartBean) {
        // Stored before validation, so a bean rejected by the early return below is still replayed
        // by bindViews.
        this.pkStartBean = pkStartBean;
        MultiPKGameStartBean.ContentBean.RoomInfoBean targetRoomInfo = pkStartBean.getContent().getTargetRoomInfo();
        MultiPKGameStartBean.ContentBean.RoomInfoBean roomInfo = pkStartBean.getContent().getRoomInfo();
        if (TextUtils.isEmpty(pkStartBean.getContent().getLaunchUid()) || targetRoomInfo==null || roomInfo==null) {
            return;
        }

        // A non-empty ruid that differs from the launch uid moves this room off the left
        // side. This class only ever sets isInLeft to false.
        if(!TextUtils.isEmpty(ruid) && !ruid.equals(pkStartBean.getContent().getLaunchUid())){
            isInLeft =false;
        }
        if (mAdapter != null) {
            mAdapter.setIsInLeft(isInLeft);
        }

        // Slot rule: if the launching uid is the target room's uid, the target room goes left and
        // roomInfo right; otherwise the target goes right and roomInfo left. Example: launch "A",
        // target uid "A" puts the target on the left.
        if (pkStartBean.getContent().getLaunchUid().equals(targetRoomInfo.getUid())) {
            if (rightNameText !=null) {
                rightNameText.setText(roomInfo.getAlias());
                rightIdText.setText("ID:" + roomInfo.getRid());
                pkRightAvatar.setImageURI(roomInfo.getPicuser());
                // The same ClickPKInfoEvent is tagged on both the info container and the avatar,
                // whose clicks go to this fragment's listener.
                ClickPKInfoEvent rightEvent = new ClickPKInfoEvent(roomInfo.getRid(), roomInfo.getUid(), roomInfo.getAlias());
                rightInfoContainer.setTag(rightEvent);
                pkRightAvatar.setTag(rightEvent);
            }
            if (leftNameText != null) {
                leftNameText.setText(targetRoomInfo.getAlias());
                leftIdText.setText("ID:" + targetRoomInfo.getRid());
                pkLeftAvatar.setImageURI(targetRoomInfo.getPicuser());
                ClickPKInfoEvent leftEvent = new ClickPKInfoEvent(targetRoomInfo.getRid(), targetRoomInfo.getUid(), targetRoomInfo.getAlias());
                leftInfoContainer.setTag(leftEvent);
                pkLeftAvatar.setTag(leftEvent);
            }
        } else {
            if (targetRoomInfo != null && rightNameText !=null) {
                rightNameText.setText(targetRoomInfo.getAlias());
                rightIdText.setText("ID:" + targetRoomInfo.getRid());
                pkRightAvatar.setImageURI(targetRoomInfo.getPicuser());
                ClickPKInfoEvent rightEvent = new ClickPKInfoEvent(targetRoomInfo.getRid(), targetRoomInfo.getUid(), targetRoomInfo.getAlias());
                rightInfoContainer.setTag(rightEvent);
                pkRightAvatar.setTag(rightEvent);
            }
            if (roomInfo != null && leftNameText != null) {
                leftNameText.setText(roomInfo.getAlias());
                leftIdText.setText("ID:" + roomInfo.getRid());
                pkLeftAvatar.setImageURI(roomInfo.getPicuser());
                ClickPKInfoEvent leftEvent = new ClickPKInfoEvent(roomInfo.getRid(), roomInfo.getUid(), roomInfo.getAlias());
                leftInfoContainer.setTag(leftEvent);
                pkLeftAvatar.setTag(leftEvent);
            }
        }

        // A new game starts the vote bar from zero on both sides.
        pkProgress.setPkNum(0, 0,isInLeft);

    }

    /**
     * 接收 pk 游戏状态pkGameProgressBean
     */
    public void onReceivePKGameProgressBean(MultiPKGameMicListBean pkGameProgressBean) {
        if (pkGameProgressBean != null && pkGameProgressBean.getContent()!=null && pkGameProgressBean.getContent() != null) {
            // A snapshot re-derives every part of the panel: side, centre label or MVP, host
            // slots, countdown, result icons, votes and finally the MVP.
            MultiPKGameMicListBean.ContentEntity content = pkGameProgressBean.getContent();
            if(!TextUtils.isEmpty(ruid) && !ruid.equals(pkGameProgressBean.getContent().getLaunchUid())){
                isInLeft =false;
            }
            if (mAdapter != null) {
                mAdapter.setIsInLeft(isInLeft);
            }
            if(mvpBean==null){
                // Recommend "0" gives the plain PK icon; any other value, including null, gives
                // the recommend label.
                if("0".equals(content.getRecommend())){
                    pkCenterLabel.setImageResource(R.drawable.icon_multi_pk_icon);
                }else{
                    pkCenterLabel.setImageResource(R.drawable.icon_pk_label_recommend);
                }
                mvpContainer.setVisibility(View.GONE);
                pkCenterLabel.setVisibility(View.VISIBLE);
            }else{
                showMvpInfo();
            }
            // Same slot rule as onPKGameStart: a launch uid equal to the target's uid puts the
            // target room on the left.
            if (content.getLaunchUid().equals(content.getTargetRoomInfo().getUid())) {
                if (rightNameText !=null && content.getRoomInfo()!=null) {
                    rightNameText.setText(content.getRoomInfo().getAlias());
                    rightIdText.setText("ID:" + content.getRoomInfo().getRid());
                    pkRightAvatar.setImageURI(content.getRoomInfo().getPicuser());
                    ClickPKInfoEvent rightEvent = new ClickPKInfoEvent(content.getRoomInfo().getRid(), content.getRoomInfo().getUid(), content.getRoomInfo().getAlias());
                    pkRightAvatar.setTag(rightEvent);
                    rightInfoContainer.setTag(rightEvent);
                }
                if (leftNameText != null && content.getTargetRoomInfo()!=null) {
                    leftNameText.setText(content.getTargetRoomInfo().getAlias());
                    leftIdText.setText("ID:" + content.getTargetRoomInfo().getRid());
                    pkLeftAvatar.setImageURI(content.getTargetRoomInfo().getPicuser());
                    ClickPKInfoEvent leftEvent = new ClickPKInfoEvent(content.getTargetRoomInfo().getRid(), content.getTargetRoomInfo().getUid(), content.getTargetRoomInfo().getAlias());
                    pkLeftAvatar.setTag(leftEvent);
                    leftInfoContainer.setTag(leftEvent);
                }
            } else {
                if (content.getTargetRoomInfo() != null && rightNameText !=null) {
                    rightNameText.setText(content.getTargetRoomInfo().getAlias());
                    rightIdText.setText("ID:" + content.getTargetRoomInfo().getRid());
                    pkRightAvatar.setImageURI(content.getTargetRoomInfo().getPicuser());
                    ClickPKInfoEvent rightEvent = new ClickPKInfoEvent(content.getTargetRoomInfo().getRid(), content.getTargetRoomInfo().getUid(), content.getTargetRoomInfo().getAlias());
                    pkRightAvatar.setTag(rightEvent);
                    rightInfoContainer.setTag(rightEvent);
                }
                if (content.getRoomInfo() != null && leftNameText != null) {
                    leftNameText.setText(content.getRoomInfo().getAlias());
                    leftIdText.setText("ID:" + content.getRoomInfo().getRid());
                    pkLeftAvatar.setImageURI(content.getRoomInfo().getPicuser());
                    ClickPKInfoEvent leftEvent = new ClickPKInfoEvent(content.getRoomInfo().getRid(), content.getRoomInfo().getUid(), content.getRoomInfo().getAlias());
                    pkLeftAvatar.setTag(leftEvent);
                    leftInfoContainer.setTag(leftEvent);
                }
            }
            // Progress and countdown are forwarded as strings. updatePKGameTime decides which
            // handler message, if any, to post.
            updatePKGameTime(content.getProgress(), content.getCountdown());
            if (pkResultLeftIcon !=null) {
                // Unlike onPKGameResult, only an explicit "right" shows a right win here. Any
                // other value hides both icons with INVISIBLE, which keeps their layout space.
                if ("left".equals(content.getWin())) {
                    pkResultLeftIcon.setImageResource(R.drawable.multi_icon_pk_win);
                    pkResultRightIcon.setImageResource(R.drawable.multi_icon_pk_lose);
                    pkResultLeftIcon.setVisibility(View.VISIBLE);
                    pkResultRightIcon.setVisibility(View.VISIBLE);
                } else if ("all".equals(content.getWin())) {
                    pkResultLeftIcon.setImageResource(R.drawable.multi_icon_pk_ping);
                    pkResultRightIcon.setImageResource(R.drawable.multi_icon_pk_ping);
                    pkResultLeftIcon.setVisibility(View.VISIBLE);
                    pkResultRightIcon.setVisibility(View.VISIBLE);
                } else if ("right".equals(content.getWin())) {
                    pkResultLeftIcon.setImageResource(R.drawable.multi_icon_pk_lose);
                    pkResultRightIcon.setImageResource(R.drawable.multi_icon_pk_win);
                    pkResultLeftIcon.setVisibility(View.VISIBLE);
                    pkResultRightIcon.setVisibility(View.VISIBLE);
                } else {
                    pkResultLeftIcon.setVisibility(View.INVISIBLE);
                    pkResultRightIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (content.getLeft() != null && content.getRight() != null) {
                pkProgress.setPkNum(getSafeFloat(content.getLeft().getVote()), getSafeFloat(content.getRight().getVote()),isInLeft);
            }
            // Runs after the centre label step above. So a snapshot that first carries an MVP ends
            // with the MVP shown, not the label. An MVP uid of "0" or empty is ignored.
            if(content.getMvp()!=null && !TextUtils.isEmpty(content.getMvp().getUid())&&
                    !"0".equals(content.getMvp().getUid())){
                mvpBean =content.getMvp();
                showMvpInfo();
            }

        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Read back in onCreate under the same "ruid_key" key.
            outState.putString("ruid_key", ruid);
        }
    }

    /**
     * pk 游戏时间
     */
    public void updatePKGameTime(String progress, String countdown) {
        if (pkTitleText == null) {
            return;
        }
        // Each branch removes pending messages of its own what and any lower one before posting.
        // Progress "4"/"1" clears 106, "5"/"2" clears 107 and 106, and "6"/"3" clears all three.
        // Any other progress value posts nothing.
        if ("4".equals(progress) || "1".equals(progress)) {
            pkTitleText.setCompoundDrawables(null, null, null, null);
            handler.removeMessages(106);
            Message msg = Message.obtain();
            msg.what = 106;
            // The countdown string is parsed with Long.valueOf. A null or non-numeric value throws
            // NumberFormatException before the message is sent.
            msg.obj = Long.valueOf(countdown);
            handler.sendMessage(msg);
        } else if ("5".equals(progress) || "2".equals(progress)) {
            Drawable leftDrawable = getContext().getResources().getDrawable(R.drawable.multi_icon_room_pk_title);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to the
            // intrinsic size here. Without this the drawable would have empty bounds.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            pkTitleText.setCompoundDrawables(leftDrawable, null, null, null);
            handler.removeMessages(107);
            handler.removeMessages(106);
            Message msg = Message.obtain();
            msg.what = 107;
            msg.obj = Long.valueOf(countdown);
            handler.sendMessage(msg);
        } else if ("6".equals(progress) || "3".equals(progress)) {
            pkTitleText.setCompoundDrawables(null, null, null, null);
            handler.removeMessages(108);
            handler.removeMessages(107);
            handler.removeMessages(106);
            Message msg = Message.obtain();
            msg.what = 108;
            msg.obj = Long.valueOf(countdown);
            handler.sendMessage(msg);
        }
    }

    @Override
    void bindViews(View view) {
        // Every view the PK methods write to is looked up here. Those methods run against these
        // references, so they must be bound before any bean is applied.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        pkTitleText = (TextView) view.findViewById(R.id.tv_pk_title);
        pkLeftAvatar = (V6ImageView) view.findViewById(R.id.pk_left_user_icon);
        leftNameText = (TextView) view.findViewById(R.id.tv_left_name);
        leftIdText = (TextView) view.findViewById(R.id.tv_left_id);
        pkRightAvatar = (V6ImageView) view.findViewById(R.id.pk_right_user_icon);
        rightNameText = (TextView) view.findViewById(R.id.tv_right_name);
        rightIdText = (TextView) view.findViewById(R.id.tv_right_id);
        pkProgress = (MultiRoomPKProgress) view.findViewById(R.id.room_pk_progress_view);
        pkResultLeftIcon = (ImageView) view.findViewById(R.id.iv_pk_result_left);
        pkResultRightIcon = (ImageView) view.findViewById(R.id.iv_pk_result_right);
        leftInfoContainer = (LinearLayout) view.findViewById(R.id.left_info_container);
        rightInfoContainer = (LinearLayout) view.findViewById(R.id.right_info_container);
        pkCenterLabel = (ImageView) view.findViewById(R.id.iv_pk_center_label);
        mvpContainer = (FrameLayout) view.findViewById(R.id.mvp_container);
        mvpAvatar = (V6ImageView) view.findViewById(R.id.iv_mvp_pic);
        mvpNameText = (TextView) view.findViewById(R.id.tv_mvp_name);
        // Host containers and avatars share this fragment as click listener. Which host was
        // clicked is carried by the ClickPKInfoEvent tag set in the start and snapshot handlers.
        leftInfoContainer.setOnClickListener(this);
        rightInfoContainer.setOnClickListener(this);
        pkLeftAvatar.setOnClickListener(this);
        pkRightAvatar.setOnClickListener(this);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(createLayoutManager());

        // Replays the stored start bean after the view is recreated, so host slots survive a view
        // rebuild.
        if (pkStartBean != null) {
            onPKGameStart(pkStartBean);
        }
        // Posts the initial countdown through the "4" branch, sending message 106 with 5.
        updatePKGameTime("4", "5");
    }

    @Override
    int getLayoutRes() {
        return R.layout.fragment_multi_blinddata_pk;
    }

    /**
     * 直播间弹出PK的结果
     */
    private void showMvpDialog(MultiPKGameResultBean pkResultBean) {
        // Passes the whole result bean to the dialog, shown through the child fragment manager
        // under a fixed tag.
        MultiPKMVPDialog.getInstance(pkResultBean).showSafe(getChildFragmentManager(), "MultiPKMVPDialog");
    }

    // 结果图标先淡入放大，再移回原位
    private void playResultAnimation(final int imageOffsetLefttoCenter, final int imageOffsetTopandBottomToCenter) {
        // Phase one runs for 400 ms: alpha 0.4 to 1 and scale 0.5 to 1 together. Its end listener
        // replaces the field with phase two, 600 ms of translation from the start offsets back to
        // 0.
        ObjectAnimator leftalphaAnimation = ObjectAnimator.ofFloat(pkResultLeftIcon, "alpha", 0.4f, 1f);
        ObjectAnimator leftscaleXAnimation = ObjectAnimator.ofFloat(pkResultLeftIcon, "scaleX", 0.5f, 1f);
        ObjectAnimator leftscaleYAnimation = ObjectAnimator.ofFloat(pkResultLeftIcon, "scaleY", 0.5f, 1f);
        leftAnimatorSet = new AnimatorSet();
        leftAnimatorSet.setDuration(400);
        leftAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the finished phase-one set before the field is reused for phase two. The
                // field then always points at the running phase.
                if (leftAnimatorSet != null) {
                    leftAnimatorSet.removeAllListeners();
                    leftAnimatorSet = null;
                }
                leftAnimatorSet = new AnimatorSet();
                ObjectAnimator translationXAnimation = ObjectAnimator.ofFloat(pkResultLeftIcon, "translationX", imageOffsetLefttoCenter, 0);
                ObjectAnimator translationYAnimation = ObjectAnimator.ofFloat(pkResultLeftIcon, "translationY", imageOffsetTopandBottomToCenter, 0);
                leftAnimatorSet.setDuration(600);
                leftAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Clears the field once phase two ends, so onDestroyView finds nothing to
                        // cancel after a completed animation.
                        if (leftAnimatorSet != null) {
                            leftAnimatorSet.removeAllListeners();
                            leftAnimatorSet = null;
                        }
                    }
                });
                leftAnimatorSet.playTogether(translationXAnimation, translationYAnimation);
                leftAnimatorSet.start();
            }
        });
        leftAnimatorSet.playTogether(
                leftalphaAnimation,
                leftscaleXAnimation,
                leftscaleYAnimation
        );
        leftAnimatorSet.start();

        // Mirror of the left side. The horizontal offset is negated because the right icon starts
        // to the left of its place; the vertical offset is the same.
        ObjectAnimator rightalphaAnimation = ObjectAnimator.ofFloat(pkResultRightIcon, "alpha", 0.4f, 1f);
        ObjectAnimator rightscaleXAnimation = ObjectAnimator.ofFloat(pkResultRightIcon, "scaleX", 0.5f, 1f);
        ObjectAnimator rightscaleYAnimation = ObjectAnimator.ofFloat(pkResultRightIcon, "scaleY", 0.5f, 1f);
        rightAnimatorSet = new AnimatorSet();
        rightAnimatorSet.setDuration(400);
        rightAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rightAnimatorSet != null) {
                    rightAnimatorSet.removeAllListeners();
                    rightAnimatorSet = null;
                }
                rightAnimatorSet = new AnimatorSet();
                ObjectAnimator translationXAnimation = ObjectAnimator.ofFloat(pkResultRightIcon, "translationX", -imageOffsetLefttoCenter, 0);
                ObjectAnimator translationYAnimation = ObjectAnimator.ofFloat(pkResultRightIcon, "translationY", imageOffsetTopandBottomToCenter, 0);
                rightAnimatorSet.setDuration(600);
                rightAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (rightAnimatorSet != null) {
                            rightAnimatorSet.removeAllListeners();
                            rightAnimatorSet = null;
                        }
                    }
                });
                rightAnimatorSet.playTogether(translationXAnimation, translationYAnimation);
                rightAnimatorSet.start();
            }
        });
        rightAnimatorSet.playTogether(
                rightalphaAnimation,
                rightscaleXAnimation,
                rightscaleYAnimation
        );
        rightAnimatorSet.start();
    }
}
