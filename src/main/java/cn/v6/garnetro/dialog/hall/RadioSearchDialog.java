/*
 * Dialog showing a searching animation, with the logged-in user's avatar in the centre. It has six
 * point images: points 1, 3 and 4 get fixed alpha values, while points 2, 5 and 6 have alpha
 * values that cycle. loopAnimation applies the current alphas and reschedules itself every 50 ms
 * on pointImage1 while animating is true. The cancel button clears that flag, stops the RippleView
 * and cancels the dialog.
 */
package cn.v6.garnetro.dialog.hall;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.RippleView;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * <p> description: 电台搜索弹框 </p>
 */
public class RadioSearchDialog extends Dialog {

    private ImageView pointImage1;
    private ImageView pointImage2;
    private ImageView pointImage3;
    private ImageView pointImage4;
    private ImageView pointImage5;
    private ImageView pointImage6;
    /**
     * Guards the self-rescheduling loop; initViews sets it true and only the cancel button sets it
     * false.
     */
    private boolean animating = false;
    private float pointAlpha2 = 0.3f; // 动画透明值 初始0.3
    private float pointAlpha5 = 0.8f; // 动画透明值 初始0.8
    private float pointAlpha6 = 0.0f; // 动画透明值 初始0

    public RadioSearchDialog(@NonNull Context context) {
        super(context, R.style.dialog_radio_search);
    }

    private void updateAlpha() {
        // Current values are applied before they are stepped, so the first frame shows the initial
        // alphas.
        pointImage2.setAlpha(pointAlpha2);
        pointImage5.setAlpha(pointAlpha5);
        pointImage6.setAlpha(pointAlpha6);
        LogUtils.d("RadioSearchDialog", "2:" + pointAlpha2 + " 5:" + pointAlpha5 + " 6:" + pointAlpha6);
        // Point 2 rises by 0.005 per tick from 0.3 and wraps after passing 0.5. That is
        // (0.5-0.3)/0.005 = 40 ticks, or about 2 s at 50 ms per tick.
        if ((pointAlpha2 += 0.005f) > 0.5f) {
            pointAlpha2 = 0.3f;
        }
        // Point 6 rises by 0.01 from 0 and wraps after passing 0.4, again about 40 ticks.
        if ((pointAlpha6 += 0.01f) > 0.4f) {
            pointAlpha6 = 0;
        }
        // Point 5 falls by 0.0075 from 0.8 and wraps once below 0.5; 0.3/0.0075 is also about 40
        // ticks, so all three points cycle in step.
        if ((pointAlpha5 -= 0.0075f) < 0.5f) {
            pointAlpha5 = 0.8f;
        }
    }

    private void loopAnimation() {
        if (!animating) { // 点击取消后 停止动画
            return;
        }
        updateAlpha();
        // The next frame is posted on the view's handler, so it runs on the UI thread 50 ms later.
        pointImage1.postDelayed(new Runnable() {
            @Override
            public void run() {
                loopAnimation();
            }
        }, 50);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_radio_search);
        setWindow();
        initViews();
    }

    public void setWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // 设置Dialog的宽
        int width = DensityUtil.getResourcesDimension(R.dimen.dialog_radio_search_width);
        layoutParams.width = width;
        int height = DensityUtil.getResourcesDimension(R.dimen.dialog_radio_search_height);
        layoutParams.height = height;
    }

    private void initViews() {
        pointImage1 = findViewById(R.id.iv_point1);
        pointImage3 = findViewById(R.id.iv_point3);
        pointImage4 = findViewById(R.id.iv_point4);
        pointImage2 = findViewById(R.id.iv_point2);
        pointImage5 = findViewById(R.id.iv_point5);
        pointImage6 = findViewById(R.id.iv_point6);
        pointImage1.setAlpha(0.4f);
        pointImage3.setAlpha(0.2f);
        pointImage4.setAlpha(0.6f);
        // 动画
        animating = true;
        loopAnimation();

        TextView tvCancel = findViewById(R.id.tv_cancel);
        RippleView rippleView = findViewById(R.id.ripple_view);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first makes the already-posted frame return instead of
                // rescheduling.
                animating = false;
                rippleView.stop();
                cancel();
            }
        });
        SimpleDraweeView v6ImageView = (V6ImageView) findViewById(R.id.iv_header);
        UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
        // The avatar is set only when a user is logged in with a non-empty picture URL; otherwise
        // the layout's default image stays.
        if (loginUserBean != null && !TextUtils.isEmpty(loginUserBean.getPicuser())) {
            v6ImageView.setImageURI(Uri.parse(loginUserBean.getPicuser()));
        }
    }
}
