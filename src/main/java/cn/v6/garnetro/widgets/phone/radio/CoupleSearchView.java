/*
 * Shows a searching screen built from an inflated layout: six dot images, a ripple view, a cancel
 * label and the logged-in user's avatar. Construction inflates the layout, sets fixed alphas on
 * three dots and starts a loop that reposts itself every 50 ms to cycle the alpha of the other
 * three, for as long as the started flag is true. Tapping cancel clears that flag, stops the
 * ripple and notifies the registered CancleCallbck. release stops the ripple and removes every
 * child view.
 */
package cn.v6.garnetro.widgets.phone.radio;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.RippleView;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;

public class CoupleSearchView extends FrameLayout {

    private ImageView point2, point5, point6;
    private ImageView point1, point3, point4;
    private RippleView rippleView;
    private CancleCallbck callback;
    /**
     * Gate for the alpha loop: scheduleAnimation reposts itself only while this is true, so
     * clearing it ends the loop at the next tick.
     */
    private boolean started = false;

    /**
     * Current alphas of the three pulsing dots; each is stepped every tick and wraps back into its
     * own range: 0.3 to 0.5, 0.8 down to 0.5, and 0.0 to 0.4.
     */
    private float point2Alpha = 0.3F;
    private float point5Alpha = 0.8F;
    private float point6Alpha = 0.0F;

    public CoupleSearchView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CoupleSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoupleSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Stops the ripple and drops the inflated children; the alpha loop itself is ended only by the
     * cancel tap clearing started.
     */
    public void release(){
        if (rippleView != null){
            rippleView.stop();
        }
        removeAllViews();
    }


    public void setCancleCallbck(CancleCallbck callback) {
        this.callback = callback;
    }

    /**
     * Applies the current alphas, then advances them for the next tick. Example: point2 goes 0.3,
     * 0.305, and so on, and after about 40 ticks it passes 0.5 and returns to 0.3. point5 (down by
     * 0.0075 over 0.3) and point6 (up by 0.01 over 0.4) also wrap after about 40 ticks, so each
     * cycle lasts roughly 2 s at the 50 ms rate.
     */
    private void animateAlpha() {
        point2.setAlpha(point2Alpha);
        point5.setAlpha(point5Alpha);
        point6.setAlpha(point6Alpha);

        LogUtils.d("RadioSearchDialog", "2:" + point2Alpha + " 5:" + point5Alpha + " 6:" + point6Alpha);

        point2Alpha += 0.005F;
        point6Alpha += 0.01F;
        point5Alpha -= 0.0075000003F;

        // Each bound is checked after the step, so a value just past its bound is never applied;
        // it is reset before the next setAlpha.
        if (point2Alpha > 0.5F) {
            point2Alpha = 0.3F;
        }
        if (point6Alpha > 0.4F) {
            point6Alpha = 0.0F;
        }
        if (point5Alpha < 0.5F) {
            point5Alpha = 0.8F;
        }
    }

    /**
     * Runs one alpha step and reposts itself on point1's handler after 50 ms; the flag is checked
     * on every entry, so the chain stops the first time it finds started false.
     */
    private void scheduleAnimation() {
        if (started) {
            animateAlpha();
            point1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleAnimation();

                }
            }, 50);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_radio_search, this, true);
        point1 = (ImageView) findViewById(R.id.iv_point1);
        point3 = (ImageView) findViewById(R.id.iv_point3);
        point4 = (ImageView) findViewById(R.id.iv_point4);
        point2 = (ImageView) findViewById(R.id.iv_point2);
        point5 = (ImageView) findViewById(R.id.iv_point5);
        point6 = (ImageView) findViewById(R.id.iv_point6);
        point1.setAlpha(0.4F);
        point3.setAlpha(0.2F);
        point4.setAlpha(0.6F);
        // started must be true before the first scheduleAnimation call, otherwise that call
        // returns without posting and the loop never begins.
        started = true;
        scheduleAnimation();
        TextView view = (TextView) findViewById(R.id.tv_cancel);
        rippleView = (RippleView) findViewById(R.id.ripple_view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the alpha loop at its next tick before the ripple is stopped and the
                // callback runs.
                started = false;
                if (rippleView != null) {
                    rippleView.stop();
                }

                if (callback != null) {
                    callback.cancle();
                }
            }
        });

        SimpleDraweeView headerImg = (V6ImageView) findViewById(R.id.iv_header);
        UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
        // The avatar is replaced only when a user is logged in and has a non-empty picture
        // address; otherwise the layout's own image stays.
        if (loginUserBean != null && !TextUtils.isEmpty(loginUserBean.getPicuser())) {
            headerImg.setImageURI(Uri.parse(loginUserBean.getPicuser()));
        }
    }

    /**
     * Receives the cancel tap, called after the dot loop and ripple have been stopped.
     */
    public interface CancleCallbck {
        void cancle();
    }
}
