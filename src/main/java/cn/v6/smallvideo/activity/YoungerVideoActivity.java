/*
 * Plays one video in a page for younger mode, taking the video id and cover URL from the intent.
 * onCreate sizes the texture, cover and loading layers to a 16:9 band, shows a blurred cover and
 * gets the player view from a plugin. It then asks the server for the video. A successful reply
 * sets the MP4 source and starts playback, and the first rendered frame hides the cover and
 * loading layers. Playback errors re-request the video a limited number of times, and a background
 * event closes the page while younger mode is on.
 */
package cn.v6.smallvideo.activity;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.smallvideo.view.BasePluginAliPlayer;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.bean.YoungerVideoBean;
import cn.v6.smallvideo.request.YoungerGetVideoRequest;

import com.common.base.image.V6ImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.qihoo360.replugin.RePlugin;

@Route(path = "/smallvideo/younger_video_activity")
public class YoungerVideoActivity extends Activity {

    private V6ImageView coverView;

    private TextureView textureView;

    private BasePluginAliPlayer player;

    private RelativeLayout loadingLayout;

    private String videoId;

    //播放出错后的重试次数，最多重试3次
    private int retryCount;

    private String coverUrl;

    private YoungerGetVideoRequest videoRequest;

    private EventObserver eventObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_video);

        coverView = findViewById(R.id.sdv_cover);
        textureView = findViewById(R.id.texture_view);
        loadingLayout = findViewById(R.id.player_loading);

        // Must run before loadBlurCover, which reads coverUrl, and before any player callback,
        // since the error listener calls videoRequest.
        initData();

        adjustLayoutSize();

        loadBlurCover(coverView, coverUrl, 1, 10);

        initPlayer();

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Wraps the new SurfaceTexture each time one becomes available, so the player
                // draws into the current texture.
                Surface nativeWindows = new Surface(surface);
                //注意，更换surface后需要重新设置到native层
                player.setSurface(nativeWindows);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                //播放过程中横竖屏切换不销毁SurfaceTexture而是直接请求重新绘制
                player.redraw();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                player.setSurface(null);
                // Returning true lets the TextureView release the SurfaceTexture itself, after the
                // player has been detached from it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // 点击关闭时,直接关闭页面
        findViewById(R.id.iv_close_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The reply reaches onSucceed in initData, which sets the source and starts playback.
        videoRequest.getVideoUri(videoId);
        // Detached again in onDestroy, so the observer only lives as long as the page.
        EventManager.getDefault().attach(eventObserver, ToAppBackgroundEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        EventManager.getDefault().detach(eventObserver, ToAppBackgroundEvent.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    private void initPlayer() {
        // 播放器框架在插件内部，通过布局名从插件获取播放器视图
        player = (BasePluginAliPlayer) RePlugin.fetchViewByLayoutName("small_video_plugin", "plugin_ali_player", null);
        if (player == null){
            ToastUtils.showToast("正在加载功能……");
            PluginManager.getInstance().loadPlugin("small_video_plugin");
            finish();
            return;
        }
        player.setOnRenderingStartListener(new BasePluginAliPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                coverView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        });
        player.setOnErrorListener(new BasePluginAliPlayer.OnErrorListener() {
            @Override
            public void onError(String errorMessage) {
                LogUtils.e("YoungerVideoActivity", "onError: " + errorMessage + " 当前重试次数：" + retryCount);
                // Trace: errors at counts 0, 1 and 2 each re-request and bump the count to 3; a
                // fourth error in a row only shows a toast.
                if (retryCount >= 3) {
                    ToastUtils.showToast("播放失败，请退出房间重进");
                } else {
                    videoRequest.getVideoUri(videoId);
                    retryCount++;
                }
            }
        });

        //配置播放参数
        player.setAutoPlay(false);
        // Auto-play is off because onSucceed calls prepare and then start itself; loop makes the
        // clip repeat.
        player.setLoop(true);
    }

    /**
     * 调整TextureView、封面和加载布局的宽高和位置
     */
    private void adjustLayoutSize() {
        //计算合理的高度
        int denominator = 16;
        int numerator = 9;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Multiplying before dividing keeps precision: a width of 1080 gives 1080 * 9 / 16 = 607
        // (607.5 truncated).
        int height = (dm.widthPixels * numerator / denominator);
        int marginTop = (int) getResources().getDimension(R.dimen.room_video_margin_top_by_mobile_land_on_portrait);

        //需要用MarginLayoutParams适配屏幕宽高
        ViewGroup.MarginLayoutParams surfaceLayoutParams = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        surfaceLayoutParams.height = height;
        surfaceLayoutParams.topMargin = marginTop;
        textureView.setLayoutParams(surfaceLayoutParams);

        ViewGroup.MarginLayoutParams coverLayoutParams = (ViewGroup.MarginLayoutParams) coverView.getLayoutParams();
        coverLayoutParams.height = height;
        coverLayoutParams.topMargin = marginTop;
        coverView.setLayoutParams(coverLayoutParams);

        ViewGroup.MarginLayoutParams loadingLayoutParams = (ViewGroup.MarginLayoutParams) loadingLayout.getLayoutParams();
        loadingLayoutParams.height = height;
        loadingLayoutParams.topMargin = marginTop;
        loadingLayout.setLayoutParams(loadingLayoutParams);
    }

    /**
     * 初始化
     */
    private void initData() {
        videoId = getIntent().getStringExtra("vid");
        coverUrl = getIntent().getStringExtra("cover");
        videoRequest = new YoungerGetVideoRequest();
        videoRequest.setCallBack(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<YoungerVideoBean>() {
            @Override
            public void onSucceed(YoungerVideoBean youngerVideoBean) {
                if (youngerVideoBean != null) {
                    retryCount = 0;
                    // Any new source goes through setDataSource, prepare, start in that order.
                    player.setDataSource(youngerVideoBean.getMp4());
                    player.prepare();
                    player.start();
                }else {
                    ToastUtils.showToast("播放失败，请退出房间重进");
                }
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String eventDesc) {

            }

            @Override
            public Activity getShowActivity() {
                return YoungerVideoActivity.this;
            }
        }));

        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String key) {
                // 防沉迷模式打开,进入后台取消房间
                if (data instanceof ToAppBackgroundEvent && YoungerModeHelp.getInstance().isOpen()) {
                    finish();
                }
            }
        };
    }

    /**
     * 对封面图进行模糊,iterations:模糊迭代次数，blurRadius：模糊半径
     */
    private void loadBlurCover(V6ImageView view, String url, int iterations, int blurRadius) {
        // Any exception while building the request or controller is printed, and the cover keeps
        // its previous image.
        try {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request)
                    .build();
            view.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
