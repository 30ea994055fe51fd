/*
 * Shows the small PK weapon image in a popup the anchor's size, offset sideways by half the anchor
 * width and 8 dp up. It has a looping float and an attack swing, and its factory builds it only
 * for room type 3. selfInit flips the content for mirroring and creates a SmallWeaponAnimator,
 * then selfShow loads the image and starts floating. attack() sets a flag that the float loop acts
 * on when it returns to its start height, and upgrade() plays a GIF before swapping in a new
 * image. selfReset stops the GIF and discards the animator, so selfInit must run again before the
 * next selfShow.
 */
package cn.v6.garnetro.popupwindow.radiooverlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.facebook.common.util.UriUtil;

/**
 * 用于PK时的小武器栏
 */
public class RadioPkSmallWeaponPpw extends BaseRadioOverlayPpw<String> {

    private FrameLayout container;
    private V6ImageView weaponImage;
    /**
     * 切换不同的动画状态
     */
    public enum Action {
        //上下浮动
        FLOAT,
        //正在攻击或者放技能
        ATTACK,
        //武器在进阶
        UPGRADE
    }

    /**
     * 武器动画逻辑, 这里限定"上下移动动画"与"攻击动画"必须串行触发执行, 不能同时进行
     */
    private static class SmallWeaponAnimator {
        /**
         * The animated view. setView must be called before any animation starts, because every
         * callback reads it directly.
         */
        private View view;
        private ValueAnimator loopBackend;
        private ValueAnimator rotateAnimator;
        private float startY;
        private Action action;

