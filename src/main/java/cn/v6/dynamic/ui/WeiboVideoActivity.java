/*
 * Full-screen video playback screen: it reads a WeiboVideoBean from the launching intent, sizes
 * the surface, and builds one VideoPlayer whose callbacks drive the seek bar, time labels, clock
 * and loading views. Controls start visible, are hidden five seconds after the first playing
 * callback, and from then on each tap toggles them. Lifecycle methods share the player, the
 * battery receiver and the wake lock: onResume registers the receiver and takes a fresh wake lock
 * that onPause releases, while onStop and onRestart tell the player whether the screen is stopped.
 * Positions arrive from the player in milliseconds, while the seek bar works in whole seconds.
 */
package cn.v6.dynamic.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.listener.VideoPlayerCallback;
import cn.v6.dynamic.widgets.AlwaysMarqueeTextView;
import cn.v6.garnetro.v6library.base.BaseActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.VideoPlayingEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 播放视频界面
 */

public class WeiboVideoActivity extends BaseActivity{

    public static final String TAG = "WeiboVideoActivity";
    /**
     * Intent extra key under which the serialized WeiboVideoBean is passed in.
     */
    public static final String DATA = "video";

    private SurfaceView surfaceView;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Stays true until the first playing callback; while it is true, taps do not toggle the
     * controls and reGetPlayUrl shows no spinner.
     */
    private boolean firstPlay = true;

    /**
     * True while playback is paused from the play button.
     */
    private boolean userPaused = false;

    private RelativeLayout titleLayout;
    private AlwaysMarqueeTextView titleView;
    private ImageView backButton;
    private ImageView batteryIcon;
    private TextView timeView;
    private BatteryReceiver batteryReceiver;
    private VideoPlayer player;
    private WeiboVideoBean videoBean;
    private RelativeLayout progressOverlay;
    private TextView overlayTimeView;
    private TextView overlayLengthView;
    private SeekBar seekBar;
    private ImageView playButton;
    private FrameLayout lockLayout;
    private TextView seekToTimeView;
    private ImageView lockIcon;

    private ProgressBar prepareProgress;
    private RelativeLayout prepareLayout;

