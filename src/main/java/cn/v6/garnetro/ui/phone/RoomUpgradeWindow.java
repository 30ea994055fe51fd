/*
 * Shows a centered popup announcing that a user moved up a rank, with a spinning, fading layer
 * over a background that pops in with a scale effect. show(msg) stores the message, builds the
 * colored name text and rank icon, starts both animations, displays the popup and schedules a
 * dismissal 5 seconds later. The close button, the deliver button and the timer all end in
 * dismiss(), which clears the message, stops the animations, tells the listener and drops the
 * pending timer. show must get a non-null message, since the text step throws without one.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;

public class RoomUpgradeWindow extends UpgradeWindow implements OnClickListener {

    /**
     * A single task instance is reused, so removeCallbacks in dismiss() cancels exactly the
     * callback that show() posted.
     */
    private AutoDismissTask autoDismissTask = new AutoDismissTask();
    private View rootView;
    private View bgView;
    private ImageView layerImage;
    private TextView messageView;

    private AnimationSet animationSet;
    private ScaleAnimation scaleAnimation;

    private Context context;
    private RoomUpgradeMsg upgradeMsg;
    private OnDismissListener dismissListener;

    /**
     * The listener may be null; when present it is called from dismiss() on every dismissal.
     */
    public RoomUpgradeWindow(Context context, OnDismissListener dismissListener) {
        super(context);

        this.context = context;
        this.dismissListener = dismissListener;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_room_upgrade_layout, null);

        setContentView(rootView);

        bgView = rootView.findViewById(R.id.rl_bg);
        // Both buttons route to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.btn_del).setOnClickListener(this);
        rootView.findViewById(R.id.upgrade_deliver).setOnClickListener(this);

        layerImage = (ImageView) rootView.findViewById(R.id.iv_layer_0);
        messageView = (TextView) rootView.findViewById(R.id.tv_message);

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));

        // The popup sizes itself to the inflated layout's own content.
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        setOutsideTouchable(false);

        initAnimations();
    }

    private void initAnimations() {
        // With false, each child keeps its own interpolator instead of sharing the set's, so the
        // rotation stays linear while the fade accelerates.
        animationSet = new AnimationSet(false);

        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // Spins around the view's center forever, one full turn every 12 seconds, until dismiss
        // cancels the set.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(12 * 1000);

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        // Holds the end alpha of 1 once the 500 ms fade finishes.
        fadeInAnimation.setFillAfter(true);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setDuration(500);

        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(fadeInAnimation);

        // Grows the background from half size to full around its center over 350 ms; the overshoot
        // interpolator lets it pass full size briefly before settling.
        scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(350);
    }

    private void showUpgradeText() {
        // Throws rather than drawing a banner when show() was given no message.
        if (upgradeMsg == null) {
            throw new RuntimeException("请先设置RoomUpgradeMsg消息");
        }

        applyRankIcon();

        String originName = upgradeMsg.getName();
        // Names longer than 10 characters are cut to 7 plus three dots, so the result never
        // exceeds 10: a 12-character name becomes 7 + "..." = 10 characters, while a 10-character
        // name is kept whole.
        String name = originName.length() > 10 ? originName.substring(0, 7) + "..." : originName;
        SpannableStringBuilder text = new SpannableStringBuilder(name + "晋升");
        // Only the name part is colored; the span ends at name.length(), so the fixed suffix keeps
        // the default text color.
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.room_upgrade_name_color)), 0, name
                .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(text);
    }

    private void applyRankIcon() {
        // Stays 0 for any type other than the two checked below, and 0 means no icon is set.
        int imageResource = 0;
        if ("coin".equals(upgradeMsg.getType())) {
            imageResource = WealthRankImageUtils.getLocationWealthRankImg(upgradeMsg.getRank());
        } else if ("wealth".equals(upgradeMsg.getType())) {
            imageResource = StarLevelImageUtils.getStarLevelImageResource(upgradeMsg.getRank());
        }

        if (imageResource == 0) {
            return;
        }

        Drawable imageIcon = context.getResources().getDrawable(imageResource);
        if (imageIcon == null) {
            return;
        }

        // 设置边界
        imageIcon.setBounds(0, 0, imageIcon.getIntrinsicWidth(), imageIcon.getIntrinsicHeight());

        // setCompoundDrawables uses the drawable's bounds as given, which is why intrinsic bounds
        // are applied first; the icon goes to the right of the text.
        messageView.setCompoundDrawables(null, null, imageIcon, null);
    }

    private void startAnimations() {
        // The background scales while the layer image spins and fades; both animations are
        // cancelled in dismiss.
        bgView.startAnimation(scaleAnimation);
        layerImage.startAnimation(animationSet);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cleared so that any later show must supply a fresh message.
        upgradeMsg = null;

        if (animationSet != null) {
            animationSet.cancel();
        }

        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // Removes the pending 5-second task so a manual dismiss is not followed by a second one;
        // when the task itself triggered this call, removal does nothing.
        rootView.removeCallbacks(autoDismissTask);
    }

    /**
     * Posted by show() on rootView and removed by dismiss().
     */
    class AutoDismissTask implements Runnable {

        @Override
        public void run() {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_del) {
            dismiss();

        } else if (vId == R.id.upgrade_deliver) {
            // deliver runs before dismiss because dismiss sets upgradeMsg to null.
            deliver(upgradeMsg);
            dismiss();
        }

    }

    @Override
    public void show(RoomUpgradeMsg upgradeMsg) {
        this.upgradeMsg = upgradeMsg;

        showUpgradeText();
        startAnimations();
        showAtLocation(getContentView(), Gravity.CENTER, 0, 0);

        // Auto-closes after 5000 ms unless dismiss runs first and removes this task.
        rootView.postDelayed(autoDismissTask, 5000);
    }
}
