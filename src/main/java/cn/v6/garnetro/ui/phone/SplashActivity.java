/*
 * Runs the app's launch screen. It waits for privacy consent, gets a device UUID and waits for the
 * root layout to be measured, then starts app services and shows a cached start ad (image or
 * video) with a skip countdown. When the screen ends, it goes to the hall, a login page or a
 * deep-link target. The UUID path and the layout post each provide one half of readiness
 * (uuidReady, screenHeight), and whichever finishes second calls initData. Countdown ticks arrive
 * through SplashHandler one second apart; an ad click, skip, video end or video error cancels them
 * and calls gotoNextPage, which finishes the activity. A newer ad delivered by GetStartAdPresenter
 * through updateInfo can redraw the ad without restarting the countdown.
 */
package cn.v6.garnetro.ui.phone;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.v6.api.third.ThirdInitService;
import cn.v6.giftanim.giftutils.EffectConfig;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.setup.SetUpServiceProvider;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.AppStartAdBean;
import cn.v6.garnetro.dialog.hall.PrivacyPolicyDialog;
import cn.v6.garnetro.engine.SmallVideoUnreadCountEngine;
import cn.v6.garnetro.exception.DuplicateInitException;
import cn.v6.garnetro.presenter.GetInfoPresenter;
import cn.v6.garnetro.presenter.GetStartAdPresenter;
import cn.v6.garnetro.presenter.HallPresenter2;
import cn.v6.garnetro.request.AdUaRequest;
import cn.v6.garnetro.request.AppStartAdStatisticRequest;
import cn.v6.garnetro.usecase.AppUseCase;
import cn.v6.garnetro.utils.AppInitializationUtils;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.IsNeedLoginManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.Switcher;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;
import cn.v6.garnetro.v6library.utils.device.MdidManager;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.io.File;

