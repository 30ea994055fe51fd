/*
 * Hosts a RecordFragment for short-video recording. startActivity opens the page only after camera
 * and audio permissions are granted. onCreate adds the fragment with the "needSetResult" flag.
 * onAttachFragment gives the fragment a GL preview view and a StreamRecorderHandler, and
 * onComplete returns the saved path to the caller.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.RecordFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6streamer.BaseStreamRecorderHandler;
import cn.v6.garnetro.v6streamer.StreamRecorderHandler;

/**
 * 小视频录制页。needSetResult 为 true 时录制完成把视频路径（"videoPath"）返回给上一页，否则进入发布页
 */
@Route(path = "/garnetro/video/record")
public class SmallVideoRecordActivity extends BaseFragmentActivity implements RecordFragment.OnVideoRecordCompleteListener {

    /**
     * 先申请相机和录音权限，授权后打开录制页
     */
    public static void startActivity(Activity activity) {
        // On denial nothing happens: the page is not opened and no message is shown.
        PermissionManager.checkCameraAndRecordPermission(activity, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                activity.startActivity(new Intent(activity, SmallVideoRecordActivity.class));
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_record_screens);
        // This runs only on first creation. A restored RecordFragment still passes through
        // onAttachFragment and gets its recorder there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, RecordFragment.newInstance(getIntent().getBooleanExtra("needSetResult", false)))
                    .commit();
        }
    }

    /**
     * 录制页的相机预览和录制器，须在 RecordFragment 的 onResume 之前交给它
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RecordFragment) {
            // This runs on every RecordFragment attach, including a restored one, so each attach
            // gets its own preview and recorder. The preview is inserted at index 0 of fl_content,
            // so it is drawn beneath the fragment's views.
            GLSurfaceView preview = new GLSurfaceView(this);
            ((FrameLayout) findViewById(R.id.fl_content)).addView(preview, 0);
            BaseStreamRecorderHandler.StreamVideoParm parm = new BaseStreamRecorderHandler.StreamVideoParm();
            parm.activity = this;
            parm.glSurfaceView = preview;
            // An empty map is passed, so no extra recorder parameters are set here.
            parm.hashMap = new HashMap<>();
            ((RecordFragment) fragment).setRecorder(new StreamRecorderHandler(new BaseStreamRecorderHandler.StreamVideoCallBack() {
                @Override
                public void onCameraError() {
                    // A camera error is the only recorder callback handled: it shows a toast and
                    // closes the page. The other video and audio callbacks are left empty.
                    ToastUtils.showToast(getString(R.string.live_camera_no_support));
                    finish();
                }

                @Override
                public void onCameraSizeChange() {
                }

                @Override
                public void onRestartPreview() {
                }

                @Override
                public void onInitBeautyError(int errorcode) {
                }

                @Override
                public void onVideoCodecError() {
                }
            }, new StreamRecorderHandler.StreamAudioCallBack() {
                @Override
                public void onAudioCodecError() {
                }

                @Override
                public void onVolume(double db) {
                }
            }, parm));
        }
    }

    @Override
    public void onComplete(String videoSavePath) {
        // The path goes back as "videoPath" with RESULT_OK and the page closes, whatever
        // needSetResult was.
        Intent data = new Intent();
        data.putExtra("videoPath", videoSavePath);
        setResult(RESULT_OK, data);
        finish();
    }
}
