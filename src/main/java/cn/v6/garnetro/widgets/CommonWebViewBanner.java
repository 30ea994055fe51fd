/*
 * A horizontal pager of web-page banners with a row of dots under it. setWebViewData replaces the
 * list, builds a new WebViewAdapter and rebuilds the dots. When the pager changes page,
 * currentPosition is updated and the dots are redrawn. Auto-play and looping are off by default;
 * setAutoPlay can turn auto-play on. onDestroy and onActivityResult are passed on to the pager and
 * the adapter.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.webviewpager.OnWebViewPagerChangePageListener;
import cn.v6.garnetro.widgets.webviewpager.WebViewAdapter;
import cn.v6.garnetro.widgets.webviewpager.WebViewPager;

import com.v6.room.bean.IWebBannerUrlData;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 直播进厅的banner图
 * </pre>
 */
public class CommonWebViewBanner extends ConstraintLayout {

    private WebViewAdapter adapter;
    private WebViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * The same list instance is handed to each new adapter; setWebViewData refills it in place.
     */
    private List<IWebBannerUrlData> bannerDataList = new ArrayList<>();
    /**
     * Index of the page whose dot is drawn as current. New data resets it to 0.
     */
    private int currentPosition = 0;

    public CommonWebViewBanner(Context context) {
        super(context);
        initView(context);
    }

    public CommonWebViewBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonWebViewBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_room_webview_banner, this, true);
        viewPager = view.findViewById(R.id.room_webview_pager);
        //默认设置为不能自动播放
        viewPager.setAutoPlay(false);
        //不循环播放
        viewPager.setInfiniteLoop(false);
        viewPager.setOnWebViewPagerChangePageListener(new OnWebViewPagerChangePageListener() {
            @Override
            public void onChangePage(int index) {
                currentPosition = index;
                updateDots();
            }
        });
        dotLayout = view.findViewById(R.id.room_webview_pager_dot_layout);
    }

    public void setAutoPlay(boolean autoPlay){
        if(viewPager != null){
            viewPager.setAutoPlay(autoPlay);
        }
    }

    public void setAutoPlay(boolean autoPlay, long delay){
        if(viewPager != null){
            viewPager.setAutoPlay(autoPlay, delay);
        }
    }


    /**
     * size[0] is the width and size[1] the height, both in dp and converted to px. An array
     * shorter than two entries throws, and null is ignored.
     */
    public void setSize(int[] size) {
        if (size == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // New params are created when the pager has none; otherwise the existing ones are changed
        // in place.
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(DensityUtil.dip2px(size[0]), DensityUtil.dip2px(size[1]));
        } else {
            layoutParams.width = DensityUtil.dip2px(size[0]);
            layoutParams.height = DensityUtil.dip2px(size[1]);
        }

        viewPager.setLayoutParams(layoutParams);
    }

    public void setWebViewData(Activity activity, List<IWebBannerUrlData> pIGalleryData, SixRoomJsCallbackImpl sixRoomJsCallback) {
        LogUtils.d("SixRoomJsCallbackImpl--","SixRoomJsCallbackImpl=="+sixRoomJsCallback);
        // The list must not be null, because toString is called on it before anything else.
        LogUtils.d("CommonWebViewBanner","setWebViewData----pIGalleryData=="+pIGalleryData.toString());
        bannerDataList.clear();
        bannerDataList.addAll(pIGalleryData);
        LogUtils.d("CommonWebViewBanner","setWebViewData----mIGalleryData=="+bannerDataList.toString());
        // Reset before the dots are rebuilt, so the first dot is drawn as current.
        currentPosition = 0;
        adapter = new WebViewAdapter(activity, bannerDataList);
        adapter.setSixRoomJsCallback(sixRoomJsCallback);
        viewPager.setAdapter(adapter);

        refreshDots();
    }

    public void onDestroy(){
        if(viewPager != null){
            viewPager.onDestroy();
        }
        if(adapter != null){
            adapter.onDestroy();
            // The adapter is cleared after it is destroyed, but the pager is kept.
            adapter = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(viewPager == null){
            return;
        }
        viewPager.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshDots() {
        dotLayout.removeAllViews();

        // With zero or one banner, no dots are shown.
        if(bannerDataList == null || bannerDataList.isEmpty() || 1 == bannerDataList.size()){
            dotLayout.setVisibility(GONE);
            return;
        }
        dotLayout.setVisibility(VISIBLE);

        for(int i = 0; i < bannerDataList.size(); i++){
            ImageView imageView = new ImageView(getContext());
            // 2dp left and 4dp right padding puts neighbouring dot images 6dp apart.
            imageView.setPadding(DensityUtil.dip2px(2), 0, DensityUtil.dip2px(4), 0);

            updateDotImage(i, imageView);
            dotLayout.addView(imageView);
        }
    }

    private void updateDots() {
        for(int i = 0; i < bannerDataList.size(); i++){
            // getChildAt returns null past the last child, and the instanceof check then skips
            // that index.
            View view = dotLayout.getChildAt(i);
            if(!(view instanceof ImageView)){
                continue;
            }
            updateDotImage(i, (ImageView) view);
        }
    }

    private void updateDotImage(int index, ImageView imageView) {
        // The image for each dot is chosen by comparing its index with currentPosition.
        if(index == currentPosition){
            imageView.setImageResource(cn.v6.garnetro.v6library.R.drawable.rooms_third_banner_feature_point_cur);
        } else {
            imageView.setImageResource(cn.v6.garnetro.v6library.R.drawable.rooms_third_banner_feature_point);
        }
    }
}