public class SplashActivity extends BaseFragmentActivity
        implements View.OnClickListener, GetStartAdPresenter.GetStartAdCallback {
    /**
     * Keys of the bundle that gotoNextPage attaches to the hall intent when an ad click should
     * open a user (toUid) or a titled URL (title, toUrl).
     */
    public static final String AD_JUMP_JUMP = "ad_jump";
    public static final String AD_JUMP_TITLE = "title";
    public static final String AD_JUMP_URL = "toUrl";
    public static final String AD_JUMP_UID = "toUid";

    private View rootLayout;
    private View adLayout;
    private ImageView splashLogo;
    private V6ImageView adImage;
    private TextView countDownText;
    private ViewStub adStub;
    private ViewStub videoStub;
    private VideoView videoView;
    private ImageView videoImage;
    private GetStartAdPresenter startAdPresenter;
    /**
     * Seconds left on the skip countdown: 3 unless showCachedAd sets 4 (no usable cached ad) or
     * the ad's showtm. handleMessage navigates when it reaches 1, so 3 gives a two-second wait.
     */
    private int countDownSeconds = 3;
    private AppStartAdBean startAdBean;
    private PrivacyPolicyDialog privacyDialog;
    /**
     * Height of fl_root after layout, or the display height if it measured 0; a nonzero value
     * tells fetchDeviceUuid that the layout half of startup is done.
     */
    private int screenHeight;
    /**
     * Countdown ticks go through this handler; removeCallbacksAndMessages(null) on it cancels the
     * pending tick whenever the screen is left another way.
     */
    private SplashHandler handler = new SplashHandler(this);

    /**
     * Set by checkAppVersion on the first launch after a version change; it suppresses the cached
     * ad and makes updateInfo ignore fetched ads.
     */
    private boolean isNewVersion = false;
    /**
     * True once updateInfo has triggered a redraw, so showAdFromFile keeps the running countdown
     * instead of restarting it from showtm.
     */
    private boolean adUpdated = false;
    /**
     * Count of reasons to send the client UA (version change, a true result from
     * AppInitializationUtils.init); sendUaIfNeeded resets it to 0 when sending.
     */
    private int pendingUaCount = 0;
    /**
     * Set once a device UUID is known; the layout post in initView checks it, and initAppServices
     * clears it.
     */
    private boolean uuidReady = false;
    @Autowired
    ThirdInitService thirdInitService;

    /**
     * Forwards each queued message to the handleMessage of the activity passed at construction.
     */
    private static class SplashHandler extends WeakHandler<SplashActivity> {

        public SplashHandler(SplashActivity obj) {
            super(obj);
        }

        @Override
        public void onHandleMessage(SplashActivity obj, Message msg) {
            obj.handleMessage(msg);
        }
    }

    /**
     * One countdown tick: decrement and display, then reschedule while more than 1 remains.
     * Starting from 4, the ticks show 3, 2 and 1, and the third tick navigates, about three
     * seconds after the first was scheduled.
     */
    public void handleMessage(Message msg) {
        updateCountDownText(--countDownSeconds);
        if (countDownSeconds > 1) {
            scheduleCountDown();
        } else {
            gotoNextPage(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before checkPrivacyAndInit, because initSdks reads the injected
        // thirdInitService.
        V6Router.getInstance().inject(this);
        StatisticValue.getInstance().init();
        setLightFullScreen();
        setContentView(R.layout.activity_splash);
        initView();
        // Everything after consent is deferred; initData waits for both the UUID and the measured
        // layout.
        checkPrivacyAndInit();

    }

    private void initView() {
        rootLayout = findViewById(R.id.fl_root);
        countDownText = findViewById(R.id.tv_count_down);
        // The stubs are kept in fields because an inflated ViewStub is removed from the view
        // hierarchy.
        if (adStub == null) {
            adStub = findViewById(R.id.ad_stub);
        }
        if (videoStub == null) {
            videoStub = findViewById(R.id.video_stub);
        }

        countDownText.setOnClickListener(this);
        // Posting defers reading the height until after the first layout pass; if the UUID arrived
        // earlier, initData starts here.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                screenHeight = rootLayout.getHeight();
                LogUtils.i("SplashActivity", "屏幕fl_root h: " + rootLayout.getHeight());
                if (0 == screenHeight) {
                    screenHeight = DensityUtil.getScreenHeight();
                }
                // rootLayout 的 高度为0, 延迟加载
                if (uuidReady) {
                    initData();
                }
            }
        });
    }

    /**
     * Starts app services once the setup provider's device SDK is ready. If "shumei_device" is
     * present this happens at once; otherwise it waits until 2000 ms after the "shumei_init"
     * timestamp. Example: init at t and now t+500 gives a 1500 ms delay; now t+2600 gives -600,
     * which is clamped to 0.
     */
    private void initData() {
        Bundle bundle = V6Router.getInstance().navigation(SetUpServiceProvider.class).loadData(getApplication());
        if (bundle.getString("shumei_device") != null) {
            initAppServices();
        } else {
            long duration = 2000;
            long delay = duration - (System.currentTimeMillis() - bundle.getLong("shumei_init"));
            if (delay < 0) {
                delay = 0;
            }
            rootLayout.postDelayed(() -> initAppServices(), delay);
        }
    }

    /**
     * Queues a single tick 1000 ms ahead; handleMessage chains the next one.
     */
    private void scheduleCountDown() {
        Message msg = handler.obtainMessage();
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Sends the client UA if a reason was counted this launch or the stored CLIENTUA flag is "1".
     * The counter is reset before sending, so later calls send again only for new reasons or while
     * the flag stays set.
     */
    private void sendUaIfNeeded() {
        if (pendingUaCount > 0 || "1".equals(SharedPreferencesUtils.get("CLIENTUA", "0"))) {
            LogUtils.e("SplashActivity", "symbol=" + pendingUaCount + "--" + ("1".equals(SharedPreferencesUtils.get("CLIENTUA", "0"))));
            pendingUaCount = 0;
            new AdUaRequest().sendUa();

        }
    }

    /**
     * Shows the ad saved on disk by an earlier launch; youth mode treats it as absent. Without an
     * id, picture or end time, only the skip text is shown, with a 4-second countdown.
     */
    private void showCachedAd() {
        AppStartAdBean bean = FileUtil.getBeanFromFile(AppStartAdBean.class);
        if (YoungerModeHelp.getInstance().isOpen()) {
            bean = null;
        }
        if (bean == null || TextUtils.isEmpty(bean.getId())
                || TextUtils.isEmpty(bean.getEventpic())
                || TextUtils.isEmpty(bean.getEtm())) {

            countDownText.setVisibility(View.VISIBLE);
            countDownSeconds = 4;
            updateCountDownText(countDownSeconds);
            // 没有缓存数据, 加载默认页
            return;
        }
        countDownText.setVisibility(View.VISIBLE);
        // etm is in seconds and is compared with the current time in milliseconds; an expired ad
        // leaves the countdown running with no ad shown.
        long etm = Long.parseLong(bean.getEtm());
        if (System.currentTimeMillis() <= etm * 1000) {
            // Type 1 is an image. On full-screen devices the @3x variant is tried first, then the
            // plain name; if neither file exists, the skip text is hidden.
            if ("1".equals(bean.getType())) {
                // 全面屏时匹配 大图
                String eventPic = bean.getEventpic();
                String fullScreenImageName = getFullScreenImageName(eventPic);
                if (!TextUtils.isEmpty(fullScreenImageName)) {
                    if (showAdFromFile(bean, fullScreenImageName)) {
                        reportAdStatistic(true);
                        return;
                    }
                }
                if (showAdFromFile(bean, eventPic)) {
                    reportAdStatistic(true);
                } else {
                    countDownText.setVisibility(View.GONE);
                }
            } else if ("2".equals(bean.getType())) {
                // 开屏视频
                String md5Name = MD5Utils.getMD5Str(bean.getEventpic());
                // Type 2 is a video stored under the MD5 of its URL. It plays only if the file's
                // MD5 matches the bean's md5; the countdown is then cancelled, so completion or
                // error decides when to leave.
                if (isSplashFileValid(bean.getMd5(), md5Name)) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    startAdBean = bean;
                    playSplashVideo(SaveFileUtils.getSplashPath() + "/" + md5Name);
                    reportAdStatistic(true);
                }
            }
        }
    }

    /**
     * Order matters: checkAppVersion starts the countdown and may show the cached ad, and the UA
     * is sent only after AppInitializationUtils.init has had the chance to add a reason.
     */
    private void initAppServices() {
        uuidReady = false;
        YoungerModeHelp.getInstance().init();
        checkAppVersion();
        if (Switcher.isLianYunUI(getApplicationContext())) {
            HallPresenter2.getInstance().cacheHallData();
        }
        try {
            // A true result adds one reason for sendUaIfNeeded; a DuplicateInitException is
            // printed and startup continues.
            boolean proxyUsed = AppInitializationUtils.getInstance().init(this);
            if (proxyUsed) {
                pendingUaCount++;
            }
        } catch (DuplicateInitException e) {
            e.printStackTrace();
        }
        GetInfoPresenter.getInstance().getInfo();
        SmallVideoUnreadCountEngine.getInstance().getSmallVideoUnreadCount();
        requestStartAd();
        sendUaIfNeeded();
        // The effect download is posted 500 ms later on the root view's queue.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                EffectConfig.getInstance().downLoadEffects();
            }
        }, 500);
        // AdSystem.init runs only if AdSystem reports no earlier init, while initData runs on
        // every call.
        if (!AdSystem.isHasInit()) {
            AdSystem.init(getApplication());
        }
        AdSystem.getInstance().initData();
        ((AppUseCase) obtainUseCase(AppUseCase.class)).checkAppUpdate();
    }

    /**
     * Uploads a show record (display true) or a click record for startAdBean, using its id and
     * libtype; does nothing while no ad bean is set.
     */
    private void reportAdStatistic(boolean display) {
        if (startAdBean != null) {
            String adid = startAdBean.getId();
            String adType = String.valueOf(startAdBean.getLibtype());
            if (display) {
                // 广告图片展示记录
                AppStartAdStatisticRequest.uploadShow(adid, adType);
            } else {
                // 广告图片被点击记录
                AppStartAdStatisticRequest.uploadClick(adid, adType);
            }
        }
    }

    /**
     * True only for a nonempty file in the splash directory whose MD5 equals the expected value,
     * so a partial or changed download is not played.
     */
    private boolean isSplashFileValid(String md5, String name) {
        File file = new File(SaveFileUtils.getSplashPath(), name);
        if (file.exists() && file.length() > 0) {
            String fileMD5 = MD5Utils.getFileMD5(file);
            if (md5.equals(fileMD5)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the video stub on first use; a tap anywhere on it opens the ad target and reports a
     * click.
     */
    private void playSplashVideo(String videoPath) {
        if (videoView == null) {
            ViewGroup viewGroup = (ViewGroup) videoStub.inflate();
            videoView = viewGroup.findViewById(R.id.video_view);
            videoImage = viewGroup.findViewById(R.id.video_image);
            videoImage.setImageResource(PackageConfigUtils.getSplashBottomDrawableId());
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoNextPage(true);
                    reportAdStatistic(false);
                }
            });
        }
        Uri install = Uri.parse(videoPath);
        videoView.setVideoURI(install);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts from the DisPlayUtil sizes; above API 17 the real display height, which
                // includes system decorations, replaces the height.
                int realScreenHeight = DisPlayUtil.getHeight();
                int screenWidth = DisPlayUtil.getWidth();
                if (Build.VERSION.SDK_INT > 17) {
                    final Display display = getWindowManager().getDefaultDisplay();
                    Point outPoint = new Point();
                    display.getRealSize(outPoint);
                    realScreenHeight = outPoint.y;
                    LogUtils.d("TAG", "full s Height :" + outPoint.y + " x:" + outPoint.x);
                }
                // 维持视频的宽高比
                if (mp.getVideoWidth() * realScreenHeight < mp.getVideoHeight() * screenWidth) {
                    // Cross-multiplied aspect check: the video is relatively taller than the
                    // screen when vW·H < vH·W. Example: a 1080x2400 video on a 1080x2160 screen
                    // gives 2,332,800 < 2,592,000, so the view height becomes 2400·1080/1080 =
                    // 2400 and the video keeps its ratio.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
                    layoutParams.height = mp.getVideoHeight() * screenWidth / mp.getVideoWidth();
                    videoView.setLayoutParams(layoutParams);
                } else {
                    // 全面屏下保持底部图片在底部显示
                    int videoRealHeight = DisPlayUtil.getWidth() * mp.getVideoHeight() / mp.getVideoWidth();
                    // Otherwise the video is shorter than the screen at full width, and difference
                    // is the height it leaves free. Example: a 1080x1920 video on a 2340-high
                    // screen leaves 420.
                    int difference = realScreenHeight - videoRealHeight;
                    LogUtils.d("TAG", "screen H: " + realScreenHeight + " video H:" + videoRealHeight + " difference :" + difference + " H:" + videoImage.getHeight());
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoImage.getLayoutParams();
                    layoutParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER;
                    // If the gap exceeds the bottom image, the image stays at the bottom with half
                    // the leftover as margin: a gap of 420 and an image of 300 give 60 px.
                    // Otherwise the image shrinks to fit the gap by gap/height, or is hidden when
                    // there is no gap.
                    if (difference > videoImage.getHeight()) {
                        LogUtils.d("TAG", "difference large");
                        layoutParams.setMargins(0, 0, 0, (difference - videoImage.getHeight()) / 2);
                        videoImage.setLayoutParams(layoutParams);
                        videoImage.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.e("TAG", "difference small");
                        float scale = difference / (float) videoImage.getHeight();
                        if (scale <= 0) {
                            videoImage.setVisibility(View.GONE);
                        } else {
                            layoutParams.height = difference;
                            layoutParams.width = (int) (videoImage.getWidth() * scale);
                            videoImage.setLayoutParams(layoutParams);
                            videoImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Reaching the end and failing both leave through skipSplash, without the ad jump.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                skipSplash();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                skipSplash();
                return false;
            }
        });
    }

    /**
     * Cancels pending ticks so handleMessage cannot navigate a second time, then leaves without
     * the ad jump.
     */
    private void skipSplash() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        gotoNextPage(false);
    }

    /**
     * Looks for the picture under the MD5 of its name in the splash directory. On success it
     * inflates and shows the picture, records the bean, and restarts the countdown from showtm
     * unless a redraw after updateInfo is in progress.
     */
    private boolean showAdFromFile(AppStartAdBean bean, String eventPic) {
        String md5 = MD5Utils.getMD5Str(eventPic);
        File file = new File(SaveFileUtils.getSplashPath(), md5);
        if (file.exists() && file.length() > 0) {
            inflateAdViews();
            showAdImage(file);
            startAdBean = bean;
            if (!adUpdated) {
                countDownSeconds = Integer.parseInt(startAdBean.getShowtm());
                updateCountDownText(countDownSeconds);
            }
            return true;
        }
        return false;
    }

    /**
     * Formats the value through splash_skip_time; does nothing before the view is found.
     */
    private void updateCountDownText(int countDownSeconds) {
        if (countDownText != null) {
            countDownText.setText(getString(R.string.splash_skip_time, countDownSeconds));
        }
    }

    /**
     * 全面屏时返回 @3x 大图的文件名, 否则返回 null
     */
    private String getFullScreenImageName(String imageName) {
        if (DensityUtil.isFullScreenMobile() && !TextUtils.isEmpty(imageName)) {
            try {
                String[] split = imageName.split("\\.");
                if (split != null && split.length > 1) {
                    String type = split[split.length - 1];
                    int i = imageName.lastIndexOf(".");
                    String substring = imageName.substring(0, i);
                    StringBuilder builder = new StringBuilder(substring);
                    builder.append("@3x.");
                    builder.append(type);
                    return builder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * Sizes the logo band and the ad picture, starts the image load, then fades the ad container
     * in.
     */
    private void showAdImage(File file) {
        if (file == null) {
            return;
        }
        int width = DensityUtil.getScreenWidth();
        // The logo band keeps a 1080:326 ratio to the screen width: 326 px at 1080 and 217 px at
        // 720.
        int height = (int) (width * 1f / 1080 * 326);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so no bitmap is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        LogUtils.i("SplashActivity", "图片的 h: " + options.outHeight + " w: " + options.outWidth + " screenWidth: " + width + " screenHeight " + DensityUtil.getScreenHeight());
        // 保持宽度满屏
        int space = 0;
        // Scales the picture to full width and places it with a bottom margin equal to the rest of
        // the screen. Example: on a 2160-high screen, a 1080x1600 picture at width 1080 gives
        // showHeight 1600, space 2160-1600-326 = 234 and a bottom margin of 560. Without valid
        // bounds, space stays 0.
        if (options.outWidth > 0) {
            float showHeight = width * 1f / options.outWidth * options.outHeight;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adImage.getLayoutParams();
            layoutParams.height = (int) showHeight;
            space = (int) (screenHeight - showHeight - height);
            // 脱离约束
            layoutParams.setMargins(0, 0, 0, height + space);
            adImage.setLayoutParams(layoutParams);
            LogUtils.e("SplashActivity", "ad 显示 showHeight: " + showHeight + " space : " + space);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) splashLogo.getLayoutParams();
        layoutParams.height = height;
        // Half of a positive space goes under the logo: with space 234, the logo sits 117 px above
        // the bottom.
        if (space > 0) {
            layoutParams.setMargins(0, 0, 0, space / 2);
        }
        splashLogo.setLayoutParams(layoutParams);
        // 显示图片
        V6ImageLoader.getInstance().preDisplayFromUrl(adImage, file.toURI().toString());
        // The ad layout is shown 60 ms later on a white parent, after the image load has been
        // started.
        runOnUiThreadDelay(() -> {
            // 显示白色背景
            ((View) adLayout.getParent()).setBackgroundResource(R.color.white);
            adLayout.setVisibility(View.VISIBLE);
        }, 60);
        if (countDownText != null) {
            // The skip text sits 20 dp above the logo band, plus any positive space.
            int splashHeight = height + DensityUtil.dip2px(20);
            if (space > 0) {
                splashHeight += space;
            }
            ((FrameLayout.LayoutParams) countDownText.getLayoutParams()).bottomMargin = splashHeight;
        }
        // 显示视图
        ObjectAnimator alpha = ObjectAnimator.ofFloat((View) adLayout.getParent(), "alpha", 0f, 1f);
        // Fades the whole ad container in over 300 ms.
        alpha.setDuration(300);
        alpha.start();
    }


    @Override
    public void onClick(View v) {
        // Only the ad image and the skip text register this listener.
        int id = v.getId();
        if (id == R.id.iv_splash_ad) {
            // 点击广告图, 统计
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            gotoNextPage(true);
            reportAdStatistic(false);
        } else if (id == R.id.tv_count_down) {
            // 跳过
            skipSplash();
        }
    }

    /**
     * 处理 uri 跳转
     *
     * @return 是否处理了跳转
     */
    private boolean handleUriJump(Bundle bundle) {
        // Handles deep links with target=event, room or hall, using extraParam0 and extraParam1.
        // Each known target opens its page and finishes; unknown or empty targets, and intents
        // without data, fall back to the normal flow.
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            String target = data.getQueryParameter("target");
            if (!TextUtils.isEmpty(target)) {
                switch (target) {
                    case "event":
                        // 跳转到活动,
                        IntentUtils.gotoEventWithTitle(this, data.getQueryParameter("extraParam0"), data.getQueryParameter("extraParam1"));
                        finish();
                        return true;
                    case "room":
                        IntentUtils.gotoRoomForOutsideRoom(this,
                                IntentUtils.generateSimpleRoomBean(data.getQueryParameter("extraParam0"), ""));
                        finish();
                        return true;
                    case "hall":
                        IntentUtils.gotoHall(this, bundle);
                        finish();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Single exit of the splash screen, and every branch finishes the activity. Deep links win,
     * then a required login. Otherwise the hall opens, carrying the incoming "data" bundle and,
     * only for a click (execJump) outside youth mode, the ad's target.
     */
    private void gotoNextPage(boolean execJump) {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (handleUriJump(bundle)) {
            // 跳转到其他
            return;
        }
        if (IsNeedLoginManager.getInstance().isNeedLogin()) {
            IntentUtils.gotoLoginNew(true, bundle);
            finish();
            return;
        }
        Intent intent = new Intent(this, LoveHallActivity.class);
        if (bundle != null) {
            intent.putExtra("data", bundle);
        }

        if (execJump && !YoungerModeHelp.getInstance().isOpen()) {
            if (startAdBean != null) {
                Bundle jump = null;
                // A uid other than "0" means the ad points to a user; otherwise a non-empty URL
                // makes it a titled page, and with neither no jump is attached.
                if (!startAdBean.getUid().equals("0")) {
                    jump = buildAdJumpBundle(startAdBean.getUid(), "", "");
                } else {
                    if (!TextUtils.isEmpty(startAdBean.getUrl())) {
                        jump = buildAdJumpBundle("", startAdBean.getTitle(), startAdBean.getUrl());
                    }
                }
                if (jump != null) {
                    intent.putExtra(AD_JUMP_JUMP, jump);
                }
            }
        }
        startActivity(intent);
        finish();
    }

    private Bundle buildAdJumpBundle(String uid, String title, String url) {
        Bundle adBundle = new Bundle();
        adBundle.putString(AD_JUMP_UID, uid);
        adBundle.putString(AD_JUMP_TITLE, title);
        adBundle.putString(AD_JUMP_URL, url);
        return adBundle;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a late tick from opening the next page after destroy;
        // the presenter callback is removed as well.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (startAdPresenter != null) {
            startAdPresenter.removeCallback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the activity is finishing, the presenter callback is removed already at onStop,
        // ahead of onDestroy.
        if (isFinishing()) {
            if (startAdPresenter != null) {
                startAdPresenter.removeCallback();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new launch intent repeats the consent check and the UUID and initialisation path.
        checkPrivacyAndInit();
    }

    @Override
    public void updateInfo(AppStartAdBean obj) {
        // Presenter result for the latest start ad. It is ignored after a version change or for
        // null. Only image ads (type 1) trigger a redraw, and only if no ad is shown yet or the
        // shown image ad has a different picture.
        if (isNewVersion) {
            return;
        }
        if (obj == null) {
            return;
        }
        if ("1".equals(obj.getType())) {
            // 有启动页广告
            LogUtils.d("SplashActivity", "获取数据 new:" + obj.getEventpic());
            if (startAdBean == null) {
                // 获取数据后刷新ui
                refreshAdUi();
            } else if ("1".equals(startAdBean.getType()) &&
                    !(startAdBean.getEventpic().equals(obj.getEventpic()))) {
                LogUtils.d("SplashActivity", "新老不一致 old:" + startAdBean.getEventpic());
                // 刷新广告图
                refreshAdUi();
            }
        }
    }

    /**
     * Inflates the ad stub at most once and keeps it hidden until showAdImage reveals it.
     */
    private void inflateAdViews() {
        if (adLayout == null) {
            adLayout = adStub.inflate();
            splashLogo = findViewById(R.id.iv_splash_logo);
            adImage = findViewById(R.id.iv_splash_ad);
            if (adImage != null) {
                adImage.setOnClickListener(this);
            }
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initSdks() {
        // The third-party init runs only when injection supplied the service and the package name
        // matches; the setup provider's SDK init runs in every case.
        if (thirdInitService != null && getPackageName().equals("com.tencent.tmgp.garnetro")) {
            thirdInitService.thirdInit(getApplication());
        }
        V6Router.getInstance().navigation(SetUpServiceProvider.class).splashInitSDK(getApplication());
    }

    private void checkAppVersion() {
        // A stored version code that differs from the running one marks the first launch after a
        // version change. That launch shows no cached ad, adds one UA reason and saves the new
        // code. The countdown starts in both branches, from 3 unless an ad overrides it.
        int spCode = (int) SharedPreferencesUtils.get(0, "app_versioncode", 0);
        int currentCode = AppInfoUtils.getAppCode();
        if (spCode != currentCode) {
            // 新版本, 不显示广告
            isNewVersion = true;
            pendingUaCount++;
            SharedPreferencesUtils.put(0, "app_versioncode", currentCode);
            scheduleCountDown();
        } else {
            scheduleCountDown();
            showCachedAd();
        }
    }

    private void requestStartAd() {
        // The presenter is created once and reused on later calls.
        if (null == startAdPresenter) {
            startAdPresenter = new GetStartAdPresenter();
        }
        startAdPresenter.getStartAd(this);
        startAdPresenter.setGetStartAdCallback(this);
    }

    private void fetchDeviceUuid() {
        // Initialisation continues only with a UUID. A stored UUID is used at once; otherwise
        // MdidManager is asked, and an empty result shows a toast and closes the screen.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            MdidManager mdidManager = new MdidManager();
            mdidManager.getDeviceId(this, new MdidManager.onDeviceIdUpdateListener() {
                @Override
                public void onUpdateUUid(String id) {
                    if (TextUtils.isEmpty(id)) {
                        ToastUtils.showToast("未找到设备UUID");
                        finish();
                    } else {
                        AppInfoUtils.setUUID(id);
                        uuidReady = true;
                        if (screenHeight != 0) {
                            // 如果 screenHeight == 0, 说明需要使用系统的计算, 等待系统调用 ui, 此处跳过
                            initData();
                        }
                    }
                }
            });
        } else {
            LogUtils.e("---", "uid 已经有了");
            uuidReady = true;
            if (screenHeight != 0) {
                initData();
            }
        }
    }

    /**
     * Marks the redraw so showAdFromFile keeps the countdown, then redraws from the cached ad.
     */
    private void refreshAdUi() {
        LogUtils.d("SplashActivity", "获取数据后refreshUi");
        adUpdated = true;
        showCachedAd();
    }

    private void checkPrivacyAndInit() {
        // Consent is pending by default, and only a stored false skips the dialog. The dialog is
        // built once and shown again on later calls; disagreeing closes the screen.
        boolean showPrivacy = (boolean) SharedPreferencesUtils.get("show_privacy_policy", true);
        if (!showPrivacy) {
            initSdks();
            fetchDeviceUuid();
        } else {
            if (privacyDialog == null) {
                privacyDialog = new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.OnOperateListener() {
                    @Override
                    public void onAgree() {
                        initSdks();
                        fetchDeviceUuid();
                    }

                    @Override
                    public void onDisagree() {
                        SplashActivity.this.finish();
                    }
                });
            }
            privacyDialog.show();
        }
    }
}
