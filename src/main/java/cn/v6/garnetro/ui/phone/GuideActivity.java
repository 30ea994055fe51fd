/*
 * Shows a swipeable set of guide images and then leaves for LoveHallActivity or the login flow.
 * onCreate sets up the layout and the skip button, then posts a task that waits for the outer
 * frame to be laid out. That task reads the frame's height and calls layoutPager, which gives the
 * ViewPager2 a fixed 1080-wide aspect ratio, centres it with equal top and bottom margins, and
 * only then attaches the adapter. Reaching the last page starts a delayed exit, and both exit
 * paths forward the launching intent's "data" bundle.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

/**
 * 引导
 */
public class GuideActivity extends BaseFragmentActivity {

    /**
     * Only the height-to-width ratios of these constants are used, so the pager is the screen
     * width times 1920/1080 or 2340/1080.
     */
    public static final float GUIDE_WIDTH = 1080f;
    public static final float GUIDE_HEIGHT = 1920f;
    public static final float GUIDE_HEIGHT_FULL = 2340f;

    private ViewPager2 viewPager;
    private View guideLayout;
    private View skipButton;
    /**
     * Filled in by the posted task before layoutPager reads it to work out the vertical margins.
     */
    private int guideHeight;

    /**
     * 获取 Adapter 对象
     *
     * @return Adapter 对象
     */
    private RecyclerView.Adapter getAdapter() {
        // The full-screen check picks the asset image set here, and the same check picks the
        // taller 2340 ratio in layoutPager.
        return new GuidePageAdapter(this, DensityUtil.isFullScreenMobile());
    }

    private void initView() {
        guideLayout = findViewById(R.id.fl_guide);
        skipButton = findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLoveHall();
            }
        });
        viewPager = findViewById(R.id.v4_viewPager);

        /* 布局完成后取高度，按比例布局 ViewPager */
        guideLayout.post(new Runnable() {
            @Override
            public void run() {
                guideHeight = guideLayout.getHeight();
                LogUtils.i("GuideActivity", "height : " + guideHeight);
                // A zero height means no measurement yet; without the screen-height fallback, both
                // margins would be large negative values.
                if (guideHeight == 0) {
                    guideHeight = DensityUtil.getScreenHeight();
                }
                // Pages are only bound after the pager has been sized, because layoutPager is also
                // what sets the adapter.
                layoutPager();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(R.layout.activity_guide);
        initView();
    }

    /**
     * 跳转恋爱大厅页面
     */
    private void gotoLoveHall() {
        // The skip button and the last-page timer both call this method; once finish() has run,
        // isFinishing blocks a second launch.
        if (!isFinishing()) {
            Intent intent = new Intent(this, LoveHallActivity.class);
            Bundle data = getIntent().getBundleExtra("data");
            if (data != null) intent.putExtra("data", data);
            startActivity(intent);
            finish();
            // Called after startActivity and finish so that a fade replaces the default
            // transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 布局　ViewPager
     */
    private void layoutPager() {
        /* 全面屏 */
        int guideViewHeight;
        if (DensityUtil.isFullScreenMobile()) {
            // For example, a 720 px wide screen gives 720 × 2340 / 1080 = 1560 px, and a 1080 px
            // wide screen gives 2340 px.
            guideViewHeight = (int) (DensityUtil.getScreenWidth() * (GUIDE_HEIGHT_FULL / GUIDE_WIDTH));
            LogUtils.i("GuideActivity", "全面屏");
        } else {
            guideViewHeight = (int) (DensityUtil.getScreenWidth() * (GUIDE_HEIGHT / GUIDE_WIDTH));
        }
        FrameLayout.LayoutParams pagerLp = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        pagerLp.height = guideViewHeight;
        // For example, a frame of 2400 and a pager of 2340 give a difference of 60, so the margin
        // is 30 at top and bottom; a negative difference makes the pager overflow by the same
        // amount at both ends.
        int heightDiff = guideHeight - guideViewHeight;
        int margin = heightDiff / 2;    /* 上下 margin */
        pagerLp.setMargins(0, margin, 0, margin);
        // The skip button is moved up by the margin, so it stays 20dp inside the pager's bottom
        // edge instead of sitting in the empty band below it.
        if (heightDiff > 0) {
            /* 跳过按钮放在 ViewPager 内的右下角 */
            FrameLayout.LayoutParams skipButtonFrameLayoutParams = (FrameLayout.LayoutParams) skipButton.getLayoutParams();
            skipButtonFrameLayoutParams.setMargins(0, 0, DensityUtil.dip2px(20.0F), DensityUtil.dip2px(20.0F) + margin);
        }
        // The callback is registered before setAdapter.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                RecyclerView.Adapter adapter = viewPager.getAdapter();
                // Only the final page triggers an exit; with the single non-full-screen image,
                // that page is also the first one.
                if (adapter != null && position == adapter.getItemCount() - 1) {
                    // The 350 ms delay lets the last page settle on screen before the activity
                    // leaves.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The login path finishes directly, without the fade or the
                            // isFinishing check used by gotoLoveHall.
                            if (IsNeedLoginManager.getInstance().isNeedLogin()) {
                                IntentUtils.gotoLoginNew(true, getIntent().getBundleExtra("data"));
                                finish();
                            } else gotoLoveHall();
                        }
                    }, 350);
                }
            }
        });
        viewPager.setAdapter(getAdapter());
    }


    /**
     * Supplies one full-size image per page: a single drawable in normal mode, or five asset files
     * on full-screen phones.
     */
    private static class GuidePageAdapter extends RecyclerView.Adapter<GuidePageAdapter.PhotoViewHolder> {

        /* 只放一张图 */
        private int[] splashImageIds = new int[]{R.drawable.splash_bgv3};
        /* 全面屏引导页使用 Asset*/
        private String[] assetImageNames = new String[]{"fullScreenBg1.webp", "fullScreenBg2.webp", "fullScreenBg3.webp",
                "fullScreenBg4.webp", "fullScreenSplash.webp"};
        private Context context;
        private boolean fullScreen;

        GuidePageAdapter(@NonNull Context context, boolean fullScreen) {
            this.context = context;
            this.fullScreen = fullScreen;
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
            if (fullScreen) {
                // position is always below getItemCount, which counts the same array that is
                // indexed here.
                V6ImageLoader.getInstance().displayFromAssets(holder.photoView, assetImageNames[position]);
            } else {
                V6ImageLoader.getInstance().displayFromRes(holder.photoView, splashImageIds[position]);
            }
        }

        @Override
        public int getItemCount() {
            return fullScreen ? assetImageNames.length : splashImageIds.length;
        }

        @Override
        @NonNull
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_personal_photo_wall, parent, false);
            return new PhotoViewHolder(rootView);
        }

        private static class PhotoViewHolder extends RecyclerView.ViewHolder {

            private V6ImageView photoView;

            PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                photoView = itemView.findViewById(R.id.sdv_photo_wall);
            }
        }
    }
}
