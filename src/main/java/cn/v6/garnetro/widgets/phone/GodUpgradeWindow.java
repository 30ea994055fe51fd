/*
 * Shows a popup that announces a user's upgrade to one of three ranks. show stores the message,
 * binds the text and the rank's images and wing margins, resets views left changed by an earlier
 * run, and plays a chain of enter animations. The main layout scales in, then the wings spread,
 * the text pops in, stars flicker and the light turns. Once the wings land, the layout bobs. A
 * message delayed 6900 ms starts the fade-out, whose last fade dismisses the popup. dismiss
 * notifies the listener and drops pending messages so no hide fires after closing.
 */
package cn.v6.garnetro.widgets.phone;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.ui.phone.UpgradeWindow;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.lang.ref.WeakReference;

public class GodUpgradeWindow extends UpgradeWindow {

    private View contentView;
    private ImageView godEntityIv;
    private ImageView godLeftWingIv;
    private ImageView godRightWingIv;
    private RelativeLayout godUpgradeLayout;
    private RelativeLayout godLayout;
    private TextView upgradeText;
    private ImageView deliverIv;
    private ImageView godStarsPointIv;
    private ImageView godLightIv;
    private ImageView godCloseIv;
    /**
     * The four resource arrays are parallel and read with the index from bindData: 0 for ranks
     * other than 26 or 27, 1 for rank 27, 2 for rank 26.
     */
    private int[] wingLeftRes = {R.drawable.room_god_wing_left, R.drawable.room_creator_wing_left,
            R.drawable.room_gods_god_wing_left};
    private int[] wingRightRes = {R.drawable.room_god_wing_right,
            R.drawable.room_creator_wing_right, R.drawable.room_gods_god_wing_right};
    private int[] iconRes = {R.drawable.room_god_icon, R.drawable.room_creator_icon, R.drawable.room_gods_god_icon};
    private int[] lightRes = {R.drawable.room_god_light, R.drawable.room_creator_light, R.drawable.room_gods_god_light};

    /**
     * Holds the window only through a weak reference, so the pending delayed message does not keep
     * the window reachable.
     */
    private Handler handler = new WindowHandler(this);
    /**
     * Stored by show and passed to deliver when the deliver image is tapped.
     */
    private RoomUpgradeMsg upgradeMsg;
    private Context context;
    /**
     * Called from dismiss after the popup closes, on every path that closes it here.
     */
    private PopupWindow.OnDismissListener dismissListener;

    /**
     * Inflates the layout, sets a transparent background and looks up every view and click
     * listener once. show can then be called on the same instance more than once.
     */
    public GodUpgradeWindow(Context context, OnDismissListener l) {
        super(context);
        this.context = context;
        this.dismissListener = l;
        contentView = LayoutInflater.from(context).inflate(R.layout.phone_room_god_popupwindow, null);
        setContentView(contentView);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
        initViews();
    }

    /**
     * Scales the god layout from 0 to 1 and fades it in over 400 ms. When that ends, four
     * follow-up animations start together.
     */
    private void playEnterAnimation() {
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(godLayout, "scaleX", new float[]{0f, 1f});
        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(godLayout, "scaleY", new float[]{0f, 1f});
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(godLayout, "alpha", new float[]{0f, 1f});

        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts the wing spread, which in turn starts the bounce.
                animateWings();
                showUpgradeLayout();
                startStarAnimation();
                startLightRotation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        set.play(scaleX).with(scaleY).with(fadeIn);
        set.setDuration(400);
        set.start();
    }

    /**
     * Turns the light half a turn over 6500 ms, which ends just before the 6900 ms hide message.
     */
    private void startLightRotation() {
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(godLightIv, "rotation", 0f, 180f);
        rotationAnim.setDuration(6500);
        rotationAnim.start();
    }

    /**
     * Reloads the frame animation each time so it starts from its first frame. The cast requires
     * god_star_point_anim to be an AnimationDrawable. The view is made visible here because
     * resetViews hid it.
     */
    private void startStarAnimation() {
        godStarsPointIv.setImageResource(R.drawable.god_star_point_anim);
        AnimationDrawable frameAnimation = (AnimationDrawable) godStarsPointIv.getDrawable();
        godStarsPointIv.setVisibility(View.VISIBLE);
        frameAnimation.start();
    }

