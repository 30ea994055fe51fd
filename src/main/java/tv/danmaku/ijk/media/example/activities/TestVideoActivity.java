/*
 * Plays a video path passed in through intent extras. onCreate reads the path and a tag. With tag
 * "0" it adds an IjkVideoView to the root layout and binds a player handler to it; with any other
 * tag the handler has no view and drives a bare media player. startPlayback passes the path on
 * with source type 1. onStop stops the handler and releases it fully when the activity is
 * finishing.
 */
package tv.danmaku.ijk.media.example.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import tv.danmaku.ijk.media.example.R;
import tv.danmaku.ijk.media.example.widget.media.IjkPlayerHandler;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class TestVideoActivity extends Activity {

    private static final String TAG = "TestVideoActivity";

    private IjkPlayerHandler playerHandler;
    private String videoPath;
    private ConstraintLayout rootLayout;

    /**
     * A missing path logs an error and closes the activity instead of starting playback.
     */
    private void startPlayback() {
        if (videoPath != null) {
            playerHandler.setVideoPath(videoPath,1);
        } else {
            Log.e(TAG, "Null Data Source\n");
            finish();
        }
    }

    public static void intentTo(Context context, String videoPath,String videoTitle,String tag) {
        context.startActivity(newIntent(context, videoPath,videoTitle,tag));
    }

    /**
     * The extra keys must match the ones onCreate reads; only "videoPath" and "tag" are read back
     * here.
     */
    public static Intent newIntent(Context context, String videoPath,String videoTitle,String tag) {
        Intent intent = new Intent(context, TestVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("videoTitle", videoTitle);
        intent.putExtra("tag",tag);
        return intent;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video);
        rootLayout = findViewById(R.id.root);
        videoPath = getIntent().getStringExtra("videoPath");

        if ("0".equals(getIntent().getStringExtra("tag"))){
            IjkVideoView videoView = new IjkVideoView(this);
            rootLayout.addView(videoView);
            playerHandler = new IjkPlayerHandler(videoView,TestVideoActivity.this);
            // Posting defers the sizing until the view has been added and has layout params. It
            // makes the view a square of screen width: on a 1080 px wide screen the view is
            // 1080×1080, pinned to the parent top with a 200 px margin.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                    params.height = getResources().getDisplayMetrics().widthPixels;
                    params.width = getResources().getDisplayMetrics().widthPixels;
                    params.topToTop =ConstraintLayout.LayoutParams.PARENT_ID;
                    params.topMargin = 200;
                    videoView.setLayoutParams(params);
                }
            });

        }else {
            playerHandler = new IjkPlayerHandler(TestVideoActivity.this);
        }

        startPlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isFinishing() true forces a full release; false lets the handler keep playing in the
        // background when the view allows it.
        playerHandler.stop(isFinishing());

    }
}