        SmallWeaponAnimator() {
            // Float loop: translationY goes from 0 to 30 px in 600 ms, then reverses, forever. Its
            // repeats alternate between the bottom and the top.
            loopBackend = ValueAnimator.ofFloat(0f, 30f);
            loopBackend.setDuration(600);
            loopBackend.setRepeatMode(ValueAnimator.REVERSE);
            loopBackend.setRepeatCount(ValueAnimator.INFINITE);
            loopBackend.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Records the view's Y, which includes translation, when the loop starts; the
                    // repeat callback compares against it.
                    startY = view.getY();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    //回到起始位置附近(允许1像素误差)时切换到攻击动画
                    if (action == Action.ATTACK && Math.abs(view.getY() - startY) <= 1f) {
                        // Switching only at a repeat near startY means an attack can wait up to
                        // two repeats, about 1.2 s, and the swing starts from rest height.
                        // Cancelling first keeps float and swing from running together.
                        animation.cancel();
                        rotateAnimator.start();
                    }
                }
            });
            loopBackend.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    view.setTranslationY(value);
                }
            });

            // Swing: rotation goes from 0 to 20 degrees in 200 ms and repeats 3 times in reverse.
            // That is 4 passes (0→20→0→20→0), about 800 ms, ending at 0 degrees.
            rotateAnimator = ValueAnimator.ofFloat(0f, 20f);
            rotateAnimator.setDuration(200);
            rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
            rotateAnimator.setRepeatCount(3);
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //攻击动画结束后恢复浮动
                    action = Action.FLOAT;
                    // action is reset before floating restarts, so one attack() call gives one
                    // swing.
                    loopBackend.start();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    view.setRotation(value);
                }
            });
        }

        /**
         * Ends each animator only if it is running, then drops both, so this object cannot be
         * restarted; selfReset discards it as well.
         */
        public void stop() {
            if (loopBackend != null && loopBackend.isRunning()) {
                loopBackend.end();
            }
            if (rotateAnimator != null && rotateAnimator.isRunning()) {
                // Listeners are removed first so end() does not fire the end callback that would
                // restart floating.
                rotateAnimator.removeAllListeners();
                rotateAnimator.end();
            }
            loopBackend = null;
            rotateAnimator = null;
        }

        public void startFloat() {
            action = Action.FLOAT;
            loopBackend.start();
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setAttack() {
            action = Action.ATTACK;
        }
    }

    /**
     * 武器的浮动与攻击动画
     */
    private SmallWeaponAnimator weaponAnimator;

    public RadioPkSmallWeaponPpw(Context context) {
        super(context);
        FrameLayout layout = new FrameLayout(context);
        //布局追加到外层FrameLayout中
        container = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.ppw_radio_pk_small_weapon, layout);
        // Inflating into layout with attaching on returns layout itself, so container is that
        // outer FrameLayout.
        weaponImage = container.findViewById(R.id.sdv_pk);
        setContentView(container);

    }

    @Override
    protected int generatePpwWidth(View parent) {
        return parent.getMeasuredWidth();
    }

    @Override
    protected int generatePpwHeight(View parent) {
        return parent.getMeasuredHeight();
    }

    @Override
    protected void selfInit(int type) {
        // Mirrored instances flip the whole layout around its Y axis.
        container.setRotationY(mIsMirror ? 180 : 0);
        // Recreates the animator after selfReset discarded it; selfShow calls it without a null
        // check.
        ensureWeaponAnimator();
    }

    @Override
    protected void selfShow(View parent, String wrapBean) {
        // A second show while already visible is ignored, so the image and float loop are not
        // restarted.
        if (isShowing()) {
            return;
        }
        //加载武器图片
        weaponImage.setImageURI(Uri.parse(wrapBean));
        // x is the stored parent x plus half the anchor width, or minus half when mirrored. An
        // anchor 200 px wide at x 100 gives 200, or 0 when mirrored. y is lifted by 8 dp.
        showAtLocation(parent, Gravity.NO_GRAVITY, mParentLocation[0] + (mIsMirror ? -parent
                .getMeasuredWidth() / 2 : parent.getMeasuredWidth() / 2), mParentLocation[1] -
                DensityUtil.dip2px(8f));
        weaponAnimator.startFloat();
    }

    @Override
    protected void selfReset() {
        // The GIF is stopped first; then the animator ends and is nulled, so selfInit builds a
        // fresh one.
        stopAnimation();
        if (weaponAnimator == null) {
            return;
        }
        weaponAnimator.stop();
        weaponAnimator = null;
    }

    @Override
    protected int[] mirrorPositions() {
        // Returns four numbers chosen by the inherited mRoomType: 5, 6, 9 and 10 for room type 2,
        // and 3, 4, 7 and 8 otherwise.
        return new int[]{
                mRoomType == 2 ? 5 : 3,
                mRoomType == 2 ? 6 : 4,
                mRoomType == 2 ? 9 : 7,
                mRoomType == 2 ? 10 : 8
        };
    }

    /**
     * 终止gif动画
     */
    private void stopAnimation() {
        if (weaponImage == null || weaponImage.getController() == null) {
            return;
        }
        Animatable animatable = weaponImage.getController().getAnimatable();
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    private void ensureWeaponAnimator() {
        if (weaponAnimator == null) {
            weaponAnimator = new SmallWeaponAnimator();
            weaponAnimator.setView(weaponImage);
        }
    }
    /**
     * 设置状态为攻击
     * */
    public void attack() {
        // Does nothing when hidden or after reset. Otherwise it only sets the flag, and the float
        // loop starts the swing at its next return to start height.
        if (isShowing()) {
            if (weaponAnimator != null) {
                weaponAnimator.setAttack();
            }
        }
    }
    /**
     * 进阶效果
     * */
    public void upgrade(String newUrl) {
        // Runs only while showing with a live animator. The listener replaces the upgrade GIF with
        // the image at newUrl once OnGifFinishedListener reports it finished.
        if (isShowing() && weaponAnimator != null) {
            String uri = UriUtil
                    .getUriForResourceId(R.drawable.gif_radio_pk_upgrade)
                    .toString();
            //播放gif, 播放完毕切换普通图片
            initGifController(uri, 1, new OnGifFinishedListener() {
                @Override
                public void onGifFinished() {
                    weaponImage.setImageURI(Uri.parse(newUrl));
                }
            });
            weaponImage.setController(mGifController);
        }
    }

    public static class SmallWeaponPpwFactory extends BaseRadioOverlayPpw.Factory {

        @Override
        public BaseRadioOverlayPpw createOverlayPpw(Context context, int roomType) {
            // Any other room type gets null.
            if (roomType == 3) {
                return new RadioPkSmallWeaponPpw(context);
            }
            return null;
        }
    }
}