    /**
     * Pops the upgrade text layout in over 400 ms. resetViews set its alpha to 0, so it stays
     * unseen until now.
     */
    private void showUpgradeLayout() {
        ObjectAnimator scaleX = ObjectAnimator
                .ofFloat(godUpgradeLayout, "scaleX", new float[]{0f, 1f});
        ObjectAnimator scaleY = ObjectAnimator
                .ofFloat(godUpgradeLayout, "scaleY", new float[]{0f, 1f});
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(godUpgradeLayout, "alpha", new float[]{0f,
                1f});

        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY).with(fadeIn);
        set.setDuration(400);
        set.start();
    }

    /**
     * Both wings rotate in from ±90° to 0° and scale 0 → 0.5 → 1 over 400 ms. The scale holders
     * are shared by the two animators.
     */
    private void animateWings() {
        showWings();
        PropertyValuesHolder rotateRight = PropertyValuesHolder.ofFloat("rotation", 90f, 0f);
        PropertyValuesHolder rotateLeft = PropertyValuesHolder.ofFloat("rotation", -90f, 0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 0.5f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 0.5f, 1f);

        ObjectAnimator rightWingAnim = ObjectAnimator.ofPropertyValuesHolder(godRightWingIv,
                rotateRight, scaleX, scaleY).setDuration(400);
        ObjectAnimator leftWingAnim = ObjectAnimator.ofPropertyValuesHolder(godLeftWingIv,
                rotateLeft, scaleX, scaleY).setDuration(400);
        leftWingAnim.start();
        rightWingAnim.start();
        // The listener is added after start, but on the same thread before the 400 ms run can end,
        // so the bounce still starts when the right wing lands.
        rightWingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bounceLayout();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    private void showWings() {
        godLeftWingIv.setVisibility(View.VISIBLE);
        godRightWingIv.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the layout down 8 px and back over 1200 ms. A repeat count of 5 gives 6 passes, or
     * 7200 ms in all.
     */
    private void bounceLayout() {
        ObjectAnimator bounce = ObjectAnimator.ofFloat(godLayout, "translationY", 0f, 8f, 0f);
        bounce.setDuration(1200);
        bounce.setRepeatCount(5);
        bounce.start();
    }
    /**
     * Runs for the close and deliver buttons and for the end of the fade-out. Clearing every
     * message stops a hide that is still pending from reaching a closed window.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(dismissListener != null){
            dismissListener.onDismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs four fades at once. Only fadeOutAndDismiss closes the window, and it ends at 400 ms
     * like the others.
     */
    public void onHideAnimator() {
        // fade out animation
        fadeOutLight();
        fadeOutUpgradeLayout();
        fadeOutAndDismiss();
        fadeOutStars();
    }
    @Override
    public void show(RoomUpgradeMsg upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
        showWindow(upgradeMsg);
    }

    /**
     * Data is bound and views reset before the enter animation runs, so it starts from the right
     * images and hidden parts. The popup is centred and moved up 16 dp. Message 1, sent after 6900
     * ms, triggers onHideAnimator.
     */
    private void showWindow(RoomUpgradeMsg msg) {
        bindData(msg);
        resetViews();
        playEnterAnimation();
        showAtLocation(getContentView(), Gravity.CENTER, 0, DensityUtil.dip2px(-16f));
        handler.sendEmptyMessageDelayed(1, 6900);
    }

    /**
     * Picks the resource index and wing margins from the rank. For example, rank 27 gives the
     * creator text, index 1 images, and wings 75 dp from the top and 55 dp from the sides. Ranks
     * other than 26 or 27 fall back to index 0 with 70/66 dp.
     */
    private void bindData(RoomUpgradeMsg msg) {
        //根据等级判断神的类型
        int rank = msg.getRank();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) godLeftWingIv.getLayoutParams();
        RelativeLayout.LayoutParams paramsRight = (RelativeLayout.LayoutParams) godRightWingIv.getLayoutParams();
        //神
        int index = 0;
        String godType = ContextHolder.getContext().getString(R.string.god);
        if (rank == 26) {
            godType = ContextHolder.getContext().getString(R.string.gods_god);
            params.topMargin = DensityUtil.dip2px(84f);
            params.leftMargin = DensityUtil.dip2px(70f);
            paramsRight.topMargin = DensityUtil.dip2px(84f);
            paramsRight.rightMargin = DensityUtil.dip2px(70f);
            index = 2;
        } else if (rank == 27) {
            //创始者
            godType = ContextHolder.getContext().getString(R.string.creator);
            params.topMargin = DensityUtil.dip2px(75f);
            params.leftMargin = DensityUtil.dip2px(55f);
            paramsRight.topMargin = DensityUtil.dip2px(75f);
            paramsRight.rightMargin = DensityUtil.dip2px(55f);
            index = 1;
        } else {
            //恢复背景icon原始位置
            params.topMargin = DensityUtil.dip2px(70f);
            params.leftMargin = DensityUtil.dip2px(66f);
            paramsRight.topMargin = DensityUtil.dip2px(70f);
            paramsRight.rightMargin = DensityUtil.dip2px(66f);
            index = 0;
        }
        String name = msg.getName();
        String str = ContextHolder.getContext().getString(R.string.god_upgrade, name, godType);
        //资源
        godLeftWingIv.setImageResource(wingLeftRes[index]);
        godRightWingIv.setImageResource(wingRightRes[index]);
        godEntityIv.setImageResource(iconRes[index]);
        godLightIv.setImageResource(lightRes[index]);
        // set name color
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        style
                .setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.guard_drawtext_color)),
                        2,
                        2 + name.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        upgradeText.setText(style);
    }

    /**
     * Fades the stars from alpha 1 to 0 over 400 ms. resetViews restores alpha 1 for the next
     * show.
     */
    private void fadeOutStars() {
        godStarsPointIv.clearAnimation();
        ValueAnimator fade = ObjectAnimator.ofFloat(godStarsPointIv, "alpha", new float[]{1f, 0f});
        fade.setDuration(400);
        fade.start();
    }

    private void fadeOutUpgradeLayout() {
        ValueAnimator fade = ObjectAnimator.ofFloat(godUpgradeLayout, "alpha", new float[]{1f, 0f});
        fade.setDuration(400);
        fade.start();
    }

    /**
     * INVISIBLE keeps the wings' space in the layout, so the god image does not shift while they
     * are hidden.
     */
    private void hideWings() {
        godLeftWingIv.setVisibility(View.INVISIBLE);
        godRightWingIv.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        godUpgradeLayout = (RelativeLayout) contentView.findViewById(R.id.god_upgrade_layout);
        godLayout = (RelativeLayout) contentView.findViewById(R.id.god_layout);
        upgradeText = (TextView) contentView.findViewById(R.id.god_upgrade);
        deliverIv = (ImageView) contentView.findViewById(R.id.deliver_iv);
        godLeftWingIv = (ImageView) contentView.findViewById(R.id.god_left_wing_iv);
        godRightWingIv = (ImageView) contentView.findViewById(R.id.god_right_wing_iv);
        godEntityIv = (ImageView) contentView.findViewById(R.id.god_entiey_iv);
        godStarsPointIv = (ImageView) contentView.findViewById(R.id.god_stars_point_iv);
        godLightIv = (ImageView) contentView.findViewById(R.id.god_light_iv);
        //set listeners
        godCloseIv = (ImageView) contentView.findViewById(R.id.god_close);
        // Closes the window and also removes any pending hide message.
        godCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                handler.removeMessages(1);
            }
        });
        // Hands the message stored by show to deliver, then closes the window.
        deliverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(upgradeMsg);
                dismiss();
            }
        });
    }

    /**
     * Undoes what the last enter and fade-out animations left behind, because the same window can
     * be shown again. The god layout's alpha is not set here since the enter animation starts it
     * from 0.
     */
    private void resetViews() {
        hideWings();
        godLightIv.setAlpha(1f);
        godLightIv.setRotation(0);
        godStarsPointIv.setAlpha(1f);
        godStarsPointIv.setVisibility(View.INVISIBLE);
        godUpgradeLayout.setAlpha(0f);
    }

    /**
     * Waits 200 ms, then fades over 200 ms, so it ends at 400 ms together with the other fades. It
     * closes the window when it ends.
     */
    private void fadeOutAndDismiss() {
        ValueAnimator fade = ObjectAnimator.ofFloat(godLayout, "alpha", new float[]{1f, 0f});
        fade.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        fade.setDuration(200);
        fade.setStartDelay(200);
        fade.start();
    }

    private void fadeOutLight() {
        ObjectAnimator fade = ObjectAnimator.ofFloat(godLightIv, "alpha", new float[]{1f, 0f});
        fade.setDuration(400);
        fade.start();
    }

    /**
     * Handles message 1 as the hide signal. If the window is no longer reachable, the message is
     * ignored.
     */
    private static final class WindowHandler extends Handler {
        private WeakReference<GodUpgradeWindow> windowRef;

        WindowHandler(GodUpgradeWindow window) {
            this.windowRef = new WeakReference<>(window);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    GodUpgradeWindow window = windowRef.get();
                    if (window != null) {
                        window.onHideAnimator();
                    }
                    break;
            }
        }
    }

}
