/*
 * Hosts an ad banner inflated from a layout and reports back-key presses to an optional listener.
 * All three constructors end in initView, which fills the banner field. setData hands the banner
 * its items and a carousel delay looked up for the index_right_bottom position, and onDestroy
 * passes teardown on to the banner.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.bean.ChartletActivitiesBean;
import cn.v6.garnetro.ads.manager.AdsConfig;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.viewpager.V6RoomAdsBanner;

import java.util.List;

public class HotBannerView extends FrameLayout {


    private OnBackPressListener backPressListener;

    public HotBannerView(@NonNull Context context) {
        this(context, null);
    }

    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private V6RoomAdsBanner banner;

    private void initView(Context context) {
        View.inflate(context, R.layout.view_hot_banner, this);
        banner = findViewById(R.id.view_hot_banner);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        LogUtils.e("", "dispatchKeyEvent");
        // The listener fires on every back event that is not ACTION_UP, which includes the first
        // press and the repeats sent while the key is held. The event is still passed to super
        // afterwards, so normal handling continues.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ((event.getAction() != KeyEvent.ACTION_UP)) {

                LogUtils.e("HotBannerManager", "dispatchKeyEvent===KEYCODE_BACK");
                if (backPressListener != null) {
                    backPressListener.onBackPressed();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void onDestroy() {
        if (banner != null) {
            banner.onDestroy();
        }
    }

    public void setData(List<ChartletActivitiesBean> data) {
        banner.setWebViewData(data, null);
        // The delay is read from the shared config on each call, so a config change takes effect
        // on the next setData.
        banner.setDelayTime(AdsConfig.getInstance().getChartletCarouseTimeByPosition("index_right_bottom"));
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }

    public interface OnBackPressListener {
        void onBackPressed();
    }
}