    private int screenHeight = 0;
    /**
     * Runs the delayed hide of the controls; onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        //通知视频开始播放
        EventManager.getDefault().nodifyObservers(new VideoPlayingEvent(), "video_playing");
        // These steps must stay in this order: the bean is read before it is checked and used, and
        // initTitle creates the battery receiver that onResume registers. If the bean is missing,
        // finish() is only requested, so the later steps still run with a null bean and each of
        // them tolerates it.
        loadVideoBean();
        checkVideoBean();
        initTitle();
        initPlayer();
        updateClock();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player != null) {
                    // Only state 5 is treated as pausable and only states 4, 6 and 8 as resumable;
                    // in any other state nothing changes, but the icon is still refreshed.
                    if (player.getPlayerState() == 5) {
                        player.pause();
                        player.setPause(true);
                        // Recording the user pause keeps onResume from restarting playback when
                        // the screen comes back to the foreground.
                        userPaused = true;
                    } else if (player.getPlayerState() == 4 || player.getPlayerState() == 6 || player.getPlayerState() == 8) {
                        player.start();
                        player.setPause(false);
                        userPaused = false;
                    }
                }
                updatePlayButton();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Target position in milliseconds; the bar itself counts whole seconds.
            private int seekProgress = 0;

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                if (player != null) {
                    // The spinner shown here stays until the player's next playing callback hides
                    // it.
                    player.seek(seekProgress, System.currentTimeMillis());
                    if(prepareProgress.getVisibility() == View.GONE){
                        prepareProgress.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // Starts from the current position, so a tap with no drag seeks back to where
                // playback already is.
                seekProgress = arg0.getProgress() * 1000;
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean fromuser) {
                if (fromuser == true) {
                    // Example: bar value 75 becomes 75000 ms, and both labels show "1:15".
                    seekProgress = arg1 * 1000;
                    overlayTimeView.setText(formatTime(seekProgress));
                    seekToTimeView.setText(formatTime(seekProgress));
                }
            }
        });
    }

    @Override
    protected void initUI() {
        surfaceView = (SurfaceView) findViewById(R.id.player_surface_first);
        // Must run after surfaceView is found, since it rewrites that view's FrameLayout
        // parameters.
        adjustSurfaceSize();
        titleLayout = (RelativeLayout) findViewById(R.id.player_title);
        titleView = (AlwaysMarqueeTextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        batteryIcon = (ImageView) findViewById(R.id.iv_battery);
        timeView = (TextView) findViewById(R.id.tv_time);
        progressOverlay = (RelativeLayout) findViewById(R.id.progress_overlay);
        overlayTimeView = (TextView) findViewById(R.id.player_overlay_time);
        overlayLengthView = (TextView) findViewById(R.id.player_overlay_length);
        seekBar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        playButton = (ImageView) findViewById(R.id.player_overlay_play);
        lockLayout = (FrameLayout) findViewById(R.id.fl_lock);
        seekToTimeView = (TextView) findViewById(R.id.tv_seektotime);
        lockIcon = (ImageView) findViewById(R.id.iv_lock);
        lockIcon.setVisibility(View.GONE);

        prepareProgress = (ProgressBar) findViewById(R.id.pb_prepare);
        prepareLayout = (RelativeLayout) findViewById(R.id.rl_prepare);

        // Sets the elapsed label to "0:00" and sets the play icon before any duration or position
        // has arrived; with no player yet, the icon is the play image.
        resetTimeLabel();
    }
    /**
     * 调整视频播放的surfaceview的宽度为屏幕高度的4/3，并居中
     */
	private void adjustSurfaceSize() {
		screenHeight = DensityUtil.getScreenHeight();
		// Example: a screen height of 1080 pixels gives 1440.0; a height of 1000 gives 1333.33,
		// and adding 0.5 before the int cast rounds it to 1333.
		double screenWidth = screenHeight*4.0f/3.0f;
		FrameLayout.LayoutParams videoLayout=(FrameLayout.LayoutParams) surfaceView.getLayoutParams();
		videoLayout.width=(int) (screenWidth+0.5);
		videoLayout.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
		surfaceView.setLayoutParams(videoLayout);
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The title bar's visibility stands for all three controls, so they are shown or hidden
        // together on each finger lift. Returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP && !firstPlay) {
            if (titleLayout.getVisibility() == View.GONE) {
                showControls();
            } else{
                hideControls();
            }
        }
        return false;
    }

    private void showControls() {
        titleLayout.setVisibility(View.VISIBLE);
        progressOverlay.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        titleLayout.setVisibility(View.GONE);
        progressOverlay.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != player) {
            // Tells the player the screen is stopped; onRestart reverses this with false.
            player.screenStop(true);
        }
        // Only a finishing activity reports video_ending, which pairs with the video_playing
        // notice sent in initData; a stop caused by going to the background sends nothing.
        if(isFinishing()){
        	//通知视频播放结束
        	EventManager.getDefault().nodifyObservers(new VideoPlayingEvent(), "video_ending");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != player) {
            player.screenStop(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock is released and the receiver unregistered on each pause because onResume
        // creates and registers them again. Only state 5 is paused here, and userPaused is left
        // untouched, so onResume can tell a lifecycle pause from a user pause.
        if (wakeLock != null) {
            wakeLock.release();
        }
        unregisterReceiver(batteryReceiver);
        if(player!=null && player.getPlayerState() == 5){
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        // Resumes only when the player sits in state 6 and the user did not pause it with the play
        // button.
        if(player!=null && player.getPlayerState() == 6 && !userPaused){
            player.start();
        }
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Battery-changed broadcasts are sticky, so the icon updates as soon as the receiver is
        // registered; the permission argument limits which senders are accepted.
        registerReceiver(batteryReceiver, batteryFilter, CommonStrs.SIXRROOMS_PERMISSION, null);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A new lock is made on each resume because onPause released the previous one; it keeps
        // the screen bright while the video is in the foreground.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WeiboVideoActivity");
        wakeLock.acquire();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (null != player) {
            player.clean();
        }
        // Drops the pending five-second hide so it cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_weibo_video);
    }

    private void updatePlayButton(){
        if (player != null) {
            // States 5 and 4 show the pause image; every other state, and a missing player, show
            // the play image.
            playButton.setImageResource((player.getPlayerState() == 5 || player.getPlayerState() == 4) ? R.drawable.rs_player_pause : R.drawable.rs_player_play);
        } else {
            playButton.setImageResource(R.drawable.rs_player_play);
        }

    }
    private void updateClock() {
        long date = System.currentTimeMillis();
        // Twelve-hour clock with a marker: for example, 14:05 becomes 02:05 followed by the
        // default locale's PM text. It is refreshed on each reported position.
        SimpleDateFormat sd = new SimpleDateFormat("hh:mm a");
        String time = sd.format(new Date(date));
        timeView.setText(time);
    }

    private void loadVideoBean() {
        try {
            // A missing extra leaves the bean null and a wrong type throws ClassCastException;
            // both paths end in finish().
            videoBean = (WeiboVideoBean) getIntent().getSerializableExtra(DATA);
        } catch (Exception e) {
            finish();
        }
        if (videoBean == null) {
            finish();
        }
    }

    private void initTitle() {
        // The receiver is created once here rather than in onResume, so each register and
        // unregister uses this same instance.
        batteryReceiver = new BatteryReceiver();
        String title ;
        if(videoBean == null){
            title = "";
        }else {
            title = videoBean.getUalias();
        }
            titleView.setText(title);
    }

    private void resetTimeLabel() {
        overlayTimeView.setText("0:00");
        updatePlayButton();
    }

    private void initPlayer() {
        if(videoBean == null){
            return ;
        }
        // At most one player is built per activity; a repeat call keeps the existing one.
        if (player == null) {
            player = new VideoPlayer(videoBean.getPlayurl(), surfaceView, new VideoPlayerCallback() {

                @Override
                public void retryError() {
                    showToast("视频找不到了..555.");
                    finish();
                }

                @Override
                public void reportDuration(int duration) {
                    setDuration(duration);
                    updatePlayButton();
                }

                @Override
                public void reportCurrentTime(int pos) {
                    if (player != null) {
                        // When the player holds a saved last position, that value is shown instead
                        // of the reported one, so the bar stays on that point.
                        updateProgress(player.isHasLastPosition() ? player.getLastPosition() : pos);
                        updateClock();
                    }
                }

                @Override
                public void reGetPlayUrl() {
                    // Before the first playing callback no spinner is shown here; later reloads
                    // show it until the next playing callback hides it.
                    if (!firstPlay) {
                        if (prepareProgress.getVisibility() == View.GONE) {
                            prepareProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void playing() {
                    if (firstPlay) {
                        if (player != null) {
                            // On the first playing callback the player is sent to position 0, and
                            // the controls are scheduled to hide after five seconds if they are
                            // still shown.
                            player.seek(0, System.currentTimeMillis());
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (titleLayout.getVisibility() == View.VISIBLE) {
                                    hideControls();
                                }
                            }
                        }, 5000l);
                        firstPlay = false;
                    }
                    // Each playing callback clears both loading indicators, whether they were
                    // shown by a seek, a reload or overTime.
                    if (prepareLayout.getVisibility() == View.VISIBLE) {
                        prepareLayout.setVisibility(View.GONE);
                    }
                    if (prepareProgress.getVisibility() == View.VISIBLE) {
                        prepareProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void overTime() {

                    if (prepareLayout.getVisibility() == View.GONE) {
                        // Shows the prepare layout again; the next playing callback hides it.
                        prepareLayout.setVisibility(View.VISIBLE);
                    }
                    showToast("播放完毕..稍后为您重新播放...");

                }

                @Override
                public void handleErrorInfo(String errorInfo, String ip) {
                }

				@Override
				public void error(int error) {
				}
            }, seekBar);
        }
    }

    private void checkVideoBean() {
        if (videoBean == null) {
            showToast("播放器异常");
            finish();
        }
    }

    private void setDuration(int duration) {
            // Example: 125400 ms gives a maximum of 125 seconds and the length label "2:05";
            // integer division drops the 400 ms.
            seekBar.setMax(duration/1000);
            overlayLengthView.setText(formatTime(duration));
    }

    private void updateProgress(int current) {
        overlayTimeView.setText(formatTime(current));
            // Uses the same millisecond-to-second truncation as setDuration, so progress and
            // maximum share one scale.
            seekBar.setProgress(current/1000);
    }

    private String formatTime(long timeMs) {
        // The sign is handled apart from the digits, so -5000 ms formats as "-0:05".
        boolean neg = timeMs < 0;
        timeMs = Math.abs(timeMs);

        long totalSeconds =  timeMs / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours   = (int) (totalSeconds / 3600);

        // Locale.US keeps the two-digit fields in ASCII digits whatever the device locale.
        DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        format.applyPattern("00");

        // Example: 3725000 ms is 3725 s, giving 1 hour, 2 minutes and 5 seconds, so "1:02:05";
        // 65000 ms has no hours and gives "1:05", with the minutes unpadded.
        if (hours > 0) {
            return (neg ? "-" : "") + hours+":"+format.format(minutes)+":"+format.format(seconds);
        } else {
            return (neg ? "-" : "") + minutes+":"+format.format(seconds);
        }
    }

    public void showToast(String text) {
    	ToastUtils.showToast(text);
    }

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Level is scaled to a percentage with integer division; for example, level 60 of
            // scale 100 gives 60, which falls in the band above 50 and shows the 75 icon.
            int current = (intent.getExtras().getInt("level") * 100) / intent.getExtras().getInt("scale");
            // Each threshold is a strict greater-than, so exactly 75 shows the 75 icon, and 1 or
            // below shows the empty icon.
            if (current > 75) {
                batteryIcon.setImageResource(R.drawable.rs_player_battery_100);
            } else if (current > 50) {
                batteryIcon.setImageResource(R.drawable.rs_player_battery_75);
            } else if (current > 25) {
                batteryIcon.setImageResource(R.drawable.rs_player_battery_50);
            } else if (current > 10) {
                batteryIcon.setImageResource(R.drawable.rs_player_battery_25);
            } else if (current > 1) {
                batteryIcon.setImageResource(R.drawable.rs_player_battery_10);
            } else {
                batteryIcon.setImageResource(R.drawable.rs_player_battery_0);
            }
        }
    }
}
